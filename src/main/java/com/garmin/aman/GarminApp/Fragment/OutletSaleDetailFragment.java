package com.garmin.aman.GarminApp.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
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
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garmin.aman.GarminApp.Adapter.SalesAdapter;
import com.garmin.aman.GarminApp.Model.SalesModel;
import com.garmin.aman.GarminApp.R;
import com.garmin.aman.GarminApp.transedge.connection.ServerAddress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutletSaleDetailFragment extends Fragment
{
    private View view;
    private String outletId;

    private RecyclerView recyclerView;
    private ArrayList<SalesModel> salesModels;
    private SalesAdapter salesAdapter;
    private ProgressDialog progressDialog;

    private ImageView ImgNodata;

    public OutletSaleDetailFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_list, container, false);

        outletId = getActivity().getIntent().getStringExtra("outletId");

        ImgNodata = (ImageView)view.findViewById(R.id.ImgNodataId);

        recyclerView = (RecyclerView)view.findViewById(R.id.recy_ID);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        salesModels = new ArrayList<>();

        listofOutletSales();

        return view;
    }

    private void listofOutletSales()
    {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ServerAddress.url(getActivity(), "http://portal.example/tf/api/get_outlet_sales"), new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.d("outletSales",response);
                if (response!=null)
                {
                    try
                    {
                        JSONArray array = new JSONArray(response);
                        for (int i = 0; i < array.length(); i++)
                        {
                            JSONObject jsonObject = array.getJSONObject(i);
                            String category = jsonObject.getString("category");
                            String series = jsonObject.getString("series");
                            String model = jsonObject.getString("model");
                            String imei = jsonObject.getString("imei");
                            String date = jsonObject.getString("date");
                            String status = jsonObject.getString("status");
                            String price = jsonObject.getString("price");
                            String mrp = jsonObject.getString("mrp");
                            String custName = jsonObject.getString("custName");
                            String custNo = jsonObject.getString("custNo");
                            String custMail = jsonObject.getString("custMail");
                            String qty = jsonObject.getString("qty");
                            SalesModel sale = new SalesModel(category, series, model, imei, date, status, price, mrp, custName, custNo, custMail, qty);
                            salesModels.add(sale);
                            ImgNodata.setVisibility(View.GONE);
                        }

                        salesAdapter = new SalesAdapter(salesModels, getContext());
                        recyclerView.setAdapter(salesAdapter);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {

                String ex = null;
                if (error instanceof NetworkError)
                {
                    ex = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError)
                {
                    ex="The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError)
                {
                    ex="Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError)
                {
                    ex="Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError)
                {
                    ex="Cannot connect to Internet...Please check your connection!";
                }
                try
                {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_SHORT).show();
                }catch (Exception e){}

            }
        })
        {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> Map = new HashMap<>();
                Map.put("auth","YOUR_API_AUTH");
                Map.put("outletId", outletId);
                return Map;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }
}
