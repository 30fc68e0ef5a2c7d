/*
 * Lets the user transfer one serialised stock item. Two spinners are seeded with a "select" entry
 * at position 0; the product spinner is filled from the server when the view is created, and
 * picking a product reloads the serial spinner with that product's serial numbers. The save button
 * checks that neither spinner is on the placeholder, then posts the chosen product code and serial
 * number together with the stored credentials. Each of the three POST requests shows a progress
 * dialog and expects a JSON object whose "response" field is "success", with data under "msg".
 * After a successful transfer the user goes to one of two menu activities chosen by the stored
 * designation; otherwise the server's "response" text is shown.
 */
package com.garmin.aman.GarminApp.all.AllClass;

import com.garmin.aman.GarminApp.transedge.connection.ServerAddress;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.garmin.aman.GarminApp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both listener interfaces itself, so onItemSelected and onClick below handle the
 * product spinner and the save button.
 */
public class StockTrasfer extends Fragment implements AdapterView.OnItemSelectedListener,View.OnClickListener {
    /**
     * Shared by all three requests; each one assigns a new dialog to this field before showing it.
     */
    ProgressDialog progressDialog;
    int PRIVATE_MODE = 0;
    private String PREF_NAME = "Android";
    private String empId, empPass;
    private String empDesignation;
    private Spinner productSpinner;
    private Spinner serialSpinner;
    private Button buttonSave;

    private SharedPreferences preferences;


    /**
     * Backing lists for the two spinner adapters. Index 0 always holds the "select" placeholder,
     * because every refill clears the list and re-adds it before any server values, and
     * validateData relies on that.
     */
    private List<String> serial_List = new ArrayList<>();
    private List<String> product_List = new ArrayList<>();
    /**
     * ButterKnife.bind in onCreateView binds this to the same view that buttonSave gets from
     * findViewById; the click listener is attached through buttonSave.
     */
    @BindView(R.id.saveBtnId)
    Button SaveBtn;

