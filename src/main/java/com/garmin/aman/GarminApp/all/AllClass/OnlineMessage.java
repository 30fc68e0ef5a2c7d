/*
 * Shows a message handed over in the launching Intent, then replaces it with a welcome message
 * fetched from the server. onCreate displays the extra text and starts the SignUp task at once.
 * The task issues a blocking HTTP GET off the UI thread and returns either the second element of
 * the reply's "res" array or the exception text. Its result is shown both as a toast and in the
 * text view. The confirm button opens ApplicationMenu with the same empid and closes this screen.
 */
package com.garmin.aman.GarminApp.all.AllClass;

import com.garmin.aman.GarminApp.transedge.connection.ServerAddress;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garmin.aman.GarminApp.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineMessage extends Activity
{
    TextView tv;
    /**
     * Taken from the launching Intent and passed on unchanged to ApplicationMenu.
     */
    String empid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_message);
        Intent iin = getIntent();
        String Message = iin.getStringExtra("Message");
        empid = iin.getStringExtra("empid");
        Button Submit = (Button) findViewById(R.id.buttonConfirm);
        tv = (TextView)findViewById(R.id.showtextview);
        // This text is shown only until the task's result overwrites it.
        tv.setText(Message);
        // The task runs asynchronously; onCreate does not wait for it.
        new SignUp().execute();

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(OnlineMessage.this,ApplicationMenu.class);
                i.putExtra("empid",empid);
                startActivity(i);
                // Finishing removes this screen, so Back from the menu does not return here.
                finish();

            }
        });



    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and bracket the progress dialog;
     * doInBackground runs on a worker thread and takes no parameters.
     */
    class  SignUp extends AsyncTask<String, Integer, String>
    {
        String edata;
        /**
         * Reused within one run: it first holds the raw reply body, then is cleared and holds only
         * the chosen message.
         */
        StringBuffer sb=new StringBuffer();
        ProgressDialog pd;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pd = new ProgressDialog(OnlineMessage.this);
            pd.setMessage("Upload Data...");
            pd.show();
        }

        @Override
        protected String doInBackground(String... params)
        {
            try
            {
                String url=ServerAddress.url(getApplicationContext(), "https://portal.example/tf/api/fms/api/welcome_msg/");
                URI uri=new URI(url);

                HttpClient client=new DefaultHttpClient();
                HttpGet h=new HttpGet();
                h.setURI(uri);
                HttpResponse response=client.execute(h);
                BufferedReader br=new BufferedReader(new
                        InputStreamReader(response.getEntity().getContent()));

                String line;
                // readLine drops line breaks, so the body is joined into one line, which does not
                // affect JSON parsing.
                while((line=br.readLine())!=null)
                {
                    sb.append(line);

                }

                JSONObject job_main=new JSONObject(sb.toString());

                // Keep only the second entry of the "res" array as the message
                JSONArray js=job_main.getJSONArray("res");
                sb.delete(0, sb.length());
                // Needs at least two elements in "res", and the second must be a string. Otherwise
                // a JSONException or ClassCastException is caught below. Example:
                // {"res":["a","b"]} yields "b\n".
                sb.append((String) js.get(1)+"\n");

            }
            catch(Exception e)
            {
                // String concatenation yields the exception's toString, which is then shown to the
                // user in place of the message.
                return ""+e;
            }
            return sb.toString();
        }
        @Override
        protected void onPostExecute(String result)
        {
            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
            tv.setText(result);
            pd.dismiss();
        }
    }
    }
