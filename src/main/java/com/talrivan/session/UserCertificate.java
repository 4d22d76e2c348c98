/*
 * User credentials as SquerSession reads them: a login flag and an auth token.
 */
package com.talrivan.session;

public interface UserCertificate
{

    boolean isLoggedIn();

    String getAuthToken();
}
