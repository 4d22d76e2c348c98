/*
 * Answers every account-authenticator request with null and never uses the response or account
 * arguments. Its only work is to hand the context to the framework base class in the constructor,
 * so the sync account type has an authenticator to bind to. The seven overrides do nothing else,
 * and none throws.
 */
package com.talrivan.Providers.SyncProvider;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.content.Context;
import android.os.Bundle;

/**
 * Authenticator for the sync account. SyncAdapter.CreateSyncAccount adds the account directly,
 * so none of these operations has anything to do.
 */
public class Authenticator extends AbstractAccountAuthenticator {

    /**
     * AbstractAccountAuthenticator requires a context; nothing else is kept here.
     */
    public Authenticator(Context context) {
        super(context);
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
        return null;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        // No token is ever issued here; the app keeps its token on the login entity instead.
        return null;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        return null;
    }
}
