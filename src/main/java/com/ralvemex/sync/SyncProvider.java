/*
 * Stub content provider for the sync framework that stores no data of its own.
 */
package com.ralvemex.sync;

import com.talrivan.Providers.SyncProvider.DefaultStubProvider;

public class SyncProvider extends DefaultStubProvider {

    @Override
    public boolean onCreate() {
        // Returning true reports the provider as loaded, as the ContentProvider contract expects.
        return true;
    }
}
