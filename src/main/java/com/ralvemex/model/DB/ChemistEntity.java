/*
 * Holds one chemist's contact details, position, payload and sync state as plain fields behind
 * getters and setters. The database layer stores it by calling getRowInstance, which copies the
 * fields into a new ChemistTable object. No field is checked or defaulted beyond the Java
 * defaults: null strings, 0.0 coordinates and false for isSynced.
 */
package com.ralvemex.model.DB;

import com.ralvemex.model.coreDB.ChemistTable;
import com.talrivan.Realm.DBEntityPK;
import com.talrivan.annotation.Entity;

import io.realm.RealmObject;

/**
 * A chemist, stored as a ChemistTable row.
 */
@Entity(RealmTable = ChemistTable.class)
public class ChemistEntity extends DBEntityPK
{

    private String name;
    private String ciName;
    private String code;
    private String ext;
    private String owner;
    private String content;
    private String email;
    private String phone;
    /**
     * Latitude and longitude stay 0.0 until they are set, so a chemist without a position reads as
     * 0.0, 0.0.
     */
    private double latitude;
    private double longitude;
    /**
     * The getter is isSynced() and the setter setSynced(), so property-name tools see "synced",
     * not the field name.
     */
    private boolean isSynced;
    private String referenceId;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getCiName()
    {
        return ciName;
    }

    public void setCiName(String ciName)
    {
        this.ciName = ciName;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getExt()
    {
        return ext;
    }

    public void setExt(String ext)
    {
        this.ext = ext;
    }

    public String getOwner()
    {
        return owner;
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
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

    public boolean isSynced()
    {
        return isSynced;
    }

    public void setSynced(boolean synced)
    {
        isSynced = synced;
    }

    public String getReferenceId()
    {
        return referenceId;
    }

    public void setReferenceId(String referenceId)
    {
        this.referenceId = referenceId;
    }

    @Override
    public <E extends RealmObject> E getRowInstance()
    {
        // Each call returns a new table object filled from this entity's current values, so later
        // changes to the entity do not reach a row already returned.
        ChemistTable entity = new ChemistTable();
        entity.copyFrom(this);
        // The cast to E is unchecked: a caller that assigns the result to a RealmObject type other
        // than ChemistTable gets a ClassCastException at that assignment.
        return (E) entity;
    }
}
