/*
 * Adds a string uuid to the id-keyed entity.
 */
package com.talrivan.Realm;

import com.talrivan.StaticOperations;
import com.talrivan.annotation.Prefix;
import com.talrivan.utils.StringUtils;

public abstract class DBEntityPKUUID extends DBEntityPK {

    protected String uuid;

    public abstract String getUuid();

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Sets this object's uuid from StaticOperations.GenerateUUID applied to the argument, and only
     * when the uuid is null or empty, so an existing value is kept.
     */
    public <T extends DBEntityPKUUID> void GenerateUUIDIfNeed(T entityPKUUID) {
        Prefix table_prefix = entityPKUUID.getClass().getAnnotation(Prefix.class);
        if (!StringUtils.hasLength(uuid)) {
            uuid = StaticOperations.GenerateUUID(entityPKUUID);
        }
    }
}
