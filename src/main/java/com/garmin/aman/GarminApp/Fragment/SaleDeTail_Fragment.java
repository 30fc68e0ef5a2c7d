/*
 * Lists the team's sales, one row per person with a daily figure and a monthly figure, using the
 * employee id saved in the "Android" preferences. RowListFragment sends the request, and each
 * reply row becomes a Model_Tl_BM_salelist shown by MisSaleList_TL_BM_Adapter.
 */
package com.garmin.aman.GarminApp.Fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.garmin.aman.GarminApp.Adapter.MisSaleList_TL_BM_Adapter;
import com.garmin.aman.GarminApp.Model.Model_Tl_BM_salelist;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Team MIS: the team's sales, daily and for the month. */
public class SaleDeTail_Fragment extends RowListFragment
{
    @Override
    protected String url()
    {
        return "https://portal.example/tf/api/get_team_sales";
    }

    @Override
    protected void putParams(Map<String, String> Map)
    {
        Map.put("empId", getActivity().getSharedPreferences("Android", Context.MODE_PRIVATE).getString("empId", null));
    }

    @Override
    protected RecyclerView.Adapter adapter(JSONArray array) throws JSONException
    {
        ArrayList<Model_Tl_BM_salelist> models = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
        {
            JSONObject jsonObject = array.getJSONObject(i);
            // The daily and monthly figures stay strings exactly as sent, so no number formatting
            // or totals are done here.
            models.add(new Model_Tl_BM_salelist(jsonObject.getString("name"), jsonObject.getString("daily"), jsonObject.getString("month")));
        }
        return new MisSaleList_TL_BM_Adapter(models, getContext());
    }
}
