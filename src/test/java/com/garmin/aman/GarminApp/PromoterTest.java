/*
 * Drives the promoter's and the leader's screens as Robolectric activities. Each test signs in,
 * builds an activity (most often DrawerActivity with a "fragname" extra that picks its fragment)
 * and acts on its views. It then waits for an asynchronous answer: a fragment in the content
 * frame, a started activity, a dialog, a toast or a filled list. The private helpers hold that
 * waiting, so no test reads a view before its answer lands. Saved payloads are read back by
 * endpoint name and employee id, and the last element of the returned array is taken as the newest
 * save.
 */
package com.garmin.aman.GarminApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garmin.aman.GarminApp.Fragment.HelpdeskFragment;
import com.garmin.aman.GarminApp.Fragment.PjpListFragment;
import com.garmin.aman.GarminApp.Model.ModelDrawer;
import com.garmin.aman.GarminApp.all.AllClass.ApplicationMenu;
import com.garmin.aman.GarminApp.all.AllClass.ApplicationMenuTl;
import com.garmin.aman.GarminApp.all.AllClass.AttendenceA;
import com.garmin.aman.GarminApp.all.AllClass.Competition;
import com.garmin.aman.GarminApp.all.AllClass.DrawerActivity;
import com.garmin.aman.GarminApp.all.AllClass.Grievance;
import com.garmin.aman.GarminApp.all.AllClass.NotificationFragment;
import com.garmin.aman.GarminApp.all.AllClass.OnlineMessage;
import com.garmin.aman.GarminApp.all.AllClass.Tl_ActivityDrawer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The promoter's screens (E101 unless said). */
public class PromoterTest extends AppTest {

    /**
     * Puts the fragname extra on an explicit intent and runs Robolectric's full setup lifecycle,
     * so the returned activity already has its views and has read the extra that chooses its first
     * fragment.
     */
    private <T extends Activity> T start(Class<T> type, String fragname) {
        return Robolectric.buildActivity(type, new Intent(app, type).putExtra("fragname", fragname)).setup().get();
    }

