/*
 * Holds the current user and a string-keyed map of session data; login state and auth token are
 * both read through the user's certificate.
 */
package com.talrivan.session;

import java.util.HashMap;
import java.util.Map;

public abstract class SquerSession<U extends UserCertificate>
{
    protected U mUser;

    protected Map<String,Object> mSessionData = new HashMap<String, Object>();

    /**
     * Static, so one value is shared by all subclasses and type arguments.
     */
    protected static SquerSession mSession;

    protected SquerSession()
    {

    }

    public U getUser()
    {
        return mUser;
    }

    public void setUser(U user)
    {
        this.mUser = user;
    }

    public boolean isUserLoggedIn()
    {
        // A null user counts as logged out.
        return mUser != null ? mUser.isLoggedIn() : false;
    }

    public String getAuthToken()
    {
        // Returns null when there is no user or the user is logged out, even if a token exists.
        if(mUser != null && mUser.isLoggedIn())
        {
            return mUser.getAuthToken();
        }
        return null;
    }

    public Object getmSessionData(String key)
    {
        return mSessionData.get(key);
    }

    public void setmSessionData(String key, Object value)
    {
        this.mSessionData.put(key,value);
    }

    public void clearMapValue(String objectKey)
    {
       this.mSessionData.remove(objectKey);
    }

    public void clearMap()
    {
        this.mSessionData.clear();
    }
}
