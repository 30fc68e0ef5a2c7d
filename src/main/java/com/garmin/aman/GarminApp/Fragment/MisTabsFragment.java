/*
 * Builds a tab strip and a swipeable pager for one of two MIS screens, chosen by the "fragname"
 * argument: two tabs with OutletMisTab_Adapter, or three tabs with TabMisTeamAdapter. The tab
 * count is read after the tabs are added and passed to the pager adapter, so tab labels and pages
 * line up by index. Two listeners then keep the pager and the tabs in step in both directions.
 */
package com.garmin.aman.GarminApp.Fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmin.aman.GarminApp.Adapter.OutletMisTab_Adapter;
import com.garmin.aman.GarminApp.Adapter.TabMisTeamAdapter;
import com.garmin.aman.GarminApp.R;

/**
 * Tab host for "Outlet MIS" (attendance, sales at the outlet) and "Team MIS" (today's attendance,
 * month attendance, sales), chosen by the "fragname" argument.
 */
public class MisTabsFragment extends Fragment
{
    private View view;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    public MisTabsFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_mis_tabs, container, false);

        tabLayout = (TabLayout)view.findViewById(R.id.tabLayoutId);
        viewPager = (ViewPager)view.findViewById(R.id.viewPagerId);

        String fragname = getArguments().getString("fragname");

        // The match is exact; any other value leaves the strip empty and the pager without an
        // adapter.
        if (fragname.equals("Outlet MIS"))
        {
            tabLayout.addTab(tabLayout.newTab().setText("Attendance"));
            tabLayout.addTab(tabLayout.newTab().setText("Sales"));
            // getChildFragmentManager makes this fragment, not the activity, own the page
            // fragments.
            viewPager.setAdapter(new OutletMisTab_Adapter(getChildFragmentManager(), tabLayout.getTabCount()));
        }
        else if (fragname.equals("Team MIS"))
        {
            tabLayout.addTab(tabLayout.newTab().setText("Today Attendance"));
            tabLayout.addTab(tabLayout.newTab().setText("Month Attendance"));
            tabLayout.addTab(tabLayout.newTab().setText("Sales"));
            viewPager.setAdapter(new TabMisTeamAdapter(getChildFragmentManager(), tabLayout.getTabCount()));
        }

        // Swiping the pager moves the selected tab, and the next line makes a tab tap move the
        // pager; without both lines the two would drift apart.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        return view;
    }
}
