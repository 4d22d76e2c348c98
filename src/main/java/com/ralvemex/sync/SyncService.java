/*
 * Sync service that plugs the app's AppSyncAdapter into the base SyncService, which obtains its
 * adapter through getsSyncAdapter.
 */
package com.ralvemex.sync;

import android.content.Context;

import com.talrivan.Providers.SyncProvider.SyncAdapter;

public class SyncService extends com.talrivan.Providers.SyncProvider.SyncService {

    public SyncService() {
        super();
    }

    @Override
    public <SA extends SyncAdapter> SyncAdapter getsSyncAdapter(Context context, boolean autoInitialize) {
        return new AppSyncAdapter(context, autoInitialize);
    }
}
