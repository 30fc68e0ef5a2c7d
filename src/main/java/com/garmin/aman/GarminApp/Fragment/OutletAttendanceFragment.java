package com.garmin.aman.GarminApp.Fragment;

import java.util.Map;

/** Outlet MIS: the attendance marked at the host activity's outlet. */
public class OutletAttendanceFragment extends MonthAttendaceList
{
    /**
     * Row parsing is inherited, so the outlet reply must carry the same fields as the monthly
     * list.
     */
    @Override
    protected String url()
    {
        return "https://portal.example/tf/api/get_outlet_attendance";
    }

    @Override
    protected void putParams(Map<String, String> Map)
    {
        // The outlet id comes from the host activity's launching intent, not from fragment
        // arguments.
        Map.put("outletId", getActivity().getIntent().getStringExtra("outletId"));
    }
}
