/*
 * Runs a manual picbook sync from an activity, allowing at most one run through this entry point
 * at a time by way of the static SyncLock counter. If a sync is running or nothing is unsynced, it
 * shows a toast and calls callbackFailed at once. Otherwise it raises the lock, uploads through
 * StaticApiMethods.SyncAll on a new thread, lowers the lock, and then posts callbackSuccess to the
 * UI thread.
 */
package com.ralvemex.rest;

import android.content.Context;
import android.widget.Toast;

import com.ralvemex.model.DB.ChemistEntity;
import com.ralvemex.model.DB.PicBookEntity;
import com.ralvemex.session.SessionManager;
import com.talrivan.AsyncTasks.OnNewThreadExecutor;
import com.talrivan.Realm.DBUtils;
import com.talrivan.Realm.SquerCriteria;
import com.talrivan.standard.AbstractAsyncActivity;

public class SyncManager {
    CallbackClass myCallbackClass;
    private static final String TAG = "SYNC_MANAGER";
    /**
     * Shared by all SyncManager instances; a value above zero means a manual sync is running.
     */
    static int SyncLock = 0;

    public SyncManager() {
    }

    public void SyncAll(AbstractAsyncActivity mContext, CallbackClass call) {
        if (SyncManager.SyncLock > 0) {
            Toast.makeText(mContext, "Sync Is Already in Progress.", Toast.LENGTH_LONG).show();
            call.callbackFailed();
        } else {
            DBUtils mDbClient = new DBUtils();
            boolean isSpectra = Boolean.TRUE.equals(SessionManager.getInstance().getSquerSession(mContext).getmSessionData("isSpectra"));

            if (SyncManager.SyncLock>0) {
                Toast.makeText(mContext, "Sync is in Progress.", Toast.LENGTH_LONG).show();
            } else if (mDbClient.findAll(new SquerCriteria(PicBookEntity.class).equalTo("synced", false)).size() > 0) {
                // The lock is raised before the thread starts, so a second tap arriving before the
                // worker begins is still refused.
                SyncManager.SyncLock++;
                new OnNewThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            StaticApiMethods.SyncAll(mContext, RestClient.getInstance(mContext));
                        } finally {
                            SyncManager.SyncLock--;
                        }
                        mContext.checkNRunInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                call.callbackSuccess();
                            }
                        });
                    }
                });
            } else {

                Toast.makeText(mContext, "There is Nothing to Sync, Please Make Some Entries.", Toast.LENGTH_LONG).show();
                call.callbackFailed();
            }
        }
    }

    public void getPickbookData(Context mContext, String mobileId, ChemistEntity chemistObject, CallbackClass call) {
        new RestClient(mContext);

        // The caller always gets callbackSuccess with a null picbook.
        call.callbackSuccess(null);
    }

    /**
     * Callers implement both success forms: SyncAll uses the no-argument one and getPickbookData
     * the one taking a picbook.
     */
    public interface CallbackClass {
        void callbackSuccess();
        void callbackSuccess(PicBookEntity pickbook);
        void callbackFailed();
    }
}
