/*
 * Keeps all of DrawerActivity's drawer behaviour and changes only the rows.
 */
package com.garmin.aman.GarminApp.all.AllClass;

import com.garmin.aman.GarminApp.Model.ModelDrawer;

import java.util.List;

/**
 * The leaders' drawer: DrawerActivity with the leaders' rows.
 */
public class Tl_ActivityDrawer extends DrawerActivity {

    /**
     * Each name must be a case in DrawerActivity's displayView; "Attendance" opens AttendenceA as
     * its own activity.
     */
    static final String[] LEADER_ROWS = {"Attendance", "Check Attendance", "PJP", "Visit Tracker", "Team MIS",
            "Stock", "Stock Transfer", "MIS", "Notification", "Product Information"};

    @Override
    protected List<ModelDrawer> menuRows() {
        return rows(LEADER_ROWS);
    }
}
