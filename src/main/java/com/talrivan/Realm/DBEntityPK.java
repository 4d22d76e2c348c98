/*
 * Base entity that holds the nullable squerId and bases equality and hashing on it.
 */
package com.talrivan.Realm;

import android.support.annotation.Nullable;

public abstract class DBEntityPK implements DBEntity {
    protected Long squerId;

    @Nullable
    @Override
    public Long getSquerId() {
        return squerId;
    }

    @Override
    public void setSquerId(Long squerId) {
        this.squerId = squerId;
    }

    /**
     * Null or non-positive ids, such as 0 or -1, count as not assigned.
     */
    public boolean isValidSquerId() {
        return squerId != null && squerId > 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DBEntityPK) {
            // Equality uses squerId alone. An object with no squerId yet equals only itself.
            return this.squerId != null ? this.squerId.equals(((DBEntityPK) obj).getSquerId()) : super.equals(obj);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and with no id it falls back to the
        // identity hash.
        return squerId != null ? squerId.hashCode() : super.hashCode();
    }
}
