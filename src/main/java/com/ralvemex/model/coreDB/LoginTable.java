/*
 * Keeps one record of login and profile values (ids, auth certificate, sync times, tenant, role,
 * joining date, location and division) as a Realm row keyed by squerId, and converts it to and
 * from a LoginEntity. copyFrom fills every column from an entity and getEntity builds a new entity
 * from the columns, so the two must stay mirror images: a new field needs a line in both. A few
 * names differ across the two sides, so the mapping is not a plain name-for-name copy.
 */
package com.ralvemex.model.coreDB;

import com.ralvemex.model.DB.LoginEntity;
import com.talrivan.Realm.DBEntityPK;
import com.talrivan.Realm.DBTablePK;
import com.talrivan.Realm.DBUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LoginTable extends RealmObject implements DBTablePK {
    
    /**
     * Realm primary key, so a table holds at most one row per squerId value; getId and setId below
     * read and write this same field.
     */
    @PrimaryKey
    private Long squerId;

    private String userId;
    private String employeeId;
    private String authCertificate;
    /**
     * Boxed Long, so both sync times may be null when never set, unlike recordId.
     */
    private Long masterSyncOn;
    private Long lastSyncOn;
    /**
     * Primitive boolean, so a new row reads as false until copyFrom or the setter runs.
     */
    private boolean logInStatus;
    private String userName;
    /**
     * The only primitive long and the only protected field here: a fresh row holds 0, never null,
     * and subclasses or same-package code can reach it directly.
     */
    protected long recordId;
    private String tenantId;
    private String preferences;
    private String jobRole;
    private String dateOfJoining;
    private String locationId;
    private String divisionId;

    public LoginTable() {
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
        // Null, zero and negative keys count as unassigned: null gives false, 0 gives false, -3
        // gives false, 12 gives true.
        return this.squerId != null && this.squerId > 0;
    }

    /**
     * Alias for getSquerId; copyFrom writes the key through setId, so either pair changes the
     * primary key.
     */
    public Long getId() {
        return squerId;
    }

    public void setId(Long squerId) {
        this.squerId = squerId;
    }

    public String getAuthCertificate() {
        return authCertificate;
    }

    public void setAuthCertificate(String authCertificate) {
        this.authCertificate = authCertificate;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getLastSyncOn() {
        return lastSyncOn;
    }

    public void setLastSyncOn(Long lastSyncOn) {
        this.lastSyncOn = lastSyncOn;
    }

    public Long getMasterSyncOn() {
        return masterSyncOn;
    }

    public void setMasterSyncOn(Long masterSyncOn) {
        this.masterSyncOn = masterSyncOn;
    }

    public boolean isLogInStatus() {
        return logInStatus;
    }

    public void setLogInStatus(boolean logInStatus) {
        this.logInStatus = logInStatus;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getPreferences() {
        return preferences;
    }

    public void setPreferences(String preferences) {
        this.preferences = preferences;
    }

    public String getJobRole() {
        return jobRole;
    }

    public void setJobRole(String jobRole) {
        this.jobRole = jobRole;
    }

    public String getDateOfJoining() {
        return dateOfJoining;
    }

    public void setDateOfJoining(String dateOfJoining) {
        this.dateOfJoining = dateOfJoining;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getDivisionId() {
        return divisionId;
    }

    public void setDivisionId(String divisionId) {
        this.divisionId = divisionId;
    }

    @Override
    public <E extends DBEntityPK> void copyFrom(E entity) {

        // The caller must pass a LoginEntity; any other DBEntityPK makes this cast throw
        // ClassCastException before any field is written.
        LoginEntity thisEntity = (LoginEntity)entity;

        this.setId(thisEntity.getSquerId());
        // The entity calls this value an auth token; it is stored here as authCertificate.
        this.setAuthCertificate(thisEntity.getAuthToken());
        this.setEmployeeId(thisEntity.getEmployeeId());
        this.setLastSyncOn(thisEntity.getLastSyncOn());
        this.setMasterSyncOn(thisEntity.getMasterSyncOn());
        this.setUserId(thisEntity.getUserId());
        // The entity's isLoggedIn flag becomes logInStatus, and its getName becomes userName on
        // the next line.
        this.setLogInStatus(thisEntity.isLoggedIn());
        this.setUserName(thisEntity.getName());
        this.setRecordId(thisEntity.getRecordId());
        this.setTenantId(thisEntity.getTenantId());
        this.setPreferences(thisEntity.getPreferences());
        this.setJobRole(thisEntity.getJobRole());
        this.setDateOfJoining(thisEntity.getDateOfJoining());
        this.setLocationId(thisEntity.getLocationId());
        this.setDivisionId(thisEntity.getDivisionId());
    }

    @Override
    public DBEntityPK getEntity() {

        // A new LoginEntity is built on each call, so changing it later does not touch this row.
        LoginEntity thisEntity = new LoginEntity();

        thisEntity.setSquerId(this.getSquerId());
        // Same renames as in copyFrom, in reverse: authCertificate goes out as the auth token and
        // userName as name.
        thisEntity.setAuthToken(this.getAuthCertificate());
        thisEntity.setEmployeeId(this.getEmployeeId());
        thisEntity.setLastSyncOn(this.getLastSyncOn());
        thisEntity.setMasterSyncOn(this.getMasterSyncOn());
        thisEntity.setUserId(this.getUserId());
        thisEntity.setName(this.getUserName());
        thisEntity.setLogInStatus(this.isLogInStatus());
        thisEntity.setRecordId(this.getRecordId());
        thisEntity.setTenantId(this.getTenantId());
        thisEntity.setPreferences(this.getPreferences());
        thisEntity.setJobRole(this.getJobRole());
        thisEntity.setDateOfJoining(this.getDateOfJoining());
        thisEntity.setLocationId(this.getLocationId());
        thisEntity.setDivisionId(this.getDivisionId());

        // The declared return type is DBEntityPK, so callers cast to LoginEntity to reach its
        // fields.
        return thisEntity;
    }

    /**
     * Does nothing; dbUtils, persistedEntity and depth are all ignored.
     */
    @Override
    public <E extends DBEntityPK> void postRestore(DBUtils dbUtils, E persistedEntity, int depth) {

    }

}
