/*
 * Contract for Realm row models keyed by squerId, converting to and from DBEntityPK entities, with
 * a depth-limited postRestore hook.
 */
package com.talrivan.Realm;

import android.support.annotation.Nullable;

import io.realm.RealmModel;

public interface DBTablePK extends RealmModel {
    @Nullable
    Long getSquerId();

    void setSquerId(Long squerId);

    boolean isValidSquerId();

    <E extends DBEntityPK> void copyFrom(E rowEntity);

    <E extends DBEntityPK> E getEntity();

    <T extends DBEntityPK> void postRestore(DBUtils dbUtils, T persistedEntity, int depth);
}
