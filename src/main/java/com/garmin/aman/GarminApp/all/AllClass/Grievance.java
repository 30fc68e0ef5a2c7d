/*
 * Lets a user type a grievance and posts it to the backend, then returns to the application menu
 * once the server answers "success". onCreateView reads the employee id from the fragment
 * arguments, binds the views and wires the save button. A click validates the text, copies it into
 * grievanceDescription and starts EscalationSave. That task reads the field and empid on a
 * background thread, shows a progress dialog while it runs and dismisses it in onPostExecute.
 */
package com.garmin.aman.GarminApp.all.AllClass;

import com.garmin.aman.GarminApp.transedge.connection.ServerAddress;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.garmin.aman.GarminApp.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Grievance extends Fragment
{

    Spinner EscalationSpinner;
    EditText DescriptionEditText;
    Button buttonSave;
    /**
     * grievanceDescription is written on the UI thread just before the task starts and read by
     * doInBackground; empid comes from the fragment arguments.
     */
    String grievanceDescription,empid="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.activity_grievance, container, false);
        // Requires an arguments bundle: getArguments() returns null when the fragment was created
        // without one, and this line would then throw.
        empid = getArguments().getString("empid");
        // Must run before the listener is attached, because buttonSave stays null until it is
        // bound here.
        getReferenceForControls(rootView);

        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(validateData())
                {
                    // The text is copied here so the background thread reads a plain string
                    // instead of touching the view.
                    grievanceDescription = DescriptionEditText.getText().toString();
                    new EscalationSave().execute();
                }
            }
        });

        return rootView;
    }

    /**
     * Posts empId, auth and grievance as a URL-encoded form, joins the reply body into sb, parses
     * it as JSON and returns its "response" value. Any exception on the way, including network or
     * JSON errors, is returned as its toString and shown as a toast by onPostExecute.
     */
    class EscalationSave extends
            AsyncTask<String, Integer, String> {

        String edata;
        ProgressDialog pd;
        String swm = "";
        StringBuffer sb = new StringBuffer();

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity());
            pd.setMessage("Updating Grievance...Please Wait!!!");
            pd.show();
        }

        @Override
        protected String doInBackground(String... aurl) {

            try {
                List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
                urlParameters.add(new BasicNameValuePair("empId",  empid));
                urlParameters.add(new BasicNameValuePair("auth", "AUTH_KEY_PLACEHOLDER"));
                urlParameters.add(new BasicNameValuePair("grievance", grievanceDescription));
                URI ur = new URI(ServerAddress.url(getActivity(), "https://backend.example/tf/api/fms/api/add_grievance"));
                HttpClient hc = new DefaultHttpClient();
                HttpPost po = new HttpPost(ur);
                UrlEncodedFormEntity en = new UrlEncodedFormEntity(
                        urlParameters);
                po.setEntity(en);
                po.setURI(ur);
                HttpResponse r = hc.execute(po);
                org.apache.http.HttpEntity entity = r.getEntity();
                InputStream isr = entity.getContent();
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(isr));
                String temp = null;
                // readLine drops line breaks, so the lines are joined directly; JSON parsing does
                // not need them.
                while ((temp = br.readLine()) != null) {
                    sb.append(temp);
                }
                JSONObject obj = new JSONObject(sb.toString());
                // getString throws JSONException when "response" is missing, and the catch below
                // turns that into the returned text.
                edata = obj.getString("response");

            } catch (Exception e) {
                return e.toString();
            }
            return edata;
        }

        @Override
        protected void onPostExecute(String result)
        {
            // Only the exact text "success" counts as success; putting the constant first keeps a
            // null result on the else branch.
            if ("success".equals(result))
            {
                Intent myintent = new Intent(getActivity(), ApplicationMenu.class);
                Toast.makeText(getActivity(), "Grievance Updated Successfully!!!", Toast.LENGTH_LONG).show();
                myintent.putExtra("empid",empid);
                // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
                // ApplicationMenu, so the user returns to that menu.
                myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myintent);
            }
            else
            {
                Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
            }
            // Runs after either branch, so the dialog closes on success and on failure.
            pd.dismiss();
        }
    }


    public boolean validateData()
    {
        // Only empty text is rejected; a description of just spaces has length above zero and
        // passes.
        if(DescriptionEditText.getText().length()<1)
        {
            Toast.makeText(getActivity(),"Please Enter Grievance!!!",Toast.LENGTH_LONG).show();
            return false;
        }
        else
            return true;

    }

    void getReferenceForControls(View v)
    {
        EscalationSpinner = (Spinner)v.findViewById(R.id.GrievanceSpinner);
        DescriptionEditText = (EditText)v.findViewById(R.id.DescriptionEditText);
        buttonSave = (Button)v.findViewById(R.id.buttonSave);
    }
}
