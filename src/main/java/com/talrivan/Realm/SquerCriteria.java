/*
 * Builds and runs queries over a Realm table for an annotated entity class. The constructor reads
 * the entity's @Entity annotation to find its Realm table class and primary key, then opens a
 * query on that table in the default Realm. Each condition method maps the caller's entity field
 * name to a table column through getActualTableColoumName, adds the condition to the one shared
 * RealmQuery and returns this, so conditions pile up in call order. The entity finders cast each
 * row to DBTablePK and return what getEntity gives, while the sorted and distinct finders return
 * raw RealmResults. Sorting and distinct both read the fieldName field, which starts as the
 * primary key.
 */
package com.talrivan.Realm;

import android.support.annotation.Nullable;

import com.talrivan.annotation.Column;
import com.talrivan.annotation.Entity;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One instance wraps one mutable RealmQuery, so every condition added through any method applies
 * to every later find, count or aggregate made on the same instance.
 */
public class SquerCriteria<SC extends DBEntity> {
    /**
     * The query that every builder method appends to and every finder runs; it comes from the
     * default Realm instance taken in the constructor, and Realm instances are confined to the
     * thread that obtained them.
     */
    RealmQuery<? extends RealmModel> realmQuery;
     Class<? extends RealmModel> DBTClazz;
     String fieldName ;
    /**
     * Entity class whose annotations drive the table lookup, the field-to-column mapping and the
     * empty-entity fallback in findFirst.
     */
    private final Class<SC> DBEClazz;
     Sort sortOrder = Sort.ASCENDING;
    public SquerCriteria(Class<SC> cls) {
        this.DBEClazz = cls;
        // getAnnotation returns null when cls has no @Entity, and the next line then throws
        // NullPointerException, so every class passed in must carry the annotation.
        Entity dbEntity = DBEClazz.getAnnotation(Entity.class);
        DBTClazz = dbEntity.RealmTable();
        fieldName = dbEntity.Primarykey();
        // Realm.getDefaultInstance requires Realm to have been initialised with a default
        // configuration before this constructor runs.
        realmQuery = RealmQuery.createQuery(Realm.getDefaultInstance(), DBTClazz);
    }

    RealmQuery<? extends RealmModel> getRealmQuery() {
        return realmQuery;
    }
              /**
               * Replaces the query wholesale, dropping conditions already added; DBTClazz and
               * DBEClazz stay unchanged, so column mapping still follows the original entity
               * class.
               */
              void setRealmQuery(RealmQuery<? extends RealmModel>realmQuery) {
                  this.realmQuery = realmQuery;
              }

    /**
     * Like every condition method below, maps the entity field name to its column first, then
     * appends the condition to the shared query and returns this for chaining.
     */
    public SquerCriteria isNull(String fieldName) {
        realmQuery.isNull(getActualTableColoumName(fieldName));
        return this;
    }

    public SquerCriteria isNotNull(String fieldName) {
        realmQuery.isNotNull(getActualTableColoumName(fieldName));
        return this;
    }

