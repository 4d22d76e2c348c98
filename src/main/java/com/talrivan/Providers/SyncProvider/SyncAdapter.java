package com.talrivan.Providers.SyncProvider;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.talrivan.R;

/**
 * Define a sync adapter for the app.
 *
 * <p>This class is instantiated in {@link SyncService}, which also binds SyncAdapter to the system.
 *
 * <p>The system calls onPerformSync() via an RPC call through the IBinder object supplied by
 * SyncService.
 */

public abstract class SyncAdapter extends AbstractThreadedSyncAdapter {

    private static final String PREF_SETUP_COMPLETE = "setup_complete";
    /**
     * Both statics are overwritten by the constructor and by each static method, so the last
     * caller's context wins.
     */
    private static Context mContext;
    private static String CONTENT_AUTHORITY;

    /**
     * Set up the sync adapter
     */
    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        mContext = context;
    }

    /**
     * Returns the account whether it was just added or already existed.
     */
    public static Account CreateSyncAccount(Context context) {
        mContext = context;
        CONTENT_AUTHORITY = mContext.getString(R.string.content_authority);
        boolean newAccount = false;
        boolean setupComplete = PreferenceManager
                .getDefaultSharedPreferences(context).getBoolean(PREF_SETUP_COMPLETE, false);

        // Create account, if it's missing. (Either first run, or user has deleted account.)
        Account account = AuthenticatorService.GetAccount(
                context.getString(R.string.account_name),
                context.getString(R.string.sync_account_type));
        AccountManager accountManager = (AccountManager) context.getSystemService(
                Context.ACCOUNT_SERVICE);
        // addAccountExplicitly returns false when the account already exists, so syncable,
        // auto-sync and the periodic schedule are set only once. The period resource is in
        // minutes: 15 becomes 900 seconds.
        if (accountManager.addAccountExplicitly(account, null, null)) {
            // Inform the system that this account supports sync
            ContentResolver.setIsSyncable(account, CONTENT_AUTHORITY, 1);
            // Inform the system that this account is eligible for auto sync when the network is up
            ContentResolver.setSyncAutomatically(account, CONTENT_AUTHORITY, true);
            // Recommend a schedule for automatic synchronization. The system may modify this based
            // on other scheduled syncs and network utilization.
            ContentResolver.addPeriodicSync(
                    account, CONTENT_AUTHORITY, new Bundle(),
                    context.getResources().getInteger(R.integer.periodic_sync_frequency)*60);

            newAccount = true;
        }

        // Schedule an initial sync if we detect problems with either our account or our local
        // data has been deleted. (Note that it's possible to clear app data WITHOUT affecting
        // the account list, so wee need to check both.)
        if (newAccount || !setupComplete) {
            // Runs on first account creation or after app data was cleared. The flag is written
            // with commit(), which saves synchronously, so the next call sees it.
            TriggerRefresh(context);
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putBoolean(PREF_SETUP_COMPLETE, true)
                    .commit();
        }

        return account;
    }

    /**
     * MANUAL and EXPEDITED ask the framework to run this sync now rather than wait for the
     * periodic schedule.
     */
    public static void TriggerRefresh(Context context) {
        mContext = context;
        CONTENT_AUTHORITY = mContext.getString(R.string.content_authority);
        Bundle b = new Bundle();
        b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        b.putBoolean(
                ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        // The account is rebuilt from the same resource strings as in CreateSyncAccount, so it
        // matches the registered one.
        ContentResolver.requestSync(
                AuthenticatorService.GetAccount(
                        mContext.getString(R.string.account_name),
                        mContext.getString(R.string.sync_account_type)),
                CONTENT_AUTHORITY,
                b);
    }
}
