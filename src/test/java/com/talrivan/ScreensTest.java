/*
 * Drives the library's base screens and helpers inside the app: a database-backed picker activity
 * and a fragment list, both built from test subclasses that render each doctor as a TextView. It
 * also covers permission requests and the settings dialog, progress dialogs, GPS fixes, and
 * application, network and time checks. Each test empties the database and clears the static
 * location shared by AbstractAsyncActivity and BasicActivityOpUtil, so a fix from one test cannot
 * satisfy another.
 */
package com.talrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvemex.model.DB.DoctorEntity;
import com.talrivan.Realm.DBUtils;
import com.talrivan.Realm.SquerCriteria;
import com.talrivan.standard.AbstractAsyncActivity;
import com.talrivan.standard.AbstractDBEntityPickerActivity;
import com.talrivan.standard.AbstractFragmentListView;
import com.talrivan.utils.BasicActivityOpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Base screens, device and app helpers. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Shared row renderer for both lists: one TextView holding the doctor's name, which is enough
     * for item counts and clicks.
     */
    static TextView row(Context context, Object item) {
        TextView view = new TextView(context);
        view.setText(((DoctorEntity) item).getDoctorName());
        return view;
    }

    /**
     * Lists stored doctors sorted by name; calling setItemClickListenerForResult in onCreate makes
     * a tap finish the screen with the tapped item as its result.
     */
    public static class DoctorPicker extends AbstractDBEntityPickerActivity<DoctorEntity> {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setItemClickListenerForResult();
        }

        @Override
        protected SquerCriteria putSquerCriteriaFirst() {
            return new SquerCriteria<>(DoctorEntity.class).setSortingOn("doctorName");
        }

        @Override
        protected ListAdapter setinitialAdapter() {
            return new ListAdapter() {
                @Override
                public View getRowView(int position, View convertView, ViewGroup parent) {
                    return row(DoctorPicker.this, getItem(position));
                }
            };
        }
    }

    /**
     * The list is backed by a mutable field that is read when the list is built and again on
     * resetListItems, so adding to it and then resetting shows the new row.
     */
    public static class DoctorList extends AbstractFragmentListView<DoctorEntity> {
        ArrayList<DoctorEntity> doctors = new ArrayList<>(Arrays.asList(doctor("D1", "Asha")));

        @Override
        protected ArrayList<DoctorEntity> getitemList() {
            return doctors;
        }

        @Override
        protected ListAdapter setinitialAdapter() {
            return new ListAdapter() {
                @Override
                public View getRowView(int position, View convertView, ViewGroup parent) {
                    return row(getActivity(), getItem(position));
                }
            };
        }
    }

    static DoctorEntity doctor(String id, String name) {
        DoctorEntity d = new DoctorEntity();
        d.setDoctorId(id);
        d.setDoctorName(name);
        return d;
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        new DBUtils().deleteAll();
        AbstractAsyncActivity.mlocation = null;
    }

    @Test
    public void pickerListsStoredDoctorsAndReturnsTheTappedOne() {
        new DBUtils().createSingle(doctor("D2", "Bala"));
        new DBUtils().createSingle(doctor("D1", "Asha"));
        // The from extra is carried unchanged into the result intent.
        DoctorPicker picker = Robolectric.buildActivity(DoctorPicker.class, new Intent().putExtra("from", "home")).setup().get();
        assertEquals(2, picker.getListView().getCount());

        // In ascending name order, position 1 holds D2, the doctor stored first, so the result
        // carries that doctor under picked_item.
        shadowOf(picker.getListView()).performItemClick(1);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("Bala", ((DoctorEntity) result.getSerializableExtra("picked_item")).getDoctorName());
        assertEquals("home", result.getStringExtra("from"));
    }

    @Test
    public void navigatingUpPicksNothingAndListsReload() {
        new DBUtils().createSingle(doctor("D1", "Asha"));
        DoctorPicker picker = Robolectric.buildActivity(DoctorPicker.class).setup().get();
        // Navigating up finishes with RESULT_CANCELED and no picked item.
        picker.onNavigateUp();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        // resetListItems replaces the shown items with the given list, whatever rows are stored.
        picker.resetListItems(new ArrayList<>(Arrays.asList(doctor("D2", "Bala"), doctor("D3", "Chitra"))));
        assertEquals(2, picker.getListView().getCount());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DoctorList fragment = new DoctorList();
        // commitNow attaches the fragment at once, so its list exists for the count below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(1, fragment.getListView().getCount());
        // No dialog is left showing once the fragment's list is filled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        fragment.doctors.add(doctor("D2", "Bala"));
        fragment.resetListItems();
        assertEquals(2, fragment.getListView().getCount());
    }

    @Test
    public void permissionsAreRequestedDenialShowsTheSettingsDialogAndProgressShowsFromAnyThread() throws Exception {
        AbstractAsyncActivity activity = Robolectric.buildActivity(AbstractAsyncActivity.class).setup().get();
        // With camera and fine location granted, the three remaining permissions are requested in
        // this order, and the check returns false while any of them is missing.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        assertFalse(activity.checkAndRequestPermissions());
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // Takes the permission prompt off the started-activity queue so the next check sees the
        // settings screen.
        shadowOf(activity).getNextStartedActivity(); // the system's permission prompt

        // A single denied result is enough to show the AlertDialog; its positive button opens this
        // app's details page in system settings through a package: URI.
        activity.onRequestPermissionsResult(AbstractAsyncActivity.REQUEST_ID_MULTIPLE_PERMISSIONS, new String[]{"a", "b"},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.ralvemex", settings.getDataString());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        // Once all permissions are granted the check returns true without a request; the
        // single-permission form also returns true because camera was granted above.
        assertTrue(activity.checkAndRequestPermissions());
        assertTrue(activity.requestPermissions(Manifest.permission.CAMERA, 7, "photo"));

        // The dialog is shown only after the main looper is idled, so showProgressDialog can be
        // called from a background thread.
        Thread worker = new Thread(() -> activity.showProgressDialog("Uploading"));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());

        Dialog progress = ShadowDialog.getLatestDialog();
        // Updating the message on a destroyed activity shows no new dialog and does not throw.
        AbstractAsyncActivity gone = Robolectric.buildActivity(AbstractAsyncActivity.class).setup().destroy().get();
        gone.updateProggressDialogMessage("Done");
        assertSame(progress, ShadowDialog.getLatestDialog());
    }

    @Test
    public void gpsFixReachesTheActivityLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AbstractAsyncActivity activity = Robolectric.buildActivity(AbstractAsyncActivity.class).setup().get();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // checkGpsStatus follows whether the GPS provider is enabled.
        assertFalse(BasicActivityOpUtil.checkGpsStatus(activity));

        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(BasicActivityOpUtil.checkGpsStatus(activity));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.52);
        fix.setLongitude(73.85);
        // The simulated fix reaches the static mlocation once the main looper runs, and both
        // classes then hold the same Location object.
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(18.52, AbstractAsyncActivity.mlocation.getLatitude(), 1e-9);
        assertSame(AbstractAsyncActivity.mlocation, BasicActivityOpUtil.mlocation);
    }

    @Test
    public void deviceAppInfoNetworkAndTimeSettings() throws Exception {
        SquerApplication squer = SquerApplication.getInstance();
        // The running Application is the SquerApplication singleton.
        assertSame(app, squer);
        assertTrue(squer.hasPermission(Manifest.permission.CAMERA));
        assertFalse(squer.hasPermission(Manifest.permission.SEND_SMS));
        assertEquals("1.0", squer.getAppVersion());
        assertEquals("com.ralvemex.RalvemexApplication", squer.getAppName());
        // getDeviceId_2 throws here with exactly this message.
        assertEquals("Permission Not Granted.", assertThrows(Exception.class, squer::getDeviceId_2).getMessage());
        squer.AttachStethoRealm(10);

        // Robolectric provides an active network by default; clearing it makes isNetworkAvailable
        // return false.
        assertTrue(BasicActivityOpUtil.isNetworkAvailable(app));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(BasicActivityOpUtil.isNetworkAvailable(app));

        // The default zone is restored in finally so later tests keep the original zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        try {
            Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME, 1);
            // With automatic time on and automatic zone off, a Paris default zone is rejected;
            // turning automatic zone on makes it valid.
            assertFalse(BasicActivityOpUtil.isValidTimeZone(app.getContentResolver()));
            Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME_ZONE, 1);
            assertTrue(BasicActivityOpUtil.isValidTimeZone(app.getContentResolver()));
            assertTrue(AbstractAsyncActivity.isValidTimeZone(app.getContentResolver()));
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0);
            // The Kolkata zone is accepted even with automatic zone off.
            assertTrue(BasicActivityOpUtil.isValidTimeZone(app.getContentResolver()));
        } finally {
            TimeZone.setDefault(zone);
        }

        AbstractAsyncActivity screen = Robolectric.buildActivity(AbstractAsyncActivity.class).setup().get();
        Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME, 0);
        // With automatic time off, checkDateTime shows a dialog; repeating the call, and calling
        // again once both automatic settings are on, leaves neither that dialog nor the latest one
        // showing.
        screen.checkDateTime();
        Dialog first = ShadowDialog.getLatestDialog();
        screen.checkDateTime();
        Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME, 1);
        Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME_ZONE, 1);
        screen.checkDateTime();
        assertFalse(first.isShowing() || ShadowDialog.getLatestDialog().isShowing());
    }
}
