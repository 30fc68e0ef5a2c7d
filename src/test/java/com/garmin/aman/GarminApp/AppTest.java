package com.garmin.aman.GarminApp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the backend stand-in, the signed-in employee and a bounded wait. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Context app;

    /**
     * Sets "serverUrl" to what StubServer.start returns, so every ServerAddress.url call in the
     * app reaches that server.
     */
    @Before
    public void pointAtStandIn() {
        app = RuntimeEnvironment.getApplication();
        prefs().edit().putString("serverUrl", StubServer.start()).commit();
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("Android", Context.MODE_PRIVATE);
    }

    /** As the sign-in keeps it: the employees are those of stubs/server/data.txt. */
    protected void signIn(String empId, String password, String designation) {
        prefs().edit().putString("empId", empId).putString("password", password)
                .putString("empDesignation", designation).commit();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 000 ms. Each pass idles the main looper so queued Volley replies run
        // before the condition is checked.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is tested before the deadline, so one that holds right at the end
            // still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The 20 ms pause lets network threads answer between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** What the stand-in holds of the employee's posts to a table (read back by a test-only path). */
    protected static JSONArray posted(String table, String empId) throws Exception {
        // This path is read only by tests.
        try (InputStream in = new URL(StubServer.start() + "/tf/api/stub_records?table=" + table + "&empId=" + empId).openStream()) {
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The user leaves the screen (it is destroyed) before the reply, which the screen logs under the tag, is run. */
    protected static void leaveBeforeReply(ActivityController<?> screen, String logTag) {
        // Tears down in lifecycle order, then waits for the reply's log line, which proves the
        // reply ran after the screen was gone.
        screen.pause().stop().destroy();
        waitFor(() -> !ShadowLog.getLogsForTag(logTag).isEmpty());
    }

    /** The address of a port on this machine where nothing listens. */
    protected static String closedServer() throws IOException {
        // Port 0 gets a free port. The socket closes on return, so connecting there is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            return "http://127.0.0.1:" + s.getLocalPort();
        }
    }
}
