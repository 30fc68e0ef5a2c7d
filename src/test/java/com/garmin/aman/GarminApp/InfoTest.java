/*
 * Robolectric tests that sign in through the AppTest helpers, open a drawer activity on a fragment
 * named in the "fragname" extra, and wait for the asynchronous server replies before asserting on
 * chart data, list rows, notifications, download requests and toasts. The push and token tests
 * sign no one in; they start the GCM services directly and follow the recorded intents by hand.
 * Each step waits with waitFor or waitForToast, never a fixed delay. The last test points the
 * "serverUrl" preference first at a closed address and then at a StubServer path that answers 404,
 * so each failure path shows its toast.
 */
package com.garmin.aman.GarminApp;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garmin.aman.GarminApp.Notificaton.GCMPushReceiverService;
import com.garmin.aman.GarminApp.Notificaton.GCMRegistrationIntentService;
import com.garmin.aman.GarminApp.Notificaton.GCMTokenRefreshListenerService;
import com.garmin.aman.GarminApp.all.AllClass.DrawerActivity;
import com.garmin.aman.GarminApp.all.AllClass.MyDialog;
import com.garmin.aman.GarminApp.all.AllClass.Tl_ActivityDrawer;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The MIS chart, notifications, the push message, product information, and the screens' error messages. */
public class InfoTest extends AppTest {

    /**
     * Builds the given drawer activity with the fragment name in "fragname" and runs setup
     * (create, start, resume, visible) before returning it. The caller chooses Tl_ActivityDrawer
     * for the leader's screens and DrawerActivity for the others.
     */
    private AppCompatActivity open(Class<? extends DrawerActivity> drawer, String fragname) {
        return Robolectric.buildActivity(drawer, new Intent(app, drawer).putExtra("fragname", fragname)).setup().get();
    }