    /**
     * The String form compares case-sensitively, as Realm's two-argument equalTo does.
     */
    public SquerCriteria equalTo(String fieldName, @Nullable String value) {
        realmQuery.equalTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria equalTo(String fieldName, @Nullable Byte value) {
        realmQuery.equalTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria equalTo(String fieldName, @Nullable byte[] value) {
        realmQuery.equalTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria equalTo(String fieldName, @Nullable Short value) {
        realmQuery.equalTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria equalTo(String fieldName, @Nullable Integer value) {
        realmQuery.equalTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria equalTo(String fieldName, @Nullable Long value) {
        realmQuery.equalTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria equalTo(String fieldName, @Nullable Double value) {
        realmQuery.equalTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria equalTo(String fieldName, @Nullable Float value) {
        realmQuery.equalTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria equalTo(String fieldName, @Nullable Boolean value) {
        realmQuery.equalTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria equalTo(String fieldName, @Nullable Date value) {
        realmQuery.equalTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    /**
     * Matches rows whose column equals any element of the array.
     */
    public SquerCriteria in(String fieldName, String[] value) {
        realmQuery.in(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria in(String fieldName, Byte[] value) {
        realmQuery.in(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria in(String fieldName, Short[] value) {
        realmQuery.in(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria in(String fieldName, Integer[] value) {
        realmQuery.in(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria in(String fieldName, Long[] value) {
        realmQuery.in(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria in(String fieldName, Double[] value) {
        realmQuery.in(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria in(String fieldName, Float[] value) {
        realmQuery.in(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria in(String fieldName, Boolean[] value) {
        realmQuery.in(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria in(String fieldName, Date[] value) {
        realmQuery.in(getActualTableColoumName(fieldName), value);
        return this;
    }


    public SquerCriteria notEqualTo(String fieldName, @Nullable String value) {
        realmQuery.notEqualTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria notEqualTo(String fieldName, @Nullable Byte value) {
        realmQuery.notEqualTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria notEqualTo(String fieldName, @Nullable byte[] value) {
        realmQuery.notEqualTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria notEqualTo(String fieldName, @Nullable Short value) {
        realmQuery.notEqualTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria notEqualTo(String fieldName, @Nullable Integer value) {
        realmQuery.notEqualTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria notEqualTo(String fieldName, @Nullable Long value) {
        realmQuery.notEqualTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria notEqualTo(String fieldName, @Nullable Double value) {
        realmQuery.notEqualTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria notEqualTo(String fieldName, @Nullable Float value) {
        realmQuery.notEqualTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria notEqualTo(String fieldName, @Nullable Boolean value) {
        realmQuery.notEqualTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria notEqualTo(String fieldName, @Nullable Date value) {
        realmQuery.notEqualTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    /**
     * The argument's static type picks the overload, and with it the Realm comparison that runs;
     * an int literal selects this int form.
     */
    public SquerCriteria greaterThan(String fieldName, int value) {
        realmQuery.greaterThan(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria greaterThan(String fieldName, long value) {
        realmQuery.greaterThan(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria greaterThan(String fieldName, double value) {
        realmQuery.greaterThan(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria greaterThan(String fieldName, float value) {
        realmQuery.greaterThan(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria greaterThan(String fieldName, Date value) {
        realmQuery.greaterThan(getActualTableColoumName(fieldName), value);
        return this;
    }

    /**
     * Adds a condition that a field is "greater than or equal to" a certain value.
     *
     * @param fieldName  Field to check.
     * @param value Value that field should be greater than or equal to.
     * @return This SquerCriteria object.
     */

    public SquerCriteria greaterThanOrEqualTo(String fieldName, int value) {
        realmQuery.greaterThanOrEqualTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria greaterThanOrEqualTo(String fieldName, long value) {
        realmQuery.greaterThanOrEqualTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria greaterThanOrEqualTo(String fieldName, double value) {
        realmQuery.greaterThanOrEqualTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria greaterThanOrEqualTo(String fieldName, float value) {
        realmQuery.greaterThanOrEqualTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria greaterThanOrEqualTo(String fieldName, Date value) {
        realmQuery.greaterThanOrEqualTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    /**
     * Adds a condition that a field is "less than" a certain value.
     *
     * @param fieldName  Field to check.
     * @param value Value that field should be less than.
     * @return This SquerCriteria object.
     */
    public SquerCriteria lessThan(String fieldName, int value) {
        realmQuery.lessThan(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria lessThan(String fieldName, long value) {
        realmQuery.lessThan(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria lessThan(String fieldName, double value) {
        realmQuery.lessThan(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria lessThan(String fieldName, float value) {
        realmQuery.lessThan(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria lessThan(String fieldName, Date value) {
        realmQuery.lessThan(getActualTableColoumName(fieldName), value);
        return this;
    }

    /**
     * Adds a condition that a field is "less than or equal to" a certain value.
     *
     * @param fieldName  Field to check.
     * @param value Value that field should be less than or equal to.
     * @return This SquerCriteria object.
     */
    public SquerCriteria lessThanOrEqualTo(String fieldName, int value) {
        realmQuery.lessThanOrEqualTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria lessThanOrEqualTo(String fieldName, long value) {
        realmQuery.lessThanOrEqualTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria lessThanOrEqualTo(String fieldName, double value) {
        realmQuery.lessThanOrEqualTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria lessThanOrEqualTo(String fieldName, float value) {
        realmQuery.lessThanOrEqualTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria lessThanOrEqualTo(String fieldName, Date value) {
        realmQuery.lessThanOrEqualTo(getActualTableColoumName(fieldName), value);
        return this;
    }

    /**
     * Adds a condition that a field lies between two values.
     *
     * @param fieldName    Field to check.
     * @param from    starting value of the range.
     * @param to      ending value of the range.
     * @return This SquerCriteria object so one can continue building queries.
     */
    public SquerCriteria between(String fieldName, int from, int to) {
        // Realm's between includes both ends, so between(f, 1, 3) matches 1, 2 and 3.
        realmQuery.between(getActualTableColoumName(fieldName), from, to);
        return this;
    }

    public SquerCriteria between(String fieldName, long from, long to) {
        realmQuery.between(getActualTableColoumName(fieldName), from, to);
        return this;
    }

    public SquerCriteria between(String fieldName, double from, double to) {
        realmQuery.between(getActualTableColoumName(fieldName), from, to);
        return this;
    }

    public SquerCriteria between(String fieldName, float from, float to) {
        realmQuery.between(getActualTableColoumName(fieldName), from, to);
        return this;
    }

    public SquerCriteria between(String fieldName, Date from, Date to) {
        realmQuery.between(getActualTableColoumName(fieldName), from, to);
        return this;
    }

    /**
     * contains, beginsWith and endsWith use Realm's default case-sensitive matching; only the
     * three-argument like here takes a Case.
     */
    public SquerCriteria contains(String fieldName, String value) {
        realmQuery.contains(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria beginsWith(String fieldName, String value) {
        realmQuery.beginsWith(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria endsWith(String fieldName, String value) {
        realmQuery.endsWith(getActualTableColoumName(fieldName), value);
        return this;
    }

    /**
     * In Realm's like, ? stands for any single character and * for any run of characters, so "ab*"
     * matches "abc".
     */
    public SquerCriteria like(String fieldName, String value) {
        realmQuery.like(getActualTableColoumName(fieldName), value);
        return this;
    }

    public SquerCriteria like(String fieldName, String value, Case casing) {
        realmQuery.like(getActualTableColoumName(fieldName), value, casing);
        return this;
    }

    /**
     * beginGroup and endGroup bracket the conditions added between them so that a preceding not()
     * or a neighbouring or() applies to the group as a whole; pair each beginGroup with an
     * endGroup before running the query.
     */
    public SquerCriteria beginGroup() {
        realmQuery.beginGroup();
        return this;
    }

    public SquerCriteria endGroup() {
        realmQuery.endGroup();
        return this;
    }

    /**
     * Realm joins conditions with AND by default; or() makes the next condition an alternative to
     * the previous one, so equalTo(a, 1).or().equalTo(a, 2) matches a equal to 1 or 2.
     */
    public SquerCriteria or() {
        realmQuery.or();
        return this;
    }

    /**
     * Negates only the condition or group that follows.
     */
    public SquerCriteria not() {
        realmQuery.not();
        return this;
    }
    public SquerCriteria isEmpty(String fieldName) {
        realmQuery.isEmpty(getActualTableColoumName(fieldName));
        return this;
    }
    public SquerCriteria isNotEmpty(String fieldName) {
        realmQuery.isNotEmpty(getActualTableColoumName(fieldName));
        return this;
    }
    /**
     * Stores the field name unmapped; findAllSorted maps it to a column only when it runs.
     */
    public SquerCriteria setSortingOn(String fieldName)
    {this.fieldName=fieldName;
        return this;
    }
    public SquerCriteria setSortOrder(Sort sortOrder)
    {this.sortOrder=sortOrder;
        return this;
    }

    /**
     * The aggregates run over the rows matching every condition added so far and map the field
     * name like the condition methods, but end the chain by returning a value.
     */
    public Number sum(String fieldName) {
        return realmQuery.sum(getActualTableColoumName(fieldName));
    }
    public double average(String fieldName) {
        return realmQuery.average(getActualTableColoumName(fieldName));
    }
    public Number min(String fieldName) {
        return realmQuery.min(getActualTableColoumName(fieldName));
    }
    public Date minimumDate(String fieldName) {
        return realmQuery.minimumDate(getActualTableColoumName(fieldName));
    }
    public Number max(String fieldName) {
        return realmQuery.max(getActualTableColoumName(fieldName));
    }
    public Date maximumDate(String fieldName) {
        return realmQuery.maximumDate(getActualTableColoumName(fieldName));
    }

    /**
     * Counts the number of objects matching this criteria.
     *
     * @return number of objects matching this criteria.
     */
    public long count() {
        return realmQuery.count();
    }

    /**
     * Only records the field in fieldName, the same field setSortingOn writes; the query itself
     * changes only when findAllDistinct or findAllDistinctAsync runs.
     */
    public SquerCriteria distinct(String fieldName) {
        this.fieldName=fieldName;
        return this;
    }

    /**
     * Runs the query synchronously and turns each row, cast to DBTablePK, into an entity through
     * getEntity, in Realm's result order; no match gives an empty list. A row class that does not
     * implement DBTablePK makes the loop throw ClassCastException.
     */
    public ArrayList<SC> findAll()
    {
        ArrayList<SC> entities=new ArrayList<>();
        List dbTablePKS= realmQuery.findAll();
        if(dbTablePKS!=null)
            for(DBTablePK dbTablePK: (List<DBTablePK>) dbTablePKS)
            {
                entities.add((SC) dbTablePK.getEntity());
            }
        return entities;
    }

    /**
     * Applies no sort; it hands back the shared query so callers can add Realm calls directly, and
     * those calls skip the field-to-column mapping.
     */
    public RealmQuery<?>sorted()
    {
        return realmQuery;
    }

    /**
     * Sorts by the mapped column of fieldName in sortOrder; with neither setter called that is the
     * primary key column, ascending.
     */
    public  RealmResults<? extends RealmModel> findAllSorted()
    {
        return realmQuery.findAllSorted(getActualTableColoumName(fieldName),sortOrder);
    }

    /**
     * Returns at once; the results fill in later, and until then Realm reports them as not loaded.
     */
    public  RealmResults<? extends RealmModel> findAllSortedAsync()
    {
        return realmQuery.findAllSortedAsync(getActualTableColoumName(fieldName),sortOrder);
    }



    /**
     * Uses the mapped column of fieldName, which is the primary key column unless distinct or
     * setSortingOn changed it.
     */
    public  RealmResults<? extends RealmModel> findAllDistinct()
    {
        return realmQuery.distinct(getActualTableColoumName(fieldName));
    }
    public  RealmResults<? extends RealmModel> findAllDistinctAsync()
    {
        return realmQuery.distinctAsync(getActualTableColoumName(fieldName));
    }
    /**
     * Returns the given class's name, or this class's name when given null.
     */
    private String getClassName(Class clazz)
    {
        if(clazz!=null)
        {
            return clazz.getName();
        }
        return getClass().getName();
    }

    /**
     * Starts an async query and then blocks on load(), so the returned list is complete, as with
     * findAll.
     */
    ArrayList<SC> findAllAsync()
    {
        ArrayList<SC> entities=new ArrayList<>();
        // The async results are loaded before their rows are read, with the same DBTablePK cast as
        // findAll.
        RealmResults dbTablePKS= realmQuery.findAllAsync();
        dbTablePKS.load();
        if(dbTablePKS!=null)
            for(DBTablePK dbTablePK: (List<DBTablePK>) dbTablePKS)
            {
                entities.add((SC) dbTablePK.getEntity());
            }
        return entities;
    }
    /**
     * Returns the first match as an entity; with no match it returns a new SC built through its
     * public no-argument constructor, so callers cannot test for null to detect no match. Null
     * comes back only when that construction fails, after the stack trace is printed.
     */
    SC findFirst()
    {
        DBTablePK dbTablePK= (DBTablePK) realmQuery.findFirst();
        if(dbTablePK!=null)
        {return (SC) dbTablePK.getEntity();}
        try {
            // getConstructor finds only a public no-argument constructor; a class without one
            // lands in NoSuchMethodException.
            return (SC) Class.forName(DBEClazz.getName()).getConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    SC findFirstAsync()
    {
        // Same contract as findFirst: an empty entity when nothing matches, and null only when
        // construction fails. The async placeholder is loaded, and is valid only on a match.
        DBTablePK dbTablePK= (DBTablePK) realmQuery.findFirstAsync();
        if(dbTablePK!=null && RealmObject.load(dbTablePK) && RealmObject.isValid(dbTablePK))
        {return (SC) dbTablePK.getEntity();}
        try {
            return (SC) Class.forName(DBEClazz.getName()).getConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Maps an entity field to its table column: the @Column annotation's TableColummnName, or the
    // field name itself if it has no @Column.
    private String getActualTableColoumName(String fieldName)
    {
        Field field = null;
        try {
            // getDeclaredField sees only fields declared on DBEClazz itself, so a field inherited
            // from a superclass goes down the NoSuchFieldException path and its name is used
            // unchanged.
            field = DBEClazz.getDeclaredField(fieldName);

            // For a field declared as @Column(TableColummnName = "title_col") String title,
            // passing "title" yields "title_col".
            if(field.getAnnotation(Column.class)!=null) {
                return field.getAnnotation(Column.class).TableColummnName();
            }
            else return fieldName;
        } catch (NoSuchFieldException e) {
            // The trace is skipped for the primary key name, which the constructor puts in
            // fieldName and which may have no declared field; any other unknown name is printed,
            // then passed through unchanged.
            if(!(fieldName.equals(DBEClazz.getAnnotation(Entity.class).Primarykey())))
            e.printStackTrace();
        }
        return fieldName;
    }

}
