/*
 * Base class for the list screens: a subclass supplies the endpoint, its POST fields and a way to
 * turn the reply's JSON array into a RecyclerView adapter, and this class does the rest. Creating
 * the view inflates a shared list layout and at once starts a Volley POST while a progress dialog
 * is shown. On success the parsed array goes to the subclass's adapter, and the no-data image is
 * hidden only if the array has rows; on failure a toast names the kind of error. Each view
 * creation sends a fresh request through a new request queue.
 */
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
import com.garmin.aman.GarminApp.R;
import com.garmin.aman.GarminApp.transedge.connection.ServerAddress;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A list screen in the app's Volley style: posts its fields to its endpoint, shows the rows of the
 * JSON array it gets back through its adapter; the no-data image stays while the list is empty.
 */
public abstract class RowListFragment extends Fragment
{
    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;

    /**
     * Only ever hidden here and never shown again, so it stays up both for an empty reply and for
     * a failed one.
     */
    private ImageView ImgNodata;

    /** The endpoint, as the app writes its URLs. */
    protected abstract String url();

    /** The fields posted besides auth. */
    protected abstract void putParams(Map<String, String> Map);

    /** The adapter over the reply's rows. */
    protected abstract RecyclerView.Adapter adapter(JSONArray array) throws JSONException;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        ImgNodata = (ImageView)view.findViewById(R.id.ImgNodataId);

        recyclerView = (RecyclerView)view.findViewById(R.id.recy_ID);
        // Rows do not change the list's own size, which lets RecyclerView skip re-measuring the
        // whole list when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Called after both views are bound, because the response callbacks write to them.
        listofRows();

        return view;
    }

    private void listofRows()
    {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        // The subclass's endpoint is passed through ServerAddress.url, together with the activity,
        // before the request is built.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ServerAddress.url(getActivity(), url()), new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.d(getClass().getSimpleName(),response);
                try
                {
                    // A reply that is not a JSON array, such as an object or an HTML page, throws
                    // here and leaves the list without an adapter.
                    JSONArray array = new JSONArray(response);
                    // With zero rows the no-data image stays visible, and an empty adapter is
                    // still set below.
                    if (array.length() > 0)
                    {
                        ImgNodata.setVisibility(View.GONE);
                    }
                    recyclerView.setAdapter(adapter(array));
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // Placed after the try/catch so that the dialog also closes when parsing fails.
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {

                // Each listed Volley error type maps to one message; network, auth and
                // no-connection errors all give the same connection text.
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
                // Any exception from dismissing the dialog or showing the toast is swallowed here,
                // so neither step can crash the screen.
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
                // Volley calls this while building the body, so subclass fields are read at send
                // time. Auth is put in first, so a subclass key with the same name would replace
                // it.
                Map<String, String> Map = new HashMap<>();
                Map.put("auth","YOUR_API_AUTH");
                putParams(Map);
                return Map;
            }
        };

        // A new queue is created for each load instead of one shared queue.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }
}
