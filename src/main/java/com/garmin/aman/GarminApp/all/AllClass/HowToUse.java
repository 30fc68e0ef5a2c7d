/*
 * Fetches one content entry from the backend as soon as the fragment is created and shows its
 * description text, with a confirm button that returns to the application menu. onCreateView reads
 * empid, binds the views and starts the Description task. In the background that task fills the
 * cmsid and description fields. onPostExecute then treats a returned id of "1" as success and
 * shows the text.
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
import android.widget.TextView;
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

public class HowToUse extends Fragment
{

    Button buttonConfirm;
    TextView TextViewDescription;
    /**
     * cmsid and description are written by doInBackground and read in onPostExecute; AsyncTask
     * runs those two steps in that order.
     */
    String empid="",imei, sku, cmsid, dateReceived, description;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.activity_how_to_use, container, false);

        // Throws when the fragment has no arguments bundle, since getArguments() then returns
        // null.
        empid = getArguments().getString("empid");

        getReferenceForControls(rootView);
        // The fetch starts right away. The confirm button below does not depend on it, so the user
        // can leave before the content arrives.
        new Description().execute();

        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // empid is passed on so the menu keeps the same employee; CLEAR_TOP returns to an
                // existing menu instance.
                Intent myintent = new Intent(getActivity(), ApplicationMenu.class);
                myintent.putExtra("empid",empid);
                myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myintent);
            }
        });
        return rootView;
    }

    void getReferenceForControls(View v)
    {
        buttonConfirm = (Button)v.findViewById(R.id.buttonConfirm);
        TextViewDescription=(TextView) v.findViewById(R.id.TextViewDescription);

    }

    class Description extends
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
            pd.setMessage("Loading How to Use Content...Please Wait!!!");
            pd.show();
        }

        @Override
        protected String doInBackground(String... aurl) {

            try {
                List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
                urlParameters.add(new BasicNameValuePair("auth", "AUTH_KEY_PLACEHOLDER"));
                // The request path ends in entry 1, which is the id onPostExecute checks for.
                URI ur = new URI(ServerAddress.url(getActivity(), "https://backend.example/tf/api/fms/api/cms/1"));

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
                while ((temp = br.readLine()) != null) {
                    sb.append(temp);
                }
                JSONObject jsonObject = new JSONObject(sb.toString());
                // The "response" value is parsed a second time. Android's getString returns a
                // nested object's JSON text, so this works whether the server sends an object or a
                // string holding JSON.
                JSONObject obj = new JSONObject(jsonObject.getString("response"));
                cmsid = obj.getString("cmsId");
                // The title is discarded, but getString still throws when it is missing, so the
                // reply must contain a "title" key.
                obj.getString("title");
                description = obj.getString("description");

            } catch (Exception e) {
                return e.toString();
            }
            // The id doubles as the success marker, e.g. a reply with cmsId "1" returns "1".
            return cmsid;
        }

        @Override
        protected void onPostExecute(String result)
        {

            // Any other id, or an exception's text, is shown as a toast and the description view
            // is left unchanged.
            if (result.equals("1"))
            {
                TextViewDescription.setText(description);
            }
            else
            {
                Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
            }
            pd.dismiss();
        }
    }
}
