// Stand-in for Realm's Realm (in-memory, for running the project on a JVM under Robolectric).
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A handle on an in-memory store. Rows are kept as private copies per table class, keyed by the
 * {@link PrimaryKey} field; everything handed out is a fresh managed copy. Stores live in a static
 * map keyed by the configuration's path. Writes need {@link #executeTransaction}, which rolls the
 * store back if the transaction throws. Async transactions run synchronously.
 */
public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess { void onSuccess(); }

        interface OnError { void onError(Throwable error); }
    }

    static volatile Context context;
    private static volatile RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    final Store store;
    private volatile boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
        Realm.context = context;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration is required");
        defaultConfiguration = configuration;
    }

    /** A new instance over the store of the default configuration's path. */
    public static Realm getDefaultInstance() {
        final RealmConfiguration config = defaultConfiguration;
        if (config == null) {
            throw new IllegalStateException("Call Realm.init(Context) and Realm.setDefaultConfiguration() first.");
        }
        Realm realm;
        synchronized (STORES) {
            Store store = STORES.get(config.path);
            if (store == null) {
                store = new Store(config.schemaVersion);
                STORES.put(config.path, store);
            }
            realm = new Realm(store);
        }
        // Reopening a store with a higher schema version clears or migrates it, as configured.
        realm.store.lock.lock();
        try {
            long old = realm.store.version, now = config.schemaVersion;
            if (now < old) throw new IllegalArgumentException("Schema version " + now + " is below the stored " + old);
            if (now > old && config.deleteRealmIfMigrationNeeded) {
                realm.store.tables.clear();
            } else if (now > old && config.migration != null) {
                realm.executeTransaction(r -> config.migration.migrate(r, old, now));
            }
            realm.store.version = now;
        } finally {
            realm.store.lock.unlock();
        }
        return realm;
    }

    /** Runs the transaction; if it throws, the store is rolled back and the error rethrown. */
    public void executeTransaction(Transaction transaction) {
        Throwable error = run(transaction);
        if (error != null) throw unchecked(error);
    }

    /** Runs synchronously on the calling thread, then reports to one of the callbacks. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        Throwable error = run(transaction);
        if (error != null && onError == null) throw unchecked(error);
        if (error != null) {
            onError.onError(error);
        } else if (onSuccess != null) {
            onSuccess.onSuccess();
        }
    }

    private static RuntimeException unchecked(Throwable error) {
        if (error instanceof Error) throw (Error) error;
        return error instanceof RuntimeException ? (RuntimeException) error
                : new RealmException("Error during transaction.", error);
    }

    // Returns what the transaction threw (after rolling back), or null.
    private Throwable run(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        store.lock.lock();
        try {
            if (store.writer == Thread.currentThread()) {
                throw new IllegalStateException("The Realm is already in a write transaction.");
            }
            Map<Class<?>, LinkedHashMap<Object, RealmObject>> backup = new HashMap<>();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> e : store.tables.entrySet()) {
                backup.put(e.getKey(), new LinkedHashMap<>(e.getValue())); // rows are never changed in place
            }
            store.writer = Thread.currentThread();
            try {
                transaction.execute(this);
                // As with Realm, an instance closed during its transaction can't commit it.
                if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
                return null;
            } catch (Throwable t) {
                store.tables = backup;
                return t;
            } finally {
                store.writer = null;
            }
        } finally {
            store.lock.unlock();
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return RealmQuery.createQuery(this, clazz);
    }

    /** Stores a copy; a primary key that is already stored throws RealmException. */
    public <E extends RealmModel> E copyToRealm(E object) {
        return insert(object, false);
    }

    /** Stores a copy, replacing the row with the same primary key if there is one. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return insert(object, true);
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E insert(E object, boolean update) {
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        if (!(object instanceof RealmObject)) {
            throw new IllegalArgumentException("The stand-in only stores RealmObject subclasses: " + object.getClass());
        }
        store.checkWrite();
        RealmObject row = (RealmObject) object;
        Field pk = null;
        for (Field f : fields(row.getClass())) {
            if (pk == null && f.isAnnotationPresent(PrimaryKey.class)) pk = f;
        }
        if (pk == null && update) {
            throw new IllegalArgumentException(row.getClass().getSimpleName() + " has no primary key to update by.");
        }
        Object key = pk == null ? new Object() : get(pk, row);
        LinkedHashMap<Object, RealmObject> table = store.tables.get(row.getClass());
        if (table == null) store.tables.put(row.getClass(), table = new LinkedHashMap<>());
        if (!update && table.containsKey(key)) throw new RealmException("Primary key value already exists: " + key);
        RealmObject stored = copy(row, store, key);
        table.put(key, stored);
        return (E) copy(stored, store, key);
    }

    /** Deletes every row of the table; needs a write transaction. */
    public void delete(Class<? extends RealmModel> clazz) {
        store.checkWrite();
        store.tables.remove(clazz);
    }

    public void deleteAll() {
        store.checkWrite();
        store.tables.clear();
    }

    /** Marks this instance closed: it can commit no transaction; queries and results stay usable. */
    @Override
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    // Non-static fields of the class and its superclasses below RealmObject, made accessible.
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) return f;
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    static Object get(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // A new instance (no-arg constructor) with every field copied, bound to the store and key.
    @SuppressWarnings("unchecked")
    static <T extends RealmObject> T copy(T source, Store store, Object key) {
        T target = (T) newRow(source.getClass());
        copyFields(source, target);
        target.realmStore = store;
        target.realmKey = key;
        return target;
    }

    // An empty instance made with the class's no-arg constructor.
    static <T> T newRow(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Cannot copy " + clazz.getName() + " (needs a no-arg constructor)", e);
        }
    }

    // Copies every field of source into target; dates and byte arrays are not shared.
    static void copyFields(RealmObject source, RealmObject target) {
        try {
            for (Field f : fields(source.getClass())) {
                Object value = f.get(source);
                if (value instanceof Date) value = new Date(((Date) value).getTime());
                if (value instanceof byte[]) value = ((byte[]) value).clone();
                f.set(target, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rows of one path: table class to (key to stored copy), guarded by lock. */
    static final class Store {
        final ReentrantLock lock = new ReentrantLock();
        Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
        volatile Thread writer;
        long version;

        Store(long version) {
            this.version = version;
        }

        // Only the thread running a transaction (and so holding the lock) may write.
        void checkWrite() {
            if (writer != Thread.currentThread()) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }

        boolean contains(RealmObject row) {
            LinkedHashMap<Object, RealmObject> table = tables.get(row.getClass());
            return row.realmKey != null && table != null && table.containsKey(row.realmKey);
        }

        boolean remove(RealmObject row) {
            checkWrite();
            LinkedHashMap<Object, RealmObject> table = tables.get(row.getClass());
            return table != null && table.keySet().remove(row.realmKey);
        }
    }
}
