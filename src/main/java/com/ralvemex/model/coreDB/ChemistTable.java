/*
 * Realm row for a chemist, keyed by squerId, holding contact details, coordinates, a reference id
 * and a sync flag. copyFrom fills the row from a ChemistEntity, and getEntity builds a new
 * ChemistEntity from the row. The two methods move the same thirteen values, so a round trip keeps
 * every field. Both reach the data through getters and setters rather than the fields, which is
 * how a Realm-managed object's values are read and written. postRestore does nothing for this
 * type.
 */
package com.ralvemex.model.coreDB;

import com.ralvemex.model.DB.ChemistEntity;
import com.talrivan.Realm.DBEntityPK;
import com.talrivan.Realm.DBTablePK;
import com.talrivan.Realm.DBUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ChemistTable extends RealmObject implements DBTablePK
{


    /**
     * squerId is the Realm primary key, so two stored rows cannot share a value. It is a boxed
     * Long so that an unset key can be null.
     */
    @PrimaryKey
    private Long squerId;
    private String name;
    private String ciName;
    private String code;
    private String ext;
    private String owner;
    private String content;
    private String email;
    private String phone;
    /**
     * The coordinates are primitive doubles, so an unset position reads as 0.0 rather than null.
     */
    private double latitude;
    private double longitude;
    private boolean isSynced;
    private String referenceId;

    @Override
    public Long getSquerId()
    {
        return squerId;
    }

    @Override
    public void setSquerId(Long squerId)
    {
        this.squerId = squerId;
    }

    /**
     * A key counts as valid only when it is set and positive. For example, null, 0 and -3 all
     * fail, while 12 passes.
     */
    @Override
    public boolean isValidSquerId()
    {
        return getSquerId() != null && getSquerId() > 0;
    }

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

    /**
     * The argument must be a ChemistEntity. Any other DBEntityPK subtype makes the cast throw a
     * ClassCastException before any field is written. squerId is set first; if this row is already
     * managed by Realm, all these setters need an open write transaction.
     */
    @Override
    public <E extends DBEntityPK> void copyFrom(E entity)
    {
        ChemistEntity chemistEntity = (ChemistEntity) entity;

        setSquerId(chemistEntity.getSquerId());
        setCiName(chemistEntity.getCiName());
        setCode(chemistEntity.getCode());
        setContent(chemistEntity.getContent());
        setEmail(chemistEntity.getEmail());
        setExt(chemistEntity.getExt());
        setLatitude(chemistEntity.getLatitude());
        setLongitude(chemistEntity.getLongitude());
        setName(chemistEntity.getName());
        setOwner(chemistEntity.getOwner());
        setPhone(chemistEntity.getPhone());
        setReferenceId(chemistEntity.getReferenceId());
        setSynced(chemistEntity.isSynced());
    }

    /**
     * Returns a detached ChemistEntity holding the row's values, set in the same order copyFrom
     * reads them. The unchecked cast to E leaves it to the caller to expect ChemistEntity.
     */
    @Override
    public <E extends DBEntityPK> E getEntity()
    {
        ChemistEntity chemistEntity = new ChemistEntity();

        chemistEntity.setSquerId(getSquerId());
        chemistEntity.setCiName(getCiName());
        chemistEntity.setCode(getCode());
        chemistEntity.setContent(getContent());
        chemistEntity.setEmail(getEmail());
        chemistEntity.setExt(getExt());
        chemistEntity.setLatitude(getLatitude());
        chemistEntity.setLongitude(getLongitude());
        chemistEntity.setName(getName());
        chemistEntity.setOwner(getOwner());
        chemistEntity.setPhone(getPhone());
        chemistEntity.setReferenceId(getReferenceId());
        chemistEntity.setSynced(isSynced());

        return (E) chemistEntity;
    }

    /**
     * Does nothing for chemist rows, whatever entity or depth is passed.
     */
    @Override
    public <E extends DBEntityPK> void postRestore(DBUtils dbUtils, E persistedEntity, int depth)
    {

    }
}
