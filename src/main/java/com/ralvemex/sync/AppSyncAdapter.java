/*
 * Entry point for the system-driven background sync. When a user is logged in, it first purges old
 * synced picbooks and then uploads the unsynced ones through StaticApiMethods. It logs start and
 * end times, and any exception is caught so a failed run ends quietly.
 */
package com.ralvemex.sync;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import com.ralvemex.rest.RestClient;
import com.ralvemex.rest.StaticApiMethods;
import com.ralvemex.session.SessionManager;
import com.talrivan.Providers.SyncProvider.SyncAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppSyncAdapter extends SyncAdapter {


    private final String TAG = "AppSyncAdapter";

    public AppSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle bundle, String authority, ContentProviderClient contentProviderClient, SyncResult syncResult) {

        try {

            // The application context is passed so that the session restore and the shared
            // RestClient do not hold a short-lived component context.
            if (!SessionManager.getInstance().getSquerSession(getContext().getApplicationContext()).isUserLoggedIn()) {
                return;
            }


            Log.e(TAG, " Sync Adapter Called & Sync Started - " + new SimpleDateFormat("HH:mm:ss").format(new Date()));

            // The purge runs before the upload and removes only synced rows, so entries waiting to
            // be uploaded are kept.
            StaticApiMethods.DeleteLastMonthData();
            StaticApiMethods.SyncAll(getContext(), RestClient.getInstance(getContext()));


            Log.e(TAG, "SYNC END - " + new SimpleDateFormat("HH:mm:ss").format(new Date()));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
