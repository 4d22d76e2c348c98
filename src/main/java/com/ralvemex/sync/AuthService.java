/*
 * Account authenticator service that relies wholly on the base AuthenticatorService.
 */
package com.ralvemex.sync;

import com.talrivan.Providers.SyncProvider.AuthenticatorService;

public class AuthService extends AuthenticatorService {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
