/*
 * Reads and writes entities in the default Realm through the DBMethods calls, converting between
 * entity objects and their Realm row objects. Writes run in one of two ways. Some run at once,
 * each in its own transaction on a default instance that is closed afterwards. Others are queued:
 * beginTransaction opens a list, the InsideTransation methods append OperationContainer records,
 * and commitTransation replays them in one Realm transaction, synchronously or asynchronously.
 * Reads hand off to SquerCriteria, and the sorted and distinct reads turn each returned row into
 * an entity with getEntity. New rows without a valid squer id get the table's largest primary key
 * plus one.
 */
package com.talrivan.Realm;

import com.talrivan.annotation.Entity;
import com.talrivan.utils.LogUtils;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.exceptions.RealmException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DBUtils implements DBMethods {

    private static String TAG = "Squer.DBUtils";

    public static final String LIMIT = " LIMIT ";
    public static final String OFFSET = " OFFSET ";
    public static final String WHERE = " WHERE ";
    public static final String AND_ATTR = " AND ";
    public static final String OR_ATTR = " OR ";
    public static final String CONDITION = " = ? ";
    public static final String NOTCONDITION = " <> ? ";
    /**
     * {columnName} is a placeholder for a column name; the column is lowered so the LIKE match
     * ignores case when the bound pattern is lowercase too.
     */
    public static final String CONDITION_LIKE = " LOWER({columnName}) LIKE ? ";
    public static final String ISNOTNULL = " IS NOT NULL ";

    private String order;
    private String orderBy;
    private String limit;
    private String offset;
    private int restoreDepth = 0;

    /**
     * Pending queued writes. It is null until beginTransaction and again after a commit ends, and
     * every queueing method adds nothing while it is null.
     */
    private ArrayList<OperationContainer> operationQueue;
    /**
     * Built by createOperationforTransaction at commit time and cleared when that commit ends;
     * isCommited reports only whether it is null.
     */
    private Realm.Transaction transaction;

    @Override
    public void beginTransaction() {
        // Starts a fresh empty queue, dropping anything queued but not committed; clearing
        // transaction makes isCommited true until the next commit.
        operationQueue = new ArrayList<>();
        transaction = null;
    }

    /*
     *  Synchronous Transactions
     */

    @Override
    public void commitTransation() throws RealmException{
        // This builds a transaction that reads operationQueue when it runs, so the queued operations
        // run in the order they were added, all inside one Realm transaction.
        createOperationforTransaction();
        if(transaction != null) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(transaction);
            }
            finally {
                if(realm != null){
                    realm.close();
                    LogUtils.LOGE(TAG,"Method : commitTransation "+realm.isClosed());
                }
                // Cleared even when a queued operation throws, so after a failed commit later
                // queueing calls are ignored until beginTransaction is called again.
                transaction = null;
                operationQueue = null;
            }
        }
    }


    /*
        Asynchronus Transactions
     */
    @Override
    public void commitTransation(final Realm.Transaction.OnSuccess successCallBack,final Realm.Transaction.OnError errorCallBack) {
        // Unlike the synchronous form, the queue, the transaction and the default instance stay
        // live until Realm calls back, so isCommited returns false while the write is still
        // pending.
        createOperationforTransaction();
        if(transaction != null){
            final Realm realm = Realm.getDefaultInstance();
            Realm.Transaction.OnSuccess customSuccessCallback = new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    if(realm != null) {
                        realm.close();
                        LogUtils.LOGE(TAG,"Method : commitTransation Async Inner Success "+realm.isClosed());
                    }
                    transaction = null;
                    operationQueue = null;
                    // successCallBack is called without a null check, so it must be supplied;
                    // errorCallBack may be null.
                    successCallBack.onSuccess();
                }
            };
            Realm.Transaction.OnError customErrorCallback = new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    error.printStackTrace();
                    if(realm != null) {
                        realm.close();
                        LogUtils.LOGE(TAG,"Method : commitTransation Async Inner Error "+realm.isClosed());
                    }
                    transaction = null;
                    operationQueue = null;
                    if(errorCallBack != null)
                        errorCallBack.onError(error);
                }
            };
            // Realm runs the transaction on a background thread and delivers the callbacks on the
            // calling thread, which needs a Looper for this call.
            realm.executeTransactionAsync(transaction, customSuccessCallback,customErrorCallback);
            LogUtils.LOGE(TAG,"Method : commitTransation Async Outer");

        }
    }

    @Override
    public boolean isCommited(){
        // True before any commit, right after beginTransaction, and once a commit has finished or
        // failed.
        return (transaction == null) ? true : false;
    }

    /**
     * Walks from cls up through every superclass to Object, collecting annotated fields of any
     * visibility. For B extends A, annotated fields declared in both B and A are returned, in no
     * kept order.
     */
    public static Set<Field> findFields(Class<?> cls, Class<? extends Annotation> annotationCls) {
        Set<Field> fields = new HashSet<>();
        Class<?> searchType = cls;
        while (searchType != null) {
            for (Field field : searchType.getDeclaredFields()){
                if(field.isAnnotationPresent(annotationCls))
                    fields.add(field);
            }
            searchType = searchType.getSuperclass();
        }
        return fields;
    }

    @Override
    public <E extends DBEntityPK, DBT extends RealmObject> void createAllInsideTransation(List<E> entities) {
        // An empty list or an unopened queue adds nothing. The Entity annotation of the first
        // element is used for every element, so the list should hold a single entity class.
        if(!(entities != null && entities.size() == 0) && operationQueue != null){

            Entity annotationEntityClass = entities.get(0).getClass().getAnnotation(Entity.class);

            for (E entity : entities) {
                DBT dbObject = (DBT)entity.getRowInstance();
                operationQueue.add(new OperationContainer(OperationContainer.operation.INSERT,dbObject,annotationEntityClass,entity));
            }

        }

    }

    @Override
    public <E extends DBEntityPK, DBT extends RealmObject> void UpdateAllInsideTransation(List<E> entities) {
        // Same guards and single-class rule as createAllInsideTransation; OperationContainer
        // executes UPDATE exactly like INSERT.
        if(!(entities != null && entities.size() == 0) && operationQueue != null){

            Entity annotationEntityClass = entities.get(0).getClass().getAnnotation(Entity.class);
            for (E entity : entities) {
                DBT dbObject = (DBT)entity.getRowInstance();
                operationQueue.add(new OperationContainer(OperationContainer.operation.UPDATE,dbObject,annotationEntityClass,entity));
            }
        }
    }

    @Override
    public <E extends DBEntityPK, DBT extends RealmObject> void deleteAllInsideTransation(List<E> entities) {
        // Same guards as createAllInsideTransation. When the queue runs, an unmanaged row is
        // deleted by finding the stored row with the entity's squer id.
        if(!(entities != null && entities.size() == 0) && operationQueue != null){

            Entity annotationEntityClass = entities.get(0).getClass().getAnnotation(Entity.class);
            for (E entity : entities) {
                DBT dbObject = (DBT)entity.getRowInstance();
                operationQueue.add(new OperationContainer(OperationContainer.operation.DELETE,dbObject,annotationEntityClass,entity));
            }
        }
    }

    /**
     * The transaction reads operationQueue when Realm executes it, not when it is built. If any
     * operation throws, Realm cancels the whole transaction, so none of the queued writes is kept.
     */
    private void createOperationforTransaction() {
        transaction = new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (OperationContainer operation : operationQueue) {
                    operation.ExecuteOperation(realm);
                }
                LogUtils.LOGE(TAG,"Method : createOperationforTransaction "+realm.isClosed());
            }
        };
    }

    @Override
    public <E extends DBEntityPK> void createSingleInsideTransation(E entity) {
        // The Entity annotation supplies the primary key name that OperationContainer uses to
        // assign new ids and to find rows to delete.
        if (operationQueue != null) {
            Entity annotationEntityClass =  entity.getClass().getAnnotation(Entity.class);
            operationQueue.add(new OperationContainer(OperationContainer.operation.INSERT,
                    entity.getRowInstance(),annotationEntityClass,entity));
        }
    }

    @Override
    public <E extends DBEntityPK> void updateSingleInsideTransation(E entity) {
        if (operationQueue != null) {
            Entity annotationEntityClass =  entity.getClass().getAnnotation(Entity.class);
            operationQueue.add(new OperationContainer(OperationContainer.operation.UPDATE,
                    entity.getRowInstance(),annotationEntityClass,entity));
        }
    }

    @Override
    public <E extends DBEntityPK> void deleteSingleInsideTransation(E entity) {
        if (operationQueue != null) {
            Entity annotationEntityClass =  entity.getClass().getAnnotation(Entity.class);
            operationQueue.add(new OperationContainer(OperationContainer.operation.DELETE,
                    entity.getRowInstance(),annotationEntityClass,entity));
        }
    }

    @Override
    public <E extends DBEntityPK> void deleteAllInsideTransation(Class<E> clazz) {
        if (operationQueue != null) {
            // Queued as EMPTYTABLE; the container takes the Realm table and primary key from
            // clazz's Entity annotation.
            operationQueue.add(new OperationContainer(OperationContainer.operation.EMPTYTABLE,clazz));
        }
    }

    @Override
    public <E extends DBEntityPK> long createSingle(E dataObject) {
        // createSingle and updateSingle take the same path; whether a row is inserted or replaced
        // depends only on the entity's squer id.
        return createOrUpdateSingle(dataObject);
    }

    @Override
    public <E extends DBEntityPK> long updateSingle(E dataObject) {
        return createOrUpdateSingle(dataObject);
    }

    @Override
    public <E extends DBEntityPK> long createOrUpdateSingle(final E dataObject) {
        // A one-element array, because the anonymous transaction cannot assign a local variable;
        // it stays 0 when no valid id was written.
        final long[] writtenId = {0};
        // Runs in its own transaction on the default instance, independent of any queue opened by
        // beginTransaction.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                DBTablePK localDBObject;

                // With a valid id the row is inserted, or it replaces the stored row with the same
                // primary key.
                if(dataObject.isValidSquerId()){
                    localDBObject = realm.copyToRealmOrUpdate((DBTablePK)dataObject.getRowInstance());
                    if(localDBObject != null && localDBObject.isValidSquerId())
                        writtenId[0] = localDBObject.getSquerId();

                }else {
                    Entity annotationOfDBObject = dataObject.getClass().getAnnotation(Entity.class);
                    // The new key is the table's largest primary key plus one, or 1 for an empty
                    // table, where max returns null. With stored keys 3 and 41, the row gets 42.
                    long squerId = 1;
                    if(realm.where(annotationOfDBObject.RealmTable()).max(annotationOfDBObject.Primarykey()) != null)
                        squerId = (realm.where(annotationOfDBObject.RealmTable()).max(annotationOfDBObject.Primarykey())).longValue() + 1;

                    // Set on the entity before getRowInstance is called, so the caller's object
                    // carries the new id and the row returned afterwards can carry it too.
                    dataObject.setSquerId(squerId);
                    localDBObject = realm.copyToRealm((DBTablePK)dataObject.getRowInstance());
                    if(localDBObject != null && localDBObject.isValidSquerId())
                        writtenId[0] = localDBObject.getSquerId();
                }
                LogUtils.LOGE(TAG,"Method : createOrUpdateSingle Inner Callback "+realm.isClosed());
            }
        });
        realm.close();

        LogUtils.LOGE(TAG,"Method : createOrUpdateSingle Outer");
        return writtenId[0];
    }

    @Override
    public <E extends DBEntityPK> void deleteSingle(Class<? extends DBEntityPK> clazz,SquerCriteria squerCriteria) throws Exception {
        // The entity is looked up with the criteria first; only a match with a valid squer id is
        // deleted, and otherwise a plain Exception is thrown.
        final DBEntityPK dataObject = findOne(clazz,squerCriteria);
        if(dataObject.isValidSquerId()){
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The row instance is a new, unmanaged copy, so the stored row is looked up by
                    // the entity's squer id, as OperationContainer's DELETE does.
                    Entity annotation = dataObject.getClass().getAnnotation(Entity.class);
                    realm.where(annotation.RealmTable()).equalTo(annotation.Primarykey(), dataObject.getSquerId()).findFirst().deleteFromRealm();
                    LogUtils.LOGE(TAG,"Method : deleteSingle Inner"+realm.isClosed());
                }
            });
            realm.close();
        }else{
            throw  new Exception();
        }
    }

    @Override
    public <E extends DBEntityPK> ArrayList<E> findAllAsync(SquerCriteria squerCriteria) {
        return squerCriteria.findAllAsync();
    }

    @Override
    public <E extends DBEntityPK> ArrayList<E> findAllAsync(Class<E> classz) {
        // A criteria built from the class alone, with no conditions added here, selects the rows
        // that are read.
        SquerCriteria squerCriteria = new SquerCriteria<>(classz);
        return squerCriteria.findAllAsync();
    }

    @Override
    public <E extends DBEntityPK> ArrayList<E> findAll(SquerCriteria squerCriteria) {
        return squerCriteria.findAll();
    }

    @Override
    public <E extends DBEntityPK> ArrayList<E> findAll(Class<E> classz) {
        SquerCriteria squerCriteria = new SquerCriteria<>(classz);
        return squerCriteria.findAll();
    }


    @Override
    public <E extends DBEntityPK> E findOneAsync(Class<? extends DBEntityPK> clazz,SquerCriteria<? extends DBEntity> squerCriteria) {
        Entity annotation = clazz.getAnnotation(Entity.class);
        return (E) squerCriteria.findFirstAsync();
    }

    @Override
    public <E extends DBEntityPK> E findOne(Class<? extends DBEntityPK> clazz,SquerCriteria<? extends DBEntity> squerCriteria) {
        Entity annotation = clazz.getAnnotation(Entity.class);
        // The result is cast unchecked to E, so a mismatch with the caller's type shows up only
        // where the value is used.
        return (E)squerCriteria.findFirst();
    }

    @Override
    public void deleteAllEntries(final Class<? extends DBEntityPK> clazz) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Entity annotation = clazz.getAnnotation(Entity.class);
                // Removes every row of the entity's Realm table in its own transaction, apart from
                // any open queue.
                realm.delete(annotation.RealmTable());
                LogUtils.LOGE(TAG,"Method : deleteAllEntries"+realm.isClosed());
            }
        });
        realm.close();
    }

    @Override
    public void deleteAll() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Clears every table of the default Realm, not only those of one entity.
                realm.deleteAll();
                LogUtils.LOGE(TAG,"Method : deleteAll"+realm.isClosed());
            }
        });
        realm.close();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public <E extends DBEntityPK,DBT extends DBTablePK> ArrayList<E> findSortedAsync(SquerCriteria<E> squerCriteria) {
        // The cast assumes SquerCriteria returns rows of the table mapped to E.
        RealmResults<DBT> realmResult =(RealmResults<DBT>) squerCriteria.findAllSortedAsync();
        // An async query is empty until loaded, so it is loaded here before being read.
        realmResult.load();
        ArrayList<E> result = new ArrayList<>();
        for (DBT dbObject : realmResult) {
            E entity = (E) dbObject.getEntity();
            result.add(entity);
        }
        return result;
    }

    @Override
    public <E extends DBEntityPK,DBT extends DBTablePK> ArrayList<E> findSorted(SquerCriteria<E> squerCriteria) {
        RealmResults<DBT> realmResult =(RealmResults<DBT>) squerCriteria.findAllSorted();
        ArrayList<E> result = new ArrayList<>();
        // Each row becomes its entity through getEntity, giving a plain list in the query's order.
        for (DBT dbObject : realmResult) {
            E entity = (E) dbObject.getEntity();
            result.add(entity);
        }
        return result;
    }

    @Override
    public <E extends DBEntityPK,DBT extends DBTablePK> ArrayList<E> findDistinct(SquerCriteria<E> squerCriteria) {
        // Same conversion as findSorted, applied to the distinct rows.
        RealmResults<DBT> realmResult =(RealmResults<DBT>) squerCriteria.findAllDistinct();
        ArrayList<E> result = new ArrayList<>();
        for (DBT dbObject : realmResult) {
            E entity = (E) dbObject.getEntity();
            result.add(entity);
        }
        return result;
    }

    @Override
    public <E extends DBEntityPK,DBT extends DBTablePK> ArrayList<E> findDistinctAsync(SquerCriteria<E> squerCriteria) {
        RealmResults<DBT> realmResult =(RealmResults<DBT>) squerCriteria.findAllDistinctAsync();
        // Loaded for the same reason as in findSortedAsync.
        realmResult.load();
        ArrayList<E> result = new ArrayList<>();
        for (DBT dbObject : realmResult) {
            E entity = (E) dbObject.getEntity();
            result.add(entity);
        }
        return result;
    }

    @Override
    public <E extends DBEntityPK> void deleteAllSelected(final SquerCriteria<E> squerCriteria) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The criteria's query is run and its matches are deleted inside this transaction,
                // because Realm deletes need an open write transaction.
                squerCriteria.getRealmQuery().findAll().deleteAllFromRealm();
                if(realm != null) {
                    LogUtils.LOGE(TAG,"Method : deleteAllSelected Inner Callback"+realm.isClosed());
                }
            }
        });
        realm.close();
        LogUtils.LOGE(TAG,"Method : deleteAllSelected Outer ");
    }

    public <E extends DBEntityPK> void restoreSingle(E dataObject) {
        DBTablePK dbObject = (DBTablePK)dataObject.getRowInstance();
        // The restore is handed to the row object with this DBUtils and a depth of -1; the
        // two-argument form passes the caller's depth instead.
        dbObject.postRestore(this,dataObject,-1);
    }

    public <E extends DBEntityPK> void restoreSingle(E dataObject,int depth) {
        DBTablePK dbObject = (DBTablePK)dataObject.getRowInstance();
        dbObject.postRestore(this,dataObject,depth);
    }

    public <E extends DBEntityPK> void restoreAll(List<E> dataObjects) {
        // Restores each element in list order using the default depth.
        for (E dataObject : dataObjects) {
            restoreSingle(dataObject);
        }
    }

    public <E extends DBEntityPK> void restoreAll(List<E> dataObjects,int depth) {
        for (E dataObject : dataObjects) {
            restoreSingle(dataObject,depth);
        }
    }

}
