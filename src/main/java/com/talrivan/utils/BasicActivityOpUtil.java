/*
 * Static helpers for activities: connectivity and GPS checks, one-shot location fixes through
 * SmartLocation, dp/px conversion, brief button disabling, a device time-settings check with a
 * blocking alert, and a double-back-press exit. Each fix is stored in the static mlocation and
 * also copied into AbstractAsyncActivity.mlocation, so both hold the last received position. The
 * time check and the exit helper keep their state in static fields, which every caller shares.
 */
package com.talrivan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import com.talrivan.standard.AbstractAsyncActivity;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import java.util.Calendar;
import java.util.TimeZone;

public class BasicActivityOpUtil
{
    public static Location mlocation;
    private static boolean exit = false;

    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Returns true as soon as the GPS provider is enabled and starts an asynchronous fix; the
     * location arrives later in mlocation, not by the time this returns.
     */
    public static boolean checkGpsStatus(AbstractAsyncActivity context)
    {
        final LocationManager manager = (LocationManager) context.getSystemService( Context.LOCATION_SERVICE );
        if ( manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) )
        {
            getLocation(context);
            return true;
        }
        return false;
    }

    public static void getLocation(final AbstractAsyncActivity context) {
        getLocation(context, false);
    }
    protected static void getLocation(final AbstractAsyncActivity context, boolean showProgress) {
        getLocation(context, showProgress, null);
    }

    public static void getLocation(final AbstractAsyncActivity context, boolean showProgress, final Runnable runnable)
    {
        // The dialog is built on every call but shown only when showProgress is true; the listener
        // dismisses it only if it is still showing.
        final ProgressDialog GpsProgressDialog = new ProgressDialog(context);
        GpsProgressDialog.setIndeterminate(true);
        GpsProgressDialog.setCancelable(true);
        GpsProgressDialog.setMessage("Waiting for GPS Fix.");
        if (showProgress)
            GpsProgressDialog.show();

        SmartLocation.with(context.getApplicationContext()).location().oneFix().start(new OnLocationUpdatedListener() {
            @Override
            public void onLocationUpdated(Location location) {
                mlocation = location;
                AbstractAsyncActivity.mlocation = mlocation;
                // The optional callback runs after both static fields are updated, so it can read
                // the new fix.
                if (runnable != null)
                    runnable.run();
                if(GpsProgressDialog != null && GpsProgressDialog.isShowing()) {
                    GpsProgressDialog.dismiss();
                }
            }
        });
    }


    /**
     * Uses the system display density and truncates: at density 1.5, 15 dp gives 22.5, returned as
     * 22.
     */
    public static int dpToPx(int dp)
    {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }


    /**
     * Inverse of dpToPx with the same truncation: 45 px at density 1.5 gives 30.
     */
    public static int pxToDp(int px)
    {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Runs the task inline when already on the main looper; otherwise it posts the task through
     * the activity so it still executes on the UI thread.
     */
    public <A extends Activity> void checkNRunInUIThread(A activity, Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        }
        else
            activity.runOnUiThread(runnable);
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void snackbar(View v, String msg) {
        Snackbar.make(v, msg, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
    }

    protected void disableForMillis(View btn) {
        disableForMillis(btn, 300);
    }

    /**
     * Turns off both clickability and enabled state, then restores them after time milliseconds
     * through the view's own message queue; a null view is ignored.
     */
    protected void disableForMillis(final View btn, long time) {
        if (btn != null) {
            btn.setClickable(false);
            btn.setEnabled(false);
            btn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn.setEnabled(true);
                    btn.setClickable(true);
                }
            }, time);
        }
    }

    private static boolean invalidTz = false;
    private static AlertDialog tzDialog;
    /**
     * When the settings are wrong, shows a non-cancelable alert, creating it on first use and
     * reshowing it on later failures. Once the settings pass after a failure, the same dialog is
     * hidden and dismissed.
     */
    public static void checkDateTime(Context context) throws Exception {
        if (!isValidTimeZone(context.getContentResolver())) {
            invalidTz = true;
            if (tzDialog == null)
                tzDialog = new AlertDialog.Builder(context).setTitle("Alert").setCancelable(false).setMessage("Your device timezone and time is not set to sync automatically. Your data will not be synced with the server till the timezone and time are set correctly").show();
            else
                tzDialog.show();
        }
        else if (invalidTz) {
            tzDialog.hide();
            tzDialog.dismiss();
        }
    }

    /**
     * Valid only when automatic time is on and either the zone ID is one of the four listed or
     * automatic time zone is on; missing settings read as 0. Example: auto time 1, zone
     * Europe/Paris, auto zone 0 gives false.
     */
    public static boolean isValidTimeZone(ContentResolver resolver) throws Exception {
        boolean timezoneOk = false;
        int timeSetting = Settings.System.getInt(resolver, Settings.System.AUTO_TIME, 0);
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        LogUtils.LOGD("Time zone", "=" + tz.getDisplayName());
        String id = tz.getID();
        if (id.equals("Asia/Calcutta") || id.equals("Asia/Katmandu") || id.equals("Asia/Kathmandu") || id.equals("Asia/Kolkata")) {
            timezoneOk = true;
        } else {
            int timeZoneSettingType = Settings.System.getInt(resolver, Settings.System.AUTO_TIME_ZONE, 0);
            if (timeZoneSettingType == 1) {
                timezoneOk = true;
            }
        }
        boolean dateTimeOk = false;
        if (timeSetting == 1 && timezoneOk) dateTimeOk = true;
        return dateTimeOk;
    }

    private static final int TIMER_DURATION = 3000;
    /**
     * The first press shows a toast and sets a static flag that a Handler clears after 3000 ms; a
     * second press inside that window calls onBackPressed. new Handler needs a Looper on the
     * calling thread.
     */
    public static <A extends AbstractAsyncActivity> void doublePressToExit(final A activity) {
        if(exit){
            activity.onBackPressed();
        } else {
            toast(activity, "Press Back again to Exit");
            exit = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, TIMER_DURATION);
        }
    }

    /**
     * Asks the user to enable GPS; pressing Okay starts a location fix, then warns with a snackbar
     * if the GPS provider is still off, or dismisses the dialog.
     */
    private static <A extends AbstractAsyncActivity> void turnGPSOn(final A activity) {
        new android.support.v7.app.AlertDialog
                .Builder(activity)
                .setMessage("Please TurnOn GPS, \n" +
                        "& Than Press Okay. \n\n" +
                        "Internet Connection is preferred to reduce GPS Locating Time.")
                .setTitle("GPS is Off")
                .setPositiveButton("Okay", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                        getLocation(activity);
                        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                            snackbar(activity.getWindow().getDecorView(), "GPS is Still Off, Please Turn On it");
                        }
                        else 
                            dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

}
