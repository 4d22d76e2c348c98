// Stand-in for Realm's RealmQuery (in-memory, for running the project on a JVM under Robolectric).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * Conditions are recorded as tokens (conditions and beginGroup/endGroup/or/not) and evaluated per
 * row when a result is asked for: not applies to the next condition or group, consecutive
 * conditions are ANDed, and AND binds tighter than OR. Fields are read by their Java name through
 * reflection. One Object-typed method serves each family of Realm's typed overloads. The async
 * variants hand back results that stay empty until loaded, and run the query then.
 */
public class RealmQuery<E extends RealmModel> {

    private enum Op { BEGIN_GROUP, END_GROUP, OR, NOT }

    // Kinds of field and value types, for type checks.
    private static final int NUMBER = 0, STRING = 1, BOOLEAN = 2, DATE = 3, BINARY = 4, OTHER = 5;

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Object> tokens = new ArrayList<>();
    private int pos; // parse position

    private RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public static <E extends RealmModel> RealmQuery<E> createQuery(Realm realm, Class<E> clazz) {
        if (realm == null || clazz == null) throw new IllegalArgumentException("A Realm and a class are required");
        return new RealmQuery<>(realm, clazz);
    }

    // ---- conditions ----

    public RealmQuery<E> isNull(String fieldName) {
        return add(Realm.field(clazz, fieldName), v -> v == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(Realm.field(clazz, fieldName), v -> v != null);
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        return add(field(fieldName, value), v -> same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Object value) {
        return add(field(fieldName, value), v -> !same(v, value));
    }

    /** Matches any of the values; an empty array is rejected, as Realm does. */
    public RealmQuery<E> in(String fieldName, Object[] values) {
        if (values == null || values.length == 0) throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        for (Object value : values) field(fieldName, value);
        return add(Realm.field(clazz, fieldName), v -> Arrays.stream(values).anyMatch(value -> same(v, value)));
    }

    public RealmQuery<E> greaterThan(String fieldName, Object value) {
        return add(ordered(fieldName, value), v -> v != null && compare(v, value) > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Object value) {
        return add(ordered(fieldName, value), v -> v != null && compare(v, value) >= 0);
    }

    public RealmQuery<E> lessThan(String fieldName, Object value) {
        return add(ordered(fieldName, value), v -> v != null && compare(v, value) < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Object value) {
        return add(ordered(fieldName, value), v -> v != null && compare(v, value) <= 0);
    }

    /** Both ends are inclusive. */
    public RealmQuery<E> between(String fieldName, Object from, Object to) {
        ordered(fieldName, to);
        return add(ordered(fieldName, from), v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return text(fieldName, value, Case.SENSITIVE, String::contains);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return text(fieldName, value, Case.SENSITIVE, String::startsWith);
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        return text(fieldName, value, Case.SENSITIVE, String::endsWith);
    }

    public RealmQuery<E> like(String fieldName, String value) {
        return like(fieldName, value, Case.SENSITIVE);
    }

    /** '?' matches one character and '*' any run of characters. */
    public RealmQuery<E> like(String fieldName, String value, Case casing) {
        StringBuilder regex = new StringBuilder();
        for (char c : (value == null ? "" : value).toCharArray()) {
            regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
        }
        int flags = Pattern.DOTALL | (casing == Case.INSENSITIVE ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0);
        Pattern pattern = Pattern.compile(regex.toString(), flags);
        return text(fieldName, value, Case.SENSITIVE, (s, p) -> pattern.matcher(s).matches());
    }

    /** Empty means a non-null String or byte[] of length 0. */
    public RealmQuery<E> isEmpty(String fieldName) {
        return add(field(fieldName, null, STRING, BINARY), v -> v != null && length(v) == 0);
    }

    /** Non-null and longer than 0. */
    public RealmQuery<E> isNotEmpty(String fieldName) {
        return add(field(fieldName, null, STRING, BINARY), v -> v != null && length(v) > 0);
    }

    public RealmQuery<E> beginGroup() {
        return op(Op.BEGIN_GROUP);
    }

    public RealmQuery<E> endGroup() {
        return op(Op.END_GROUP);
    }

    public RealmQuery<E> or() {
        return op(Op.OR);
    }

    /** Negates only the next condition or group. */
    public RealmQuery<E> not() {
        return op(Op.NOT);
    }

    private RealmQuery<E> op(Op op) {
        tokens.add(op);
        return this;
    }

    // ---- results (managed copies, in insertion order unless sorted) ----

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm.store, copies(matches()));
    }

    public RealmResults<E> findAllAsync() {
        return new RealmResults<>(realm.store, this::findAll);
    }

    /** The first match, or null. */
    public E findFirst() {
        List<RealmObject> rows = matches();
        return rows.isEmpty() ? null : copies(rows.subList(0, 1)).get(0);
    }

    /** An empty placeholder of the class, filled from the first match by RealmObject.load. */
    public E findFirstAsync() {
        E placeholder = Realm.newRow(clazz);
        ((RealmObject) placeholder).realmStore = realm.store;
        ((RealmObject) placeholder).pending = () -> (RealmObject) findFirst();
        return placeholder;
    }

    /** Stable sort; nulls come first when ascending (last when descending). */
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        Field f = Realm.field(clazz, fieldName);
        Comparator<E> order = (a, b) -> {
            Object x = Realm.get(f, a), y = Realm.get(f, b);
            return x == null ? (y == null ? 0 : -1) : y == null ? 1 : compare(x, y);
        };
        List<E> rows = copies(matches());
        rows.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        return new RealmResults<>(realm.store, rows);
    }

    public RealmResults<E> findAllSortedAsync(String fieldName, Sort sortOrder) {
        return new RealmResults<>(realm.store, () -> findAllSorted(fieldName, sortOrder));
    }

    /** The matches, keeping the first row of each distinct value of the field. */
    public RealmResults<E> distinct(String fieldName) {
        Field f = Realm.field(clazz, fieldName);
        Set<Object> seen = new HashSet<>();
        List<E> rows = copies(matches());
        rows.removeIf(row -> !seen.add(Realm.get(f, row)));
        return new RealmResults<>(realm.store, rows);
    }

    public RealmResults<E> distinctAsync(String fieldName) {
        return new RealmResults<>(realm.store, () -> distinct(fieldName));
    }

    // ---- aggregates (null values are skipped) ----

    public long count() {
        return matches().size();
    }

    /** A Long for integer fields, else a Double. */
    public Number sum(String fieldName) {
        Field f = field(fieldName, null, NUMBER);
        if (integral(f.getType())) return values(f).stream().mapToLong(v -> ((Number) v).longValue()).sum();
        return values(f).stream().mapToDouble(v -> ((Number) v).doubleValue()).sum();
    }

    /** 0 when there are no values. */
    public double average(String fieldName) {
        return values(field(fieldName, null, NUMBER)).stream().mapToDouble(v -> ((Number) v).doubleValue()).average().orElse(0);
    }

    /** null when there are no values; integer fields give a Long. */
    public Number min(String fieldName) {
        return (Number) extreme(field(fieldName, null, NUMBER), -1);
    }

    public Number max(String fieldName) {
        return (Number) extreme(field(fieldName, null, NUMBER), 1);
    }

    public Date minimumDate(String fieldName) {
        return (Date) extreme(field(fieldName, null, DATE), -1);
    }

    public Date maximumDate(String fieldName) {
        return (Date) extreme(field(fieldName, null, DATE), 1);
    }

    // ---- evaluation ----

    // The stored rows (not copies) that match, in table order. Stored rows are never changed in
    // place, so they may be read after the lock is released.
    private List<RealmObject> matches() {
        Predicate<Object> condition = parse();
        List<RealmObject> out = new ArrayList<>();
        realm.store.lock.lock();
        try {
            Map<Object, RealmObject> table = realm.store.tables.get(clazz);
            if (table != null) {
                for (RealmObject row : table.values()) {
                    if (condition.test(row)) out.add(row);
                }
            }
        } finally {
            realm.store.lock.unlock();
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private List<E> copies(List<RealmObject> rows) {
        List<E> out = new ArrayList<>(rows.size());
        for (RealmObject row : rows) out.add((E) Realm.copy(row, realm.store, row.realmKey));
        return out;
    }

    // The non-null values of the field over the matching rows.
    private List<Object> values(Field f) {
        List<Object> out = new ArrayList<>();
        for (RealmObject row : matches()) {
            Object v = Realm.get(f, row);
            if (v != null) out.add(v);
        }
        return out;
    }

    private Object extreme(Field f, int sign) {
        Object best = null;
        for (Object v : values(f)) {
            if (best == null || compare(v, best) * sign > 0) best = v;
        }
        if (best instanceof Date) return new Date(((Date) best).getTime());
        return best != null && integral(best.getClass()) ? (Object) ((Number) best).longValue() : best;
    }

    // or := and ('or' and)* ; and := factor factor* ; factor := 'not' factor | group | condition
    private Predicate<Object> parse() {
        if (tokens.isEmpty()) return row -> true;
        pos = 0;
        Predicate<Object> result = parseOr();
        if (pos < tokens.size()) throw malformed();
        return result;
    }

    private Predicate<Object> parseOr() {
        Predicate<Object> left = parseAnd();
        while (pos < tokens.size() && tokens.get(pos) == Op.OR) {
            pos++;
            left = left.or(parseAnd());
        }
        return left;
    }

    private Predicate<Object> parseAnd() {
        Predicate<Object> left = parseFactor();
        while (pos < tokens.size() && tokens.get(pos) != Op.OR && tokens.get(pos) != Op.END_GROUP) {
            left = left.and(parseFactor());
        }
        return left;
    }

    @SuppressWarnings("unchecked")
    private Predicate<Object> parseFactor() {
        if (pos >= tokens.size()) throw malformed();
        Object token = tokens.get(pos++);
        if (token == Op.NOT) return parseFactor().negate();
        if (token instanceof Predicate) return (Predicate<Object>) token;
        if (token != Op.BEGIN_GROUP) {
            pos--;
            throw malformed();
        }
        Predicate<Object> group = parseOr();
        if (pos >= tokens.size() || tokens.get(pos) != Op.END_GROUP) throw malformed();
        pos++;
        return group;
    }

    private UnsupportedOperationException malformed() {
        return new UnsupportedOperationException("Malformed query (unbalanced group or misplaced or/not) "
                + (pos < tokens.size() ? "at " + tokens.get(pos) : "at the end"));
    }

    // ---- condition helpers ----

    private RealmQuery<E> add(Field f, Predicate<Object> test) {
        Predicate<Object> condition = row -> test.test(Realm.get(f, row));
        tokens.add(condition);
        return this;
    }

    private RealmQuery<E> text(String fieldName, String value, Case casing, BiPredicate<String, String> op) {
        boolean lower = casing == Case.INSENSITIVE;
        return add(field(fieldName, null, STRING), v -> v != null && value != null && (lower
                ? op.test(((String) v).toLowerCase(Locale.ROOT), value.toLowerCase(Locale.ROOT))
                : op.test((String) v, value)));
    }

    // The field, checked to be of one of the kinds (any if none given) and to accept the value.
    private Field field(String fieldName, Object value, int... kinds) {
        Field f = Realm.field(clazz, fieldName);
        int kind = kind(f.getType());
        boolean ok = kinds.length == 0;
        for (int allowed : kinds) ok |= kind == allowed;
        if (!ok || (value != null && kind(value.getClass()) != kind)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of type " + f.getType().getSimpleName()
                    + " does not support this operation" + (value == null ? "" : " with a " + value.getClass().getSimpleName()));
        }
        return f;
    }

    // For range comparisons: a non-null value on a number or date field.
    private Field ordered(String fieldName, Object value) {
        if (value == null) throw new IllegalArgumentException("A non-null value is required for '" + fieldName + "'");
        return field(fieldName, value, NUMBER, DATE);
    }

    private static int kind(Class<?> type) {
        if (Number.class.isAssignableFrom(type) || (type.isPrimitive() && type != boolean.class && type != char.class)) {
            return NUMBER;
        }
        if (type == String.class) return STRING;
        if (type == Boolean.class || type == boolean.class) return BOOLEAN;
        if (Date.class.isAssignableFrom(type)) return DATE;
        return type == byte[].class ? BINARY : OTHER;
    }

    private static boolean integral(Class<?> type) {
        return type == Long.class || type == Integer.class || type == Short.class || type == Byte.class
                || type == long.class || type == int.class || type == short.class || type == byte.class;
    }

    private static int length(Object v) {
        return v instanceof String ? ((String) v).length() : ((byte[]) v).length;
    }

    private static boolean same(Object a, Object b) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) return compare(a, b) == 0;
        if (a instanceof byte[] && b instanceof byte[]) return Arrays.equals((byte[]) a, (byte[]) b);
        return a.equals(b);
    }

    // Numbers compare by value across types; other values by their natural order.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return integral(a.getClass()) && integral(b.getClass())
                    ? Long.compare(((Number) a).longValue(), ((Number) b).longValue())
                    : Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof Comparable ? ((Comparable) a).compareTo(b) : 0;
    }
}
