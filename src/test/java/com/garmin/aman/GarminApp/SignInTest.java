/*
 * Signs in through LoginActivity's form and checks where the app goes next and what it keeps in
 * the preferences. Designation 18 reaches OnlineMessage, designation 19 reaches ApplicationMenuTl,
 * and a wrong password shows a toast, starts nothing and stores no empId.
 */
package com.garmin.aman.GarminApp;

import android.content.Intent;
import android.widget.EditText;

import com.garmin.aman.GarminApp.all.AllClass.ApplicationMenuTl;
import com.garmin.aman.GarminApp.all.AllClass.LoginActivity;
import com.garmin.aman.GarminApp.all.AllClass.OnlineMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's sign-in against the stand-in's employees. */
public class SignInTest extends AppTest {

    /**
     * Returns right after the click. The reply comes asynchronously, so callers wait for a started
     * activity or a toast.
     */
    private LoginActivity signInAs(String empId, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.empIdEdt)).setText(empId);
        ((EditText) login.findViewById(R.id.passwordEdt)).setText(password);
        login.findViewById(R.id.loginBtnId).performClick();
        return login;
    }

    private Intent nextActivity(LoginActivity login) {
        // Peek waits without removing the intent; the get below then takes it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void promoterKeepsCredentialsAndGoesToWelcome() {
        Intent next = nextActivity(signInAs("E101", "ravi123"));
        assertEquals(OnlineMessage.class.getName(), next.getComponent().getClassName());
        // Success keeps the id, the password and the designation in the preferences.
        assertEquals("E101", prefs().getString("empId", null));
        assertEquals("ravi123", prefs().getString("password", null));
        assertEquals("18", prefs().getString("empDesignation", null));
    }

    @Test
    public void leaderGoesToLeaderMenu() {
        Intent next = nextActivity(signInAs("E201", "sunil123"));
        assertEquals(ApplicationMenuTl.class.getName(), next.getComponent().getClassName());
        assertEquals("19", prefs().getString("empDesignation", null));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = signInAs("E101", "wrong");
        waitForToast("Invalid Employee Id or Password");
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed sign-in stores no employee id.
        assertNull(prefs().getString("empId", null));
    }
}
