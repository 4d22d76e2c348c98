/*
 * Declares the accessors for a login record stored with Realm, each read through realmGet$ and
 * written through realmSet$. The record holds user identity, job and tenant details, an
 * authCertificate, preferences, two sync times and logInStatus.
 */
package io.realm;

public interface LoginTableRealmProxyInterface {
    /**
     * recordId is a primitive long and so can never be null, unlike squerId and the two sync
     * times.
     */
    public long realmGet$recordId();
    public void realmSet$recordId(long recordId);
    /**
     * lastSyncOn and masterSyncOn are boxed Long values, so either may be null. Callers must check
     * before unboxing or comparing them numerically.
     */
    public Long realmGet$lastSyncOn();
    public void realmSet$lastSyncOn(Long lastSyncOn);
    public Long realmGet$squerId();
    public void realmSet$squerId(Long squerId);
    public String realmGet$preferences();
    public void realmSet$preferences(String preferences);
    public String realmGet$authCertificate();
    public void realmSet$authCertificate(String authCertificate);
    public String realmGet$locationId();
    public void realmSet$locationId(String locationId);
    public String realmGet$divisionId();
    public void realmSet$divisionId(String divisionId);
    public String realmGet$userId();
    public void realmSet$userId(String userId);
    public String realmGet$userName();
    public void realmSet$userName(String userName);
    public String realmGet$employeeId();
    public void realmSet$employeeId(String employeeId);
    public String realmGet$jobRole();
    public void realmSet$jobRole(String jobRole);
    /**
     * dateOfJoining is a String, not a Date, so any parsing or date comparison is left to callers.
     */
    public String realmGet$dateOfJoining();
    public void realmSet$dateOfJoining(String dateOfJoining);
    public String realmGet$tenantId();
    public void realmSet$tenantId(String tenantId);
    public Long realmGet$masterSyncOn();
    public void realmSet$masterSyncOn(Long masterSyncOn);
    public boolean realmGet$logInStatus();
    public void realmSet$logInStatus(boolean logInStatus);
}
