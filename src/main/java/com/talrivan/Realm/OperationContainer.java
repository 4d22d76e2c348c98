/*
 * Holds one queued write for DBUtils and replays it against a Realm when ExecuteOperation is
 * called inside the commit transaction. Row-based containers carry a Realm row, its entity and the
 * primary key name for inserts, updates and deletes. Class-based containers carry only the Realm
 * table and the key name, and are used to empty a table.
 */
package com.talrivan.Realm;

import com.talrivan.annotation.Entity;

import io.realm.Realm;
import io.realm.RealmObject;

public class OperationContainer<DBT extends RealmObject,E extends DBEntity> {

    /**
     * INSERT and UPDATE are executed the same way.
     */
    public enum operation{INSERT,UPDATE,DELETE,EMPTYTABLE}

    private operation operationType;
    private DBT DBObject;
    private String primaryAttribute;
    private E entity;
    private Class realmTableClass;

    /**
     * DBObject and entity stay null here, so this form serves EMPTYTABLE.
     */
    public <E extends DBEntityPK>OperationContainer(operation operationType, Class<E> clazz) {
        this.operationType = operationType;
        this.realmTableClass = clazz.getAnnotation(Entity.class).RealmTable();
        this.primaryAttribute = clazz.getAnnotation(Entity.class).Primarykey();
    }

    public void ExecuteOperation(Realm realm) {
        switch (operationType){
            case INSERT:
            case UPDATE:

                long squerId = 1;
                // New rows get the table's max key plus one, or 1 if the table is empty, written
                // to both the row and the entity. Queued operations run in order in one
                // transaction, so two new rows over a table whose max is 7 get 8, then 9.
                if(((DBTablePK)DBObject).isValidSquerId()){
                    realm.copyToRealmOrUpdate(DBObject);
                }else{
                    if(realm.where(DBObject.getClass()).max(primaryAttribute) != null)
                        squerId = (realm.where(DBObject.getClass()).max(primaryAttribute)).longValue() + 1;

                    ((DBTablePK)DBObject).setSquerId(squerId);
                    entity.setSquerId(squerId);
                    realm.copyToRealmOrUpdate(DBObject);
                }
                break;
            case DELETE:
                // An unmanaged row cannot be deleted directly, so the stored row is looked up by
                // the entity's squer id. With no stored row there is nothing to delete.
                if(!DBObject.isManaged()){
                    RealmObject realmDbObject = realm.where(DBObject.getClass()).equalTo(primaryAttribute,entity.getSquerId()).findFirst();
                    if(realmDbObject != null)
                        realmDbObject.deleteFromRealm();
                }else {
                    DBObject.deleteFromRealm();
                }
                break;
            case EMPTYTABLE:
                // The row constructor leaves realmTableClass null, so only containers built by the class
                // constructor empty a table.
                if(realmTableClass != null)
                    realm.delete(realmTableClass);
                break;
        }

    }

    /**
     * The annotation is read only for its primary key name.
     */
    public OperationContainer(operation operationType, DBT DBObject, Entity annotationEntityClass,E entity) {
        this.operationType = operationType;
        this.DBObject = DBObject;
        this.primaryAttribute = annotationEntityClass.Primarykey();
        this.entity = entity;
    }

    public operation getOperation() {
        return operationType;
    }

    public void setOperation(operation operationType) {
        this.operationType = operationType;
    }

    public DBT getDBObject() {
        return DBObject;
    }

    public void setDBObject(DBT DBObject) {
        this.DBObject = DBObject;
    }



}
