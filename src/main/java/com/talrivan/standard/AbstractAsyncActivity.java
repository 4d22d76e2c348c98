/*
 * Base activity adding a single reusable progress dialog, toasts and snackbars, permission
 * requests with a settings prompt on denial, a network check, an automatic time and time-zone
 * check, brief button disabling and a press-twice-to-exit back handler. Dialog, toast and snackbar
 * helpers go through checkNRunInUIThread, so they may be called from background threads. The
 * progress dialog is created on first show and reused; onDestroy dismisses it and sets destroyed,
 * after which the dismiss and message-update helpers leave it alone. Transition animations come
 * from getEnterAnimation and getExitAnimation, which return 0 here and are applied in onCreate and
 * onPause.
 */
package com.talrivan.standard;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.talrivan.R;
import com.talrivan.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class AbstractAsyncActivity extends AppCompatActivity implements AsyncActivity {
    protected static final String TAG = LogUtils.makeLogTag(AbstractAsyncActivity.class);

    // This is for all activities to use, to keep update of current location in Progress !!
    public static Location mlocation;

    /**
     * Created on first show, then reused for every message; onDestroy dismisses it.
     */
    private ProgressDialog progressDialog;
    private Toolbar toolbar;                               // Toolbar
    /**
     * Only set by setSavedInstanceState; onCreate does not store its argument here.
     */
    private Bundle savedInstanceState;
    /**
     * Last time-zone warning shown by checkDateTime; null until the first failed check.
     */
    private AlertDialog tzDialog = null;
    /**
     * Set together with tzDialog on a failed check and not cleared afterwards, so every later
     * passing check dismisses tzDialog again, which has no effect once dismissed.
     */
    private boolean invalidTz = false;

    /**
     * Request code shared by checkAndRequestPermissions and onRequestPermissionsResult; results
     * under other codes get no settings prompt.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * True only within the 3000 ms after a first back press in doublePressToExit.
     */
    private boolean exit = false;
    /**
     * Set after super.onDestroy so later dismiss and message updates leave the dialog alone.
     */
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // custom animation for each activity.
        overridePendingTransition(getEnterAnimation(), getExitAnimation());
    }


    /**
     * Call after setContentView, since findViewById searches the current layout; resoId must
     * identify a Toolbar or the cast throws ClassCastException.
     */
    public void setToolbar(int resoId) {
        this.toolbar = (Toolbar) findViewById(resoId);
        setSupportActionBar(this.toolbar);
    }

    public Toolbar getToolbar() {
        return this.toolbar;
    }

    protected void setDefaultTool_bar() {
        setToolbar(R.id.toolbar);
    }


    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(getEnterAnimation(), getExitAnimation());

    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a still showing dialog from leaking the activity
        // window.
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public int getEnterAnimation() {
        return 0;
    }

    @Override
    public int getExitAnimation() {
        return 0;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onNavigateUp() {
        finish();
        return super.onNavigateUp();
    }

    public void showLoadingProgressDialog() {
        showProgressDialog("Loading. Please wait...");
    }

    /**
     * On the main thread the runnable runs inline and has finished on return; from any other
     * thread it is posted to the main queue and runs later.
     */
    public void checkNRunInUIThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper())
            runnable.run();
        else
            runOnUiThread(runnable);
    }

    @Override
    public void showProgressDialog(final CharSequence message) {
        checkNRunInUIThread(new Runnable() {
            @Override
            public void run() {
                // Calling show on an already visible dialog only refreshes it, so repeated calls
                // change the message without stacking dialogs.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(AbstractAsyncActivity.this);
                    progressDialog.setIndeterminate(true);
                }
                progressDialog.setMessage(message);
                progressDialog.show();
            }
        });

    }

    @Override
    public void dismissProgressDialog() {
        checkNRunInUIThread(new Runnable() {
            @Override
            public void run() {
                // After onDestroy the dialog was already dismissed there, so this call does
                // nothing.
                if (progressDialog != null && !destroyed)
                    progressDialog.dismiss();
            }
        });
    }

    public void toast(final String message) {
        checkNRunInUIThread(new Runnable() {
            @Override
            public void run() {
                // showing the toast
                Toast.makeText(AbstractAsyncActivity.this, message, Toast.LENGTH_LONG).show();
            }

        });

    }


    public void snackbar(final String message) {
        checkNRunInUIThread(new Runnable() {
            @Override
            public void run() {
                Snackbar snackbar = Snackbar
                        .make(getWindow().getDecorView(), message, Snackbar.LENGTH_LONG)
                        .setAction("Action", null);
                snackbar.show();
            }

        });

    }

    @Override
    public Bundle getSavedInstanceState() {
        return this.savedInstanceState;
    }

    @Override
    public void setSavedInstanceState(Bundle bundle) {
        this.savedInstanceState = bundle;
    }

    @Override
    public void showLoadingProgressDialog(final boolean closeable) {
        checkNRunInUIThread(new Runnable() {
            @Override
            public void run() {
                // Already on the main thread here, so the nested call runs inline and the dialog
                // exists before setCancelable.
                showLoadingProgressDialog();
                progressDialog.setCancelable(closeable);
            }
        });
    }

    @Override
    public void showProgressDialog(final CharSequence message, final boolean closeable) {
        checkNRunInUIThread(new Runnable() {
            @Override
            public void run() {
                // Same reasoning: showProgressDialog runs inline, so progressDialog is non-null by
                // the next line.
                showProgressDialog(message);
                progressDialog.setCancelable(closeable);
            }
        });
    }

    @Override
    public void updateProggressDialogMessage(final String msg) {
        checkNRunInUIThread(new Runnable() {
            @Override
            public void run() {
                // With no dialog yet, this shows one carrying the message, which also creates it.
                // After destroy nothing is shown.
                if (progressDialog != null && !destroyed)
                    progressDialog.setMessage(msg);
                else if (!destroyed)
                    showProgressDialog(msg);
            }
        });
    }

    /**
     * Returns true if already granted; otherwise asks the system and returns false, with the
     * answer delivered to onRequestPermissionsResult under reqCode.
     */
    public boolean requestPermissions(String permission, int reqCode, String reason) {
        if (ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    reqCode);
            return false;
        }
        return true;
    }

    @Override
    public boolean isNetworkAvailable() {
        boolean status = false;
        // getActiveNetworkInfo returns null when there is no default network, which yields false.
        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMan.getActiveNetworkInfo() != null && conMan.getActiveNetworkInfo().isConnected())
            status = true;
        return status;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Checks camera, external storage write, fine and coarse location and phone state, then asks
     * for all missing ones in one request. E.g. with camera and fine location missing it requests
     * [CAMERA, ACCESS_FINE_LOCATION] and returns false; true means all five were already granted.
     */
    public boolean checkAndRequestPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int WriteExternalPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int coarsePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int finePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int readPermission = ContextCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (WriteExternalPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (finePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (coarsePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (readPermission!=PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                // The first denial shows one settings prompt and returns, so several denials still
                // give one dialog; an empty array, as after a cancelled request, shows nothing.
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_DENIED) {
                        android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(AbstractAsyncActivity.this)
                                .setTitle("Allow Permissions.")
                                .setMessage("It seems that you had missed some permission,\nPlease click on settings & then turn on all permissions for successfully saving & uploading content.")
                                .setPositiveButton("Permission Setting", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens this app's details screen in system settings, in a
                                        // new task kept out of history and recents.
                                        Intent myAppSettings = new Intent();
                                        myAppSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        myAppSettings.setData(Uri.fromParts("package", getPackageName(), null));
                                        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                        startActivity(myAppSettings);
                                    }
                                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        alertDialog.show();
                        return;
                    }
                }
                break;
            }
        }
    }

    protected void disableForMillis(View view) {
        // Default window of 300 ms.
        disableForMillis(view, 300);
    }

    protected void disableForMillis(final View btn, long millis) {
        // A null view is ignored; otherwise the view is re-enabled on the main thread after millis
        // through its own message queue.
        if (btn != null) {
            btn.setClickable(false);
            btn.setEnabled(false);
            btn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn.setEnabled(true);
                    btn.setClickable(true);
                }
            }, millis);
        }
    }

    public void checkDateTime()throws Exception{
        // A failure shows a warning the user cannot cancel; a pass after an earlier failure
        // dismisses it.
        if (!this.isValidTimeZone(getContentResolver())) {
            invalidTz = true;
            // A dialog from an earlier failed check is replaced, so it is dismissed first.
            if (tzDialog != null)
                tzDialog.dismiss();
            tzDialog = new AlertDialog.Builder(AbstractAsyncActivity.this)
                    .setTitle("Alert").setCancelable(false).setMessage("Your device timezone and time is not set to sync automatically. " +
                            "Your data will not be synced with the server till the timezone and time are set correctly").show();
        } else {
            if (invalidTz) {
                // tzDialog is non-null here because invalidTz is only set alongside it.
                tzDialog.hide();
                tzDialog.dismiss();
            }
        }

    }

    public static boolean isValidTimeZone(ContentResolver contentResolver) throws Exception {
        // Both setting reads fall back to 0 when the setting is absent, which counts as off.
        int autoTime = Settings.System.getInt(contentResolver, Settings.Global.AUTO_TIME, 0);
        TimeZone timeZone = Calendar.getInstance()
                .getTimeZone();
        LogUtils.LOGD("Time zone", "=" + timeZone.getDisplayName());
        String timeZoneId = timeZone.getID();

        boolean correctTzGiven = false;
        // The zone passes if it is one of these four ids or if automatic time zone is on; the
        // result also needs automatic time on. E.g. auto time 1, zone Europe/London, auto zone 0
        // gives false.
        if (timeZoneId.equals("Asia/Calcutta") || timeZoneId.equals("Asia/Katmandu") || timeZoneId.equals("Asia/Kathmandu") || timeZoneId.equals("Asia/Kolkata") || Settings.System.getInt(contentResolver, Settings.Global.AUTO_TIME_ZONE, 0) == 1) {
            correctTzGiven = true;
        }
        return autoTime == 1 && correctTzGiven;

    }

    public void doublePressToExit()
    {
        if(exit){
            // Calls AppCompatActivity's onBackPressed, not this class's override, so the extra
            // finish there is skipped.
            super.onBackPressed();
        }else{
            toast("Press Back again to Exit");
            exit = true;
            // new Handler() binds to the calling thread's looper, so this must run on a looper
            // thread such as the main one.
            new Handler().postDelayed(new Runnable(){
                @Override public void run() {

                    exit = false;
                }
            }, 3000);
        }
    }
}