    /**
     * Waits until the content frame holds any fragment, then looks it up again to return it. Tests
     * that compare its type straight away rely on the frame being filled by setup or soon after.
     */
    private static Fragment shown(AppCompatActivity a) {
        waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.content_frame) != null);
        return a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Waits with peek, which leaves the intent in place, then takes it with get, which removes it.
     * A later call therefore sees only a later start, as the menu test relies on when it taps two
     * rows in turn.
     */
    private static Intent next(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Compares the class name of the intent's component, so only explicit intents can pass; an
     * implicit intent has a null component and the call throws instead of failing an assertion.
     */
    private static void assertOpens(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** Taps the row of a menu or drawer list that carries the name. */
    private static void tapRow(Activity a, int listId, String name) {
        // Rows are matched on ModelDrawer's name, so the list's adapter must hold ModelDrawer
        // items; the first row whose name matches is the one clicked.
        ListView list = a.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((ModelDrawer) list.getAdapter().getItem(i)).getNameTxt().equals(name)) {
                // A fresh row view is built from the adapter for the click, so this does not
                // depend on the list having laid out its children; the position and the id passed
                // are both i.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        // Reaching here means no row carried the name, which fails the test with that name.
        throw new AssertionError("no row " + name);
    }

    /**
     * Flattens a view into text, depth first. A TextView gives its own text, a group joins its
     * children's texts with single spaces, and any other view gives "". Example: a row holding
     * TextViews "Date" and "X" gives "Date X". A non-text child between them still adds its
     * separator, giving "Date  X", so rows compared against exact strings below must hold only
     * text children.
     */
    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            b.append(b.length() > 0 ? " " : "").append(text(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The text of every row of the fragment's list, waiting for the list to fill. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(Fragment f) {
        // Reads rows by binding every position into a newly created holder rather than reading
        // laid-out children. This includes rows that would sit off screen, and the view type is
        // asked for each position.
        RecyclerView list = f.getView().findViewById(R.id.recy_ID);
        // Waits only for an adapter to be set, not for items; once set, that adapter is what gets
        // read.
        waitFor(() -> list.getAdapter() != null);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(text(holder.itemView));
        }
        // After reading, the no-data image must be GONE; any other visibility fails the test.
        assertEquals(View.GONE, f.getView().findViewById(R.id.ImgNodataId).getVisibility());
        return out;
    }

    /**
     * Waits for a dialog other than previous that is not a ProgressDialog, so the spinner shown
     * while a save runs is skipped and the answer dialog is returned. previous may be null when no
     * dialog was shown before. The comparison is by identity, so the same dialog object shown
     * again would not count.
     */
    private static AlertDialog dialogAfter(AlertDialog previous) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void welcomeShowsServerTextAndConfirmOpensMenu() {
        signIn("E101", "ravi123", "18");
        OnlineMessage welcome = Robolectric.buildActivity(OnlineMessage.class).setup().get();
        TextView message = welcome.findViewById(R.id.showtextview);
        // The message is filled asynchronously, so the test waits for the expected text before it
        // confirms.
        waitFor(() -> message.getText().toString().contains("Welcome to the Garmin field team!"));
        welcome.findViewById(R.id.buttonConfirm).performClick();
        assertOpens(ApplicationMenu.class, next(welcome));
    }

    @Test
    public void menusOpenScreensAndDrawerRowsSwitchThem() {
        signIn("E101", "ravi123", "18");
        ApplicationMenu menu = Robolectric.buildActivity(ApplicationMenu.class).setup().get();
        tapRow(menu, R.id.menuListId, "Attendance");
        assertOpens(AttendenceA.class, next(menu));
        tapRow(menu, R.id.menuListId, "Competition");
        // next already consumed the Attendance start, so this intent is the one sent by the
        // Competition tap.
        Intent toDrawer = next(menu);
        assertOpens(DrawerActivity.class, toDrawer);
        assertEquals("Competition", toDrawer.getStringExtra("fragname"));
        // The drawer is built from the very intent the menu sent, so the fragment it shows comes
        // from that intent's extra.
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class, toDrawer).setup().get();
        assertTrue(shown(drawer) instanceof Competition);
        tapRow(drawer, R.id.left_drawer, "Grievance");
        // A drawer row swaps the fragment inside the same activity rather than starting one, hence
        // the wait on shown instead of next.
        waitFor(() -> shown(drawer) instanceof Grievance);

        signIn("E201", "sunil123", "19");
        ApplicationMenuTl menuTl = Robolectric.buildActivity(ApplicationMenuTl.class).setup().get();
        tapRow(menuTl, R.id.menuListId, "PJP");
        Intent toTlDrawer = next(menuTl);
        assertOpens(Tl_ActivityDrawer.class, toTlDrawer);
        assertEquals("PJP", toTlDrawer.getStringExtra("fragname"));
        Tl_ActivityDrawer tlDrawer = Robolectric.buildActivity(Tl_ActivityDrawer.class, toTlDrawer).setup().get();
        assertTrue(shown(tlDrawer) instanceof PjpListFragment);
        tapRow(tlDrawer, R.id.left_drawer, "Notification");
        waitFor(() -> shown(tlDrawer) instanceof NotificationFragment);
    }

    /**
     * Fills both figure fields and notes the latest dialog before pressing save, then returns the
     * first newer non-progress dialog. This keeps an earlier save's dialog from being read as this
     * save's answer.
     */
    private static AlertDialog saveFigures(View form, String fitbit, String other) {
        ((EditText) form.findViewById(R.id.fitbit_edtId)).setText(fitbit);
        ((EditText) form.findViewById(R.id.other_edtId)).setText(other);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        form.findViewById(R.id.buttonSave).performClick();
        return dialogAfter(before);
    }

    @Test
    public void competitionPostsFiguresAndConfirms() throws Exception {
        signIn("E101", "ravi123", "18");
        DrawerActivity drawer = start(DrawerActivity.class, "Competition");
        AlertDialog dialog = saveFigures(shown(drawer).getView(), "1500", "2000");
        assertEquals("Competition Details Updated Successfully!!!", shadowOf(dialog).getMessage());
        // Saves for E101 are read back from "competition", and the last element is checked as this
        // save.
        JSONArray posted = posted("competition", "E101");
        JSONObject last = posted.getJSONObject(posted.length() - 1);
        assertEquals("1500", last.getString("fitbit"));
        assertEquals("2000", last.getString("others"));
        // The third figure, which the test never sets, is posted as "0".
        assertEquals("0", last.getString("samsungGear"));
        // Confirming the success dialog returns to the promoter's menu.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertOpens(ApplicationMenu.class, next(drawer));
    }

    @Test
    public void competitionFiguresMustBeZeroOrInThousands() throws Exception {
        signIn("E102", "priya123", "18");
        View form = shown(start(DrawerActivity.class, "Competition")).getView();
        // The count is taken first, so the checks are relative to earlier posts for the same
        // employee.
        int before = posted("competition", "E102").length();
        // "500" is refused with the thousands message, and the unchanged count on the next line
        // shows nothing was posted.
        assertEquals("Please Enter Bose Total Sales in thousand!!!", shadowOf(saveFigures(form, "500", "0")).getMessage());
        assertEquals(before, posted("competition", "E102").length());
        assertEquals("Competition Details Updated Successfully!!!", shadowOf(saveFigures(form, "0", "0")).getMessage());
        assertEquals("Competition Details Updated Successfully!!!", shadowOf(saveFigures(form, "1500", "0")).getMessage());
        // "0" and "1500" are both accepted, and each posts once: the count rises by exactly 2.
        assertEquals(before + 2, posted("competition", "E102").length());

        ((EditText) form.findViewById(R.id.fitbit_edtId)).setText("");
        form.findViewById(R.id.buttonSave).performClick();
        assertEquals("Please Enter Total Sales in numbers!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grievanceIsSavedAndListedInHelpdesk() {
        signIn("E101", "ravi123", "18");
        DrawerActivity drawer = start(DrawerActivity.class, "Grievance");
        View form = shown(drawer).getView();
        // nanoTime makes the description unique, so the helpdesk check cannot match a grievance
        // saved by an earlier run.
        String grievance = "Display stand broken " + System.nanoTime();
        ((EditText) form.findViewById(R.id.DescriptionEditText)).setText(grievance);
        form.findViewById(R.id.buttonSave).performClick();
        waitForToast("Grievance Updated Successfully!!!");
        // A saved grievance leaves the form for the promoter's menu.
        assertOpens(ApplicationMenu.class, next(drawer));

        Fragment helpdesk = shown(start(DrawerActivity.class, "Helpdesk"));
        assertTrue(helpdesk instanceof HelpdeskFragment);
        List<String> tickets = rows(helpdesk);
        // The new grievance is listed with today's date in ISO form, as LocalDate prints it; the
        // row text is the flattened labels and values of the helpdesk row.
        assertTrue(tickets.toString(), tickets.contains("Issue Grievance Description " + grievance + " Date " + LocalDate.now()));
        // A stock ticket dated eight days back must be listed as well, so the list holds more than
        // the grievance just saved.
        assertTrue(tickets.toString(), tickets.contains("Issue Stock Description Serial FR245A0003 missing from delivery Date " + LocalDate.now().minusDays(8)));
    }

    @Test
    public void emptyGrievanceIsRefused() {
        signIn("E101", "ravi123", "18");
        DrawerActivity drawer = start(DrawerActivity.class, "Grievance");
        shown(drawer).getView().findViewById(R.id.buttonSave).performClick();
        waitForToast("Please Enter Grievance!!!");
        // Nothing is started: a refused grievance keeps the promoter on the form.
        assertNull(shadowOf(drawer).getNextStartedActivity());
    }

    @Test
    public void howToUseShowsCmsTextAndConfirmOpensMenu() {
        signIn("E101", "ravi123", "18");
        DrawerActivity drawer = start(DrawerActivity.class, "How To Use");
        View view = shown(drawer).getView();
        TextView description = view.findViewById(R.id.TextViewDescription);
        // The text is waited on by its first line, then checked for a later numbered line after a
        // newline, which shows the multi-line text is kept whole.
        waitFor(() -> description.getText().toString().startsWith("1. Mark Morning Attendance when you reach the store"));
        assertTrue(description.getText().toString().contains("\n5. Raise a Grievance when you need help."));
        view.findViewById(R.id.buttonConfirm).performClick();
        assertOpens(ApplicationMenu.class, next(drawer));
    }

    @Test
    public void zeroSalesListsDaysWithoutSaleAndTheirRemark() {
        signIn("E101", "ravi123", "18");
        List<String> days = rows(shown(start(DrawerActivity.class, "Zero Sales")));
        LocalDate today = LocalDate.now();
        // Three days back carries its remark, and two days back shows "No Remark".
        assertTrue(days.toString(), days.contains("Date " + today.minusDays(3) + " Remark Store closed for stock audit"));
        assertTrue(days.toString(), days.contains("Date " + today.minusDays(2) + " Remark No Remark"));
        // Any row for yesterday fails the test, so that day must not be listed at all.
        for (String day : days) assertFalse(days.toString(), day.startsWith("Date " + today.minusDays(1)));
    }

    @Test
    public void posmPostsEachItemsPhotoAndCounts() throws Exception {
        signIn("E101", "ravi123", "18");
        DrawerActivity drawer = start(DrawerActivity.class, "POSM");
        View form = shown(drawer).getView();
        ShadowActivity shadow = shadowOf(drawer);
        // Three arrays indexed by item: its photo button and its two count fields. Their order
        // must match items further down, since index i links a field to its posted key.
        int[] photos = {R.id.flyer_ImgId, R.id.posters_ImgId, R.id.danglers_ImgId, R.id.tent_ImgId, R.id.display_ImgId, R.id.incentive_ImgId};
        int[] garmin = {R.id.flayer_garminEdtId, R.id.posters_garminEdtId, R.id.danglers_garminEdtId, R.id.tentcard_garminEdtId,
                R.id.displaystands_garminEdtId, R.id.incentivePlan_garminEdtId};
        int[] compt = {R.id.flayer_compititionEdtId, R.id.posters_compititionEdtId, R.id.danglers_compititionEdtId,
                R.id.tentcard_compititionEdtId, R.id.displaystands_compititionEdtId, R.id.incentivePlan_compititionEdtId};
        for (int i = 0; i < 6; i++) {
            form.findViewById(photos[i]).performClick();
            // Each photo tap starts an activity for a result, and the test answers it with a small
            // bitmap in the "data" extra, where an image-capture reply carries its thumbnail.
            Intent camera = shadow.getNextStartedActivityForResult().intent;
            Intent data = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            shadow.receiveResult(camera, Activity.RESULT_OK, data);
            ((EditText) form.findViewById(garmin[i])).setText(String.valueOf(10 + i));
            ((EditText) form.findViewById(compt[i])).setText(String.valueOf(20 + i));
        }
        form.findViewById(R.id.saveBtnId).performClick();
        waitForToast("success");
        assertOpens(ApplicationMenu.class, next(drawer));

        JSONArray posted = posted("posm", "E101");
        JSONObject posm = posted.getJSONObject(posted.length() - 1);
        // Posted keys are each item's name with the "_garmin", "_compt" and "_img" suffixes, in
        // the same order as the field arrays.
        String[] items = {"flyer", "poster", "dangler", "tent", "display", "incentive"};
        for (int i = 0; i < 6; i++) {
            assertEquals(items[i], String.valueOf(10 + i), posm.getString(items[i] + "_garmin"));
            assertEquals(items[i], String.valueOf(20 + i), posm.getString(items[i] + "_compt"));
            // Each item's image must be posted as something other than the text "null".
            assertNotEquals(items[i], "null", posm.getString(items[i] + "_img"));
        }
    }

    /** POSM and Competition: a save whose reply comes after the user left the screen. */
    @Test
    public void saveRepliesAfterLeavingTheScreenAreDropped() {
        signIn("E102", "priya123", "18");
        // Each row holds a fragname, the id of that screen's save button and the tag handed to
        // leaveBeforeReply, which is called while the save's reply is still pending.
        Object[][] screens = {{"POSM", R.id.saveBtnId, "TAG"}, {"Competition", R.id.buttonSave, "r222"}};
        for (Object[] s : screens) {
            ActivityController<DrawerActivity> screen = Robolectric.buildActivity(DrawerActivity.class,
                    new Intent(app, DrawerActivity.class).putExtra("fragname", (String) s[0])).setup();
            shown(screen.get()).getView().findViewById((Integer) s[1]).performClick();
            leaveBeforeReply(screen, (String) s[2]);
            // Neither screen starts an activity once the late reply arrives; the message names the
            // screen that failed.
            assertNull((String) s[0], shadowOf(screen.get()).getNextStartedActivity());
        }
    }
}
