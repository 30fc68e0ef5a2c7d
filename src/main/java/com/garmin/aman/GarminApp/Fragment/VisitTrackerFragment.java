/*
 * Lists the visits recorded for the employee in the "empid" argument. Each row gives the visitor's
 * name and mobile number and the outlet's name, owner, owner contact, pincode, code and address.
 * RowListFragment does the fetching, and VisitTracker_Adapter receives the built
 * VisitTracker_Model list.
 */
package com.garmin.aman.GarminApp.Fragment;

import android.support.v7.widget.RecyclerView;

import com.garmin.aman.GarminApp.Adapter.VisitTracker_Adapter;
import com.garmin.aman.GarminApp.Model.VisitTracker_Model;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The visits of the leader's team; a tap opens "Store" for that outlet. */
public class VisitTrackerFragment extends RowListFragment
{
    @Override
    protected String url()
    {
        return "https://portal.example/tf/api/get_visit_tracker";
    }

    @Override
    protected void putParams(Map<String, String> Map)
    {
        // Read from fragment arguments, unlike the outlet screens that read the activity's intent,
        // so the caller must set "empid".
        Map.put("empId", getArguments().getString("empid"));
    }

    @Override
    protected RecyclerView.Adapter adapter(JSONArray array) throws JSONException
    {
        ArrayList<VisitTracker_Model> models = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
        {
            JSONObject jsonObject = array.getJSONObject(i);
            // All eight keys are required; one missing key throws and the screen then shows no
            // rows.
            models.add(new VisitTracker_Model(jsonObject.getString("name"), jsonObject.getString("outletName"), jsonObject.getString("outletOwner"),
                    jsonObject.getString("outletOwnerContact"), jsonObject.getString("empMobile"), jsonObject.getString("pincode"),
                    jsonObject.getString("outletCode"), jsonObject.getString("address")));
        }
        return new VisitTracker_Adapter(models, getContext());
    }
}
