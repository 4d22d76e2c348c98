/*
 * Tests the REST client base both against a local BackendServer and on its own: building Retrofit
 * from an endpoint definition, keeping headers, logging requests, and saving the endpoint to
 * preferences. It also covers storing and reading preferences, the pretty JSON printer and the
 * asset loader. Api declares two calls relative to the base URL the client builds, Client is a
 * bare subclass of AbstractRestClient, and EndPoint supplies the host, timeouts in seconds and a
 * preference key.
 */
package com.talrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralvemex.AppTestSupport;
import com.talrivan.rest.AbstractRestClient;
import com.talrivan.rest.LoginRequest;
import com.talrivan.rest.RestEndPointDefinition;
import com.talrivan.utils.JsonDataLoader;
import com.talrivan.utils.PrettyJsonPrinter;
import com.talrivan.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** REST base, preferences and JSON. */
@RunWith(RobolectricTestRunner.class)
public class RestAndJsonTest {

    interface Api {
        @POST("core/login")
        Call<JsonObject> login(@HeaderMap Map<String, String> headers, @Body LoginRequest request);

        @GET("mobile/getPicbookDoctorList/")
        Call<JsonArray> doctors(@HeaderMap Map<String, String> headers);
    }

    static class Client extends AbstractRestClient {
        Client(Context context) {
            super(context);
        }
    }

    static class EndPoint implements RestEndPointDefinition {
        final String host;

        EndPoint(String host) {
            this.host = host;
        }

        /**
         * Seconds: the client turns 7 into a 7000 ms read timeout and 5 into a 5000 ms connect
         * timeout.
         */
        public int readTimeOut() {
            return 7;
        }

        public int connectionTimeOut() {
            return 5;
        }

        public String getHost() {
            return host;
        }

        /**
         * saveIps stores this endpoint in the infinity preference file under this key.
         */
        public String getPreferenceKey() {
            return "end";
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Headers added on one Client are seen by a new Client, as the login test shows, so shared
        // state is reset before each test.
        AppTestSupport.resetSingletons();
    }

    @After
    public void tearDown() {
        // Only the login test starts a server, hence the null check.
        if (server != null)
            server.stop();
    }

    @Test
    public void clientLogsInAndSendsSharedHeaders() throws Exception {
        server = AppTestSupport.startServer();
        List<String> logged = new ArrayList<>();
        // Collects messages logged under OkHttpClient's logger so the test can inspect the request
        // log.
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(new Handler() {
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        Client client = new Client(context);
        Api api = client.getRetrofit(new EndPoint("127.0.0.1:" + server.port())).create(Api.class);

        JsonObject login = api.login(client.getHeaderMap(), new LoginRequest("rkumar", "Pune@123")).execute().body();
        assertEquals("EMP1001", login.get("employeeId").getAsString());
        // The request line is logged, but the password sent in the body must not appear in the
        // log.
        assertTrue(logged.toString().contains("--> POST"));
        assertFalse(logged.toString().contains("Pune@123"));
        client.addHeader("AUTH_CERTIFICATE", login.get("authToken").getAsString());
        // The header was added on the first client but is read from a new Client, so the doctor
        // list call succeeds only because headers are shared between instances.
        JsonArray doctors = api.doctors(new Client(context).getHeaderMap()).execute().body();
        assertEquals("DR-PUN-0001", doctors.get(0).getAsJsonObject().get("doctorId").getAsString());
    }

    @Test
    public void headersEndPointTimeOutsAndSavedIps() throws Exception {
        Client client = new Client(context);
        client.addHeader("A", "1");
        // Entries with a null key or a null value are dropped, from single adds and from
        // addHeaders alike; removing A then leaves only D=4.
        client.addHeader(null, "2");
        client.addHeader("B", null);
        Map<String, String> more = new HashMap<>();
        more.put("C", null);
        more.put(null, "3");
        more.put("D", "4");
        client.addHeaders(more);
        client.deleteHeaderEntry("A");
        Map<String, String> expected = new HashMap<>();
        expected.put("D", "4");
        assertEquals(expected, client.getHeaderMap());

        EndPoint end = new EndPoint("10.0.0.1:81");
        assertEquals("http://10.0.0.1:81/acidometer/rest/v1.0/", client.findEndPoint(end));
        Retrofit retrofit = client.getRetrofit(end);
        assertEquals("http://10.0.0.1:81/acidometer/rest/v1.0/", retrofit.baseUrl().toString());
        OkHttpClient http = (OkHttpClient) retrofit.callFactory();
        assertEquals(5000, http.connectTimeoutMillis());
        assertEquals(7000, http.readTimeoutMillis());

        // saveIps writes the endpoint as JSON under its preference key, which reads back as a
        // JsonObject with a host field.
        client.saveIps(context, end);
        assertEquals("10.0.0.1:81", SharedPreferenceHelper.RetriveData(context, "infinity", Context.MODE_PRIVATE, "end", JsonObject.class).get("host").getAsString());
    }

    @Test
    public void preferencesKeepObjectsAndRawStrings() {
        // Values are stored as JSON, so a list comes back through a TypeToken, and plain strings,
        // including one with dots and spaces, come back unchanged.
        SharedPreferenceHelper.SaveData(context, "p", Context.MODE_PRIVATE, "list", Arrays.asList("x", "y"));
        SharedPreferenceHelper.SaveData(context, "p", Context.MODE_PRIVATE, "ip", "127.0.0.1:8080");
        SharedPreferenceHelper.SaveData(context, "p", Context.MODE_PRIVATE, "name", "Dr. Sanjay Deshpande");
        List<String> list = SharedPreferenceHelper.RetriveData(context, "p", Context.MODE_PRIVATE, "list", new TypeToken<List<String>>() { }.getType());
        assertEquals(Arrays.asList("x", "y"), list);
        assertEquals("127.0.0.1:8080", SharedPreferenceHelper.RetriveData(context, "p", Context.MODE_PRIVATE, "ip", String.class));
        assertEquals("Dr. Sanjay Deshpande", SharedPreferenceHelper.RetriveData(context, "p", Context.MODE_PRIVATE, "name", String.class));
        // Reading a value as a type it cannot be turned into, or reading a missing key, gives null
        // rather than an exception.
        assertNull(SharedPreferenceHelper.RetriveData(context, "p", Context.MODE_PRIVATE, "ip", Integer.class));
        assertNull(SharedPreferenceHelper.RetriveData(context, "p", Context.MODE_PRIVATE, "none", String.class));
        assertTrue(SharedPreferenceHelper.contains(context, "p", Context.MODE_PRIVATE, "ip"));
        SharedPreferenceHelper.ClearFile(context, "p", Context.MODE_PRIVATE);
        assertFalse(SharedPreferenceHelper.contains(context, "p", Context.MODE_PRIVATE, "ip"));

        // The true flag turns on pretty printing with newlines and a two-space indent; the
        // one-argument form stays compact.
        assertEquals("{\n  \"a\": 1\n}", PrettyJsonPrinter.getInstance().toString(java.util.Collections.singletonMap("a", 1), true));
        assertEquals("[\"x\"]", PrettyJsonPrinter.getInstance().toString(Arrays.asList("x")));
        // A missing asset file gives null.
        assertNull(JsonDataLoader.getInstance(context).parseJsonDataFromAssets("missing.json", JsonObject.class));
    }
}
