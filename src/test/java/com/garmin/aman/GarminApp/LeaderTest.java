/*
 * Robolectric tests of the team leader's drawer screens: attendance checking and its location
 * dialog, the PJP list and store photos, the visit tracker, outlet MIS and team MIS. The helpers
 * start Tl_ActivityDrawer with a "fragname" extra, wait for the fragment in content_frame, and lay
 * out each RecyclerView tall enough that every row gets a view holder. Each row's TextViews are
 * flattened into one space-separated string that anyRow and exact comparisons check. Several tests
 * change server state and then confirm it by reopening a screen, such as a submitted attendance or
 * a store photo that ticks its PJP row.
 */
package com.garmin.aman.GarminApp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garmin.aman.GarminApp.Fragment.MisTabsFragment;
import com.garmin.aman.GarminApp.Fragment.MonthAttendaceList;
import com.garmin.aman.GarminApp.Fragment.OutletAttendanceFragment;
import com.garmin.aman.GarminApp.Fragment.OutletSaleDetailFragment;
import com.garmin.aman.GarminApp.Fragment.SaleDeTail_Fragment;
import com.garmin.aman.GarminApp.Fragment.Toady_TeamAttendaceFragment;
import com.garmin.aman.GarminApp.all.AllClass.ApplicationMenuTl;
import com.garmin.aman.GarminApp.all.AllClass.PjpStoreFragment;
import com.garmin.aman.GarminApp.all.AllClass.Tl_ActivityDrawer;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The team leader's screens (E201 unless said). */
public class LeaderTest extends AppTest {

    /**
     * Builds and sets up the drawer from a prepared intent. Callers use this overload when they
     * pass on extras such as "outletId" from an intent the app started.
     */
    private Tl_ActivityDrawer start(Intent intent) {
        return Robolectric.buildActivity(Tl_ActivityDrawer.class, intent).setup().get();
    }

    private Tl_ActivityDrawer start(String fragname) {
        return start(new Intent(app, Tl_ActivityDrawer.class).putExtra("fragname", fragname));
    }

