/*
 * Lists planned outlet visits for the employee in the "empid" argument. Each row becomes a
 * PjpModel with the outlet, the date, the ids, the outlet name and a visited flag, and
 * RowListFragment handles the fetch and the display.
 */
package com.garmin.aman.GarminApp.Fragment;

import android.support.v7.widget.RecyclerView;

import com.garmin.aman.GarminApp.Adapter.PjpAdapter;
import com.garmin.aman.GarminApp.Model.PjpModel;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The leader's planned store visits (PJP), a tick on the visited ones. */
public class PjpListFragment extends RowListFragment
{
    @Override
    protected String url()
    {
        return "https://portal.example/tf/api/get_pjp_list";
    }

    @Override
    protected void putParams(Map<String, String> Map)
    {
        Map.put("empId", getArguments().getString("empid"));
    }

    @Override
    protected RecyclerView.Adapter adapter(JSONArray array) throws JSONException
    {
        ArrayList<PjpModel> models = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
        {
            JSONObject jsonObject = array.getJSONObject(i);
            // getBoolean accepts a JSON boolean or the strings "true" and "false" in any case, and
            // throws on anything else, which fails the whole list.
            models.add(new PjpModel(jsonObject.getString("outlet"), jsonObject.getString("date"), jsonObject.getString("empId"),
                    jsonObject.getString("id"), jsonObject.getString("outletName"), jsonObject.getBoolean("checkStatus")));
        }
        return new PjpAdapter(models, getContext());
    }
}
