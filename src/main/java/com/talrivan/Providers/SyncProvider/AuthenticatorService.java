/*
 * Bound service that gives the system the binder of an Authenticator built in onCreate, which the
 * service lifecycle runs before onBind. GetAccount only builds an Account value and does not
 * register it with AccountManager.
 */
package com.talrivan.Providers.SyncProvider;

import android.accounts.Account;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class AuthenticatorService extends Service {
    private static final String TAG = "GenericAccountService";
    public static final String ACCOUNT_NAME = "TigerApp";
    private static String ACCOUNT_TYPE = "in.co.squerproducts.tigerdanone";

    private Authenticator mAuthenticator;

    public static Account GetAccount(final String name, final String accountType) {
        return new Account(name, accountType);
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "Service created");
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "Service destroyed");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }
}
