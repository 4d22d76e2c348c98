package com.ralvemex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.talrivan.rest.RestCall;
import com.talrivan.utils.SharedPreferenceHelper;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * Shared set-up for the app's tests: fresh singletons, granted permissions, the back-end stand-in
 * on loopback, and waiting for answers that arrive on the main looper.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Clears the process-wide session, REST client, headers and sync lock a test may leave. */
    public static void resetSingletons() throws Exception {
        setStatic(com.talrivan.session.SquerSession.class, "mSession", null);
        setStatic(com.talrivan.rest.AbstractRestClient.class, "client", null);
        setStatic(com.ralvemex.rest.SyncManager.class, "SyncLock", 0);
        RestCall.headerMap.clear();
    }

    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** Starts the back-end stand-in on a free loopback port with its shipped data file. */
    public static BackendServer startServer() throws Exception {
        return BackendServer.start(0, Paths.get("stubs/server/backend-data.json"));
    }

    /** Points both stored server addresses at the given loopback port. */
    public static String pointAppAt(int port) {
        String address = "127.0.0.1:" + port;
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferenceHelper.SaveData(context, "localIp", Context.MODE_PRIVATE, "infinity", address);
        SharedPreferenceHelper.SaveData(context, "localIp", Context.MODE_PRIVATE, "picbook", address);
        return address;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
