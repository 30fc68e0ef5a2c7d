/*
 * Lists the days on which the employee in the "empid" argument made no sale, each with its remark,
 * using RowListFragment for the request and the display.
 */
package com.garmin.aman.GarminApp.Fragment;

import android.support.v7.widget.RecyclerView;

import com.garmin.aman.GarminApp.Adapter.ZeroSalesAdapter;
import com.garmin.aman.GarminApp.Model.ZeroSalesModel;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The employee's days without a sale, with their remark. */
public class ZeroSalesFragment extends RowListFragment
{
    @Override
    protected String url()
    {
        return "https://portal.example/tf/api/get_zero_sales";
    }

    @Override
    protected void putParams(Map<String, String> Map)
    {
        Map.put("empId", getArguments().getString("empid"));
    }

    @Override
    protected RecyclerView.Adapter adapter(JSONArray array) throws JSONException
    {
        ArrayList<ZeroSalesModel> models = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
        {
            JSONObject jsonObject = array.getJSONObject(i);
            // The date and the remark stay as the server's strings; a row missing either key
            // throws, and RowListFragment then sets no adapter.
            models.add(new ZeroSalesModel(jsonObject.getString("date"), jsonObject.getString("remark")));
        }
        return new ZeroSalesAdapter(models, getContext());
    }
}
