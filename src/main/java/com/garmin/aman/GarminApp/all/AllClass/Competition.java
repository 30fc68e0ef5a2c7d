/*
 * Collects seven sales counts, checks four of them, and posts all seven with the employee id to
 * add_competition on a background thread. Each field starts at 0. The save button runs
 * validateData, copies the field texts into the *_txt fields and then starts a new
 * CompetitionSave. That task's doInBackground reads those copies, and its onPostExecute either
 * shows a confirmation that leads back to ApplicationMenu or toasts the failure text. Two ids are
 * kept: empId from shared preferences is sent to the server, while empid from the fragment
 * arguments is only passed on to ApplicationMenu.
 */
package com.garmin.aman.GarminApp.all.AllClass;

import com.garmin.aman.GarminApp.transedge.connection.ServerAddress;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garmin.aman.GarminApp.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Competition extends Fragment{

    EditText fitbit,samsungGear,appleWatch, xiaomi,gogi,misfit, other;
    Button buttonSave;
    /**
     * Read from the fragment arguments and used only as the extra for ApplicationMenu after a
     * successful save. It is distinct from empId, which goes into the request.
     */
    String empid = "";
    /**
     * Shared by validateData's warnings and the success dialog; each use creates a new dialog and
     * stores it here.
     */
    AlertDialog alertDialog;
    /**
     * Copies of the field texts, taken on the UI thread at click time. doInBackground reads these
     * copies rather than the EditTexts.
     */
    String fitbit_txt,samsungGear_txt,appleWatch_txt,xiaomi_txt, gogi_txt,misfit_txt,others_txt;
    String Lyf, Lava, aircel, Honor, Others;
    EditText LyfeditText, LavaeditText, LenevoeditText, HonoreditText, OtherseditText;
     SharedPreferences preferences;
     int PRIVATE_MODE = 0;
     String empId, empPass;
     private String PREF_NAME = "Android";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_competition, container, false);
        fitbit = view.findViewById(R.id.fitbit_edtId);
        // Every field starts at "0" so that validateData can parse it. A field cleared or not a
        // number makes Integer.parseInt throw, and the click then asks for numbers.
        fitbit.setText("0");
        samsungGear = view.findViewById(R.id.samsungGear_edtId);
        samsungGear.setText("0");
        appleWatch = view.findViewById(R.id.appleWatch_edtId);
        appleWatch.setText("0");
        xiaomi = view.findViewById(R.id.xiaomi_edtId);
        xiaomi.setText("0");
        gogi = view.findViewById(R.id.gogi_edtId);
        gogi.setText("0");
        misfit = view.findViewById(R.id.misfit_txtId);
        misfit.setText("0");
        other = view.findViewById(R.id.other_edtId);
        other.setText("0");

        empid = getArguments().getString("empid");
        preferences = getActivity().getSharedPreferences(
                PREF_NAME, PRIVATE_MODE);

        empId = preferences.getString("empId", null);
        empPass = preferences.getString("password", null);


        // Must run before the listener below is attached, because buttonSave is assigned only
        // here.
        getReferenceForControls(view);

        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean valid;
                try {
                    // A NumberFormatException from here means a checked field was empty or not an
                    // integer, for example "1,500" or "12.5". In that case nothing is sent.
                    valid = validateData();
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), "Please Enter Total Sales in numbers!!!", Toast.LENGTH_LONG).show();
                    return;
                }
                // The texts are sent exactly as typed. The fourth to sixth fields are never
                // parsed, so they can hold any text, including none.
                if(valid) {
                    fitbit_txt = fitbit.getText().toString();
                    samsungGear_txt = samsungGear.getText().toString();
                    appleWatch_txt = appleWatch.getText().toString();
                    xiaomi_txt = xiaomi.getText().toString();
                    gogi_txt = gogi.getText().toString();
                    misfit_txt = misfit.getText().toString();
                    others_txt = other.getText().toString();

                    // Creates a new task on each click, since an AsyncTask can be executed only
                    // once. Its StringBuffer therefore starts empty each time.
                    new CompetitionSave().execute();
                }
            }
        });
        return view;
    }

    /**
     * Checks the first three fields and the last field, in that order, and stops at the first
     * failure by showing one warning and returning false. Each checked count must be 0 or at least
     * 1000: 0 and 1500 pass, while 500 and -3 fail. Text that is not an int, including numbers
     * past Integer.MAX_VALUE, throws NumberFormatException to the caller.
     */
    public  boolean validateData()
    {

        if(Integer.parseInt(fitbit.getText().toString()) < 1000 && Integer.parseInt(fitbit.getText().toString()) != 0)
        {
            alertDialog = new AlertDialog.Builder(getActivity()).create();

            // Set the dialog title
            alertDialog.setTitle("Please Check...");

            // Set the action buttons
            alertDialog.setButton("OK", new DialogInterface.OnClickListener()
            {

                // An empty listener, so OK only closes the warning and the user is left to correct
                // the field.
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.setMessage("Please Enter Bose Total Sales in thousand!!!");
            alertDialog.show();
            return false;
        }
        else if(Integer.parseInt(samsungGear.getText().toString()) < 1000 && Integer.parseInt(samsungGear.getText().toString()) != 0)
        {
            alertDialog = new AlertDialog.Builder(getActivity()).create();

            // Set the dialog title
            alertDialog.setTitle("Please Check...");

            // Set the action buttons
            alertDialog.setButton("OK", new DialogInterface.OnClickListener()
            {

                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.setMessage("Please Enter Jbl Total Sales  in thousand!!!!");
            alertDialog.show();
            return false;
        }
       else if(Integer.parseInt(appleWatch.getText().toString()) < 1000 && Integer.parseInt(appleWatch.getText().toString()) != 0)
       {
           alertDialog = new AlertDialog.Builder(getActivity()).create();

           // Set the dialog title
           alertDialog.setTitle("Please Check...");

           // Set the action buttons
           alertDialog.setButton("OK", new DialogInterface.OnClickListener()
           {

               public void onClick(DialogInterface dialog, int which) {
               }
           });
           alertDialog.setMessage("Please Enter Sony Total Sales  in thousand!!!!");
           alertDialog.show();
           return false;
       }

        else if(Integer.parseInt(other.getText().toString()) < 1000 && Integer.parseInt(other.getText().toString()) != 0)
        {
            // Reached only when the first three fields pass. The fourth to sixth fields are
            // skipped, so this is the last check.
            alertDialog = new AlertDialog.Builder(getActivity()).create();

            // Set the dialog title
            alertDialog.setTitle("Please Check...");

            // Set the action buttons
            alertDialog.setButton("OK", new DialogInterface.OnClickListener()
            {

                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.setMessage("Please Enter Other Total Sales  in thousand!!!!");
            alertDialog.show();
            return false;
        }

        return true;
    }


    void getReferenceForControls(View view)
    {
        buttonSave = (Button)view.findViewById(R.id.buttonSave);
    }

    /**
     * Runs the save off the UI thread. onPreExecute shows the progress dialog, and doInBackground
     * posts the form and returns either the server's response value or an exception's text.
     * onPostExecute then acts on that string back on the UI thread.
     */
    class CompetitionSave extends AsyncTask<String, Integer, String>
    {

        String edata = null;
        ProgressDialog pd;
        String swm = "";
        /**
         * Collects the reply body line by line. readLine drops the line breaks, so a multi-line
         * JSON reply is joined into one string before parsing.
         */
        StringBuffer sb = new StringBuffer();

        protected void onPreExecute()
        {
            super.onPreExecute();
            pd = new ProgressDialog(getActivity());
            pd.setMessage("Updating Competiton...Please Wait!!!");
            pd.show();

        }

        @Override
        protected String doInBackground(String... params) {


            // Any failure, whether network, I/O or JSON, returns the exception's text, which the
            // toast then shows.
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                nameValuePairs.add(new BasicNameValuePair("empId",empId));
                nameValuePairs.add(new BasicNameValuePair("auth","AUTH_KEY_PLACEHOLDER"));
                nameValuePairs.add(new BasicNameValuePair("fitbit",fitbit_txt));
                nameValuePairs.add(new BasicNameValuePair("samsungGear",samsungGear_txt));
                nameValuePairs.add(new BasicNameValuePair("appleWatch",appleWatch_txt));
                nameValuePairs.add(new BasicNameValuePair("xiaomi",xiaomi_txt));
                nameValuePairs.add(new BasicNameValuePair("goqii",gogi_txt));
                nameValuePairs.add(new BasicNameValuePair("misfit",misfit_txt));
                nameValuePairs.add(new BasicNameValuePair("others",others_txt));

                // A malformed address throws URISyntaxException, and the catch turns it into the
                // result text like any other failure.
                URI uri= new URI(ServerAddress.url(getActivity(), "https://api.example/tf/api/add_competition"));

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(uri);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                httpPost.setURI(uri);


                // A blocking network call, which is allowed here because doInBackground runs on a
                // worker thread.
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                InputStream inputStream = entity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);

                }
                // The body must be a JSON object with a response key. Otherwise the
                // JSONException's text becomes the result that the toast shows.
                JSONObject jsonObject = new JSONObject(sb.toString());
                edata = jsonObject.getString("response");
                return edata;


            } catch (Exception e) {
                return e.toString();
            }

        }

        protected void onPostExecute(String result) {
            Log.d("r222",String.valueOf(result));
            if (getActivity() == null) {
                return; // the user left the screen before the reply
            }
            // Compared from the constant side so that a null result cannot throw.
            if("success".equals(result)) {
                alertDialog = new AlertDialog.Builder(getActivity()).create();

                // Set the dialog title
                alertDialog.setTitle("Confirmation");

                // Set the action buttons
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only when OK is pressed, so the user sees the confirmation first.
                        // CLEAR_TOP closes any activities above ApplicationMenu if it is already
                        // in the task, and empid from the arguments travels with it.
                        Intent intent = new Intent(getActivity(), ApplicationMenu.class);
                        intent.putExtra("empid", empid);
                        intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
                alertDialog.setMessage("Competition Details Updated Successfully!!!");
                alertDialog.show();
            }
            else
                {
                    // A failed request shows its exception's text here.
                    Toast.makeText(getActivity(),result,Toast.LENGTH_LONG).show();
                }
            // Reached after either branch, so the progress dialog closes whether the save
            // succeeded or not. The early return above skips this when the fragment has no
            // activity.
            pd.dismiss();

        }
    }
}
