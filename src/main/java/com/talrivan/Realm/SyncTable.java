/*
 * Extends DBTablePK with getters and setters for created and updated times, a reference id, and
 * deleted and sync flags.
 */
package com.talrivan.Realm;

import java.util.Date;

public  interface SyncTable extends DBTablePK {
    Date getCreatedTime();

    void setCreatedTime(Date createdTime);
    Date getUpdatedTime();
    void setUpdatedTime(Date updatedTime);
    String getReferenceId();

    void setReferenceId(String refId);

    boolean isDeleted();

    void setDeleted(boolean flag);

    boolean isSync();

    void setSync(boolean flag);
}
