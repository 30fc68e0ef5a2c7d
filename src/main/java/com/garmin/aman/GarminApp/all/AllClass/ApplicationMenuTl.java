package com.garmin.aman.GarminApp.all.AllClass;

import com.garmin.aman.GarminApp.Model.ModelDrawer;

import java.util.List;

/**
 * The leaders' menu: ApplicationMenu with the leaders' rows, opening Tl_ActivityDrawer.
 */
public class ApplicationMenuTl extends ApplicationMenu {

    /**
     * The same row list as Tl_ActivityDrawer, so this menu and the leaders' drawer offer the same
     * screens.
     */
    @Override
    protected List<ModelDrawer> menuRows() {
        return DrawerActivity.rows(Tl_ActivityDrawer.LEADER_ROWS);
    }

    @Override
    protected Class<?> drawerClass() {
        return Tl_ActivityDrawer.class;
    }
}
