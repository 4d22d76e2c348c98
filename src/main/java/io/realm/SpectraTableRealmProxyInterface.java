/*
 * Declares the realmGet$ and realmSet$ accessors for a SpectraTable record. The record ties a
 * chemistId to a productName, quantity, stockistName, visitDate and robGift value, plus an
 * isSynced flag.
 */
package io.realm;

import java.util.Date;

public interface SpectraTableRealmProxyInterface {
    public Long realmGet$squerId();
    public void realmSet$squerId(Long squerId);
    public String realmGet$chemistId();
    public void realmSet$chemistId(String chemistId);
    public String realmGet$productName();
    public void realmSet$productName(String productName);
    /**
     * quantity is a primitive long and cannot be null, whereas squerId above is boxed and can be.
     */
    public long realmGet$quantity();
    public void realmSet$quantity(long quantity);
    public String realmGet$stockistName();
    public void realmSet$stockistName(String stockistName);
    public Date realmGet$visitDate();
    public void realmSet$visitDate(Date visitDate);
    public String realmGet$robGift();
    public void realmSet$robGift(String robGift);
    public boolean realmGet$isSynced();
    public void realmSet$isSynced(boolean isSynced);
}
