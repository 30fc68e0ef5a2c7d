/*
 * Hosts one screen at a time in the content frame of a navigation drawer. The screen is chosen
 * first by the intent's "fragname" extra and later by the name of the tapped row. menuRows
 * supplies the rows, so a subclass can swap the whole menu and keep the same name-to-screen
 * mapping in displayView. The signed-in employee id from the "Android" preferences, and the outlet
 * and PJP ids from the intent, go to every fragment it creates as arguments.
 */
package com.garmin.aman.GarminApp.all.AllClass;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garmin.aman.GarminApp.Adapter.DrawerAdpter;
import com.garmin.aman.GarminApp.Fragment.HelpdeskFragment;
import com.garmin.aman.GarminApp.Fragment.MisTabsFragment;
import com.garmin.aman.GarminApp.Fragment.PjpListFragment;
import com.garmin.aman.GarminApp.Fragment.VisitTrackerFragment;
import com.garmin.aman.GarminApp.Fragment.ZeroSalesFragment;
import com.garmin.aman.GarminApp.Model.ModelDrawer;
import com.garmin.aman.GarminApp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The promoters' drawer: shows the screen named by the intent's "fragname", or by the drawer row tapped.
 */
public class DrawerActivity extends AppCompatActivity {

    /**
     * Row names are also the keys displayView switches on, so each must match one of its cases
     * exactly, including spaces and case.
     */
    static final String[] PROMOTER_ROWS = {"Attendance", "Mark Attendance", "Stock", "Stock Transfer", "Competition",
            "POSM", "Grievance", "Helpdesk", "Zero Sales", "MIS", "Notification", "Product Information", "How To Use"};

    /**
     * Row icons cycle through these three by row index.
     */
    private static final int[] ICONS = {R.drawable.ic_menu_blue, R.drawable.ic_menu_green, R.drawable.ic_menu_orange};

    int PRIVATE_MODE = 0;
    private String PREF_NAME = "Android";
    private String empId, outletId, pjpId;
    private SharedPreferences preferences;

    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private List<ModelDrawer> rowItems;

    /**
     * Builds one row per name, in array order, with icon i % 3: rows 0, 3, 6 get the blue icon,
     * rows 1, 4, 7 green, and rows 2, 5, 8 orange.
     */
    static List<ModelDrawer> rows(String[] names) {
        List<ModelDrawer> rowItems = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            rowItems.add(new ModelDrawer(ICONS[i % ICONS.length], names[i]));
        }
        return rowItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);

        // This is the same file, with mode 0 (private), that the sign-in writes empId into; empId
        // is null if nobody has signed in.
        preferences = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        empId = preferences.getString("empId", null);
        outletId = getIntent().getStringExtra("outletId");
        // "Store" from the visit tracker has no PJP; PjpStoreFragment posts pjpId and Volley refuses a null value
        pjpId = getIntent().hasExtra("pjpId") ? getIntent().getStringExtra("pjpId") : "";

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        // menuRows can be overridden, so a subclass's rows are the ones shown here and looked up
        // on a tap.
        rowItems = menuRows();
        drawerList.setAdapter(new DrawerAdpter(this, R.layout.item_drawer, rowItems));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                drawerLayout.closeDrawer(drawerList);
                // rowItems is the list the adapter shows, so the tapped position indexes it
                // directly.
                displayView(rowItems.get(position).getNameTxt());
            }
        });
        // The up arrow does not go back: onOptionsItemSelected makes it open the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After a configuration change the fragment manager restores the last fragment itself;
        // showing the extra's screen again would replace whatever the user had picked from the
        // drawer.
        if (savedInstanceState == null) {
            displayView(getIntent().getStringExtra("fragname"));
        }
    }

    /**
     * Promoters' rows; Tl_ActivityDrawer overrides this with its own list.
     */
    protected List<ModelDrawer> menuRows() {
        return rows(PROMOTER_ROWS);
    }

    /**
     * "Attendance" opens AttendenceA as its own activity and leaves the drawer as it is; a null or
     * unknown name shows nothing and keeps the title. "Stock In", "Outlet MIS", "PJP Store" and
     * "Store" are in neither row list, so in this class they can only arrive through the intent
     * extra.
     */
    private void displayView(String fragname) {
        if ("Attendance".equals(fragname)) {
            startActivity(new Intent(this, AttendenceA.class));
            return;
        }
        Fragment fragment = null;
        if (fragname != null) {
            switch (fragname) {
                case "Mark Attendance":
                    fragment = new Attendance();
                    break;
                case "Stock":
                    fragment = new StockListView();
                    break;
                case "Stock In":
                    fragment = new StockIn();
                    break;
                case "Stock Transfer":
                    fragment = new StockTrasfer();
                    break;
                case "Competition":
                    fragment = new Competition();
                    break;
                case "POSM":
                    fragment = new PosmFragment();
                    break;
                case "Grievance":
                    fragment = new Grievance();
                    break;
                case "Helpdesk":
                    fragment = new HelpdeskFragment();
                    break;
                case "Zero Sales":
                    fragment = new ZeroSalesFragment();
                    break;
                case "MIS":
                    fragment = new MIS();
                    break;
                case "Notification":
                    fragment = new NotificationFragment();
                    break;
                case "Product Information":
                    fragment = new ProductInformation();
                    break;
                case "How To Use":
                    fragment = new HowToUse();
                    break;
                case "Check Attendance":
                    fragment = new CheckAttendanceFragment();
                    break;
                case "PJP":
                    fragment = new PjpListFragment();
                    break;
                case "Visit Tracker":
                    fragment = new VisitTrackerFragment();
                    break;
                case "Team MIS":
                // Both names open the same fragment type; only the "fragname" argument set below
                // differs.
                case "Outlet MIS":
                    fragment = new MisTabsFragment();
                    break;
                case "PJP Store":
                case "Store":
                    fragment = new PjpStoreFragment();
                    break;
            }
        }
        if (fragment != null) {
            // Every fragment gets the same four arguments. The employee key here is "empid" in
            // lower case, unlike the "empId" preference key.
            Bundle bundle = new Bundle();
            bundle.putString("empid", empId);
            bundle.putString("outletId", outletId);
            bundle.putString("pjpId", pjpId);
            bundle.putString("fragname", fragname);
            fragment.setArguments(bundle);
            // replace drops the previous fragment, and nothing goes on the back stack, so Back
            // leaves the activity instead of returning to the previous screen.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
            setTitle(fragname);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled here; other items get the default handling.
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(drawerList);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
