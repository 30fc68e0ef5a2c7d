/*
 * Supplies the fragments for two outlet tabs: attendance at position 0 and sale details at
 * position 1. The tab count comes from the caller.
 */
package com.garmin.aman.GarminApp.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garmin.aman.GarminApp.Fragment.OutletAttendanceFragment;
import com.garmin.aman.GarminApp.Fragment.OutletSaleDetailFragment;

public class OutletMisTab_Adapter extends FragmentStatePagerAdapter {
    int tabCount;
    public OutletMisTab_Adapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount=tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0 :
                return new OutletAttendanceFragment();
            case 1:
                return new OutletSaleDetailFragment();

        }
        // Positions 0 and 1 are the only ones backed by a fragment, while getCount reports the
        // caller's tabCount.
        return null;
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
