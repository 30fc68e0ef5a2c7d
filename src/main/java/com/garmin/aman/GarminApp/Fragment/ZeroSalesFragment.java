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
import com.garmin.aman.GarminApp.Adapter.ZeroSalesAdapter;
import com.garmin.aman.GarminApp.Model.ZeroSalesModel;
import com.garmin.aman.GarminApp.R;
import com.garmin.aman.GarminApp.transedge.connection.ServerAddress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZeroSalesFragment extends Fragment
{
    private View view;
    private String empId;

    private RecyclerView recyclerView;
    private ArrayList<ZeroSalesModel> zeroSalesModels;
    private ZeroSalesAdapter zeroSalesAdapter;
    private ProgressDialog progressDialog;

    private ImageView ImgNodata;

    public ZeroSalesFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_list, container, false);

        empId = getArguments().getString("empid");

        ImgNodata = (ImageView)view.findViewById(R.id.ImgNodataId);

        recyclerView = (RecyclerView)view.findViewById(R.id.recy_ID);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        zeroSalesModels = new ArrayList<>();

        listofZeroSales();

        return view;
    }

    private void listofZeroSales()
    {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ServerAddress.url(getActivity(), "http://portal.example/tf/api/get_zero_sales"), new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.d("zeroSales",response);
                if (response!=null)
                {
                    try
                    {
                        JSONArray array = new JSONArray(response);
                        for (int i = 0; i < array.length(); i++)
                        {
                            JSONObject jsonObject = array.getJSONObject(i);
                            String date = jsonObject.getString("date");
                            String remark = jsonObject.getString("remark");
                            ZeroSalesModel zero = new ZeroSalesModel(date, remark);
                            zeroSalesModels.add(zero);
                            ImgNodata.setVisibility(View.GONE);
                        }

                        zeroSalesAdapter = new ZeroSalesAdapter(zeroSalesModels, getContext());
                        recyclerView.setAdapter(zeroSalesAdapter);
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
                Map.put("empId", empId);
                return Map;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }
}
