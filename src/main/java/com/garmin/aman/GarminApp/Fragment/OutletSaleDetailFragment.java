/*
 * Lists the sales made at one outlet; the outlet id comes from the host activity's launching
 * intent under "outletId". RowListFragment posts the request and shows the reply, and each row
 * becomes a SalesModel holding the product, the IMEI, the price, the MRP, the quantity and the
 * customer's details.
 */
package com.garmin.aman.GarminApp.Fragment;

import android.support.v7.widget.RecyclerView;

import com.garmin.aman.GarminApp.Adapter.SalesAdapter;
import com.garmin.aman.GarminApp.Model.SalesModel;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Outlet MIS: the sales at the host activity's outlet. */
public class OutletSaleDetailFragment extends RowListFragment
{
    @Override
    protected String url()
    {
        return "https://portal.example/tf/api/get_outlet_sales";
    }

    @Override
    protected void putParams(Map<String, String> Map)
    {
        // The id comes from the activity's intent rather than from fragment arguments, so this
        // fragment works only in an activity started with that extra.
        Map.put("outletId", getActivity().getIntent().getStringExtra("outletId"));
    }

    @Override
    protected RecyclerView.Adapter adapter(JSONArray array) throws JSONException
    {
        ArrayList<SalesModel> models = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
        {
            JSONObject jsonObject = array.getJSONObject(i);
            // Each row needs all twelve keys. Every argument is a string, so the order must match
            // SalesModel's parameter order; the compiler would not catch two values swapped.
            models.add(new SalesModel(jsonObject.getString("category"), jsonObject.getString("series"), jsonObject.getString("model"),
                    jsonObject.getString("imei"), jsonObject.getString("date"), jsonObject.getString("status"), jsonObject.getString("price"),
                    jsonObject.getString("mrp"), jsonObject.getString("custName"), jsonObject.getString("custNo"),
                    jsonObject.getString("custMail"), jsonObject.getString("qty")));
        }
        return new SalesAdapter(models, getContext());
    }
}
