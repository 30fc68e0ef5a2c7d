/*
 * Fetches the signed-in employee's notifications from the server and lists them. onCreateView
 * inflates the layout, reads the employee id from shared preferences, prepares the RecyclerView
 * and an empty model list, then calls listofNotification. That method posts the id with Volley and
 * shows a progress dialog until a reply or error arrives. Each entry of the reply's "response"
 * array becomes a NotificationModel appended to the shared list, and a fresh adapter over that
 * list is attached. On failure, a toast names the kind of network error.
 */
package com.garmin.aman.GarminApp.all.AllClass;

import com.garmin.aman.GarminApp.transedge.connection.ServerAddress;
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
import com.android.volley.TimeoutError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garmin.aman.GarminApp.Adapter.NotificationAdapter;
import com.garmin.aman.GarminApp.Model.NotificationModel;
import com.garmin.aman.GarminApp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends Fragment
{
    private View view;
    private SharedPreferences preferences;
    /**
     * Name of the preferences file read in onCreateView; mode 0 is the value of
     * Context.MODE_PRIVATE.
     */
    private String PREF_NAME = "Android";
    private int PRIVATE_MODE = 0;

    /**
     * Filled from preferences on each onCreateView; null when nothing is stored under the key, and
     * sent as the empId form field.
     */
    private String empId,empPass;

    private RecyclerView recyclerView;
    /**
     * Created once per onCreateView before the request, so the response callback always has a list
     * to append to and hand to the adapter.
     */
    private List<NotificationModel> notificationModels;
    private NotificationAdapter notificationAdapter;
    private ProgressDialog progressDialog;

    private ImageView ImgNodata;

    public NotificationFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.notification_layout, container, false);

        preferences = getActivity().getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // getString returns the null default when the key is absent, and that null is then sent as
        // empId.
        empId = preferences.getString("empId", null);
        empPass = preferences.getString("password", null);

        ImgNodata = (ImageView)view.findViewById(R.id.ImgNodataId);

        recyclerView = (RecyclerView)view.findViewById(R.id.recy_ID);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        notificationModels = new ArrayList<>();

        // The request runs asynchronously; the view is returned at once while the progress dialog
        // covers it.
        listofNotification();

        return view;
    }

    private void listofNotification()
    {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        // POST request whose form body comes from getParams below; the endpoint is passed through
        // ServerAddress.url before use.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ServerAddress.url(getActivity(), "https://portal.example/tf/api/getNotificationInMobile/"), new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.d("notifications",response);
                if (response!=null)
                {
                    try
                    {
                        JSONObject result = new JSONObject(response);
                        // Expects an object holding a "response" array whose elements each carry
                        // string fields "sentOn" and "notifications". A missing key throws
                        // JSONException, caught below, leaving earlier entries in the list but no
                        // adapter attached.
                        JSONArray array = result.getJSONArray("response");
                        for (int i = 0; i < array.length(); i++)
                        {
                            JSONObject jsonObject = array.getJSONObject(i);
                            String sentOn = jsonObject.getString("sentOn");
                            String notifications = jsonObject.getString("notifications");
                            NotificationModel not = new NotificationModel(sentOn, notifications);
                            notificationModels.add(not);
                            // Hidden inside the loop, so only a non-empty array hides the no-data
                            // image; an empty array leaves it visible and attaches an empty
                            // adapter.
                            ImgNodata.setVisibility(View.GONE);
                        }

                        // A new adapter is built over the whole list on every successful reply
                        // rather than notifying an existing one.
                        notificationAdapter = new NotificationAdapter(notificationModels, getContext());
                        recyclerView.setAdapter(notificationAdapter);
                    }
                    catch (JSONException e)
                    {
                        // A parse failure is only logged; execution continues and the dialog is
                        // still dismissed.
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

                // Stays null for an error type not matched below. Volley's NoConnectionError
                // extends NetworkError, so it is taken by the first branch; both give the same
                // text.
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
                } else if (error instanceof TimeoutError)
                {
                    ex="Connection TimeOut! Please check your internet connection.";
                }
                // Any exception raised while dismissing the dialog or building the toast is
                // discarded, so the error path never crashes the screen.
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
                // Form fields sent with the POST: a fixed auth value and the employee id read from
                // preferences.
                Map<String, String> Map = new HashMap<>();
                Map.put("auth","YOUR_API_AUTH");
                Map.put("empId", empId);
                return Map;
            }
        };

        // A new request queue is created for each call.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }
}
