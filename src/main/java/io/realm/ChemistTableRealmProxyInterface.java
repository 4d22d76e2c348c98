/*
 * Declares the paired accessors for a chemist record stored with Realm, one realmGet$ and one
 * realmSet$ per field. Each setter takes the same type its getter returns. Most fields are
 * Strings. The exceptions are squerId, the two coordinates and the isSynced flag.
 */
package io.realm;

public interface ChemistTableRealmProxyInterface {
    public String realmGet$referenceId();
    public void realmSet$referenceId(String referenceId);
    public String realmGet$owner();
    public void realmSet$owner(String owner);
    public String realmGet$ciName();
    public void realmSet$ciName(String ciName);
    public String realmGet$code();
    public void realmSet$code(String code);
    public String realmGet$name();
    public void realmSet$name(String name);
    public String realmGet$phone();
    public void realmSet$phone(String phone);
    public String realmGet$email();
    public void realmSet$email(String email);
    public String realmGet$ext();
    public void realmSet$ext(String ext);
    /**
     * squerId is a boxed Long, so unlike the primitive fields it can hold null. Callers that unbox
     * it into a long must check for null first.
     */
    public Long realmGet$squerId();
    public void realmSet$squerId(Long squerId);
    /**
     * latitude and longitude are primitive doubles, so they always hold a number and cannot be
     * null.
     */
    public double realmGet$latitude();
    public void realmSet$latitude(double latitude);
    public double realmGet$longitude();
    public void realmSet$longitude(double longitude);
    public boolean realmGet$isSynced();
    public void realmSet$isSynced(boolean isSynced);
    public String realmGet$content();
    public void realmSet$content(String content);
}
