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
     * Null, zero and negative IDs all count as unassigned.
     */
    public boolean isValidSquerId() {
        return squerId != null && squerId > 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DBEntityPK) {
            // Equality uses squerId alone. A null squerId on this object throws
            // NullPointerException here.
            return this.squerId.equals(((DBEntityPK) obj).getSquerId());
        }
        // Other types fall back to identity comparison.
        return super.equals(obj);
    }
}
