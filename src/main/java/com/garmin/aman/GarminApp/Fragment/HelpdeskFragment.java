/*
 * Lists helpdesk entries for the employee whose id arrives in the fragment's "empid" argument, and
 * leaves the request and the list handling to RowListFragment. Each reply row becomes a
 * Helpdesk_Model holding the issue type, the description and the date.
 */
package com.garmin.aman.GarminApp.Fragment;

import android.support.v7.widget.RecyclerView;

import com.garmin.aman.GarminApp.Adapter.Help_Adapter;
import com.garmin.aman.GarminApp.Model.Helpdesk_Model;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The employee's helpdesk tickets (the grievances among them). */
public class HelpdeskFragment extends RowListFragment
{
    @Override
    protected String url()
    {
        return "https://portal.example/tf/api/get_helpdesk";
    }

    @Override
    protected void putParams(Map<String, String> Map)
    {
        // Read when Volley builds the request body, so the fragment must be created with arguments
        // that carry "empid".
        Map.put("empId", getArguments().getString("empid"));
    }

    @Override
    protected RecyclerView.Adapter adapter(JSONArray array) throws JSONException
    {
        ArrayList<Helpdesk_Model> models = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
        {
            JSONObject jsonObject = array.getJSONObject(i);
            // getString throws JSONException when a key is missing, which aborts the whole list in
            // RowListFragment instead of skipping one row.
            models.add(new Helpdesk_Model(jsonObject.getString("typeIssue"), jsonObject.getString("description"), jsonObject.getString("date")));
        }
        return new Help_Adapter(models, getContext());
    }
}
