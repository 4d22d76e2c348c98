/*
 * Declares the getter and setter pairs for a PicBookTable record stored with Realm. The record
 * holds owner contact details, content with its ext and referenceId, a createdOn time, coordinates
 * and a synced flag.
 */
package io.realm;

import java.util.Date;

public interface PicBookTableRealmProxyInterface {
    public Long realmGet$squerId();
    public void realmSet$squerId(Long squerId);
    public String realmGet$owner();
    public void realmSet$owner(String owner);
    public String realmGet$email();
    public void realmSet$email(String email);
    public String realmGet$phone();
    public void realmSet$phone(String phone);
    /**
     * createdOn is a java.util.Date reference and may be null. latitude and longitude below are
     * primitive doubles and cannot be.
     */
    public Date realmGet$createdOn();
    public void realmSet$createdOn(Date createdOn);
    public String realmGet$content();
    public void realmSet$content(String content);
    public String realmGet$referenceId();
    public void realmSet$referenceId(String referenceId);
    public double realmGet$latitude();
    public void realmSet$latitude(double latitude);
    public double realmGet$longitude();
    public void realmSet$longitude(double longitude);
    public String realmGet$ext();
    public void realmSet$ext(String ext);
    public boolean realmGet$synced();
    public void realmSet$synced(boolean synced);
}
