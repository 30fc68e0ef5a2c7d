/*
 * Loads one day's attendance rows from the server into a RecyclerView, lets the user tick each row
 * as validated and add a remark, and then posts the whole list back. onCreateView reads the
 * employee id from shared preferences, writes today's date on the date button and starts the first
 * load. The search button reloads the list for whatever date the button shows. The submit button
 * reads the rows back from the adapter, builds a JSON array and passes it to SubmitAttandence,
 * which opens ApplicationMenuTl when the reply is success. Both requests are Volley form POSTs,
 * and their getParams read empId and the button text at the time the body is built.
 */
package com.garmin.aman.GarminApp.all.AllClass;

import com.garmin.aman.GarminApp.transedge.connection.ServerAddress;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garmin.aman.GarminApp.Adapter.AttendenceCheckList_Adpater;
import com.garmin.aman.GarminApp.Model.AttemdenceCheck_Model;
import com.garmin.aman.GarminApp.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so a single onClick tells the date, submit and search buttons
 * apart by view id.
 */
public class CheckAttendanceFragment extends Fragment implements View.OnClickListener
{
    private DatePicker datePicker;
    /**
     * Public and static, so every instance of this class shares one Button. Its text is the
     * attendanceDate that both requests send, so whatever last set it decides which day is loaded
     * and submitted.
     */
    public static Button button;
    private Calendar calendar;
    private TextView dateView;
    /**
     * Today's date, taken once in onCreateView. The month is zero-based, as Calendar returns it.
     */
    private int year, month, day;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;

    /**
     * Cleared before each submit and sent as the checkListEmp parameter. Nothing in this class
     * adds to it, so that parameter goes out as the text [].
     */
    private List<String> checK_EmpIdList=new ArrayList<>();

    private View view;
    private AttendenceCheckList_Adpater attendenceCheckList_adpater;
    /**
     * Replaced in onCreateView by the list that is handed to the adapter. The loader then clears
     * and refills that same list object on each reply.
     */
    private ArrayList<AttemdenceCheck_Model> arrayList_Attendence=new ArrayList<AttemdenceCheck_Model>();

    /**
     * Shared by both requests. Each call creates a new dialog and overwrites this field, and the
     * callbacks dismiss whichever dialog the field holds when they run.
     */
    ProgressDialog progressDialog;
    String editData[];
    private ImageView ImgNodata;

    private SharedPreferences preferences;
    private String PREF_NAME = "Android";
    private int PRIVATE_MODE = 0;
    private String empId, empPass;

    private Button submitBtn;
    private Button serachBtn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        view =inflater.inflate(R.layout.checkattendace_layout,container,false);

        // Mode 0 is Context.MODE_PRIVATE. If nothing was stored under the key, empId stays null
        // and is put into the request parameters as it is.
        preferences = getActivity().getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        empId = preferences.getString("empId", null);
        empPass = preferences.getString("password", null);

        button = view.findViewById(R.id.datetxt);
        submitBtn = view.findViewById(R.id.sub_btnId);
        serachBtn = view.findViewById(R.id.serachId);

