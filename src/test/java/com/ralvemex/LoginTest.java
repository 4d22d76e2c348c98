package com.ralvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.ralvemex.activities.HomeActivity;
import com.ralvemex.activities.LoginActivity;
import com.ralvemex.model.DB.DoctorEntity;
import com.ralvemex.model.DB.LoginEntity;
import com.ralvemex.session.Session;
import com.talrivan.Realm.DBUtils;
import com.talrivan.Realm.SquerCriteria;
import com.talrivan.rest.RestCall;
import com.talrivan.utils.SharedPreferenceHelper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import io.realm.Realm;

/**
 * Robolectric simulates activities, toasts, connectivity and the main looper inside the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Clearing the session and the REST client first keeps one test's user or cached server
        // address from leaking into the next.
        AppTestSupport.resetSingletons();
        AppTestSupport.grantPermissions();
        Realm realm = Realm.getDefaultInstance();
        // Every table is emptied inside one transaction, so the doctor-count and stored-row
        // assertions see only this test's data.
        realm.executeTransaction(Realm::deleteAll);
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fills both server address fields with the same loopback port and clicks Login. The activity
     * is returned before any answer arrives, so callers must wait for its result.
     */
    private static LoginActivity clickLogin(String user, String password, int port) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.userIdet)).setText(user);
        ((EditText) a.findViewById(R.id.passwordet)).setText(password);
        ((EditText) a.findViewById(R.id.infinity)).setText("127.0.0.1:" + port);
        ((EditText) a.findViewById(R.id.pickbook)).setText("127.0.0.1:" + port);
        a.findViewById(R.id.Login).performClick();
        return a;
    }

    private static String toastOf(String user, String password, int port) throws Exception {
        // The count is taken before the click, so the wait ends only on a new toast; with a count
        // of 2 it waits until 3.
        int before = ShadowToast.shownToastCount();
        clickLogin(user, password, port);
        AppTestSupport.waitUntil(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    private static boolean requested() {
        // True once the app has saved the "infinity" address, which the early validation errors
        // are expected never to reach.
        return SharedPreferenceHelper.contains(RuntimeEnvironment.getApplication(), "localIp", Context.MODE_PRIVATE, "infinity");
    }

    private static Intent awaitHome(LoginActivity a) throws Exception {
        // peek leaves the intent queued, so the get on the next line still returns it.
        AppTestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static LoginEntity user(String userId, String employeeId, String authToken) {
        LoginEntity user = new LoginEntity();
        user.setUserId(userId);
        user.setEmployeeId(employeeId);
        user.setAuthToken(authToken);
        return user;
    }

    @Test
    public void validUserLogsInStoresDoctorsAndOpensHome() throws Exception {
        // A stale user with an "expired" token is set first, so the assertion below proves login
        // replaced it.
        Session.getInstance().setUser(user("rkumar", "EMP1001", "expired"));
        LoginActivity a = clickLogin("rkumar", "Pune@123", server.port());
        awaitHome(a);

        LoginEntity user = Session.getInstance().getUser();
        assertEquals("EMP1001", user.getEmployeeId());
        assertNotEquals("expired", user.getAuthToken());
        assertTrue(user.isLoggedIn());
        assertEquals(user.getAuthToken(), RestCall.headerMap.get("AUTH_CERTIFICATE"));
        assertEquals("YOUR_CONSUMER_KEY", RestCall.headerMap.get("CONSUMER_KEY"));
        ArrayList<DoctorEntity> doctors = new DBUtils().findAll(DoctorEntity.class);
        assertEquals(Arrays.asList("PUN0001 Dr. Sanjay Deshpande", "PUN0002 Dr. Meera Kulkarni",
                "PUN0003 Dr. Imran Shaikh"), doctors.stream().map(d -> d.getDoctorCode() + " "
                + d.getDoctorName()).sorted().collect(Collectors.toList()));
        LoginEntity row = new DBUtils().findOne(LoginEntity.class, new SquerCriteria<>(LoginEntity.class));
        assertEquals(user.getAuthToken(), row.getAuthToken());
        assertEquals("rkumar", row.getUserId());
    }

    @Test
    public void loginErrorsShowTheirToasts() throws Exception {
        int port = server.port();
        assertEquals("User Id Can't be Empty", toastOf("", "Pune@123", port));
        assertEquals("Password Can't be Empty", toastOf("rkumar", "", port));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the app report no connection; the original info is restored
        // afterwards so the later calls can proceed.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("Please Check Your Network Connection.", toastOf("rkumar", "Pune@123", port));
        shadowOf(cm).setActiveNetworkInfo(network);
        // None of the three validation failures saved an address, so the app stopped before any
        // request.
        assertFalse(requested());

        // Starting and then stopping a server gives a port with nothing listening, so the
        // connection fails.
        BackendServer dead = AppTestSupport.startServer();
        dead.stop();
        assertEquals("Failed to Reach Server, Please Check yout Internet Connection.",
                toastOf("rkumar", "Pune@123", dead.port()));

        AppTestSupport.resetSingletons(); // the REST client keeps the address it was first built with
        assertEquals("Invalid User Id or Password.", toastOf("rkumar", "wrong", port));
        // A rejected password leaves the session without a user.
        assertNull(Session.getInstance().getUser());

        // A bare server that answers 204 with no body (length -1) produces the
        // internal-server-error toast.
        HttpServer noContent = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        noContent.createContext("/", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        noContent.start();
        AppTestSupport.resetSingletons();
        assertEquals("Internal Server Exception,\nPlease Contact Infinity Help Desk.",
                toastOf("rkumar", "Pune@123", noContent.getAddress().getPort()));
        noContent.stop(0);
        AppTestSupport.resetSingletons();

        // This user's doctor list is empty: login still reaches home, shows the empty-list toast
        // and stores no doctors.
        LoginActivity a = clickLogin("vnair", "Kochi789", port);
        awaitHome(a);
        assertEquals("Doctor List is Empty.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new DBUtils().findAll(DoctorEntity.class).size());
    }

    @Test
    public void storedLoginResumesStraightToHome() throws Exception {
        LoginEntity stored = user("asharma", "EMP1002", "token-1002");
        stored.setLogInStatus(true);
        // A stored row with logInStatus true is all the activity needs to skip the form.
        new DBUtils().createOrUpdateSingle(stored);

        // No click happens here; building the activity alone leads to home and restores the
        // session and header from the stored row.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        awaitHome(a);

        assertEquals("EMP1002", Session.getInstance().getUser().getEmployeeId());
        assertEquals("token-1002", RestCall.headerMap.get("AUTH_CERTIFICATE"));
    }
}