    /**
     * The fragment may be attached after setup returns, so this polls content_frame until it holds
     * one and then returns it.
     */
    private static Fragment shown(Tl_ActivityDrawer a) {
        waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.content_frame) != null);
        return a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Waits for a started activity and consumes it. A later call then sees only activities started
     * after this one.
     */
    private static Intent next(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Depth-first concatenation of the TextView texts under v, separated by single spaces. A
     * non-TextView leaf adds an empty string but still adds its separator, so a row holding "X",
     * an image and "Y" gives "X  Y" with two spaces.
     */
    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            b.append(b.length() > 0 ? " " : "").append(text(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The list laid out with its adapter's rows as views, once it holds at least min rows. */
    private static RecyclerView laidOut(RecyclerView list, int min) {
        // Waits for at least min rows; a larger count is accepted.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= min);
        // The 20000-pixel height lets every row bind a view holder, so row() finds each position
        // instead of getting a null holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private static RecyclerView listOf(Fragment f) {
        return f.getView().findViewById(R.id.recy_ID);
    }

    /**
     * Relies on the list having been laid out; a position without a bound holder throws a
     * NullPointerException here.
     */
    private static View row(RecyclerView list, int i) {
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Flattens every row the adapter holds, which may be more than min.
     */
    private static List<String> rows(RecyclerView list, int min) {
        laidOut(list, min);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(text(row(list, i)));
        return out;
    }

    /**
     * True when some single row contains every part as a substring. Because the match is by
     * substring, a short part such as "P" matches any row that contains that letter; with no rows
     * the result is false.
     */
    private static boolean anyRow(List<String> rows, String... parts) {
        for (String r : rows) {
            boolean all = true;
            for (String p : parts) all &= r.contains(p);
            if (all) return true;
        }
        return false;
    }

    /**
     * Day/month/year with no zero padding, e.g. day 5 of month 3 gives "5/3/" followed by the
     * year. This is compared against the date button's text.
     */
    private static String dmy(LocalDate d) {
        return d.getDayOfMonth() + "/" + d.getMonthValue() + "/" + d.getYear();
    }

    /** Picks the day in the date button's picker and searches. */
    private static void search(Activity a, LocalDate day) {
        a.findViewById(R.id.datetxt).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, hence the minus one.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirms that the picker's listener wrote the chosen date to the button. Resetting the
        // dialogs afterwards stops the next search's wait from matching this stale picker.
        waitFor(() -> dmy(day).equals(((TextView) a.findViewById(R.id.datetxt)).getText().toString()));
        ShadowDialog.reset();
        a.findViewById(R.id.serachId).performClick();
    }

    /** Takes a camera photo with the button, answered by the camera with a small picture. */
    private static void photo(Activity a, int button) {
        a.findViewById(button).performClick();
        // The camera intent is only recorded. receiveResult returns an 8x8 bitmap under "data",
        // the thumbnail extra of ACTION_IMAGE_CAPTURE.
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    /** Saves a store photo on the store screen: the toast of the reply, then the leader's menu. */
    private static void saveStorePhoto(Tl_ActivityDrawer store) {
        assertTrue(shown(store) instanceof PjpStoreFragment);
        photo(store, R.id.picBtnId);
        store.findViewById(R.id.saveBtnId).performClick();
        waitForToast("Store Image Saved Successfully");
        assertEquals(ApplicationMenuTl.class.getName(), next(store).getComponent().getClassName());
    }

    @Test
    public void checkAttendanceListsTheDayAndSubmitsTicksAndRemarks() {
        signIn("E201", "sunil123", "19");
        Tl_ActivityDrawer a = start("Check Attendance");
        RecyclerView list = (RecyclerView) a.findViewById(R.id.attendenceListId);
        waitFor(() -> list.getAdapter() != null); // today's rows
        // Clears earlier toasts so waitForToast cannot match a message from before this search.
        ShadowToast.reset();
        // Forty days ahead has no attendance, so the list empties and the "No Record Available"
        // toast shows.
        search(a, LocalDate.now().plusDays(40));
        waitForToast("No Record Available");
        assertEquals(0, list.getAdapter().getItemCount());
        search(a, LocalDate.now().minusDays(5)); // an evening mark without a morning one
        assertTrue(anyRow(rows(list, 1), "Ravi Kumar", "18:30"));
        // With no morning mark the hours field stays empty instead of showing a duration.
        assertEquals("", ((TextView) row(list, 0).findViewById(R.id.hourtextId)).getText().toString());

        LocalDate yesterday = LocalDate.now().minusDays(1);
        search(a, yesterday);
        // Yesterday holds exactly two rows, E101 first and E102 second. The duration "9hr,9min" is
        // 18:41 minus 09:32.
        List<String> rows = rows(list, 2);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), anyRow(rows.subList(0, 1), "Ravi Kumar", "E101", "09:32", "18:41", "9hr,9min", "Present"));
        assertTrue(rows.get(1), anyRow(rows.subList(1, 2), "Priya Sharma", "E102", "On time"));
        CheckBox raviYes = row(list, 0).findViewById(R.id.checkId);
        CheckBox priyaYes = row(list, 1).findViewById(R.id.checkId);
        // The initial ticks come from the server: E101 unticked, E102 ticked.
        assertFalse(raviYes.isChecked());
        assertTrue(priyaYes.isChecked());

        // Yes and no act as a pair: ticking no and then yes leaves yes ticked, and ticking no on
        // row 1 clears its yes.
        row(list, 0).findViewById(R.id.NoCheckId).performClick();
        raviYes.performClick();
        assertTrue(raviYes.isChecked());
        TextView raviRemark = row(list, 0).findViewById(R.id.edtRemarkId);
        assertTrue(raviRemark.requestFocus());
        raviRemark.setText("Checked at store");
        row(list, 1).findViewById(R.id.NoCheckId).performClick();
        assertFalse(priyaYes.isChecked());
        a.findViewById(R.id.sub_btnId).performClick();
        waitForToast("Successfully!!!");
        Intent menu = next(a);
        assertEquals(ApplicationMenuTl.class.getName(), menu.getComponent().getClassName());
        // Masks the flags so the check passes whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A fresh screen searched for the same day shows whether the ticks and the remark were
        // stored by the submit.
        Tl_ActivityDrawer again = start("Check Attendance");
        RecyclerView list2 = (RecyclerView) again.findViewById(R.id.attendenceListId);
        waitFor(() -> list2.getAdapter() != null);
        search(again, yesterday);
        // Each poll lays out the list again, so row 0's view reflects the current adapter data
        // rather than a stale binding.
        waitFor(() -> list2.getAdapter().getItemCount() == 2
                && text(laidOut(list2, 2).findViewHolderForAdapterPosition(0).itemView).contains("Checked at store"));
        assertTrue(((CheckBox) row(list2, 0).findViewById(R.id.checkId)).isChecked());
        assertFalse(((CheckBox) row(list2, 1).findViewById(R.id.checkId)).isChecked());
        assertTrue(text(row(list2, 1)).contains("On time"));
    }

    /** The photo tap's dialog: a "lat,long" location gets its map and marker, a "null" one hides its map. */
    @Test
    public void checkDialogMapsLatLongAndHidesNullLocations() {
        signIn("E201", "sunil123", "19");
        Tl_ActivityDrawer a = start("Check Attendance");
        RecyclerView list = (RecyclerView) a.findViewById(R.id.attendenceListId);
        waitFor(() -> list.getAdapter() != null);
        search(a, LocalDate.now().minusDays(2));
        // Waits for that day's two rows, with row 0 bound and showing "HD".
        waitFor(() -> list.getAdapter().getItemCount() == 2 && text(laidOut(list, 2).findViewHolderForAdapterPosition(0).itemView).contains("HD"));

        row(list, 0).findViewById(R.id.imageView1).performClick();
        Dialog ravi = ShadowDialog.getLatestDialog();
        assertTrue(ravi.isShowing());
        assertEquals("Ravi Kumar", ((TextView) ravi.findViewById(R.id.empNameTxtId)).getText().toString());
        assertEquals("E101", ((TextView) ravi.findViewById(R.id.empIdTxtId)).getText().toString());
        MapView morning = ravi.findViewById(R.id.morMapId);
        assertEquals(View.VISIBLE, morning.getVisibility());
        List<Marker> markers = new ArrayList<>();
        // The size check right after relies on the callback having run before getMapAsync returns.
        morning.getMapAsync(map -> markers.addAll(map.getMarkers()));
        assertEquals(1, markers.size());
        // The morning location string is split into latitude and longitude for the marker, which
        // is titled with the employee id. The evening map is invisible for a "null" location.
        assertEquals(28.5286, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(77.2190, markers.get(0).getPosition().longitude, 1e-9);
        assertEquals("E101", markers.get(0).getTitle());
        assertEquals(View.INVISIBLE, ravi.findViewById(R.id.eveMapId).getVisibility());

        // Row 1's second image opens the dialog for E102, whose locations are both "null", so both
        // maps are hidden.
        row(list, 1).findViewById(R.id.imageView2).performClick();
        Dialog priya = ShadowDialog.getLatestDialog();
        assertEquals("E102", ((TextView) priya.findViewById(R.id.empIdTxtId)).getText().toString());
        assertEquals(View.INVISIBLE, priya.findViewById(R.id.morMapId).getVisibility());
        assertEquals(View.INVISIBLE, priya.findViewById(R.id.eveMapId).getVisibility());
    }

    /** An open PJP row opens "PJP Store"; its store photo ticks the row; display photo; no photo. */
    @Test
    public void pjpRowOpensStoreWhoseStorePhotoTicksIt() {
        signIn("E201", "sunil123", "19");
        RecyclerView list = listOf(shown(start("PJP")));
        List<String> rows = rows(list, 3);
        assertEquals(3, rows.size());
        // Finds the DL001 row by outlet id because the order of the rows is not asserted. If no
        // row matches, the index stays -1 and get(-1) throws.
        int croma = -1;
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).contains("DL001")) croma = i;
        assertTrue(rows.toString(), rows.get(croma).contains("Croma Saket"));
        assertEquals(View.INVISIBLE, row(list, croma).findViewById(R.id.checkImgId).getVisibility());
        row(list, croma).performClick();
        Intent toStore = next((Activity) list.getContext());
        assertEquals("PJP Store", toStore.getStringExtra("fragname"));
        assertEquals("DL001", toStore.getStringExtra("outletId"));
        assertEquals("1", toStore.getStringExtra("pjpId"));

        Tl_ActivityDrawer store = start(toStore);
        shown(store);
        // Either save button with no photo taken shows the same prompt toast and changes nothing.
        store.findViewById(R.id.saveBtnId).performClick();
        assertEquals("plz capture image !!!!!! ", ShadowToast.getTextOfLatestToast());
        store.findViewById(R.id.save2BtnId).performClick();
        assertEquals("plz capture image !!!!!! ", ShadowToast.getTextOfLatestToast());
        saveStorePhoto(store);
        // After the store photo, the display photo saves with its own toast and starts no
        // activity.
        photo(store, R.id.DisBtnId);
        store.findViewById(R.id.save2BtnId).performClick();
        waitForToast("Display Image Saved Successfully");
        assertNull(shadowOf(store).getNextStartedActivity());

        // The reopened list is expected to keep the same order, so the DL001 index from before
        // still points at that row.
        RecyclerView after = listOf(shown(start("PJP")));
        laidOut(after, 3);
        assertEquals(View.VISIBLE, row(after, croma).findViewById(R.id.checkImgId).getVisibility());
        row(after, croma).performClick();
        // A checked row shows a toast and opens no store screen.
        assertEquals("You Have Already Checked", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((Activity) after.getContext()).getNextStartedActivity());
    }

    @Test
    public void visitTrackerListsTeamVisitsAndOpensStore() {
        signIn("E201", "sunil123", "19");
        RecyclerView list = listOf(shown(start("Visit Tracker")));
        List<String> rows = rows(list, 3);
        assertEquals(rows.toString(), 3, rows.size());
        assertTrue(anyRow(rows, "Priya Sharma", "9810000102", "Croma Saket", "DL001", "Rakesh Gupta", "9899000001", "110017", "Saket"));
        assertTrue(anyRow(rows, "Ravi Kumar", "Croma Saket", "DL001"));
        assertTrue(anyRow(rows, "Priya Sharma", "Reliance Digital CP", "DL002", "Connaught Place"));
        // An employee outside E201's team must not appear among the visits.
        assertFalse(anyRow(rows, "Arjun Mehta"));

        // Position of the first row whose text contains DL002, used as the adapter position to
        // click.
        int reliance = rows.indexOf(rows.stream().filter(r -> r.contains("DL002")).findFirst().get());
        row(list, reliance).performClick();
        Intent toStore = next((Activity) list.getContext());
        assertEquals("Store", toStore.getStringExtra("fragname"));
        assertEquals("DL002", toStore.getStringExtra("outletId"));
        saveStorePhoto(start(toStore));
    }

    @Test
    public void storePhotoReplyAfterLeavingTheScreenIsDropped() {
        signIn("E201", "sunil123", "19");
        ActivityController<Tl_ActivityDrawer> screen = Robolectric.buildActivity(Tl_ActivityDrawer.class,
                new Intent(app, Tl_ActivityDrawer.class).putExtra("fragname", "Store").putExtra("outletId", "DL002")).setup();
        shown(screen.get());
        photo(screen.get(), R.id.picBtnId);
        screen.get().findViewById(R.id.saveBtnId).performClick();
        // The screen is left before the save's reply is handled. Afterwards no menu activity may
        // have been started.
        leaveBeforeReply(screen, "res");
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    /** Outlet MIS, entered by the store screen's MIS button: the outlet's attendance and its sales. */
    @Test
    public void outletMisShowsTheOutletsAttendanceAndSales() {
        signIn("E201", "sunil123", "19");
        Tl_ActivityDrawer store = start(new Intent(app, Tl_ActivityDrawer.class).putExtra("fragname", "Store").putExtra("outletId", "DL001"));
        shown(store);
        store.findViewById(R.id.btnmisId).performClick();
        Intent toMis = next(store);
        assertEquals(Tl_ActivityDrawer.class.getName(), toMis.getComponent().getClassName());
        assertEquals("Outlet MIS", toMis.getStringExtra("fragname"));
        assertEquals("DL001", toMis.getStringExtra("outletId"));

        MisTabsFragment tabs = (MisTabsFragment) shown(start(toMis));
        TabLayout tabLayout = tabs.getView().findViewById(R.id.tabLayoutId);
        assertEquals(2, tabLayout.getTabCount());
        assertEquals("Attendance", tabLayout.getTabAt(0).getText());
        assertEquals("Sales", tabLayout.getTabAt(1).getText());
        // page() waits until the tab's child fragment has a view before its list is read.
        List<String> attendance = rows(listOf(page(tabs, OutletAttendanceFragment.class)), 3);
        // The attendance list has a row for yesterday with both marks, the 9hr,9min duration and
        // "P", and a row three days back showing "W".
        assertTrue(attendance.toString(), anyRow(attendance, LocalDate.now().minusDays(1).toString(), "09:32", "18:41", "9hr,9min", "P"));
        assertTrue(anyRow(attendance, LocalDate.now().minusDays(3).toString(), "W"));
        List<String> sales = rows(listOf(page(tabs, OutletSaleDetailFragment.class)), 3);
        assertEquals(3, sales.size());
        // The newest sale row carries category, model, today's date, two amounts and the
        // customer's name and number. A sale by another seller must not be listed.
        assertTrue(sales.get(0), anyRow(sales.subList(0, 1), "Running", "Forerunner 245", LocalDate.now().toString(), "23990", "24990", "Amit Singh", "9711000001"));
        assertFalse(anyRow(sales, "Pooja Rao"));
    }

    /** Team MIS, as the leader above team leaders (E301: team E201 and E103). */
    @Test
    public void teamMisShowsTodaysTeamAttendanceMonthAttendanceAndTeamSales() {
        signIn("E301", "meena123", "20");
        MisTabsFragment tabs = (MisTabsFragment) shown(start("Team MIS"));
        TabLayout tabLayout = tabs.getView().findViewById(R.id.tabLayoutId);
        assertEquals(3, tabLayout.getTabCount());
        List<String> today = rows(page(tabs, Toady_TeamAttendaceFragment.class).getView().findViewById(R.id.recy_ID), 1);
        assertTrue(today.toString(), anyRow(today, "Sunil Verma", "E201", "09:45"));
        List<String> month = rows(listOf(page(tabs, MonthAttendaceList.class)), 1);
        assertTrue(month.toString(), anyRow(month, LocalDate.now().minusDays(1).toString(), "09:30", "18:00", "8hr,30min", "P"));

        // The sales page is looked up only after its tab is selected.
        tabLayout.getTabAt(2).select();
        List<String> sales = rows(listOf(page(tabs, SaleDeTail_Fragment.class)), 2);
        assertEquals(2, sales.size());
        // E103 sold one yesterday: in this month's figure unless today is the 1st
        String arjunMonth = LocalDate.now().getDayOfMonth() > 1 ? "1" : "0";
        // Each sales row flattens to exactly three TextViews: a name and two counts separated by
        // single spaces. The expected order is E103's row first.
        assertEquals("Arjun Mehta 0 " + arjunMonth, sales.get(0));
        assertEquals("Sunil Verma 0 0", sales.get(1));
    }

    /**
     * Polls the tab fragment's child fragments and keeps the last instance of the type that has a
     * view. The one-element array lets the lambda store its result.
     */
    private static Fragment page(MisTabsFragment tabs, Class<? extends Fragment> type) {
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : tabs.getChildFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return found[0];
    }
}