        ImgNodata=view.findViewById(R.id.ImgNodataId);
        recyclerView = view.findViewById(R.id.attendenceListId);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A fresh list for the adapter; the list from the field initializer is dropped here.
        arrayList_Attendence = new ArrayList<AttemdenceCheck_Model>();
        attendenceCheckList_adpater = new AttendenceCheckList_Adpater(arrayList_Attendence, getActivity());

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, which is why the showDate call below adds one.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // set current date into textview
        showDate(year, month + 1, day);
        // The first load runs before the listeners are attached. It reads the day/month/year text
        // that showDate has just written on the button.
        AttandenceListShow();
        button.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        serachBtn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.datetxt:
                // The chosen date reaches the requests only through the button's text, which
                // getParams reads when a request is built.
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), "datePicker");
                break;

            case R.id.sub_btnId:
                // Rows are read back from the adapter rather than the field list, so checkbox and
                // remark edits made in the list are what get submitted. Clearing the focus first
                // copies a remark still being typed into its row.
                recyclerView.clearFocus();
                List<AttemdenceCheck_Model> stList = ((AttendenceCheckList_Adpater) attendenceCheckList_adpater)
                        .getStudentist();

                checK_EmpIdList.clear();
                JSONArray jsonArray=new JSONArray();

                // Builds one JSON object per row, in adapter order, with every value sent as a
                // string. For example, a ticked row for employee E7 becomes
                // {"attendanceEmpId":"E7","validated":"true",...}. String.valueOf turns a null
                // remark into the text null. If a put throws, that row is logged and left out, and
                // the other rows are still sent.
                for (int i = 0; i < stList.size(); i++) {

                    AttemdenceCheck_Model singleEmployee = stList.get(i);

                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("attendanceEmpId", singleEmployee.getEmpId());
                        jsonObject.put("validated", String.valueOf(singleEmployee.isCheckBox()));
                        jsonObject.put("AttendanceId", String.valueOf(singleEmployee.getAttendanceId()));
                        jsonObject.put("CommentBox", String.valueOf(singleEmployee.getRemark()));

                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("array",jsonArray.toString());

                int count=checK_EmpIdList.size();
                // The array is passed as an argument rather than kept in a field, and the
                // request's getParams captures it.
                SubmitAttandence(jsonArray);
            break;

            case R.id.serachId:

                // Rebuilds every row from a new reply for the date now on the button.
                AttandenceListShow();
        }

    }

    /**
     * Posts empId and the button's date to getAttendanceDetail and expects a JSON array of row
     * objects, from which it rebuilds arrayList_Attendence. Each call shows a new progress dialog
     * and creates a new Volley queue. Either the reply callback or the error callback dismisses
     * the dialog, and Volley runs both callbacks on the main thread.
     */
    private void AttandenceListShow()
    {

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,ServerAddress.url(getActivity(), "https://api.example/tf/api/getAttendanceDetail"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("responsed22", response.toString());

                        try {

                            // A reply that is not a JSON array throws here, before the clear
                            // below. The previous rows therefore stay on screen, and only the
                            // dialog is dismissed.
                            JSONArray jsonArray = new JSONArray(response);

                            int len = jsonArray.length();

                            // Clearing before the loop means an empty response shows no rows,
                            // and the no-data image again.
                            arrayList_Attendence.clear();
                            if (len == 0)
                            {
                                ImgNodata.setVisibility(View.VISIBLE);
                                Toast.makeText(getActivity(), "No Record Available", Toast.LENGTH_SHORT).show();
                            }
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                AttemdenceCheck_Model attemdenceCheck_model = new AttemdenceCheck_Model();

                                // getString throws for any missing key, so a row that lacks one of
                                // these fields ends the loop. Rows added before it stay in the
                                // list, the adapter is not set again, and the dialog is still
                                // dismissed after the catch.
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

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

                                // A JSON null comes back from getString as the text "null", which
                                // is why that string is compared here and replaced by an empty
                                // time.
                                if (getMorningtime.equals("null"))
                                {
                                    attemdenceCheck_model.setMorningTime("");
                                }
                                else
                                {
                                    attemdenceCheck_model.setMorningTime(getMorningtime);
                                }

                                String getEveningTime = jsonObject.getString("eveningTime");


                                // Hours are only worked out when an evening time exists. The
                                // morning time is passed as received; a "null" morning with a
                                // real evening gives no hours.
                                if (getEveningTime.equals("null"))
                                {
                                    attemdenceCheck_model.setEveningTime("");
                                    attemdenceCheck_model.setHour("");

                                }
                                else
                                {
                                    attemdenceCheck_model.setEveningTime(getEveningTime);
                                    String gethour=AttendenceA.HourCalculate(getMorningtime,getEveningTime);

                                    attemdenceCheck_model.setHour(gethour);
                                    Log.d("Hour",gethour.toString());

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

                                // Only the exact strings No and Yes set the checkbox. Any other
                                // value, including a different letter case, leaves the model's own
                                // default.
                                if (validated.equals("No"))
                                {
                                    attemdenceCheck_model.setCheckBox(false);

                                }
                                else if (validated.equals("Yes"))
                                {
                                    attemdenceCheck_model.setCheckBox(true);
                                }

                                // Hidden once any row arrives; an empty load shows it again.
                                ImgNodata.setVisibility(View.GONE);
                                arrayList_Attendence.add(attemdenceCheck_model);

                            }

                            // Setting the adapter after the loop binds it to the list that was
                            // just filled. This runs after every successful parse, including an
                            // empty one.
                            recyclerView.setAdapter(attendenceCheckList_adpater);

                       }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        // Runs after both a successful parse and a JSONException, so a malformed
                        // reply still closes the dialog.
                        progressDialog.dismiss();

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Maps each Volley error type to toast text. NoConnectionError is a subclass of
                // NetworkError, so it takes the first branch. An error type not listed here leaves
                // message null.
                String message = null;
                if (error instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";

                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }

                Toast t = Toast.makeText(getActivity(),  message, Toast.LENGTH_SHORT);
                t.show();

                progressDialog.dismiss();
            }
        }) {
            // Volley calls this when it builds the POST body, so empId and the button text are
            // read at that moment, not when AttandenceListShow was called.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("auth","AUTH_KEY_PLACEHOLDER");

                params.put("empId", empId);
                params.put("attendanceDate",button.getText().toString());
                return params;
            }

        };

        // Creates a new RequestQueue on every call rather than sharing one across loads.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }


    /**
     * Posts the rows built in onClick to validateAttendance, together with empId, the button's
     * date and checkListEmp. A reply of {"response":"success"} opens ApplicationMenuTl; any other
     * reply only closes the dialog.
     */
    private void SubmitAttandence(final JSONArray empAttendanceData)
    {

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();


        StringRequest stringRequest = new StringRequest(Request.Method.POST,ServerAddress.url(getActivity(), "https://api.example/tf/api/validateAttendance"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.d("respo12",response.toString());
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // Throws if the reply has no response key. The catch then skips the
                            // navigation, and the dialog still closes below.
                            String msg = jsonObject.getString("response");
                            Log.d("response",response.toString());

                            if (msg.equals("success"))
                            {
                                // FLAG_ACTIVITY_CLEAR_TOP closes any activities above
                                // ApplicationMenuTl when an instance is already in the task. The
                                // empid extra is sent as an empty string.
                                Intent intent = new Intent(getActivity(), ApplicationMenuTl.class);

                                Toast.makeText(getActivity(), "Successfully!!!",Toast.LENGTH_LONG).show();
                                intent.putExtra("empid", "");
                                intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }

                            } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        progressDialog.dismiss();

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error)
            {
                String message = null;
               if (error instanceof NetworkError)
               {
                    message = "Cannot connect to Internet...Please check your connection!";

                }
                else if (error instanceof ServerError)
                   {
                    message = "The server could not be found. Please try again after some time!!";
                    }
                else if (error instanceof AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                }
                else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                }
               else if (error instanceof NoConnectionError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                }
                else if (error instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }

                // Uses the same error-to-message mapping as the list load, but closes the dialog
                // before showing the toast.
                progressDialog.dismiss();
                Toast t = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
                t.show();
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("auth","AUTH_KEY_PLACEHOLDER");

                params.put("empId", empId);
                params.put("attendanceDate",button.getText().toString());
                params.put("checkListEmp",checK_EmpIdList.toString());
                // String.valueOf gives the array's compact JSON text, which is sent as a single
                // form field.
                params.put("EmpAttendanceDataList", String.valueOf(empAttendanceData));

                return params;
            }

        };

        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }


    /**
     * Opens a platform DatePickerDialog set to today and writes the chosen date on the button as
     * year-month-day without zero padding. monthOfYear counts from 0, hence the + 1. The requests
     * send whichever format is currently on the button.
     */
    @SuppressWarnings("deprecation")
    private void getDate() {

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        button.setText(year + "-" + (monthOfYear + 1) + "-"
                                + dayOfMonth);
                    }
                }, year, month, day);

        datePickerDialog.show();

    }

    /**
     * Expects a month already counted from 1. Numbers are not zero padded, so a single-digit day
     * or month takes one character.
     */
    @SuppressWarnings("deprecation")
    // display the given date as day/month/year
    private void showDate(int year, int month, int day) {
        button.setText(new StringBuilder().append(day).append("/")
                .append(month).append("/").append(year));
    }

}
