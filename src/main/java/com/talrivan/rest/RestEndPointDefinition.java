/*
 * Describes an endpoint: timeouts in seconds, host for the URL, and a preference key.
 */
package com.talrivan.rest;

public interface RestEndPointDefinition
{
    int readTimeOut();

    int connectionTimeOut();

    String getHost();

    String getPreferenceKey();
}
