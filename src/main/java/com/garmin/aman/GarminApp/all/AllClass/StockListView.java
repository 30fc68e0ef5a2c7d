/*
 * Shows the stock list for the current employee. On creation it inflates the layout and reads the
 * login values from the "Android" shared preferences. It wires a floating button that opens a
 * "Stock In" screen in one of two drawer activities, chosen by the stored designation, and then
 * starts one POST request. When the JSON array reply arrives, each element becomes a
 * StockList_Model, and the whole list is handed to a StockListAdapter on the RecyclerView. A
 * progress dialog covers the wait and is dismissed after a successful parse, after a JSON failure
 * and on a network error.
 */
package com.garmin.aman.GarminApp.all.AllClass;

import com.garmin.aman.GarminApp.transedge.connection.ServerAddress;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garmin.aman.GarminApp.Adapter.AdapterDownload;
import com.garmin.aman.GarminApp.Adapter.StockListAdapter;
import com.garmin.aman.GarminApp.Model.DocParentModel;
import com.garmin.aman.GarminApp.Model.StockList_Model;
import com.garmin.aman.GarminApp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class StockListView extends Fragment{
    private RecyclerView recyclerView;
    /**
     * Filled only by the response handler. A fresh list is created in each onCreateView, so a
     * recreated view does not keep rows from an earlier load.
     */
    private ArrayList<StockList_Model> stockList_models;
    private StockListAdapter stockListAdapter;
    private AdapterDownload adapterDownload;
    private List<DocParentModel> listDataHeader = new ArrayList<>();
    private ImageView ImgNodata;
    private ProgressDialog progressDialog;
    SharedPreferences preferences;
    /**
     * 0 is the value of Context.MODE_PRIVATE, so the preferences file is opened in private mode.
     */
    int PRIVATE_MODE = 0;
    private String PREF_NAME = "Android";
    /**
     * empId comes from shared preferences and is the value posted to the server; empid below comes
     * from the fragment arguments and is only forwarded to the next screen.
     */
    String empId, empPass;
    String empid;
    String empDesignation;
    private FloatingActionButton fab;
    private int lastExpandedPosition = -1;
    public StockListView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.document_layout, container, false);
        Bundle bundle = this.getArguments();
        // The caller must create this fragment with an arguments Bundle that carries "empid",
        // because getArguments returns null when no arguments were set.
        empid = bundle.getString("empid");

        recyclerView = (RecyclerView)view.findViewById(R.id.ExpListId);
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter content
        // changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        stockList_models = new ArrayList<>();
        ImgNodata=(ImageView) view.findViewById(R.id.ImgNodataId);
        preferences = getActivity().getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        empId = preferences.getString("empId", null);
        empPass = preferences.getString("password", null);
        empDesignation = preferences.getString("empDesignation",null);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        fab.setVisibility(View.VISIBLE);
        // Assumes a designation was saved to preferences earlier, since equals is called on it
        // directly. "18" opens DrawerActivity and any other value opens Tl_ActivityDrawer. Both
        // get the same extras, and this activity is finished so Back does not return to it.
        if (empDesignation.equals("18")) {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(),DrawerActivity.class);
                    intent.putExtra("empid",empid);
                    intent.putExtra("fragname","Stock In");
                    startActivity(intent);
                    getActivity().finish();
                }
            });
        } else {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(),Tl_ActivityDrawer.class);
                    intent.putExtra("empid",empid);
                    intent.putExtra("fragname","Stock In");
                    startActivity(intent);
                    getActivity().finish();
                }
            });
        }
        // Called last so the RecyclerView, the no-data image and the preference values it uses are
        // already set.
        prepareListData();
        return view;
    }
    private void prepareListData() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        StringRequest requestStCat = new StringRequest(Request.Method.POST, ServerAddress.url(getActivity(), "https://stock-portal.example/tf/api/get_stock_list/"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("res", response);
                        try {
                            // The reply must be a bare JSON array. Each element needs all nine
                            // keys, and a missing key throws JSONException, which skips the
                            // remaining elements and the adapter step.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String productCode = jsonArray.getJSONObject(i).getString("productCode");
                                String serialNO = jsonArray.getJSONObject(i).getString("serialNo");
                                String productName = jsonArray.getJSONObject(i).getString("productName");
                                String productDescription = jsonArray.getJSONObject(i).getString("productDescription");
                                String eanCode = jsonArray.getJSONObject(i).getString("eanCode");
                                String mrp=jsonArray.getJSONObject(i).getString("mrp");
                                String status = jsonArray.getJSONObject(i).getString("status");
                                String date = jsonArray.getJSONObject(i).getString("date");
                                String qty = jsonArray.getJSONObject(i).getString("qty");
                                StockList_Model stockList_model = new StockList_Model(productCode,serialNO,productName,productDescription,eanCode,mrp,date,status,qty);
                                stockList_models.add(stockList_model);
                                // The no-data image is hidden only once at least one row has
                                // parsed. For an empty array it keeps whatever visibility the
                                // layout gives it.
                                ImgNodata.setVisibility(View.INVISIBLE);
                            }
                            // The adapter is created after the loop, so the list appears in one
                            // step. Rows read before a JSON failure stay in stockList_models but
                            // are not shown.
                            stockListAdapter = new StockListAdapter(stockList_models, getContext());
                            recyclerView.setAdapter(stockListAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed outside the try so the dialog closes even when parsing fails.
                        progressDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Picks the message by the first matching Volley error type in this chain.
                        String error_res = null;
                        if (error instanceof NetworkError) {
                            error_res = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {
                            error_res = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof AuthFailureError) {
                            error_res = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ParseError) {
                            error_res = "Parsing error! Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            error_res = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            error_res = "Connection TimeOut! Please check your internet connection.";
                        }
                        // The try absorbs exceptions from showing the toast or dismissing the
                        // dialog, for example when the fragment is detached and getActivity
                        // returns null.
                        try {
                            Toast.makeText(getActivity(), error_res, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as form fields in the POST body: the auth value and the employee id read
                // from preferences.
                Map<String, String> params = new HashMap<String, String>();
                params.put("auth", "YOUR_AUTH_KEY");
                params.put("empId", empId);

                return params;
            }
        };
        // The request runs asynchronously, and Volley delivers both listeners on the main thread,
        // which is why they can touch views directly.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(requestStCat);
    }


}