    public StockTrasfer() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stocktrasfer_layout, container, false);
        ButterKnife.bind(this,view);


        // Keeps the soft keyboard hidden while this screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //initialize
        buttonSave=(Button) view.findViewById(R.id.saveBtnId);
        serialSpinner=(Spinner) view.findViewById(R.id.CatSpinner);
        productSpinner=(Spinner) view.findViewById(R.id.productSpinnerId);

        //SharedPreferences
        preferences = getActivity().getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        empId = preferences.getString("empId", null);
        empPass = preferences.getString("password", null);
        empDesignation = preferences.getString("empDesignation", null);


        // Clearing first matters because the list fields belong to the fragment, not the view;
        // without it a recreated view would show a second "select" and the old entries.
        serial_List.clear();
        serial_List.add("select");
        serialSpinner.setAdapter(new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, serial_List));
        product_List.clear();
        product_List.add("select");
        productSpinner.setAdapter(new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, product_List));

        // The product request is asynchronous, so the listener registered below is already in
        // place before its reply replaces the adapter.
        ProductList();
        productSpinner.setOnItemSelectedListener(this);
        buttonSave.setOnClickListener(this);
        return view;
    }

    private void ProductList() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        StringRequest requestStCat = new StringRequest(Request.Method.POST, ServerAddress.url(getActivity(), "https://stock-portal.example/tf/api/get_productCode/"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("res", response);

                            JSONObject jsonObj = new JSONObject(response);
                            // Only a "success" reply fills the list. Any other value leaves the
                            // spinner with just the placeholder and shows no message, though the
                            // dialog is still dismissed below.
                            if (jsonObj.getString("response").equals("success")) {
                                JSONArray jsonArray = jsonObj.getJSONArray("msg");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String productCode = jsonArray.getJSONObject(i).getString("productCode");
                                    // Codes are appended after the placeholder, so a reply with
                                    // codes A1 and B2 gives ["select", "A1", "B2"], and choosing
                                    // B2 selects position 2.
                                    product_List.add(productCode);
                                }
                                // A new adapter is set so the spinner shows the appended entries.
                                productSpinner.setAdapter(new ArrayAdapter<String>(getActivity(),
                                        android.R.layout.simple_spinner_dropdown_item, product_List));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed outside the try so the dialog closes even when the reply is not
                        // valid JSON or lacks the expected keys.
                        progressDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Picks the message by the first matching Volley error type. The try below
                        // absorbs failures such as a detached fragment.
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
                        try {
                            Toast.makeText(getActivity(), error_res, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // The credentials are the values read from shared preferences in onCreateView.
                Map<String, String> params = new HashMap<String, String>();
                params.put("empId", empId);
                params.put("password", empPass);
                params.put("auth","YOUR_AUTH_KEY");
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(requestStCat);
    }

    /**
     * Called only from onItemSelected, after the serial list has been reset to the placeholder, so
     * the serial numbers it adds follow "select" at index 0.
     */
    private void SerialList() {

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        StringRequest requestStCat = new StringRequest(Request.Method.POST, ServerAddress.url(getActivity(), "https://stock-portal.example/tf/api/get_productCode_serial/"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("res", response);

                            JSONObject jsonObj = new JSONObject(response);
                            if (jsonObj.getString("response").equals("success")) {
                                JSONArray jsonArray = jsonObj.getJSONArray("msg");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String serialNo = jsonArray.getJSONObject(i).getString("serialNo");
                                    // The list was cleared when the product was picked, so the
                                    // entries after the placeholder come from this reply.
                                    serial_List.add(serialNo);
                                }
                                serialSpinner.setAdapter(new ArrayAdapter<String>(getActivity(),
                                        android.R.layout.simple_spinner_dropdown_item, serial_List));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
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
                        try {
                            Toast.makeText(getActivity(), error_res, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("empId", empId);
                params.put("password", empPass);
                params.put("auth","YOUR_AUTH_KEY");
                // The product code is read from the spinner's selection when the request
                // parameters are built, not captured when the request was created.
                params.put("productCode", productSpinner.getSelectedItem().toString());
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(requestStCat);

    }


    /**
     * Position 0 is the "select" placeholder in both spinners, so position 0 means nothing was
     * chosen. The product is checked first, so only one message shows at a time, and the method
     * returns true only when both spinners are past the placeholder.
     */
    public boolean validateData() {
        if (productSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), "Please Select Product Code ", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (serialSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), "Please Select Serial No. ", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }


    @Override
    public void onClick(View view) {
        // Nothing is sent unless validateData passes; it shows its own message when it fails.
        if (validateData()) {
            SalesSaveData();
        }
    }

    /**
     * Posts the transfer for the selected product and serial; navigation happens only after the
     * server answers "success".
     */
    private void SalesSaveData() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        StringRequest requestStCat = new StringRequest(Request.Method.POST, ServerAddress.url(getActivity(), "https://stock-portal.example/tf/api/performStockTransfer"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("res", response.toString());
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String msg = jsonObj.getString("response");
                            if (msg.equals("success")) {
                                {
                                    // Designation "18" goes to ApplicationMenu and any other value
                                    // to ApplicationMenuTl, the same test StockListView uses for
                                    // its button. Both paths show the same toast and pass empId.
                                    if (empDesignation.equals("18")) {
                                        Intent intent = new Intent(getActivity(),
                                                ApplicationMenu.class);
                                        Toast.makeText(getActivity(), "Stock Transfer Successfully!!!", Toast.LENGTH_LONG).show();
                                        intent.putExtra("empid", empId);
                                        // FLAG_ACTIVITY_CLEAR_TOP reuses an instance of the menu
                                        // activity already in the task and closes the activities
                                        // above it, instead of stacking another copy.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getActivity(),
                                                ApplicationMenuTl.class);
                                        Toast.makeText(getActivity(), "Stock Transfer Successfully!!!", Toast.LENGTH_LONG).show();
                                        intent.putExtra("empid", empId);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                }

                            } else {
                                // Any value other than "success" is shown to the user as the
                                // message.
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The dialog closes on every reply, whether successful, refused or
                        // unparsable.
                        progressDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Uses the same error-to-message mapping as the other two requests.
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
                        Toast.makeText(getActivity(), error_res, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("empId", empId);
                params.put("password", empPass);
                params.put("auth","YOUR_AUTH_KEY");


                // Both values are read from the spinners when the parameters are built;
                // validateData has already checked that neither was the placeholder at click time.
                params.put("serialNo", serialSpinner.getSelectedItem().toString());
                params.put("productCode", productSpinner.getSelectedItem().toString());


                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(requestStCat);
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The id check restricts this handler to the product spinner.
        if (adapterView.getId() == R.id.productSpinnerId) {
            // Any change of product first resets the serial spinner to the placeholder, so a
            // serial of the previous product cannot be picked. Position 0 stops there, and a real
            // product then fetches its serials.
            if (productSpinner.getSelectedItemPosition() == 0) {
                serial_List.clear();
                serial_List.add("select");
                serialSpinner.setAdapter(new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, serial_List));
            }
            else if (productSpinner.getSelectedItemPosition() > 0) {
                serial_List.clear();
                serial_List.add("select");
                serialSpinner.setAdapter(new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, serial_List));
                SerialList();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
