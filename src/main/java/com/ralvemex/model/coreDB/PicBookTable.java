/*
 * Stores one picture record, holding content, its extension, owner, contact details, GPS position,
 * creation date and a synced flag, as a Realm row keyed by squerId. copyFrom loads every column
 * from a PicBookEntity and getEntity copies them back into a new one, so the two lists of fields
 * must change together.
 */
package com.ralvemex.model.coreDB;

import com.ralvemex.model.DB.PicBookEntity;
import com.talrivan.Realm.DBEntityPK;
import com.talrivan.Realm.DBTablePK;
import com.talrivan.Realm.DBUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class PicBookTable extends RealmObject implements DBTablePK {
    
    /**
     * Realm primary key: one row per squerId value.
     */
    @PrimaryKey
    private Long squerId;
    private String content;
    private String referenceId;
    private String ext;
    /**
     * False on a new row until set.
     */
    private boolean synced;
    private String owner;
    /**
     * Primitive doubles default to 0.0, so a row with no known position reads the same as one at
     * latitude 0, longitude 0.
     */
    private double latitude;
    private double longitude;
    /**
     * May be null, since copyFrom copies it as given.
     */
    private Date createdOn;
    private String phone;
    private String email;

    public PicBookTable() {
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    @Override
    public Long getSquerId() {
        return this.squerId;
    }

    @Override
    public void setSquerId(Long squerId) {
        this.squerId = squerId;
    }

    @Override
    public boolean isValidSquerId() {
        // Null, zero and negative keys count as unassigned: null or 0 gives false, 7 gives true.
        return this.squerId != null && this.squerId > 0;
    }


    @Override
    public <E extends DBEntityPK> void copyFrom(E entity) {

        // The argument must be a PicBookEntity, or this cast throws ClassCastException before any
        // column changes.
        PicBookEntity thisEntity = (PicBookEntity)entity;

        this.setSquerId(thisEntity.getSquerId());
        this.setContent(thisEntity.getContent());
        this.setEmail(thisEntity.getEmail());
        this.setContent(thisEntity.getContent());
        this.setExt(thisEntity.getExt());
        this.setLatitude(thisEntity.getLatitude());
        this.setLongitude(thisEntity.getLongitude());
        this.setOwner(thisEntity.getOwner());
        this.setPhone(thisEntity.getPhone());
        this.setReferenceId(thisEntity.getReferenceId());
        this.setSynced(thisEntity.isSynced());
        this.setCreatedOn(thisEntity.getCreatedOn());
    }

    @Override
    public <E extends DBEntityPK> E getEntity() {

        // Fresh entity per call; it does not follow later changes to this row.
        PicBookEntity thisEntity = new PicBookEntity();

        thisEntity.setSquerId(this.getSquerId());
        thisEntity.setContent(this.getContent());
        thisEntity.setEmail(this.getEmail());
        thisEntity.setContent(this.getContent());
        thisEntity.setExt(this.getExt());
        thisEntity.setLatitude(this.getLatitude());
        thisEntity.setLongitude(this.getLongitude());
        thisEntity.setOwner(this.getOwner());
        thisEntity.setPhone(this.getPhone());
        thisEntity.setReferenceId(this.getReferenceId());
        thisEntity.setSynced(this.isSynced());
        thisEntity.setCreatedOn(this.getCreatedOn());

        // The cast to E is unchecked, so a caller who asks for a type that PicBookEntity does not
        // match gets ClassCastException where it uses the result, not here.
        return (E) thisEntity;
    }

    /**
     * Does nothing; all three arguments are ignored.
     */
    @Override
    public <E extends DBEntityPK> void postRestore(DBUtils dbUtils, E persistedEntity, int depth) {

    }

}