    /**
     * Reads the text of the view with this id inside a row. The cast throws ClassCastException if
     * the id belongs to something other than a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void misChartShowsTeamTotalsPerCategory() {
        signIn("E201", "sunil123", "19");
        PieChart chart = (PieChart) open(Tl_ActivityDrawer.class, "MIS").findViewById(R.id.piechart);
        // The chart's data is filled in after the reply arrives, so getData() stays null until
        // then and the reads below would throw without this wait.
        waitFor(() -> chart.getData() != null);
        // the leader's team E101, E102: category(series) totals of their sales
        assertEquals(Arrays.asList("Fitness(Venu)", "Fitness(Vivo)", "Outdoor(Instinct)", "Running(Forerunner)"),
                chart.getData().getXVals());
        // Collects the y values of the single data set in order. They pair with the x labels above
        // by index: the first and fourth categories hold 2, and the second and third hold 1.
        List<Float> values = new ArrayList<>();
        for (Entry e : chart.getData().getDataSet().getYVals()) {
            values.add(e.getVal());
        }
        assertEquals(Arrays.asList(2f, 1f, 1f, 2f), values);
        // Each legend label is the category, "=", the value as a whole number and two trailing
        // spaces. A category with value 2 therefore reads "...=2  ".
        assertEquals(Arrays.asList("Fitness(Venu)=2  ", "Fitness(Vivo)=1  ", "Outdoor(Instinct)=1  ", "Running(Forerunner)=2  "),
                chart.getLegend().getLabels());

        signIn("E104", "kavya123", "18"); // no team and no sales: the server answers "fail" without data
        AppCompatActivity none = open(DrawerActivity.class, "MIS");
        // Waits until the latest dialog is dismissed, which marks the "fail" reply as handled.
        // This relies on the screen having shown a dialog; with none, getLatestDialog() returns
        // null and the wait throws.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, none.findViewById(R.id.ImgNodataId).getVisibility());
    }

    @Test
    public void notificationsListTheEmployeesMessages() {
        signIn("E101", "ravi123", "18");
        RecyclerView list = (RecyclerView) open(DrawerActivity.class, "Notification").findViewById(R.id.recy_ID);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        // A RecyclerView binds view holders only after measure and layout. At 480x1200, positions
        // 0 and 2 get holders; without this step findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1200);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The expected date comes from the clock as ISO yyyy-MM-dd, so the test holds on any day
        // the row is dated today.
        assertEquals(LocalDate.now().toString(), text(first, R.id.TextdateId));
        assertEquals("Congratulations on your Forerunner 245 sale today!", text(first, R.id.TextsmsId));
        assertEquals("Mark morning attendance before 10:00.",
                text(list.findViewHolderForAdapterPosition(2).itemView, R.id.TextsmsId));
    }

    @Test
    public void pushShowsNotificationWhoseTapShowsTheMessage() throws Exception {
        // Each message runs on a new service instance. The assertion below expects notification id
        // 0 to carry the later message, so the second post replaces the first.
        for (String message : new String[]{"Store meeting at 10 am", "Stock audit at 5 pm"}) {
            Intent push = new Intent(app, GCMPushReceiverService.class).putExtra("message", message);
            Robolectric.buildService(GCMPushReceiverService.class, push).create().startCommand(0, 1);
        }
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Stock audit at 5 pm", shadowOf(n).getContentText());

        // Sending the pending intent does not launch anything under Robolectric. The started
        // activity is recorded on the application's shadow and read back with
        // getNextStartedActivity.
        n.contentIntent.send();
        Intent tap = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(MyDialog.class.getName(), tap.getComponent().getClassName());
        // Building MyDialog from the tapped intent shows an AlertDialog whose message is the
        // pushed text, so the extra survives from the push through the notification to the dialog.
        Robolectric.buildActivity(MyDialog.class, tap).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Stock audit at 5 pm", shadowOf(dialog).getMessage());
    }

    @Test
    public void tokenRefreshFetchesAndKeepsNewToken() {
        // Seeds "old" so the wait below can detect a replacement. Because getString also defaults
        // to "old", a removed token does not end the wait either.
        prefs().edit().putString("token", "old").commit();
        // The refresh service only starts the registration service. The test then runs that
        // service itself from the recorded intent.
        Robolectric.buildService(GCMTokenRefreshListenerService.class).create().startCommand(0, 1);
        Intent registration = shadowOf((Application) app).getNextStartedService();
        assertEquals(GCMRegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        Robolectric.buildService(GCMRegistrationIntentService.class, registration).create().startCommand(0, 1);
        waitFor(() -> !"old".equals(prefs().getString("token", "old")));
    }

    /** Opens Product Information, waits for its three groups and taps the given file. */
    private DownloadManager tapProductFile(int group, int child) {
        signIn("E101", "ravi123", "18");
        ExpandableListView list = (ExpandableListView) open(DrawerActivity.class, "Product Information").findViewById(R.id.ExpListId);
        // Waits until the three groups arrive, since the adapter starts with none and the
        // getGroupView and getChildView calls below would fail on missing groups.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 3);
        BaseExpandableListAdapter adapter = (BaseExpandableListAdapter) list.getExpandableListAdapter();
        assertEquals("Forerunner Series", text(adapter.getGroupView(0, false, null, list), R.id.lblListHeader));
        assertEquals("venu.txt", text(adapter.getChildView(1, 0, true, null, list), R.id.docChildTxtId));
        // A child has a flat list position only while its group is expanded, so the group is
        // expanded before getFlatListPosition is called.
        list.expandGroup(group);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // Clicking at the child's flat position goes through the list's child-click handling, with
        // the child index passed as the id.
        list.performItemClick(adapter.getChildView(group, child, false, null, list), flat, child);
        // Returns the download manager, whose shadow keeps the requests the click enqueued so
        // callers can inspect them.
        return (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Test
    public void productFileTapEnqueuesItsDownload() {
        // Group 0, child 1 is the second file of the first group; exactly one download request
        // must result.
        Cursor download = tapProductFile(0, 1).query(new DownloadManager.Query());
        assertEquals(1, download.getCount());
        download.moveToFirst();
        // The request URI is the stub server's base plus the file's upload path. The title is the
        // bare file name, and the destination is that name in the app's external files directory.
        assertEquals(StubServer.start() + "/tf/uploads/product_information/forerunner_945.txt",
                download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
        assertEquals("forerunner_945.txt", download.getString(download.getColumnIndex(DownloadManager.COLUMN_TITLE)));
        assertEquals(Uri.fromFile(new File(app.getExternalFilesDir(null), "forerunner_945.txt")).toString(),
                download.getString(download.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
    }

    @Test
    public void productFileOutsideDownloadFolderIsRefused() {
        // Tapping group 2, child 0 must enqueue nothing, so the shadow's request count stays 0.
        assertEquals(0, shadowOf(tapProductFile(2, 0)).getRequestCount());
    }

    @Test
    public void unreachableOrFailingServerShowsErrorMessages() throws Exception {
        signIn("E101", "ravi123", "18");
        // closedServer() gives an address with nothing listening. The failed connection produces
        // the connectivity toast rather than the not-found one.
        prefs().edit().putString("serverUrl", closedServer()).commit();
        open(DrawerActivity.class, "MIS");
        waitForToast("Cannot connect to Internet...Please check your connection!");

        // the server answers 404 for a path it does not serve
        prefs().edit().putString("serverUrl", StubServer.start() + "/gone").commit();
        // With the base URL ending in "/gone", the Notification screen's request gets a 404 and
        // shows the not-found toast.
        open(DrawerActivity.class, "Notification");
        waitForToast("The server could not be found. Please try again after some time!!");
    }
}
