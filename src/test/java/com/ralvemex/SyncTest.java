/*
 * Exercises the upload of unsynced picbook rows to a local BackendServer, both from the sync menu
 * of the SpectraDetails screen and through the Android sync framework binding of SyncService, and
 * checks the sync account and authenticator the app makes at start. Before each test, app
 * singletons are reset, permissions granted, the database emptied, a fresh server started and the
 * app pointed at its port; tearDown stops the server. Helpers seed a login row and picbook rows,
 * then render both the stored rows and the owners the server received as plain strings for exact
 * comparison.
 */
package com.ralvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;

import com.ralvemex.activities.SpectraDetails;
import com.ralvemex.model.DB.LoginEntity;
import com.ralvemex.model.DB.PicBookEntity;
import com.ralvemex.rest.SyncManager;
import com.ralvemex.sync.AuthService;
import com.ralvemex.sync.SyncService;
import com.talrivan.Realm.DBUtils;
import com.talrivan.Realm.SquerCriteria;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * One DBUtils is used by all helpers for both seeding and reading back within a test.
     */
    private final DBUtils db = new DBUtils();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        AppTestSupport.grantPermissions();
        // Emptying every table first makes local ids start again at 1, which the expected strings
        // from stored() depend on.
        db.deleteAll();
        server = AppTestSupport.startServer();
        AppTestSupport.pointAppAt(server.port());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stores the login row with a fixed employee id and token; the flag decides whether a sync
     * treats the user as logged in.
     */
    private void login(boolean in) {
        LoginEntity user = new LoginEntity();
        user.setEmployeeId("EMP1001");
        user.setAuthToken("token");
        user.setLogInStatus(in);
        db.createOrUpdateSingle(user);
    }

    private void picbook(String owner, boolean synced, Date createdOn) {
        PicBookEntity p = new PicBookEntity();
        p.setOwner(owner);
        p.setSynced(synced);
        p.setCreatedOn(createdOn);
        db.createOrUpdateSingle(p);
    }

    /**
     * Renders every stored picbook as id:owner:synced:referenceId, for example
     * "1:DR-PUN-0001:true:PB00001". The TreeSet makes the result independent of query order,
     * sorting the rows as text.
     */
    private String stored() {
        TreeSet<String> rows = new TreeSet<>();
        for (Object o : db.findAll(PicBookEntity.class)) {
            PicBookEntity p = (PicBookEntity) o;
            rows.add(p.getSquerId() + ":" + p.getOwner() + ":" + p.isSynced() + ":" + p.getReferenceId());
        }
        return rows.toString();
    }

    /**
     * Lists, in the order the server holds them, the owner field of each picbook recorded for
     * EMP1001.
     */
    private List<String> sentOwners() {
        List<String> owners = new ArrayList<>();
        server.picbooks("EMP1001").forEach(p -> owners.add(p.get("owner").getAsString()));
        return owners;
    }

    @Test
    public void syncMenuUploadsUnsyncedPicbooks() throws Exception {
        login(true);
        picbook("DR-PUN-0001", false, new Date());
        picbook("DR-PUN-0002", false, new Date());
        SpectraDetails screen = Robolectric.buildActivity(SpectraDetails.class,
                new Intent().putExtra("chemistId", "CH1")).setup().get();

        // The menu click starts an asynchronous upload; waitUntil polls until the completion toast
        // appears, and that toast text is matched exactly as the app spells it.
        shadowOf(screen).clickMenuItem(R.id.sync);
        AppTestSupport.waitUntil(() -> "Sync Compelete".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(List.of("DR-PUN-0001", "DR-PUN-0002"), sentOwners());
        // After a successful upload each row is marked synced and carries the server's reference
        // id in upload order, PB00001 for the first row and PB00002 for the second.
        assertEquals("[1:DR-PUN-0001:true:PB00001, 2:DR-PUN-0002:true:PB00002]", stored());
        shadowOf(screen).clickMenuItem(R.id.sync); // lock released, nothing left
        assertEquals("There is Nothing to Sync, Please Make Some Entries.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void syncAllAnswersNothingToSyncAndInProgress() throws Exception {
        SpectraDetails screen = Robolectric.buildActivity(SpectraDetails.class).setup().get();
        List<String> calls = new ArrayList<>();
        SyncManager.CallbackClass call = new SyncManager.CallbackClass() {
            public void callbackSuccess() { calls.add("success"); }
            public void callbackSuccess(PicBookEntity p) { calls.add("picbook"); }
            public void callbackFailed() { calls.add("failed"); }
        };

        // With no login and no rows, SyncAll shows the nothing-to-sync toast and calls
        // callbackFailed.
        new SyncManager().SyncAll(screen, call);
        assertEquals("There is Nothing to Sync, Please Make Some Entries.", ShadowToast.getTextOfLatestToast());

        login(true);
        picbook("DR-PUN-0001", false, new Date());
        // Sets the private static SyncLock to 1 by reflection, as if a sync were running. The
        // second SyncAll then refuses with the in-progress toast and a second failed callback, and
        // the row stays unsynced with nothing sent.
        Field lock = SyncManager.class.getDeclaredField("SyncLock");
        lock.setAccessible(true);
        lock.set(null, 1);
        new SyncManager().SyncAll(screen, call);
        assertEquals("Sync Is Already in Progress.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("failed", "failed"), calls);
        assertEquals("[1:DR-PUN-0001:false:null]", stored());
        assertEquals(List.of(), sentOwners());
    }

    /** Binds SyncService as the sync framework does and starts one sync through the binder. */
    private void runFrameworkSync() throws Exception {
        Field adapter = com.talrivan.Providers.SyncProvider.SyncService.class.getDeclaredField("sSyncAdapter");
        adapter.setAccessible(true);
        adapter.set(null, null); // the static adapter would keep an earlier test's Application
        // onBind returns the sync adapter's binder, which the test drives directly in place of the
        // platform sync manager.
        IBinder binder = Robolectric.buildService(SyncService.class).create().get().onBind(new Intent());
        Application app = RuntimeEnvironment.getApplication();
        AtomicBoolean finished = new AtomicBoolean();
        ShadowBinder.setCallingUid(Process.SYSTEM_UID); // only the system may start a sync
        // startSync returns before the work ends; the adapter reports through onFinished, which
        // sets the flag that waitUntil waits on, so the assertions after the call see the finished
        // sync.
        ISyncAdapter.Stub.asInterface(binder).startSync(new ISyncContext.Stub() {
            public void sendHeartbeat() { }
            public void onFinished(SyncResult result) { finished.set(true); }
        }, app.getString(R.string.content_authority), new Account(app.getString(R.string.account_name),
                app.getString(R.string.sync_account_type)), new Bundle());
        AppTestSupport.waitUntil(finished::get);
    }

    @Test
    public void backgroundSyncPrunesOldSyncedAndUploadsUnsynced() throws Exception {
        login(true);
        // Day 1 of the current month minus 20 days always falls in the previous month, for example
        // 1 March becomes 9 or 10 February.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.DAY_OF_MONTH, -20);
        Calendar twoYearsAgo = Calendar.getInstance();
        twoYearsAgo.add(Calendar.YEAR, -2);
        picbook("OLD", true, lastMonth.getTime());
        picbook("RECENT", true, new Date());
        picbook("ANCIENT", true, twoYearsAgo.getTime());
        picbook("NEW", false, lastMonth.getTime());

        runFrameworkSync();

        // Only the unsynced NEW row is uploaded, and it gets reference id PB00001.
        assertEquals(List.of("NEW"), sentOwners());
        assertFalse(server.picbooks("EMP1001").get(0).has("squerId")); // sent without its local id
        // The synced row dated last month (OLD, id 1) is deleted, while the recent and
        // two-year-old synced rows stay; the rows were seeded without reference ids, hence null.
        assertEquals("[2:RECENT:true:null, 3:ANCIENT:true:null, 4:NEW:true:PB00001]", stored());
    }

    @Test
    public void backgroundSyncLoggedOutSendsNothing() throws Exception {
        // With the login row marked logged out, the framework sync uploads nothing, and the row
        // stays unsynced with no reference id.
        login(false);
        picbook("NEW", false, new Date());

        runFrameworkSync();

        assertEquals(List.of(), sentOwners());
        assertEquals("[1:NEW:false:null]", stored());
    }

    @Test
    public void startMakesSyncAccountAndAuthServiceBindsAuthenticator() throws Exception {
        // Nothing in this test creates the account, so app start must already have made exactly
        // one account of the sync type, named Ralvemex. It must be syncable and auto-syncing, with
        // a periodic sync of 900 seconds (15 minutes) and one sync request recorded.
        Application app = RuntimeEnvironment.getApplication();
        String authority = app.getString(R.string.content_authority);
        Account[] accounts = AccountManager.get(app).getAccountsByType(app.getString(R.string.sync_account_type));
        assertEquals(1, accounts.length);
        assertEquals("Ralvemex", accounts[0].name);
        assertEquals(1, ContentResolver.getIsSyncable(accounts[0], authority));
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], authority));
        assertEquals(15 * 60, ContentResolver.getPeriodicSyncs(accounts[0], authority).get(0).period);
        assertEquals(1, ShadowContentResolver.getStatus(accounts[0], authority).syncRequests);

        // Binding AuthService must return a binder for the platform account authenticator
        // interface.
        IBinder binder = Robolectric.buildService(AuthService.class).create().get().onBind(new Intent());
        assertEquals("android.accounts.IAccountAuthenticator", binder.getInterfaceDescriptor());
    }
}
