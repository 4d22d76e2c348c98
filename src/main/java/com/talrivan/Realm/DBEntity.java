/*
 * Serializable contract for entities keyed by a nullable Long squerId, each able to produce a
 * matching Realm row object.
 */
package com.talrivan.Realm;

import android.support.annotation.Nullable;

import io.realm.RealmObject;

import java.io.Serializable;

/*
    Copy all Values from "DBEntity" using "rowEntity.copyFrom(DBEntity)"
 */
public interface DBEntity extends Serializable {
    @Nullable
    Long getSquerId();

    void setSquerId(Long squerId);

    public <E extends RealmObject> E getRowInstance();
}
