/*
 * Holds one record that ties a chemist id to a product, a quantity, a stockist name, a visit date
 * and a robGift string, and turns it into the Realm row type SpectraTable for storage. None of its
 * fields carries a @Column tag; the @Entity tag alone names SpectraTable.
 */
package com.ralvemex.model.DB;

import com.ralvemex.model.coreDB.SpectraTable;
import com.talrivan.Realm.DBEntityPK;
import com.talrivan.annotation.Entity;

import io.realm.RealmObject;

import java.util.Date;

@Entity(RealmTable = SpectraTable.class)
public class SpectraEntity extends DBEntityPK
{

    private String chemistId;
    private String productName;
    /**
     * quantity is a primitive long, so an unset value reads as 0 rather than null.
     */
    private long quantity;
    private String robGift;
    private String stockistName;
    private Date visitDate;
    private boolean isSynced;

    public String getChemistId()
    {
        return chemistId;
    }

    public void setChemistId(String chemistId)
    {
        this.chemistId = chemistId;
    }

    public String getProductName()
    {
        return productName;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public long getQuantity()
    {
        return quantity;
    }

    public void setQuantity(long quantity)
    {
        this.quantity = quantity;
    }

    public String getRobGift()
    {
        return robGift;
    }

    public void setRobGift(String robGift)
    {
        this.robGift = robGift;
    }

    public String getStockistName()
    {
        return stockistName;
    }

    public void setStockistName(String stockistName)
    {
        this.stockistName = stockistName;
    }

    public Date getVisitDate()
    {
        return visitDate;
    }

    public void setVisitDate(Date visitDate)
    {
        this.visitDate = visitDate;
    }

    public boolean isSynced()
    {
        return isSynced;
    }

    public void setSynced(boolean synced)
    {
        isSynced = synced;
    }

    /**
     * Creates a fresh SpectraTable and lets its copyFrom read this entity's values. The unchecked
     * cast to E means a caller must expect SpectraTable, or a ClassCastException is thrown where
     * the result is used.
     */
    @Override
    public <E extends RealmObject> E getRowInstance()
    {
        SpectraTable entity = new SpectraTable();
        entity.copyFrom(this);
        return (E) entity;
    }
}
