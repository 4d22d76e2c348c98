package com.talrivan.Providers.SyncProvider;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.talrivan.utils.LogUtils;

/**
 * Define a Service that returns an {@link IBinder} for the
 * sync adapter class, allowing the sync adapter framework to call
 * onPerformSync().
 */
public abstract class SyncService extends Service {
    private static final String TAG = "SyncService";
    // Storage for an instance of the sync adapter
    private static SyncAdapter sSyncAdapter = null;
    // Object to use as a thread-safe lock
    private static final Object sSyncAdapterLock = new Object();

    /**
     * Subclasses build the concrete adapter. It is called at most once per process because of the
     * check in onCreate.
     */
    public abstract <SA extends SyncAdapter> SyncAdapter getsSyncAdapter(Context context, boolean autoInit);
    
    /*
     * Instantiate the sync adapter object.
     */
    @Override
    public void onCreate() {
        /*
         * Create the sync adapter as a singleton.
		 */
        LogUtils.LOGD(TAG, "onCreate - SyncService: Called");
        // The lock stops two onCreate calls from each creating an adapter. The static field keeps
        // one adapter for the whole process across service instances.
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                // The application context is used so the static adapter does not hold this service
                // instance.
                sSyncAdapter = getsSyncAdapter(getApplicationContext(), true);
            }
        }
        LogUtils.LOGD(TAG, "onCreate - SyncService: Finished");
    }

    /**
     * Return an object that allows the system to invoke
     * the sync adapter.
     */
    @Override
    public IBinder onBind(Intent intent) {
        /*
         * Get the object that allows external processes
		 * to call onPerformSync(). The object is created
		 * in the base class code when the SyncAdapter
		 * constructors call super()
		 */
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
