/*
 * Declares entity-side sync bookkeeping: created and updated dates, a reference id, and deleted
 * and sync flags, each with getter and setter.
 */
package com.talrivan.Realm;

import java.util.Date;

interface SyncEntity {
    Date getCreatedTimeDate();

    void setCreatedTimeDate(Date createdTimeDate);
    Date getUpdatedTimeDate();
    void setUpdatedTimeDate(Date updatedTimeDate);
    String getReferenceId();

    void setReferenceId(String refId);

    boolean isDeleted();

    void setDeleted(boolean flag);

    boolean isSync();

    void setSync(boolean flag);
}
