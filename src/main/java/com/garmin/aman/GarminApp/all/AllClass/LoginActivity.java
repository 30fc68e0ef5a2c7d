/*
 * Signs an employee in. A tap reads the id and password fields and posts them as form parameters
 * to the login address, which ServerAddress.url points at the configured server. On a "success"
 * reply it stores the id, password and designation in the "Android" preferences that the drawer
 * and other screens read. The designation code then picks the next screen, and this screen
 * finishes. Failures reported by the server and network errors both end in a toast, and a progress
 * dialog covers the wait until either listener dismisses it.
 */
package com.garmin.aman.GarminApp.all.AllClass;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.garmin.aman.GarminApp.R;
import com.garmin.aman.GarminApp.transedge.connection.ServerAddress;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shown while a login request is waiting for its reply.
     */
    ProgressDialog progressDialog;
    int PRIVATE_MODE = 0;
    private String PREF_NAME = "Android";
    private String empId, empPass;
    private EditText empIdEdt;
    private EditText passwordEdt;
    private Button loginBtn;

    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        empIdEdt = (EditText) findViewById(R.id.empIdEdt);
        passwordEdt = (EditText) findViewById(R.id.passwordEdt);
        loginBtn = (Button) findViewById(R.id.loginBtnId);

        preferences = getSharedPreferences(PREF_NAME, PRIVATE_MODE);

        loginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // getParams reads these members, not the fields, when Volley builds the request body.
        empId = empIdEdt.getText().toString();
        empPass = passwordEdt.getText().toString();
        Login();
    }

    private void Login() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        // ServerAddress.url keeps the path of the written address and swaps the host part for the
        // "serverUrl" preference when one is set.
        StringRequest requestLogin = new StringRequest(Request.Method.POST, ServerAddress.url(this, "https://portal.example/tf/api/login"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("res", response);
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // Any value other than "success" is treated as a refusal, and its
                            // "msg" is shown. A missing key throws JSONException, which is only
                            // printed.
                            if (jsonObj.getString("response").equals("success")) {
                                String empDesignation = jsonObj.getString("empDesignation");
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("empId", empId);
                                editor.putString("password", empPass);
                                editor.putString("empDesignation", empDesignation);
                                // commit writes synchronously, so the next screen can read empId,
                                // password and empDesignation as soon as it starts.
                                editor.commit();

                                // Designation "18" opens OnlineMessage, and "19" or "20" open the
                                // leaders' menu. With any other code the values are still saved,
                                // but no screen is started and the login screen stays open.
                                if (empDesignation.equals("18")) {
                                    Intent intent = new Intent(LoginActivity.this, OnlineMessage.class);
                                    intent.putExtra("empid", empId);
                                    startActivity(intent);
                                    // Finishing removes the login screen, so Back from the next
                                    // screen does not return here.
                                    finish();
                                } else if (empDesignation.equals("19") || empDesignation.equals("20")) {
                                    Intent intent = new Intent(LoginActivity.this, ApplicationMenuTl.class);
                                    intent.putExtra("empid", empId);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                Toast.makeText(LoginActivity.this, jsonObj.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after a handled reply and after a caught parse failure alike, so
                        // the progress dialog goes away either way.
                        progressDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The toast text is chosen by the class of the Volley error; timeouts and
                        // parse errors get their own wording.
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
                        Toast.makeText(LoginActivity.this, error_res, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as the form fields "empId" and "password" of the POST body.
                Map<String, String> params = new HashMap<String, String>();
                params.put("empId", empId);
                params.put("password", empPass);
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(requestLogin);
    }
}
