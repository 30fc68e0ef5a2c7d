/*
 * Drives AttendenceA and the drawer's attendance fragment under Robolectric against the stub
 * backend. Each test signs an employee in through the preferences, fakes a GPS fix and the
 * geocoder, taps the expandable menu, feeds camera results and confirms dialogs. It then checks
 * the toasts and the history list of a reopened screen. A successful mark reloads the screen by
 * starting a fresh AttendenceA, so helpers return the new instance and later checks run on it.
 * Starting history comes from the stub's data, and tests that post marks use different employee
 * ids.
 */
package com.garmin.aman.GarminApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.aman.GarminApp.all.AllClass.AttendenceA;
import com.garmin.aman.GarminApp.all.AllClass.DrawerActivity;
import com.garmin.aman.GarminApp.transedge.locationservices.TrackLocation;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AttendenceA (marks, leave and offs, history) and the drawer's "Mark Attendance" fragment. */
@Config(shadows = AttendanceTest.KnownPlaceGeocoder.class)
public class AttendanceTest extends AppTest {

    /** The device's geocoder, as it answers for any place (the screen makes its own Geocoder, out of reach of ShadowGeocoder's setter). */
    @Implements(Geocoder.class)
    public static class KnownPlaceGeocoder {
        /**
         * Every lookup answers with the same single address, whatever the coordinates, so the
         * confirm dialog's address line can be asserted exactly. Its parts appear in the order
         * address line, locality, admin area, country, postal code, feature name.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address a = new Address(Locale.ENGLISH);
            a.setAddressLine(0, "Block A");
            a.setLocality("New Delhi");
            a.setAdminArea("Delhi");
            a.setCountryName("India");
            a.setPostalCode("110001");
            a.setFeatureName("12");
            return Collections.singletonList(a);
        }
    }

    /**
     * Gives an ISO yyyy-MM-dd string, so day(-1) is yesterday. History rows are keyed by this
     * form, and the dialog's time text starts with it.
     */
    private static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).toString();
    }

    private void gps(boolean on) {
        // Grants both location permissions, sets whether GPS reports itself enabled, and plants a
        // fresh GPS fix at 28.6315, 77.2167, which the tracking service and the map marker pick
        // up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(GPS_PROVIDER, on);
        Location here = new Location(GPS_PROVIDER);
        here.setLatitude(28.6315);
        here.setLongitude(77.2167);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(GPS_PROVIDER, here);
    }

    private SharedPreferences kept() {
        // The screen's own "Attendence" preferences, where it keeps the type and time of the last
        // mark.
        return app.getSharedPreferences("Attendence", 0);
    }

    private AttendenceA open(Intent intent) {
        // setup creates, starts and resumes the screen and makes it visible, so dialogs raised
        // during creation are already showing.
        return Robolectric.buildActivity(AttendenceA.class, intent).setup().get();
    }

    /** Runs the location service the screen started, as the system would. */
    private void track() {
        // Also checks that the screen started TrackLocation. Running it copies the planted fix
        // into the location preferences; the failed-upload test skips this step and gets an
        // address made of nulls.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TrackLocation.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(TrackLocation.class, service).create().startCommand(0, 1);
    }

    private static void expandAndTap(ExpandableListView list, int group, int child) {
        // A negative child only expands the group, and for groups such as Leave and Week Off that
        // alone raises the prompt. A child is clicked by its flat list position, which exists only
        // once the group is expanded.
        list.expandGroup(group);
        if (child >= 0) {
            list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), child);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The history rows once listed, by date. */
    private static Map<String, View> history(AttendenceA a) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.listrec_Id);
        // The list is filled from an asynchronous reply, so the test waits for its adapter.
        waitFor(() -> list.getAdapter() != null);
        // A tall, exact measure and layout make the RecyclerView bind every row as a child. The
        // count check below fails if any row stayed unbound or two rows share a date.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.put(text(list.getChildAt(i), R.id.txt_dateId), list.getChildAt(i));
        }
        assertEquals(list.getAdapter().getItemCount(), rows.size());
        return rows;
    }

    /** The camera the screen asked for a photo, if it did. */
    private static Intent camera(Activity a) {
        // Drains the started-for-result intents until it finds a camera capture, so each call sees
        // only requests made since the previous one; null means no photo was asked for.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(r.intent.getAction())) {
                return r.intent;
            }
        }
        return null;
    }

    /** Present > Morning/Evening: photo, confirm dialog, Submit; returns the reloaded screen. */
    private AttendenceA markPresent(AttendenceA a, int child, String type) {
        // Child 0 of the first group is the morning mark and child 1 the evening one, matching the
        // types the callers pass.
        expandAndTap((ExpandableListView) a.findViewById(R.id.lvExp), 0, child);
        Intent camera = camera(a);
        // The camera result is an 8x8 solid blue bitmap, and the dialog's image must hold the same
        // pixels.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(type, text(confirm.getWindow().getDecorView(), R.id.attendence_type_textview));
        assertEquals("Address :Block A New Delhi Delhi India 110001 12", text(confirm.getWindow().getDecorView(), R.id.addresstext));
        assertEquals("User Id :E104", text(confirm.getWindow().getDecorView(), R.id.userid_textview));
        assertTrue(text(confirm.getWindow().getDecorView(), R.id.timetextView).startsWith(day(0) + " "));
        ImageView image = (ImageView) confirm.findViewById(R.id.image);
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(photo));
        // The one-slot array lets the lambda hand out the marker; the assertions below rely on the
        // map callback having run before they do.
        Marker[] marker = new Marker[1];
        ((MapView) confirm.findViewById(R.id.mapview)).getMapAsync(map -> marker[0] = map.getMarkers().get(0));
        assertEquals(28.6315, marker[0].getPosition().latitude, 1e-9);
        assertEquals(77.2167, marker[0].getPosition().longitude, 1e-9);
        assertEquals("E104", marker[0].getTitle());

        confirm.findViewById(R.id.submit_ButtonOK).performClick();
        waitForToast(type + " Marked Successfully");
        // After a successful mark the screen starts a new AttendenceA and finishes, so the helper
        // returns that new screen.
        Intent reload = shadowOf(a).getNextStartedActivity();
        assertEquals(AttendenceA.class.getName(), reload.getComponent().getClassName());
        assertTrue(a.isFinishing());
        return open(reload);
    }

    @Test
    public void morningThenEveningThenThirdMarkRefused() {
        signIn("E104", "kavya123", "18");
        gps(true);
        AttendenceA first = open(new Intent(app, AttendenceA.class));
        // Tracking runs before marking, so the confirm dialog has a known address and position.
        track();
        AttendenceA second = markPresent(first, 0, "Morning Attendance");
        View today = history(second).get(day(0));
        assertEquals("P", text(today, R.id.txt_checkId));
        assertEquals("", text(today, R.id.eveningTxtId));

        AttendenceA third = markPresent(second, 1, "Evening Attendance");
        today = history(third).get(day(0));
        assertFalse(text(today, R.id.eveningTxtId).isEmpty());
        // Worked hours appear only once both marks exist, in the "<h>hr,<m>min" form.
        assertTrue(text(today, R.id.hourtextId).matches("\\d+hr,\\d+min"));

        expandAndTap((ExpandableListView) third.findViewById(R.id.lvExp), 0, 0);
        assertEquals("You Already marked today Attendance", ShadowToast.getTextOfLatestToast());
        assertNull(camera(third));
    }

    @Test
    public void markOfAnEarlierDayNoLongerCounts() {
        signIn("E101", "ravi123", "18");
        gps(true);
        // A record from the previous day, of type Evening or Leave, is kept in the screen's
        // preferences. Either way the tap still asks for a photo, so such a record does not block
        // today's mark.
        for (String type : new String[]{"Evening Attendance", "Leave"}) {
            kept().edit().putString("ATT_TYPE", type).putString("ATTENDENCE_TIME", day(-1) + " 18:41:00").commit();
            AttendenceA a = open(new Intent(app, AttendenceA.class));
            expandAndTap((ExpandableListView) a.findViewById(R.id.lvExp), 0, 0);
            assertNotNull(type, camera(a));
        }
    }

    /** No location yet, and the upload fails: the dialog still shows, the failure is said, and the mark stays open. */
    @Test
    public void failedUploadWithoutLocationSaysSoAndLeavesTheMarkOpen() throws Exception {
        signIn("E103", "arjun123", "18");
        gps(true);
        AttendenceA a = open(new Intent(app, AttendenceA.class));
        expandAndTap((ExpandableListView) a.findViewById(R.id.lvExp), 0, 0);
        shadowOf(a).receiveResult(camera(a), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Tracking never ran here, so every part of the address is null.
        assertEquals("Address :null null null null null null", text(confirm.getWindow().getDecorView(), R.id.addresstext));
        // The server address changes only after the dialog is up, so the upload goes to a local
        // port where nothing listens.
        prefs().edit().putString("serverUrl", closedServer()).commit();
        confirm.findViewById(R.id.submit_ButtonOK).performClick();
        waitForToast("Internet Connection Problem");
        // The screen reloads even after the failed upload, and the fresh screen still lets the
        // morning mark start.
        AttendenceA again = open(shadowOf(a).getNextStartedActivity());
        expandAndTap((ExpandableListView) again.findViewById(R.id.lvExp), 0, 0);
        assertNotNull(camera(again));
    }

    @Test
    public void gpsOffShowsSettingsAlert() {
        signIn("E101", "ravi123", "18");
        gps(false);
        AttendenceA a = open(new Intent(app, AttendenceA.class));
        AlertDialog alert = null;
        // Searches all shown dialogs by message, since other dialogs may have been shown after the
        // alert.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && "Make Sure Turn On GPS".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                alert = (AlertDialog) d;
            }
        }
        assertTrue(alert.isShowing());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());

        expandAndTap((ExpandableListView) a.findViewById(R.id.lvExp), 0, -1);
        assertEquals("Please Trun On Gps", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedService());
    }

    @Test
    public void leaveWeekOffTrainingAndOtherOffArePostedAndListed() {
        // employee, group, child (-1: the group itself), text typed, type posted, status shown
        Object[][] cases = {
                {"E105", 1, -1, null, "Leave", "L"},
                {"E106", 2, -1, null, "Week Off", "W"},
                {"E107", 3, 0, "Venu launch", "TR", "TR"},
                {"E108", 4, 0, "Diwali", "Name of Off:Diwali", "N"}};
        gps(true);
        for (Object[] c : cases) {
            signIn((String) c[0], "x", "18");
            // Clearing the kept record stops an earlier case's mark from carrying over into this
            // one.
            kept().edit().clear().commit();
            AttendenceA a = open(new Intent(app, AttendenceA.class));
            // Taken before the tap, so the check below proves that a new prompt appeared.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            expandAndTap((ExpandableListView) a.findViewById(R.id.lvExp), (Integer) c[1], (Integer) c[2]);
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(prompt != before && prompt.isShowing());
            EditText name = (EditText) prompt.findViewById(R.id.editTextDialogUserInput);
            // The name box is hidden for Leave and Week Off and shown for training and other offs,
            // where the typed text is posted: "Diwali" goes out as "Name of Off:Diwali".
            assertEquals(c[3] == null ? View.INVISIBLE : View.VISIBLE, name.getVisibility());
            if (c[3] != null) {
                name.setText((String) c[3]);
            }
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitForToast(c[4] + " Marked Successfully");
            View today = history(open(shadowOf(a).getNextStartedActivity())).get(day(0));
            // The employee id is the assertion message, so a failure names its case.
            assertEquals((String) c[0], c[5], text(today, R.id.txt_checkId));
        }
    }

    @Test
    public void historyRowsAndDetailDialog() {
        signIn("E101", "ravi123", "18");
        gps(true);
        // Reads E101's seeded history, laid out relative to today: yesterday present, two days ago
        // a half day, three days ago a week off, five days ago an evening-only mark.
        Map<String, View> rows = history(open(new Intent(app, AttendenceA.class)));
        View present = rows.get(day(-1));
        assertEquals("P", text(present, R.id.txt_checkId));
        assertEquals(Color.parseColor("#119171"), ((TextView) present.findViewById(R.id.txt_checkId)).getCurrentTextColor());
        assertEquals("09:32", text(present, R.id.morningTxtId));
        assertEquals("18:41", text(present, R.id.eveningTxtId));
        // 18:41 minus 09:32 is 549 minutes, which is 9 h 9 min.
        assertEquals("9hr,9min", text(present, R.id.hourtextId));
        View halfDay = rows.get(day(-2));
        assertEquals("HD", text(halfDay, R.id.txt_checkId));
        // A half day shows no hours.
        assertEquals("", text(halfDay, R.id.hourtextId));
        TextView weekOff = (TextView) rows.get(day(-3)).findViewById(R.id.txt_checkId);
        assertEquals("W", weekOff.getText().toString());
        assertEquals(Color.parseColor("#B01A1F"), weekOff.getCurrentTextColor());
        View eveningOnly = rows.get(day(-5));
        assertEquals("18:30", text(eveningOnly, R.id.eveningTxtId));
        // A row with only an evening time shows no hours either.
        assertEquals("", text(eveningOnly, R.id.hourtextId));

        // Tapping a row opens a detail dialog with the date, its English weekday name and both
        // times; cancel closes it.
        present.performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        View v = detail.getWindow().getDecorView();
        assertEquals(day(-1), text(v, R.id.empNameTxtId));
        assertEquals(LocalDate.now().minusDays(1).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                text(v, R.id.empIdTxtId));
        assertEquals("09:32", text(v, R.id.mrgTxtId));
        assertEquals("18:41", text(v, R.id.eveTxtId));
        v.findViewById(R.id.btncancleId).performClick();
        assertFalse(detail.isShowing());
    }

    @Test
    public void hoursBetweenTwoTimes() {
        // Difference of two HH:mm times: 09:00 to 17:45 is 525 minutes, or 8 h 45 min. Equal times
        // give zero, and swapping the two arguments gives the same answer here.
        assertEquals("8hr,45min", AttendenceA.HourCalculate("09:00", "17:45"));
        assertEquals("0hr,0min", AttendenceA.HourCalculate("10:00", "10:00"));
        assertEquals("8hr,45min", AttendenceA.HourCalculate("17:45", "09:00"));
    }

    @Test
    public void fragmentMarksAttendanceOfSignedInEmployee() {
        signIn("E109", "dev123", "18");
        gps(true);
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class,
                new Intent(app, DrawerActivity.class).putExtra("fragname", "Mark Attendance")).setup().get();
        // The fragment is committed asynchronously, so the test waits until its list is in the
        // view tree.
        waitFor(() -> drawer.findViewById(R.id.lvExp) != null);
        expandAndTap((ExpandableListView) drawer.findViewById(R.id.lvExp), 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        View v = confirm.getWindow().getDecorView();
        assertEquals("User Id :E109", text(v, R.id.userid_textview));
        assertTrue(text(v, R.id.timetextView).startsWith(day(0) + " "));
        // The type line is filled later with latitude and longitude, two spaces apart, taken from
        // the planted fix.
        waitFor(() -> text(v, R.id.attendence_type_textview).equals("28.6315  77.2167"));
        v.findViewById(R.id.submit_ButtonOK).performClick();
        // The toast shows the server's raw JSON reply.
        waitForToast("{\"response\":\"success\",\"msg\":\"Marked Successfully\"}");

        // The mark then shows in AttendenceA's history as today's P.
        View today = history(open(new Intent(app, AttendenceA.class))).get(day(0));
        assertEquals("P", text(today, R.id.txt_checkId));
    }
}
