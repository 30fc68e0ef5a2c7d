/*
 * Supplies the fragments for a tabbed pager. Position 0 maps to Toady_TeamAttendaceFragment, 1 to
 * MonthAttendaceList and 2 to SaleDeTail_Fragment, and getCount reports the tab count given to the
 * constructor. Only positions 0 to 2 produce a fragment. As a FragmentStatePagerAdapter it may
 * destroy off-screen fragments and call getItem again, and each call builds a fresh instance.
 */
package com.garmin.aman.GarminApp.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garmin.aman.GarminApp.Fragment.MonthAttendaceList;
import com.garmin.aman.GarminApp.Fragment.SaleDeTail_Fragment;
import com.garmin.aman.GarminApp.Fragment.Toady_TeamAttendaceFragment;

public class TabMisTeamAdapter  extends FragmentStatePagerAdapter {

    int tabCount;
    public TabMisTeamAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {

            case 0:
                Toady_TeamAttendaceFragment toady_teamAttendaceFragment= new Toady_TeamAttendaceFragment();
                return toady_teamAttendaceFragment;
            case 1:
                MonthAttendaceList monthAttendaceList = new MonthAttendaceList();
                return monthAttendaceList;

            case 2:
                SaleDeTail_Fragment saleDeTail_fragment = new SaleDeTail_Fragment();
                return saleDeTail_fragment;

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
