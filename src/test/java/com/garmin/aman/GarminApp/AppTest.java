package com.garmin.aman.GarminApp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the backend stand-in, the signed-in employee and a bounded wait. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Context app;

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
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
