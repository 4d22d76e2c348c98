/*
 * Robolectric tests of the home, unsynced-picbook and spectra-details screens. setUp seeds three
 * doctors in one transaction. Each test builds an activity and reads its rows through the rows
 * helper, which renders every adapter position and joins the chosen TextViews with "|". The
 * spectra test also stores visits through store and clicks the sync menu with and without a
 * network to check when the list reloads.
 */
package com.ralvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvemex.activities.HomeActivity;
import com.ralvemex.activities.SpectraDetails;
import com.ralvemex.activities.UnSyncItemsActivity;
import com.ralvemex.model.DB.DoctorEntity;
import com.ralvemex.model.DB.PicBookEntity;
import com.ralvemex.model.DB.SpectraEntity;
import com.ralvemex.session.Session;
import com.talrivan.Realm.DBUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        AppTestSupport.grantPermissions();
        // Clears whatever the previous test stored, so each test sees only the three seeded
        // doctors.
        new DBUtils().deleteAll();
        List<DoctorEntity> doctors = new ArrayList<>();
        for (String[] d : new String[][]{{"D1", "Ann", "C1"}, {"D2", "Bob", "C2"}, {"D3", "Cid", "C3"}}) {
            DoctorEntity doctor = new DoctorEntity();
            doctor.setDoctorId(d[0]);
            doctor.setDoctorName(d[1]);
            doctor.setDoctorCode(d[2]);
            doctors.add(doctor);
        }
        DBUtils dbUtils = new DBUtils();
        // The insert must sit between beginTransaction and commitTransation; all three doctors
        // land together.
        dbUtils.beginTransaction();
        dbUtils.createAllInsideTransation(doctors);
        dbUtils.commitTransation();
    }

    /** The text of each TextView with the given ids, row by row. */
    private static List<String> rows(Activity activity, int listId, int... ids) {
        ListView lv = activity.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a new row for each position, so no two
            // readings share a view.
            View row = lv.getAdapter().getView(i, null, lv);
            StringBuilder text = new StringBuilder();
            // With one id a row is just that text, such as "Ann ( C1 )"; with several ids the
            // texts are joined as "a|b|c".
            for (int id : ids)
                text.append(text.length() > 0 ? "|" : "").append(((TextView) row.findViewById(id)).getText());
            rows.add(text.toString());
        }
        return rows;
    }

    @Test
    public void homeListsStoredDoctorsAndItsMenuOpensUnsyncedList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // Rows appear in the order the doctors were inserted.
        assertEquals(Arrays.asList("Ann ( C1 )", "Bob ( C2 )", "Cid ( C3 )"), rows(home, R.id.lv, R.id.title));
        // clickMenuItem goes through onOptionsItemSelected, which starts the unsynced screen.
        shadowOf(home).clickMenuItem(R.id.unsynced);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(UnSyncItemsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unsyncedListShowsOnlyUnsyncedPicbooksLabelledByOwnerDoctor() {
        DBUtils dbUtils = new DBUtils();
        // Of the three picbooks the synced one is expected to be left out, so two rows remain.
        for (Object[] p : new Object[][]{{"d3", false}, {"D1", true}, {"D1", false}}) {
            PicBookEntity picbook = new PicBookEntity();
            picbook.setOwner((String) p[0]);
            picbook.setSynced((Boolean) p[1]);
            dbUtils.createOrUpdateSingle(picbook);
        }

        UnSyncItemsActivity unsynced = Robolectric.buildActivity(UnSyncItemsActivity.class).setup().get();

        // The lower-case owner is still expected to show Cid ( C3 ), so the screen's owner lookup
        // has to match it to the doctor with id D3.
        assertEquals(Arrays.asList("Cid ( C3 )", "Ann ( C1 )"), rows(unsynced, R.id.picker_list, R.id.title));
        assertNotNull(unsynced.getSupportActionBar());
        assertSame(unsynced.findViewById(R.id.toolbar), unsynced.getToolbar());
    }

    @Test
    public void spectraDetailsListsTheChemistsVisitsNewestFirstAndSyncReloads() throws Exception {
        DBUtils dbUtils = new DBUtils();
        // Three visits belong to CH1 and are stored out of date order, with one visit for CH2 in
        // between, so the test checks both the chemist filter and the newest-first sort.
        store(dbUtils, "CH1", "2024-01-05", "Para", 5, "Pen", "Stock A");
        store(dbUtils, "CH2", "2024-04-01", "Other", 9, "Cap", "Stock X");
        store(dbUtils, "CH1", "2024-03-10", "Cof", 12, "Mug", "Stock B");
        store(dbUtils, "CH1", "2024-02-20", "Vit", 1, "Bag", "Stock C");

        SpectraDetails details = Robolectric.buildActivity(SpectraDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), SpectraDetails.class).putExtra("chemistId", "CH1")).setup().get();

        int[] ids = {R.id.title, R.id.product, R.id.productquantity, R.id.gift, R.id.nameStockiest};
        // The newest CH1 visit, quantity 12, is first and the oldest, quantity 5, is last; the CH2
        // visit is absent.
        assertEquals(Arrays.asList(" DATE : 2024-03-10|Cof|12|Mug|Stock B", " DATE : 2024-02-20|Vit|1|Bag|Stock C",
                " DATE : 2024-01-05|Para|5|Pen|Stock A"), rows(details, R.id.lv, ids));
        // The ll view is expected to be hidden on this screen.
        assertEquals(View.GONE, details.findViewById(R.id.ll).getVisibility());

        // No network: the snackbar asks for a connection and the list stays as it was.
        store(dbUtils, "CH1", "2024-05-01", "New", 3, "Cup", "Stock D");
        ConnectivityManager cm = (ConnectivityManager) details.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(details).clickMenuItem(R.id.sync);
        // Idling runs the work the click posted, so the snackbar exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snack = details.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Please Check Your Network Connection.", snack.getText().toString());
        // A fourth visit is already stored but still not listed, which shows a sync without a
        // network does not reload.
        assertEquals(3, rows(details, R.id.lv, R.id.title).size());

        // With network: SyncAll (nothing to sync) answers and the list is reloaded from the database.
        shadowOf(cm).setActiveNetworkInfo(network);
        Session.getInstance().setmSessionData("isSpectra", false);
        shadowOf(details).clickMenuItem(R.id.sync);
        shadowOf(Looper.getMainLooper()).idle();
        // After the sync the newly stored visit leads the list and the count rises from 3 to 4.
        assertEquals(" DATE : 2024-05-01", rows(details, R.id.lv, R.id.title).get(0));
        assertEquals(4, rows(details, R.id.lv, R.id.title).size());
    }

    /**
     * Parses the date as yyyy-MM-dd in the default time zone and stores each visit as a separate
     * single write.
     */
    private static void store(DBUtils dbUtils, String chemist, String date, String product, long qty, String gift,
                              String stockist) throws Exception {
        SpectraEntity visit = new SpectraEntity();
        visit.setChemistId(chemist);
        visit.setVisitDate(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        visit.setProductName(product);
        visit.setQuantity(qty);
        visit.setRobGift(gift);
        visit.setStockistName(stockist);
        dbUtils.createOrUpdateSingle(visit);
    }
}
