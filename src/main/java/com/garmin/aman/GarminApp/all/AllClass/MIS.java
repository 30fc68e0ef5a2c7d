/*
 * Loads a sales report for the stored user and draws it as a pie chart with a custom legend.
 * onCreateView reads the login id and password from the "Android" shared preferences and passes
 * them to MisList. MisList shows a progress dialog and queues a Volley POST whose form body comes
 * from getParams. The success listener turns each "data" row into a slice and a legend label. The
 * error listener maps the Volley error type to a toast, and both listeners dismiss the dialog.
 */
package com.garmin.aman.GarminApp.all.AllClass;

import com.garmin.aman.GarminApp.transedge.connection.ServerAddress;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garmin.aman.GarminApp.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MIS extends Fragment {

    ArrayList<HashMap<String, String>> contactList;
    String empid="";
    View view;
    String empId,empPass,res;
    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;
    private String PREF_NAME = "Android";
    private SharedPreferences preferences;
    private ProgressDialog progressDialog;

    protected PieChart pieChart;
    /**
     * yvalues and xVals are filled in parallel: the entry with x index i belongs to the label at
     * position i in xVals.
     */
    private ArrayList<Entry> yvalues = new ArrayList<Entry>();
    ArrayList<String> xVals = new ArrayList<String>();
    private ImageView ImgNodata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_mis, container, false);
        empid = getArguments().getString("empid");

        preferences=getActivity().getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // Both default to null when the preferences do not hold them.
        empId=preferences.getString("empId",null);
        empPass=preferences.getString("password",null);
        ImgNodata = (ImageView) view.findViewById(R.id.ImgNodataId);

        pieChart = (PieChart) view.findViewById(R.id.piechart);
        // Slices show each value's share of the total, e.g. totals 300 and 100 draw as 75% and
        // 25%.
        pieChart.setUsePercentValues(true);

       // The report uses the stored credentials, not the empid from the arguments.
       MisList(empId,empPass);

        return view;
    }

    private void MisList(final String username, final String password)
    {

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        // Volley calls getParams below to build the form body of this POST.
        StringRequest request = new StringRequest(Request.Method.POST,ServerAddress.url(getActivity(), "https://backend.example/tf/api/getMISReport/"),
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        try {

                            Log.d("res", response);
                            final JSONObject obj = new JSONObject(response);
                            final List<String> labels = new ArrayList<String>();

                            JSONArray jsonArray;
                            // a failure reply has no data: the no-data image stays
                            if (obj.optString("response").equals("success"))
                            {

                                // The no-data image is hidden only when the server reports
                                // success.
                                ImgNodata.setVisibility(View.GONE);
                                jsonArray = obj.getJSONArray("data");

                                for (int i = 0; i < jsonArray.length(); i++)
                                {
                                    JSONObject object1 = jsonArray.getJSONObject(i);
                                    String CategoryId = object1.getString("categoryId");
                                    String subCategoryId = object1.getString("subCategoryId");
                                    String totalSales = object1.getString("totalSales");


                                    // Example: categoryId "C1", subCategoryId "S2" and totalSales
                                    // "250.5" give the slice value 250.5 at index i and the legend
                                    // label "C1(S2)=250.5  ".
                                    Float sales = Float.parseFloat(totalSales);

                                    labels.add(CategoryId + "(" + subCategoryId + ")" + "=" + totalSales+"  ");
                                    // This Entry(value, xIndex) form pairs the slice with xVals by
                                    // index.
                                    yvalues.add(new Entry(sales, i));
                                    xVals.add(CategoryId + "(" + subCategoryId + ")");
                                }

                                // An empty label keeps the data set from adding its own legend
                                // text.
                                PieDataSet dataSet = new PieDataSet(yvalues, "");

                                PieData data = new PieData(xVals, dataSet);

                                // Together with setUsePercentValues, the values print as
                                // percentages while the legend keeps the raw totals.
                                data.setValueFormatter(new PercentFormatter());

                                pieChart.setData(data);

                                pieChart.setDescription("");

                                Legend legend = pieChart.getLegend();


                                legend.setFormSize(10f);
                                legend.setForm(Legend.LegendForm.SQUARE);
                                legend.setPosition(Legend.LegendPosition.LEFT_OF_CHART);
                                legend.setTextColor(Color.BLACK);
                                legend.setXEntrySpace(10f);
                                legend.setYEntrySpace(5f);


                                // These six colors are used only for the legend through
                                // setComputedColors; the slices take ColorTemplate.COLORFUL_COLORS
                                // at the dataSet.setColors call.
                                List<Integer> colorList = new ArrayList<Integer>();
                                colorList.add(Color.rgb(193, 37, 82));
                                colorList.add(Color.rgb(255, 102, 0));
                                colorList.add(Color.rgb(245, 199, 0));
                                colorList.add(Color.rgb(106, 150, 31));
                                colorList.add(Color.rgb(179, 100, 53));
                                colorList.add(Color.rgb(179, 100, 53));

                                // The computed labels replace the legend's own entries, so the
                                // legend shows "category(sub)=total" text.
                                legend.setComputedLabels(labels);
                                legend.setComputedColors(colorList);
                                pieChart.setDrawHoleEnabled(true);
                                pieChart.setTransparentCircleRadius(25f);
                                pieChart.setHoleRadius(25f);

                                dataSet.setColors(ColorTemplate.COLORFUL_COLORS);


                                data.setValueTextSize(13);
                                data.setValueTextColor(Color.WHITE);
                                // Animates both axes over 1400 ms, which also draws the chart with
                                // the new data.
                                pieChart.animateXY(1400, 1400);
                            }

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            // A malformed reply or a row missing one of the three keys shows the
                            // no-data image.
                            ImgNodata.setVisibility(View.VISIBLE);
                        }
                        // Runs after both a parsed reply and a JSON error, so the dialog closes in
                        // either case.
                        progressDialog.dismiss();
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        String message = null;
                        // Branch order matters: in Volley, NoConnectionError is a subclass of
                        // NetworkError, so the first branch already catches it. Error types not
                        // listed leave message null.
                        if (error instanceof NetworkError)
                        {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError)
                        {
                            message = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof AuthFailureError)
                        {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ParseError)
                        {
                            message = "Parsing error! Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError)
                        {
                            message = "Connection TimeOut! Please check your internet connection.";

                        }
                        // Any exception here is ignored, e.g. when the fragment is detached and
                        // getActivity() returns null. The dismiss call comes after the toast, so
                        // it is skipped if the toast throws.
                        try
                        {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                })

        {
            @Override
            protected Map<String, String> getParams()
            {
                // The form fields are the credentials captured by MisList plus the auth key.
                Map<String, String> params = new HashMap<String, String>();
                params.put("empId", username);
                params.put("password", password);
                params.put("auth", "AUTH_KEY_PLACEHOLDER");

                return params;
            }
        };

        // A new request queue is created on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(request);


    }
}
