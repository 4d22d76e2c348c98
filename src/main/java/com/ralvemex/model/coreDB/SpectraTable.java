/*
 * Records a product entry taken on a visit (chemist, product, quantity, gift, stockist, visit
 * date, synced flag) as a Realm row keyed by squerId. copyFrom and getEntity copy the same eight
 * values to and from a SpectraEntity, so a field added to one must be added to the other.
 */
package com.ralvemex.model.coreDB;

import com.ralvemex.model.DB.SpectraEntity;
import com.talrivan.Realm.DBEntityPK;
import com.talrivan.Realm.DBTablePK;
import com.talrivan.Realm.DBUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class SpectraTable extends RealmObject implements DBTablePK {
    
    /**
     * Realm primary key: one row per squerId value.
     */
    @PrimaryKey
    private Long squerId;
    /**
     * These fields have no access modifier, so they are package-private unlike the key; the copy
     * methods still go through the accessors.
     */
    String chemistId;
    String productName;
    /**
     * Primitive long, so an unset quantity reads as 0.
     */
    long quantity;
    String robGift;
    String stockistName;
    Date visitDate;
    /**
     * The field is named isSynced while its accessors are isSynced and setSynced; a new row reads
     * false.
     */
    boolean isSynced;

    public SpectraTable() {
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
        // Null, zero and negative keys count as unassigned: null or 0 gives false, 4 gives true.
        return this.squerId != null && this.squerId > 0;
    }

    public String getChemistId() {
        return chemistId;
    }

    public void setChemistId(String chemistId) {
        this.chemistId = chemistId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public String getRobGift() {
        return robGift;
    }

    public void setRobGift(String robGift) {
        this.robGift = robGift;
    }

    public String getStockistName() {
        return stockistName;
    }

    public void setStockistName(String stockistName) {
        this.stockistName = stockistName;
    }

    public Date getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(Date visitDate) {
        this.visitDate = visitDate;
    }

    public boolean isSynced() {
        return isSynced;
    }

    public void setSynced(boolean synced) {
        isSynced = synced;
    }

    @Override
    public <E extends DBEntityPK> void copyFrom(E entity) {

        // The argument must be a SpectraEntity, or this cast throws ClassCastException before
        // anything is copied.
        SpectraEntity thisEntity = (SpectraEntity)entity;

        this.setSquerId(thisEntity.getSquerId());
        this.setChemistId(thisEntity.getChemistId());
        this.setProductName(thisEntity.getProductName());
        this.setQuantity(thisEntity.getQuantity());
        this.setRobGift(thisEntity.getRobGift());
        this.setStockistName(thisEntity.getStockistName());
        this.setSynced(thisEntity.isSynced());
        this.setVisitDate(thisEntity.getVisitDate());
    }

    @Override
    public <E extends DBEntityPK> E getEntity() {

        // Each call builds a new entity, detached from this row.
        SpectraEntity thisEntity = new SpectraEntity();

        thisEntity.setSquerId(this.getSquerId());
        thisEntity.setChemistId(this.getChemistId());
        thisEntity.setProductName(this.getProductName());
        thisEntity.setQuantity(this.getQuantity());
        thisEntity.setRobGift(this.getRobGift());
        thisEntity.setStockistName(this.getStockistName());
        thisEntity.setSynced(this.isSynced());
        thisEntity.setVisitDate(this.getVisitDate());

        // Unchecked cast: the caller must request SpectraEntity or a supertype, or the
        // ClassCastException appears at the caller's use of the result.
        return (E) thisEntity;
    }

    /**
     * Does nothing; dbUtils, persistedEntity and depth are ignored.
     */
    @Override
    public <E extends DBEntityPK> void postRestore(DBUtils dbUtils, E persistedEntity, int depth) {

    }

}
