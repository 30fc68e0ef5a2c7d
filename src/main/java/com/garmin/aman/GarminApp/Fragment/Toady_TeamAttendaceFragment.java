package com.garmin.aman.GarminApp.Fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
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
import com.garmin.aman.GarminApp.Adapter.AttendenceCheckList_Adpater;
import com.garmin.aman.GarminApp.Model.AttemdenceCheck_Model;
import com.garmin.aman.GarminApp.R;
import com.garmin.aman.GarminApp.transedge.connection.ServerAddress;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Toady_TeamAttendaceFragment extends Fragment
{
    private View view;
    private SharedPreferences preferences;
    private String PREF_NAME = "Android";
    private int PRIVATE_MODE = 0;

    private String empId;
    private String attendanceDate;

    private RecyclerView recyclerView;
    private ArrayList<AttemdenceCheck_Model> arrayList_Attendence;
    private AttendenceCheckList_Adpater attendenceCheckList_adpater;
    private ProgressDialog progressDialog;

    private ImageView ImgNodata;

    public Toady_TeamAttendaceFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_list, container, false);

        preferences = getActivity().getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        empId = preferences.getString("empId", null);

        // today as day/month/year, the form CheckAttendanceFragment sends
        Calendar calendar = Calendar.getInstance();
        attendanceDate = new StringBuilder().append(calendar.get(Calendar.DAY_OF_MONTH)).append("/")
                .append(calendar.get(Calendar.MONTH) + 1).append("/").append(calendar.get(Calendar.YEAR)).toString();

        ImgNodata = (ImageView)view.findViewById(R.id.ImgNodataId);

        recyclerView = (RecyclerView)view.findViewById(R.id.recy_ID);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        arrayList_Attendence = new ArrayList<>();

        listofTodayAttendance();

        return view;
    }

    private void listofTodayAttendance()
    {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ServerAddress.url(getActivity(), "http://portal.example/tf/api/getAttendanceDetail"), new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.d("todayAttendance",response);
                if (response!=null)
                {
                    try
                    {
                        JSONArray array = new JSONArray(response);
                        for (int i = 0; i < array.length(); i++)
                        {
                            JSONObject jsonObject = array.getJSONObject(i);
                            AttemdenceCheck_Model attemdenceCheck_model = new AttemdenceCheck_Model();

                            String name = jsonObject.getString("emp_name");
                            String empId = jsonObject.getString("empId");
                            String imageTxt = jsonObject.getString("morningImage");
                            String imageTx2 = jsonObject.getString("eveningImage");
                            String validated = jsonObject.getString("validated");
                            String attendenceId = jsonObject.getString("attendanceId");
                            String morninglocation = jsonObject.getString("morningLocation");
                            String eveninglocation = jsonObject.getString("eveningLocation");
                            String attendanceTypeId = jsonObject.getString("attendanceTypeId");
                            String getcommentBox = jsonObject.getString("commentBox");

                            String getMorningtime = jsonObject.getString("morningTime");
                            if (getMorningtime.equals("null"))
                            {
                                attemdenceCheck_model.setMorningTime("");
                            }
                            else
                            {
                                attemdenceCheck_model.setMorningTime(getMorningtime);
                            }

                            String getEveningTime = jsonObject.getString("eveningTime");
                            if (getEveningTime.equals("null"))
                            {
                                attemdenceCheck_model.setEveningTime("");
                                attemdenceCheck_model.setHour("");
                            }
                            else
                            {
                                attemdenceCheck_model.setEveningTime(getEveningTime);
                                attemdenceCheck_model.setHour(HourCalculate(getMorningtime, getEveningTime));
                            }

                            attemdenceCheck_model.setNameTxt(name);
                            attemdenceCheck_model.setEmpId(empId);
                            attemdenceCheck_model.setImageTxt(imageTxt);
                            attemdenceCheck_model.setImagetxt2(imageTx2);
                            attemdenceCheck_model.setAttendanceId(attendenceId);
                            attemdenceCheck_model.setMorninglocation(morninglocation);
                            attemdenceCheck_model.setEveninglocation(eveninglocation);
                            attemdenceCheck_model.setAttendanceTypeId(attendanceTypeId);
                            attemdenceCheck_model.setRemark(getcommentBox);

                            if (validated.equals("No"))
                            {
                                attemdenceCheck_model.setCheckBox(false);
                            }
                            else if (validated.equals("Yes"))
                            {
                                attemdenceCheck_model.setCheckBox(true);
                            }

                            arrayList_Attendence.add(attemdenceCheck_model);
                            ImgNodata.setVisibility(View.GONE);
                        }

                        attendenceCheckList_adpater = new AttendenceCheckList_Adpater(arrayList_Attendence, getContext());
                        recyclerView.setAdapter(attendenceCheckList_adpater);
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
                Map.put("attendanceDate", attendanceDate);
                return Map;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }

    // Difference between two "HH:mm" times, formatted as "Xhr,Ymin"
    private String HourCalculate(String start, String end)
    {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date d1 = null;
        try {
            d1 = format.parse(start);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date d2 = null;
        try {
            d2 = format.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long diff = d2.getTime() - d1.getTime();
        long diffMinutes = diff / (60 * 1000) % 60;
        long diffHours = diff / (60 * 60 * 1000) % 24;

        return String.valueOf(diffHours<0?-diffHours:diffHours)+"hr,"+ (String.valueOf(diffMinutes<0?-diffMinutes:diffMinutes)+"min");
    }
}
