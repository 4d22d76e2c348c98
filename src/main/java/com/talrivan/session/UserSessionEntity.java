/*
 * Exposes a user session's certificate string and tenant id.
 */
package com.talrivan.session;

public interface UserSessionEntity
{

    public String getCertificate();

    public String getTenantId();
}
