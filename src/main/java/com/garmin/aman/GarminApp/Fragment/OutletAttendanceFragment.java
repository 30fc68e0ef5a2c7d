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
import com.garmin.aman.GarminApp.Adapter.AttendenceListAdapter;
import com.garmin.aman.GarminApp.Model.AttendenceList_Model;
import com.garmin.aman.GarminApp.R;
import com.garmin.aman.GarminApp.transedge.connection.ServerAddress;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutletAttendanceFragment extends Fragment
{
    private View view;
    private String outletId;

    private RecyclerView recyclerView;
    private ArrayList<AttendenceList_Model> attendenceList_models;
    private AttendenceListAdapter attendenceListAdapter;
    private ProgressDialog progressDialog;

    private ImageView ImgNodata;

    public OutletAttendanceFragment()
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
        attendenceList_models = new ArrayList<>();

        listofAttendance();

        return view;
    }

    private void listofAttendance()
    {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ServerAddress.url(getActivity(), "http://portal.example/tf/api/get_outlet_attendance"), new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.d("outletAttendance",response);
                if (response!=null)
                {
                    try
                    {
                        JSONArray array = new JSONArray(response);
                        for (int i = 0; i < array.length(); i++)
                        {
                            JSONObject jsonObject = array.getJSONObject(i);
                            String a_date = jsonObject.getString("attendanceDate");
                            String a_day = jsonObject.getString("day_name");
                            String a_ms_img = jsonObject.getString("morningImage");
                            String a_t = jsonObject.getString("eveningImage");
                            String a_type = jsonObject.getString("attendanceTypeId");
                            String a_m_stime = jsonObject.getString("m_attendanceTime");
                            String a_e_ftime = jsonObject.getString("e_attendanceTime");

                            String a_totl_time = "";
                            if (!a_e_ftime.equals(""))
                            {
                                a_totl_time = HourCalculate(a_m_stime, a_e_ftime);
                            }

                            AttendenceList_Model mlist = new AttendenceList_Model(a_date, a_day, a_ms_img, a_t, a_type, a_m_stime, a_e_ftime, a_totl_time);
                            attendenceList_models.add(mlist);
                            ImgNodata.setVisibility(View.GONE);
                        }

                        attendenceListAdapter = new AttendenceListAdapter(attendenceList_models, getContext());
                        recyclerView.setAdapter(attendenceListAdapter);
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

    private String HourCalculate(final String strtTime, final String endTime)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        Date date1 = null;
        try {
            date1 = sdf.parse(strtTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date date2 = null;
        try {
            date2 = sdf.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long millse = date2.getTime() - date1.getTime();
        long mills = millse - (int) (millse / (1000 * 60 * 60 * 24)) * 1000 * 60 * 60 * 24;
        int hours = (int) (mills / (1000 * 60 * 60));
        int mins = (int) (mills - hours * 1000 * 60 * 60) / (1000 * 60);

        if (hours < 0) {
            hours = -hours;
        }
        if (mins < 0) {
            mins = -mins;
        }

        return hours + "hr" + "," + mins + "min";
    }
}
