/*
 * Holds one picture record: its content and extension, the owner's doctor id, its position and
 * creation time, its contacts and a synced flag. The database layer turns it into a PicBookTable
 * row through getRowInstance. A new picbook has synced false, and the unsynced screen lists only
 * picbooks still in that state.
 */
package com.ralvemex.model.DB;

import com.ralvemex.model.coreDB.PicBookTable;
import com.talrivan.Realm.DBEntityPK;
import com.talrivan.annotation.Entity;

import io.realm.RealmObject;

import java.util.Date;

/**
 * A picture taken for a doctor (owner is the doctor's id), stored as a PicBookTable row until it
 * is uploaded.
 */
@Entity(RealmTable = PicBookTable.class)
public class PicBookEntity extends DBEntityPK
{

    private String content;
    private String referenceId;
    private String ext;
    /**
     * Java's default false means a freshly created picbook counts as not uploaded until
     * setSynced(true) is called.
     */
    private boolean synced;
    /**
     * Holds a doctor id; the unsynced screen uses it to look up the doctor's name and code for the
     * row label.
     */
    private String owner;
    private double latitude;
    private double longitude;
    /**
     * The Date reference is stored as given, so a caller that changes the Date object afterwards
     * also changes this entity's value.
     */
    private Date createdOn;
    private String phone;
    private String email;

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getReferenceId()
    {
        return referenceId;
    }

    public void setReferenceId(String referenceId)
    {
        this.referenceId = referenceId;
    }

    public String getExt()
    {
        return ext;
    }

    public void setExt(String ext)
    {
        this.ext = ext;
    }

    public boolean isSynced()
    {
        return synced;
    }

    public void setSynced(boolean synced)
    {
        this.synced = synced;
    }

    public String getOwner()
    {
        return owner;
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }

    public Date getCreatedOn()
    {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn)
    {
        this.createdOn = createdOn;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    @Override
    public <E extends RealmObject> E getRowInstance()
    {
        // Each call builds a new PicBookTable from the current fields.
        PicBookTable entity = new PicBookTable();
        entity.copyFrom(this);
        // The cast is unchecked, so the result must be used as a PicBookTable.
        return (E) entity;
    }
}
