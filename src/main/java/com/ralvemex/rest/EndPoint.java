/*
 * Holds a host and preference key for the shared REST client to build a connection from, and
 * always reports fixed connection and read timeout values of 90 and 150.
 */
package com.ralvemex.rest;

import com.talrivan.rest.RestEndPointDefinition;

public class EndPoint implements RestEndPointDefinition {
    private String host;
    private String preferenceKey;

    /**
     * Package-private, so only classes in this package, such as RestClient.api(), can create one.
     */
    EndPoint(String pref_key, String host){
        this.host = host;
        this.preferenceKey = pref_key;
    }

    @Override
    public String getPreferenceKey() {
        return preferenceKey;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public int connectionTimeOut() {
        return 90;
    }

    @Override
    public int readTimeOut() {
        return 150;
    }
}
