/*
 * Marks the signed-in employee's attendance for the day and lists their past attendance records.
 * An expandable list offers five categories. Picking a morning or evening entry opens the camera,
 * and the returned photo, the stored coordinates and a reverse-geocoded address appear in a
 * confirmation dialog with a map. The other categories open a short text prompt instead. Both
 * paths end in SendAttendence, which posts the choice in the background, records the marked type
 * and time in the "Attendence" preferences on success, and restarts the activity so onCreate
 * re-reads that state and reloads the history. The fields childselct, at, stringLatitude,
 * stringLongitude and simg carry state between the list listeners, the dialogs and the upload
 * task.
 */
package com.garmin.aman.GarminApp.all.AllClass;

import com.garmin.aman.GarminApp.transedge.connection.ServerAddress;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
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
import com.garmin.aman.GarminApp.Adapter.AttendenceListAdapter;
import com.garmin.aman.GarminApp.Model.AttendenceList_Model;
import com.garmin.aman.GarminApp.R;
import com.garmin.aman.GarminApp.transedge.connection.SharedPrefence;
import com.garmin.aman.GarminApp.transedge.locationservices.TrackLocation;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendenceA extends AppCompatActivity {

    /**
     * Login preferences file "Android", read in onCreate for the employee id, password and
     * designation code.
     */
    private SharedPreferences preferences;
    /**
     * edit writes to the "Attendence" preferences; shpref is where confirmAttendence reads
     * CURRENT_LATITUDE and CURRENT_LONGITUDE.
     */
    SharedPreferences.Editor edit;private SharedPreferences shpref;
    int PRIVATE_MODE = 0;
    private String PREF_NAME = "Android";

    String empId,empPass,EmpDes;

    ExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    boolean g = false;
    /**
     * Set by confirmAttendence and later read by the map callback and by SendAttendence, so they
     * must be filled before an upload starts; simg holds the Base64 PNG of the photo.
     */
    String stringLatitude,stringLongitude,simg;

    /**
     * The list entry the user picked; showPrompts may rewrite it just before upload, and
     * SendAttendence sends it as attendanceTypeId.
     */
    String childselct;

    Dialog dialog;
    TextView pmptv;

    /**
     * at holds the attendance type already marked today, or "" when nothing is marked yet; it
     * gates the camera and prompt paths.
     */
    String empid,at;

   /**
    * Preferences file "Attendence" holding ATT_TYPE and ATTENDENCE_TIME, written only after a
    * successful upload.
    */
   private SharedPreferences sharedPrefence;

   /**
    * The camera thumbnail; convertBitmaptoString encodes this field rather than a parameter, so it
    * must be set before confirmAttendence runs.
    */
   Bitmap capimg;

    /**
     * Static, so it is shared by every instance of this activity and starts at 0, the "Present"
     * group.
     */
    static int lastExpandedGroupPosition;

  private ArrayList<AttendenceList_Model> attendenceList_models;

    private AttendenceListAdapter attendenceListAdapter;

    private RecyclerView recyclerView;

    TextView timetextview;

    LocationManager locationMager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attandence);
        // PRIVATE_MODE is 0, the value of Context.MODE_PRIVATE.
        preferences = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        empId=preferences.getString("empId", null);
        empPass=preferences.getString("password", null);
        EmpDes=preferences.getString("empDesignation", null);

        try {
            // getting GPS status
            locationMager = (LocationManager) getSystemService(LOCATION_SERVICE);

            // isProvider dereferences locationMager, so the GPS check only runs once the service
            // lookup succeeded.
            if (locationMager != null) {
                if (isProvider()) {
                    startService(new Intent(this, TrackLocation.class));

                } else {
                    showSettingsAlert();
                }
            }
        } catch (Exception e) {

        }

        getIntent();
        // empid is the copy used for the dialog, the map marker and the upload;
        // onRestoreInstanceState can overwrite it.
        empid = empId;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));



        sharedPrefence = getSharedPreferences("Attendence", PRIVATE_MODE);
        shpref = SharedPrefence.getSharedPrefence(this);
        edit = sharedPrefence.edit();


        expListView = (ExpandableListView) findViewById(R.id.lvExp);





        // preparing list data
        prepareListData();

        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        // The mark is stored with a full timestamp from getCalender, so its date part tells
        // whether it belongs to today.
        at = sharedPrefence.getString("ATT_TYPE", "");

        if (!at.equals("")) {
            String TIME = sharedPrefence.getString("ATTENDENCE_TIME", null);
            // The first 10 characters of "yyyy-MM-dd HH:mm:ss" are the date, so a mark from any
            // earlier day is treated as no mark and at is cleared.
            if (!TIME.startsWith(getCalender().substring(0, 10))) {
                at = "";
            }

        }else if(at.equals("")){

        }



        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning false lets the list do its default expand and collapse, which triggers
                // the expand listener below.
                return false;
            }
        });

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // The tracking service is started again on each expand, so location keeps updating
                // while the user works through the list.
                if (isProvider()) {
                    startService(new Intent(AttendenceA.this, TrackLocation.class));
                    // Collapsing the previously opened group keeps at most one group open at a
                    // time.
                    if (groupPosition != lastExpandedGroupPosition) {
                        expListView.collapseGroup(lastExpandedGroupPosition);
                    }
                    lastExpandedGroupPosition = groupPosition;
                    // Positions 1 and 2 are "Leave" and "Week Off" by the order in
                    // prepareListData. They need no photo, so the header text itself becomes the
                    // selection and the prompt opens straight away.
                    if ((groupPosition == 1) || (groupPosition == 2)) {
                        childselct = listDataHeader.get(groupPosition);


                        if(at.equals("")) {
                            showPrompts();
                        }else {
                            Toast.makeText(AttendenceA.this, "You Already marked toady Attendence", Toast.LENGTH_LONG).show();

                        }
                        // Collapsing right away keeps the group shut, so a later tap expands it
                        // again and fires this listener once more.
                        expListView.collapseGroup(groupPosition);
                    }
                }else{
                    showSettingsAlert();
                    Toast.makeText(AttendenceA.this, "Please Trun On Gps", Toast.LENGTH_SHORT).show();
                }
            }
        });

        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        // click listener on child view

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {


            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                if (isProvider()) {
                    // The child text is looked up through its header key, so listDataChild must
                    // have an entry for every header.
                    childselct = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
                    if (listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("Morning Attendance")||listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("Evening Attendance")) {
                        // Because && binds tighter than ||, this reads as "nothing marked yet" or
                        // "morning marked and evening chosen". So after a morning mark only the
                        // evening photo is allowed, and after an evening mark neither is.
                        if (at.equals("")||at.equals("Morning Attendance")&&childselct.equals("Evening Attendance")) {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The result comes back in onActivityResult under CAMERA_REQUEST,
                            // which then opens the confirmation dialog.
                            startActivityForResult(cameraIntent, CAMERA_REQUEST);



                        }else{
                            Toast.makeText(AttendenceA.this, "You Already marked today Attendance", Toast.LENGTH_LONG).show();
                        }
                    }
                    // Training and other-off entries take typed input instead of a photo and are
                    // allowed only when nothing has been marked today.
                    if (listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("Name of Training")||listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).equals("Name of Off")) {
                        childselct = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);

                        if(at.equals("")) {
                            showPrompts();
                        }else {
                            Toast.makeText(AttendenceA.this, "You Already marked today Attendance", Toast.LENGTH_LONG).show();
                        }
                    }
                }else{
                    showSettingsAlert();
                    Toast.makeText(AttendenceA.this, "Please Trun On Gps", Toast.LENGTH_SHORT).show();
                }
                // Returning false leaves the click unconsumed, so the list still handles it by
                // default.
                return false;
            }
        });


        //attendence list all

        recyclerView= (RecyclerView)findViewById(R.id.listrec_Id) ;
        recyclerView.setHasFixedSize(true);
        // Uses the application context, so the layout manager is not tied to this activity
        // instance.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));


        // The list must exist before ListShow, whose response handler appends to it.
        attendenceList_models = new ArrayList<>();
        ListShow();


    }// on create close



    /**
     * Fetches the history with a Volley POST, turns each JSON object into an AttendenceList_Model
     * and shows them in the RecyclerView. A progress dialog covers the request and is dismissed on
     * success, on a parse failure and on a network error.
     */
    private void ListShow() {
        final ProgressDialog loading = new ProgressDialog(AttendenceA.this);
        loading.setMessage("Please wait...");
        loading.show();


        StringRequest req = new StringRequest(Request.Method.POST, ServerAddress.url(getApplicationContext(), "https://api.example/tf/api/get_attendance_list/"),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d("notifications", response);

                        try {
                            // The response body must be a JSON array; anything else throws
                            // JSONException, the catch logs it, and the list stays empty.
                            JSONArray jarray = new JSONArray(response);

                            for (int i = 0; i < jarray.length(); i++) {

                                String a_date = jarray.getJSONObject(i).getString("attendanceDate");
                                String a_day = jarray.getJSONObject(i).getString("day_name");
                                String a_ms_img = jarray.getJSONObject(i).getString("morningImage");
                                String a_t = jarray.getJSONObject(i).getString("eveningImage");
                                String a_type = jarray.getJSONObject(i).getString("attendanceTypeId");
                                String a_m_stime = jarray.getJSONObject(i).getString("m_attendanceTime");
                                String a_e_ftime = jarray.getJSONObject(i).getString("e_attendanceTime");

                                // When the evening time is empty there is no total; otherwise
                                // HourCalculate gives the morning-to-evening span, such as "09:15"
                                // and "18:40" giving "9hr,25min".
                                String a_e_ttime = "";
                                if (a_e_ftime.equals("")) {
                                    a_e_ttime = "";
                                } else {
                                    a_e_ttime = a_e_ftime;
                                }

                                String a_totl_time = "";
                                if (a_e_ttime.equals("")) {
                                    a_totl_time = "";

                                } else {
                                    a_totl_time = HourCalculate(a_m_stime, a_e_ttime);
                                }


                                AttendenceList_Model mlist = new AttendenceList_Model(a_date, a_day, a_ms_img, a_t, a_type, a_m_stime, a_e_ftime, a_totl_time);
                                attendenceList_models.add(mlist);

                            }
                            // The adapter is built once, after the loop, so the list appears in
                            // one go.
                            attendenceListAdapter = new AttendenceListAdapter(attendenceList_models, getApplicationContext());
                            recyclerView.setAdapter(attendenceListAdapter);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Placed after the try/catch so the dialog closes even when parsing fails.
                        loading.dismiss();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Do something when error occurred
                String message = null;
                // Volley's NoConnectionError extends NetworkError, so this first branch also takes
                // no-connection errors and the later NoConnectionError branch is never the one
                // that matches.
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
                    Toast.makeText(getApplication(),
                            "Connection TimeOut! Please check your internet connection.".toString(), Toast.LENGTH_SHORT).show();
                    message = "Connection TimeOut! Please check your internet connection.";
                }
                try {
                    loading.dismiss();

                    // For any error type not listed, message stays null. The toString call then
                    // throws, the empty catch swallows it and no toast appears, but the dialog is
                    // already dismissed.
                    Toast.makeText(getApplicationContext(), message.toString(), Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                }

            }
        }) {

            //Pass Your Parameters here
            @Override
            protected Map<String, String> getParams() {
                // Sent as form fields of the POST: an auth value and the logged-in employee id.
                Map<String, String> params = new HashMap<>();
                params.put("auth", "AUTH_TOKEN_PLACEHOLDER");

                params.put("empId", empId);


                return params;
            }
        };


        // 10-second timeout per attempt, with Volley's default retry count and backoff multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is created on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(req);


    }

    /**
     * Returns the gap between two "HH:mm" times as "Nhr,Mmin", or "" if either time fails to
     * parse. For "09:15" to "18:40" the gap is 33,900,000 ms, which gives 9 hours and 1,500,000 ms
     * left over, 25 minutes, so "9hr,25min". Swapped inputs give the same text because negatives
     * are flipped.
     */
    public static String HourCalculate(final String strtTime, final String endTime) {

        // DateFormat.parse(String) reads only the leading "HH:mm", so a value such as "09:15:30"
        // parses as 09:15 and the seconds are ignored.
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

        // Parse failures leave the date null and are only logged, so this check turns them into an
        // empty result instead of an exception.
        if (date1 == null || date2 == null) {
            return "";
        }
        long millse = date2.getTime() - date1.getTime();
        // Removes whole days from the gap; two times parsed by this format are less than a day
        // apart, so this step leaves the value unchanged.
        long mills = millse - (int) (millse / (1000 * 60 * 60 * 24)) * 1000 * 60 * 60 * 24;
        int hours = (int) (mills / (1000 * 60 * 60));
        int mins = (int) (mills - hours * 1000 * 60 * 60) / (1000 * 60);

        // A negative gap makes both parts negative, for example -9 and -25 for "18:40" to "09:15";
        // flipping the signs gives "9hr,25min".
        if (hours < 0) {
            hours = -hours;
        }
        if (mins < 0) {
            mins = -mins;
        }

        String workedTime = (hours + "hr" + "," + mins + "min").toString();

        return workedTime;
    }

    /**
     * Builds the group headers and maps each header string to its children. Header order fixes
     * group positions, which the expand listener checks by index.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        // Adding header data
        listDataHeader.add("Present");
        listDataHeader.add("Leave");
        listDataHeader.add("Week Off");
        listDataHeader.add("Training");
        listDataHeader.add("Other Off");


        // Adding child data
        List<String> top250 = new ArrayList<>();
        top250.add("Morning Attendance");
        top250.add("Evening Attendance");

        List<String> nowShowing = new ArrayList<>();
        nowShowing.add("Name of Training");

        List<String> comingSoon = new ArrayList<>();
        comingSoon.add("Name of Off");


        // Only "Present" has the two photo entries; Leave, Week Off and Training all point at the
        // same one-item list instance.
        listDataChild.put(listDataHeader.get(0), top250); // Header, Child data
        listDataChild.put(listDataHeader.get(1), nowShowing);
        listDataChild.put(listDataHeader.get(2), nowShowing);
        listDataChild.put(listDataHeader.get(3), nowShowing);
        listDataChild.put(listDataHeader.get(4), comingSoon);

    }

    /**
     * Request code that links the camera launch in the child click listener to onActivityResult.
     */
    static final int CAMERA_REQUEST = 1234;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == CAMERA_REQUEST) && (resultCode == RESULT_OK)) {
            // The camera returns only a small thumbnail in the "data" extra, and that thumbnail is
            // what gets uploaded.
            capimg = (Bitmap) data.getExtras().get("data");
            if (capimg != null) {

                // childselct still holds the morning or evening choice made before the camera
                // opened.
                confirmAttendence(childselct, capimg, empid);
            }
        }
    }


    /**
     * Bundle keys for keeping the photo, the selection and the employee id when the activity is
     * recreated.
     */
    private static final String CAPIMG="CAPIMG";
    private static final String CHILD_DATA="CHILD_DATA";
    private static final String EMP_ID="EMP_ID";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(CAPIMG,capimg);
        outState.putString(CHILD_DATA,childselct);
        outState.putString(EMP_ID,empid);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        capimg=savedInstanceState.getParcelable(CAPIMG);
        childselct=savedInstanceState.getString(CHILD_DATA);
        empid=savedInstanceState.getString(EMP_ID);
        // A saved photo means the activity was recreated after a capture, so the confirmation
        // dialog is rebuilt for the same selection.
        if (capimg != null) {

            confirmAttendence(childselct,capimg,empid );

        }


    }

    /**
     * Collects coordinates, the encoded photo and an address, then fills the custom dialog with
     * the type, address, user id, current time, photo and a map. Nothing is sent until the
     * dialog's OK button runs SendAttendence.
     */
    public void confirmAttendence( String attendenceType, final Bitmap photo, String empid) {

        // Null when no coordinates are stored; the geocoder block and the map callback both handle
        // that case.
        stringLatitude = shpref.getString("CURRENT_LATITUDE", null);
        stringLongitude = shpref.getString("CURRENT_LONGITUDE", null);


        // Stored in simg so SendAttendence can send it for morning and evening marks.
        simg=convertBitmaptoString();

        String address1=null;
        String city=null;
        String state=null;
        String country=null;
        String pincode=null;
        String floor=null;

        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());

        try {
            // Asks for at most one address. Null coordinates make parseDouble throw, and an empty
            // result makes get(0) throw; both are caught, leaving the address fields null.
            addresses = geocoder.getFromLocation(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude), 1);
            address1 = addresses.get(0).getAddressLine(0);
            city   = addresses.get(0).getLocality();
            state  = addresses.get(0).getAdminArea();
            country=addresses.get(0).getCountryName();
            pincode=addresses.get(0).getPostalCode();
            floor=addresses.get(0).getFeatureName();

        } catch (IOException | RuntimeException e) {
            // also no location stored yet, or no address found for it
            e.printStackTrace();
        }
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setTitle("Confirm Attendance");


        TextView text = (TextView) dialog.findViewById(R.id.attendence_type_textview);
        text.setText(attendenceType);

        // String concatenation turns each null field into the text "null", so a failed lookup
        // shows a row of "null" words.
        String current_address=address1+" "+city+" "+state+" "+country+" "+pincode+" "+floor;
        TextView txtaddress = (TextView) dialog.findViewById(R.id.addresstext);
        txtaddress.setText("Address :"+current_address);

        TextView txtid= (TextView) dialog.findViewById(R.id.userid_textview);
        txtid.setText("User Id :"+empid);


        TextView textViewrName = (TextView) dialog.findViewById(R.id.timetextView);
        textViewrName.setText(getCalender());


        ImageView image = (ImageView) dialog.findViewById(R.id.image);
        image.setImageBitmap(photo);

        // A MapView outside a fragment needs its lifecycle calls forwarded by hand; onCreate and
        // onResume are called here so the map draws inside the dialog.
        MapView mapview =  (MapView) dialog.findViewById(R.id.mapview);
        MapsInitializer.initialize(this.getApplicationContext());
        mapview.onCreate(dialog.onSaveInstanceState());
        mapview.onResume();


        mapview.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                setUpMap(map);
            }
            private void setUpMap(GoogleMap map) {
                // Without stored coordinates the map stays at its default view with no marker.
                if (stringLatitude == null || stringLongitude == null) {
                    return;
                }
                LatLng position = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));
                map.addMarker(new MarkerOptions().position(position).title(empid));
                map.moveCamera(CameraUpdateFactory.newLatLng(position));

                map.getUiSettings().setZoomControlsEnabled(true);

                // Zoom level 15, animated over 2000 ms after the camera is centred on the marker.
                map.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
            }
        });

        Button dialogButton = (Button) dialog.findViewById(R.id.submit_ButtonOK);
        // if button is clicked, send the attendance and close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload runs before the dialog closes; the task's own progress dialog then
                // covers the screen.
                new SendAttendence().execute();
                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * Timestamps as "yyyy-MM-dd HH:mm:ss"; onCreate compares the first 10 characters to tell
     * today's mark from older ones.
     */
    public String getCalender() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String datetime = sdf.format(cal.getTime());
        return datetime;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The stored designation code picks which menu activity the Up button returns to.
            // CLEAR_TOP plus finish removes this screen, and any other code falls through to the
            // default handling.
            if (EmpDes.equals("18")) {
                Intent i = new Intent(this, ApplicationMenu.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                return true;
            } else if (EmpDes.equals("19")) {

                Intent i = new Intent(this, ApplicationMenuTl.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                return true;

            } else if (EmpDes.equals("20")) {

                Intent i = new Intent(this, ApplicationMenuTl.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                return true;
            }

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows a dialog titled with the current selection. Its Submit button adjusts childselct and
     * starts the upload; no photo is taken on this path.
     */
    private void showPrompts() {
        EditText userInput;
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.prompts, null);

        AlertDialog.Builder bulider = new AlertDialog.Builder(this);

        // set prompts.xml to be the layout file of the alertdialog builder
        bulider.setView(promptsView);

        bulider.setTitle(childselct);
        pmptv = (TextView) promptsView.findViewById(R.id.pmptextView1);
        pmptv.setText(childselct);

        userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);

        // INVISIBLE hides the text box but keeps its space; for Leave and Week Off the header text
        // alone is sent.
        if (childselct.equals("Leave") || childselct.equals("Week Off")) {
            userInput.setVisibility(View.INVISIBLE);
        }

        // set dialog message
        bulider
                .setCancelable(true)
                .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // "Name of Training" is sent as "TR", and "Name of Off" gets the typed
                        // text appended after a colon, for example "Name of Off:" followed by the
                        // entry.
                        if (childselct.equals("Name of Training")) {
                            childselct = "TR";
                        }
                        if (childselct.equals("Name of Off")) {
                            String tmp = userInput.getText().toString();
                            childselct = childselct + ":" + tmp;
                        }


                        // simg and the coordinate fields are not refreshed on this path; only
                        // childselct is used as the image value for these types.
                        new SendAttendence().execute();
                        dialog.dismiss();

                    }
                });
        // create alert dialog
        AlertDialog alerDialog = bulider.create();

        // show it
        alerDialog.show();
    }

    /**
     * Posts one attendance mark with the Apache HTTP client off the main thread, then reports the
     * result and restarts the activity. A non-cancelable progress dialog blocks input meanwhile.
     */
    private class SendAttendence extends AsyncTask<Void, Void, String> {
        /**
         * Collects the response body line by line. A task instance is run only once, so it starts
         * empty.
         */
        StringBuffer sb = new StringBuffer();
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(AttendenceA.this);
            pd.setCancelable(false);
            pd.setMessage("Please wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {

            try {
                List<NameValuePair> nvp = new ArrayList<NameValuePair>();
                nvp.add(new BasicNameValuePair("empId", empid));
                nvp.add(new BasicNameValuePair("attendanceTypeId", childselct));
                nvp.add(new BasicNameValuePair("auth", "AUTH_TOKEN_PLACEHOLDER"));
                nvp.add(new BasicNameValuePair("latitude", stringLatitude));
                nvp.add(new BasicNameValuePair("longitude", stringLongitude));
                // Photo marks send the Base64 image; every other type sends its own type text in
                // the image field.
                if(!childselct.equals("Morning Attendance")&&!childselct.equals("Evening Attendance")) {
                    nvp.add(new BasicNameValuePair("image", childselct));
                }else{
                    nvp.add(new BasicNameValuePair("image", simg));
                }
                // tracktime is the moment of upload, not the moment the photo was taken.
                nvp.add(new BasicNameValuePair("tracktime", getCalender()));

                URI uri = new URI(ServerAddress.url(getApplicationContext(), "https://api.example/tf/api/add_attendance"));
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(uri);
                // Fields are sent form-encoded, which also escapes the line breaks that
                // Base64.DEFAULT puts in the image text.
                httppost.setEntity(new UrlEncodedFormEntity(nvp));
                httppost.setURI(uri);

                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();

                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String str;
                while ((str = reader.readLine()) != null) {
                    sb.append(str);
                }
            } catch (Exception e) {
                // Any failure, including a URI or I/O error, returns this fixed text, which
                // onPostExecute compares against to tell failures from server replies.
                return "Internet Connection Problem";
            }
            return sb.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.d("result", s.toString());
            // A server reply is expected to be a JSON object with "response" and "msg". Any other
            // reply is only logged and shows no message.
            if (!s.equals("Internet Connection Problem")) {

                try {
                    JSONObject jsonObject = new JSONObject(s);


                    String response = jsonObject.getString("response");
                    String msg1 = "",msg = "";
                    // The type and time are saved only on "success", so a failed upload leaves
                    // today unmarked and the user can try again.
                    if (response.equals("success")) {
                        // save it in shared prefrence, once the server has it
                        edit.putString("ATT_TYPE", childselct);
                        edit.putString("ATTENDENCE_TIME", getCalender());
                        // commit writes synchronously, so the restart below already sees the new
                        // mark.
                        edit.commit();
                        msg = jsonObject.getString("msg");

                        Toast.makeText(AttendenceA.this, childselct + " " + msg, Toast.LENGTH_LONG).show();


                    } else if (response.equals("fail")) {
                        msg1 = jsonObject.getString("msg");
                        Toast.makeText(AttendenceA.this, msg1, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(AttendenceA.this, s, Toast.LENGTH_LONG).show();
            }


            pd.dismiss();

            // Every outcome restarts the activity with its original intent, so onCreate re-reads
            // the mark and reloads the history list.
            Intent a=getIntent();
            finish();
            startActivity(a);




        }


    }
    /**
     * Encodes capimg, not a parameter, as Base64 PNG text; capimg must be non-null when this runs.
     */
    private String convertBitmaptoString(){
        ByteArrayOutputStream byteArrayOutputStream=new  ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored.
        capimg.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] array = byteArrayOutputStream.toByteArray();
        String encodeImage = Base64.encodeToString(array, Base64.DEFAULT);
        return encodeImage;
    }

    /**
     * Non-cancelable dialog: "ok" opens the system location settings, and "Cancel" closes this
     * screen.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AttendenceA.this);

        alertDialog.setTitle("Warning...");

        alertDialog
                .setMessage("Make Sure Turn On GPS");
        alertDialog.setCancelable(false);
        // On pressing Settings button
        alertDialog.setPositiveButton("ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Finishing here means the screen cannot be used with GPS off.
                        finish();

                    }
                });
        alertDialog.show();

    }

    /**
     * Reports whether marking may proceed. From KitKat on it requires the GPS provider to be
     * enabled; on older versions it always returns true.
     */
    boolean isProvider() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (locationMager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                return true;
            } else {

                return false;
            }

        } else {

            return true;
        }
    }

}
