/*
 * Holds the signed-in user's identity, auth token, sync times and profile fields. It serves as the
 * UserCertificate through getAuthToken and isLoggedIn, and getRowInstance copies it into a
 * LoginTable row for storage. The tests show the flow: a successful login stores this entity, the
 * session hands it out, and its token becomes the AUTH_CERTIFICATE header value. A stored entity
 * whose logInStatus is true lets the login screen go straight to home.
 */
package com.ralvemex.model.DB;

import com.ralvemex.model.coreDB.LoginTable;
import com.talrivan.Realm.DBEntityPK;
import com.talrivan.annotation.Entity;
import com.talrivan.session.UserCertificate;

import io.realm.RealmObject;

/**
 * The logged-in user, as the login call answers it and as the LoginTable row stores it.
 */
@Entity(RealmTable = LoginTable.class)
public class LoginEntity extends DBEntityPK implements UserCertificate
{

    private String userId;
    private String employeeId;
    private String authToken;
    /**
     * Both sync times are boxed Long, so they can be null before any sync; unboxing them into a
     * long would throw NullPointerException.
     */
    private Long masterSyncOn;
    private Long lastSyncOn;
    /**
     * Defaults to false, so a new entity counts as logged out until setLogInStatus(true) is
     * called.
     */
    private boolean logInStatus;
    private String name;
    /**
     * A primitive long, so an unset record id reads as 0, not null.
     */
    private long recordId;
    private String tenantId;
    private String preferences;
    private String jobRole;
    private String dateOfJoining;
    private String locationId;
    private String divisionId;

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getEmployeeId()
    {
        return employeeId;
    }

    public void setEmployeeId(String employeeId)
    {
        this.employeeId = employeeId;
    }

    /**
     * Part of UserCertificate; it returns whatever token was last set, or null.
     */
    @Override
    public String getAuthToken()
    {
        return authToken;
    }

    public void setAuthToken(String authToken)
    {
        this.authToken = authToken;
    }

    public Long getMasterSyncOn()
    {
        return masterSyncOn;
    }

    public void setMasterSyncOn(Long masterSyncOn)
    {
        this.masterSyncOn = masterSyncOn;
    }

    public Long getLastSyncOn()
    {
        return lastSyncOn;
    }

    public void setLastSyncOn(Long lastSyncOn)
    {
        this.lastSyncOn = lastSyncOn;
    }

    /**
     * Reports the field that setLogInStatus writes; the getter and setter names differ, so code
     * looking for a getLogInStatus getter will not find one.
     */
    @Override
    public boolean isLoggedIn()
    {
        return logInStatus;
    }

    public void setLogInStatus(boolean logInStatus)
    {
        this.logInStatus = logInStatus;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public long getRecordId()
    {
        return recordId;
    }

    public void setRecordId(long recordId)
    {
        this.recordId = recordId;
    }

    public String getTenantId()
    {
        return tenantId;
    }

    public void setTenantId(String tenantId)
    {
        this.tenantId = tenantId;
    }

    public String getPreferences()
    {
        return preferences;
    }

    public void setPreferences(String preferences)
    {
        this.preferences = preferences;
    }

    public String getJobRole()
    {
        return jobRole;
    }

    public void setJobRole(String jobRole)
    {
        this.jobRole = jobRole;
    }

    public String getDateOfJoining()
    {
        return dateOfJoining;
    }

    public void setDateOfJoining(String dateOfJoining)
    {
        this.dateOfJoining = dateOfJoining;
    }

    public String getLocationId()
    {
        return locationId;
    }

    public void setLocationId(String locationId)
    {
        this.locationId = locationId;
    }

    public String getDivisionId()
    {
        return divisionId;
    }

    public void setDivisionId(String divisionId)
    {
        this.divisionId = divisionId;
    }

    @Override
    public <E extends RealmObject> E getRowInstance()
    {
        // A new LoginTable is filled from this entity on every call, so the row reflects the
        // values at the moment of the call.
        LoginTable entity = new LoginTable();
        entity.copyFrom(this);
        // The cast is unchecked; only a LoginTable target type is valid for the result.
        return (E) entity;
    }
}
