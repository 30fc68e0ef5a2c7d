/*
 * Records incoming stock from a fragment. On creation it reads the saved employee credentials and
 * fetches the category list into the first spinner. Picking a category fetches that category's
 * products into the second spinner, and picking a product fetches its SKU detail into the editable
 * name, description, MRP and code fields. The product scan button instead opens the scanner when
 * the code field is empty, or looks up the typed code into the bound detail text views. Save
 * checks the editable fields and posts them with the serial and the chosen category id. Every
 * request is a form POST carrying empId, password and an auth parameter, and shows a progress
 * dialog until its reply or error arrives.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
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
import com.garmin.aman.GarminApp.Model.ProductNameModel;
import com.garmin.aman.GarminApp.Model.SalesProdModel;
import com.garmin.aman.GarminApp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own three buttons; onClick tells them apart by view id.
 */
public class StockIn extends Fragment implements View.OnClickListener {

    @BindView(R.id.EdtId_productName)
    TextView productName_txt;
    @BindView(R.id.EdtId_description)
    TextView description_txt;
    @BindView(R.id.EdtId_EanCode)
    TextView eanCode_txt;
    @BindView(R.id.EdtId_mrp)
    TextView mrp_txt;
    @BindView(R.id.ImgId_productScan)
    ImageButton productScan_ImgBtn;
    @BindView(R.id.ImgId_ScanSerial)
    ImageButton ScanSerial_ImgBtn;
    @BindView(R.id.saveBtnId)
    Button saveBtn;
    /**
     * Static, so these are reachable without a fragment instance and hold the views of whichever
     * StockIn last ran onCreateView.
     */
    public static EditText productScan_txt,serialScan_txt;
    private View view;
    private String empId, empPass,empDesignation;
    private ProgressDialog progressDialog;
    private SharedPreferences preferences;
    /**
     * Mode 0 is the value of Context.MODE_PRIVATE; together with PREF_NAME it selects the
     * preferences file read for empId, password and empDesignation.
     */
    private int PRIVATE_MODE = 0;
    private String PREF_NAME = "Android";
    /**
     * Categories for spn_modelno. Index 0 is the "Select Model" placeholder added in onCreateView,
     * so spinner position n maps straight to model_list entry n.
     */
    private ArrayList<SalesProdModel> model_list;
    /**
     * Products for spn_prodname. getProductName rebuilds it with a "Select Product Name"
     * placeholder at index 0 before each fill, keeping positions aligned with the spinner.
     */
    private ArrayList<ProductNameModel> prodname_list;
    private Spinner spn_modelno;
    private Spinner spn_prodname;
    private EditText edt_qty;
    EditText edt_prodname, edt_proddesc, edt_mrp;
    private EditText EdtId_productScan;
    /**
     * Category id of the last real category picked; it stays empty until one is chosen and is sent
     * as categoryId on save.
     */
    private String cate_id="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_stock_in, container, false);
        // Must run before the listeners below are set, because saveBtn and both image buttons are
        // only assigned by this bind.
        ButterKnife.bind(this, view);

        preferences = getActivity().getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // Each getString returns null when the key was never stored, and these values are then
        // sent with every request.
        empId = preferences.getString("empId", null);
        empPass = preferences.getString("password", null);
        // Compared with "18" after a successful save to choose which drawer activity to return to.
        empDesignation=preferences.getString("empDesignation",null);

        productScan_txt = (EditText) view.findViewById(R.id.EdtId_productScan);
        serialScan_txt = (EditText) view.findViewById(R.id.EdtId_serialScan);
        spn_prodname = (Spinner) view.findViewById(R.id.spn_prodname);
        spn_modelno= (Spinner) view.findViewById(R.id.spn_modelno);
        edt_prodname =(EditText) view.findViewById(R.id.edt_prodname);
        edt_proddesc =(EditText) view.findViewById(R.id.edt_proddesc);
        edt_mrp=(EditText) view.findViewById(R.id.edt_mrp);

        saveBtn.setOnClickListener(this);
        productScan_ImgBtn.setOnClickListener(this);
        ScanSerial_ImgBtn.setOnClickListener(this);

        prodname_list = new ArrayList<>();

        spn_prodname = (Spinner) view.findViewById(R.id.spn_prodname);
        spn_modelno= (Spinner) view.findViewById(R.id.spn_modelno);
        edt_qty=(EditText) view.findViewById(R.id.edt_qty);
        EdtId_productScan=(EditText) view.findViewById(R.id.EdtId_productScan);

        // The request is asynchronous, and Volley delivers its reply on the main thread only after
        // onCreateView returns. So model_list is created and seeded with its placeholder below
        // before the reply appends the categories to it.
        getModelList();
        model_list = new ArrayList<>();
        prodname_list = new ArrayList<>();

        // Placeholder with id "-1" takes index 0, so real categories from the server start at
        // position 1.
        SalesProdModel model = new SalesProdModel();
        model.setModelid("-1");
        model.setModelno("Select Model");
        model_list.add(model);

        spn_modelno.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and is ignored, including the initial selection a
                // spinner reports after setAdapter. For example, picking position 2 sends
                // model_list.get(2).getModelid() as categoryId.
                if (position >= 1) {
                    String modelid = model_list.get(position).getModelid();
                    // Stored before the product request, so a later save carries this category
                    // even if the product fetch fails.
                    cate_id = modelid;
                    getProductName(modelid);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spn_prodname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same placeholder rule as the category spinner: position 0 is skipped, and
                // position n looks up prodname_list entry n to get the skuId for getProdDes.
                if (position >= 1) {
                    String prodes = prodname_list.get(position).getProdid();
                    getProdDes(prodes);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });



        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveBtnId:
                if (Validation()) {
                    DataSave();
                }
                break;
            case R.id.ImgId_productScan:
                // With an empty code field the scanner is opened, tagged for this screen's product
                // field. Once a code is present, the same button looks it up instead.
                if (productScan_txt.getText().length() < 1) {
                    Intent intent = new Intent(getActivity(), ScanActivity.class);
                    intent.putExtra("EditTxt", "productScan_txt_stockIn");
                    startActivity(intent);
                } else {
                    GetProductCode();
                }
                break;
            case R.id.ImgId_ScanSerial:
                // The serial button always opens the scanner; no lookup follows a serial.
                Intent intent = new Intent(getActivity(), ScanActivity.class);
                intent.putExtra("EditTxt", "erialScan_txt_stockIn");
                startActivity(intent);
                break;
        }
    }

    /**
     * Looks up the code in productScan_txt and shows the product's name, description, EAN and MRP
     * in the bound text views. On a fail reply it clears the code and those views. It reuses the
     * progressDialog field, which both listeners dismiss.
     */
    private void GetProductCode() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        StringRequest volleyRequestMain = new StringRequest(Request.Method.POST, ServerAddress.url(getActivity(), "https://stock.example/tf/api/get_sku_detail"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Response) {
                        Log.d("TAG",Response);

                        try {
                            // The reply must be an object with "response" and "msg". On success
                            // "msg" is an array of detail objects; on fail it is a message string.
                            JSONObject jsonObject = new JSONObject(Response);
                            String responsea = jsonObject.getString("response");
                            if (responsea.equals("success")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("msg");
                                // Each pass reads element 0, so the views show the first detail
                                // entry. An empty array leaves them unchanged.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    String productName = jsonArray.getJSONObject(0).getString("productName").toString();
                                    String productDescription = jsonArray.getJSONObject(0).getString("productDescription").toString();
                                    String eanCode = jsonArray.getJSONObject(0).getString("eanCode").toString();
                                    String mrp = jsonArray.getJSONObject(0).getString("mrp").toString();

                                    productName_txt.setText(productName);
                                    description_txt.setText(productDescription);
                                    eanCode_txt.setText(eanCode);
                                    mrp_txt.setText(mrp);
                                }
                            } else if (responsea.equals("fail")) {
                                String msg = jsonObject.getString("msg");
                                Toast.makeText(getActivity(), msg.toString(), Toast.LENGTH_SHORT).show();
                                productScan_txt.getText().clear();
                                productName_txt.setText("");
                                description_txt.setText("");
                                eanCode_txt.setText("");
                                mrp_txt.setText("");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Maps the Volley error subtype to a user message. Several subtypes share the
                // connection message, and a subtype not listed leaves the text null.
                String volleyError2 = null;
                if (volleyError instanceof NetworkError) {
                    volleyError2 = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof ServerError) {
                    volleyError2 = "The server could not be found. Please try again after some time!!";
                } else if (volleyError instanceof AuthFailureError) {
                    volleyError2 = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof ParseError) {
                    volleyError2 = "Parsing error! Please try again after some time!!";
                } else if (volleyError instanceof NoConnectionError) {
                    volleyError2 = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof TimeoutError) {
                    volleyError2 = "Connection TimeOut! Please check your internet connection.";
                }
                // Any exception from showing the toast or dismissing the dialog is swallowed here.
                try {
                    Toast.makeText(getActivity(), volleyError2, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } catch (Exception e) {

                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the request body, so the code field is
                // read at send time rather than when the request object is created.
                Map<String, String> params = new HashMap<>();
                params.put("empId", empId);
                params.put("password", empPass);
                params.put("auth","YOUR_AUTH_KEY");
                params.put("productCode", productScan_txt.getText().toString());
                return params;
            }
        };

        // A fresh request queue is created for every call.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(volleyRequestMain);
    }

    /**
     * Posts the stock-in form. On success it toasts the response word and restarts the drawer
     * activity on its Stock fragment; otherwise it toasts the server's message.
     */
    private void DataSave() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        StringRequest volleyRequestMain = new StringRequest(Request.Method.POST, ServerAddress.url(getActivity(), "https://stock.example/tf/api/save_stockIn"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Response) {
                        Log.d("TAG",Response);
                        try {
                            JSONObject jsonObject = new JSONObject(Response);
                            String Response_txt = jsonObject.getString("response").toString();
                            // "msg" is required even on success. If it is absent, getString
                            // throws, and neither the toast nor the navigation happens.
                            String msg_txt = jsonObject.getString("msg").toString();

                            if (Response_txt.equals("success")) {
                                Toast.makeText(getActivity(), Response_txt.toString(), Toast.LENGTH_SHORT).show();

                                // Designation "18" returns to DrawerActivity and any other value
                                // to Tl_ActivityDrawer. Both receive the employee id and fragname
                                // "Stock".
                                if (empDesignation.equals("18")) {
                                    Intent intent = new Intent(getActivity(), DrawerActivity.class);
                                    intent.putExtra("empid", empId);
                                    intent.putExtra("fragname","Stock");
                                    // NEW_TASK plus CLEAR_TOP reopens the drawer activity, and
                                    // finish() then closes the activity hosting this fragment.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    getActivity().finish();
                                }else{
                                    Intent intent = new Intent(getActivity(), Tl_ActivityDrawer.class);
                                    intent.putExtra("empid", empId);
                                    intent.putExtra("fragname","Stock");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            } else {
                                Toast.makeText(getActivity(), msg_txt.toString(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after every handled reply, including after navigation and after a
                        // JSON error.
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String volleyError2 = null;
                if (volleyError instanceof NetworkError) {
                    volleyError2 = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof ServerError) {
                    volleyError2 = "The server could not be found. Please try again after some time!!";
                } else if (volleyError instanceof AuthFailureError) {
                    volleyError2 = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof ParseError) {
                    volleyError2 = "Parsing error! Please try again after some time!!";
                } else if (volleyError instanceof NoConnectionError) {
                    volleyError2 = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof TimeoutError) {
                    volleyError2 = "Connection TimeOut! Please check your internet connection.";
                }
                try {
                    Toast.makeText(getActivity(), volleyError2, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } catch (Exception e) {

                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // productCode and serialNo come from the static scan fields and categoryId from
                // cate_id (empty if no category was picked). eanCode is always sent empty.
                Map<String, String> params = new HashMap<>();
                params.put("empId", empId);
                params.put("password", empPass);
                params.put("auth","YOUR_AUTH_KEY");
                params.put("productCode", productScan_txt.getText().toString());
                params.put("serialNo", serialScan_txt.getText().toString());
                params.put("productName", edt_prodname.getText().toString());
                params.put("productDescription", edt_proddesc.getText().toString());
                params.put("eanCode", "");
                params.put("categoryId", cate_id);
                params.put("mrp", edt_mrp.getText().toString());
                params.put("qty", edt_qty.getText().toString());
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(volleyRequestMain);
    }

    /**
     * Checks the fields in a fixed order: name, description, MRP, quantity. The first empty one is
     * reported by toast and stops the save. Only length is tested, so whitespace passes, and the
     * code, serial and category are not checked.
     */
    private boolean Validation() {
        if (edt_prodname.getText().toString().length() < 1) {
            Toast.makeText(getActivity(), "Plz Enter Product Name", Toast.LENGTH_SHORT).show();
            return false;
        } else if (edt_proddesc.getText().toString().length() < 1) {
            Toast.makeText(getActivity(), "Plz Enter Discription", Toast.LENGTH_SHORT).show();
            return false;
        } else if (edt_mrp.getText().toString().length() < 1) {
            Toast.makeText(getActivity(), "Plz Enter MRP", Toast.LENGTH_SHORT).show();
            return false;
        } else if (edt_qty.getText().toString().length() < 1) {
            Toast.makeText(getActivity(), "Plz Enter Quantity", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Fetches the categories into model_list and binds them to spn_modelno. It uses a local dialog
     * rather than the shared field, so the reply always dismisses the dialog this call showed.
     */
    private void getModelList() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        final StringRequest volleyRequestMain = new StringRequest(Request.Method.POST, ServerAddress.url(getActivity(), "https://stock.example/tf/api/get_category"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Response) {
                        Log.d("TAG",Response);
                        try {
                            // The reply must be a bare JSON array of objects with categoryId and
                            // categoryName. Each one is appended after the placeholder, so a
                            // repeated call would append duplicates.
                            JSONArray jsonArray = new JSONArray(Response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SalesProdModel model = new SalesProdModel();
                                model.setModelid(jsonArray.getJSONObject(i).getString("categoryId"));
                                model.setModelno(jsonArray.getJSONObject(i).getString("categoryName"));
                                model_list.add(model);
                            }
                            // The adapter renders each SalesProdModel by its toString(); the same
                            // layout serves as both item and dropdown view.
                            ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, model_list);
                            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spn_modelno.setAdapter(arrayAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String volleyError2 = null;
                if (volleyError instanceof NetworkError) {
                    volleyError2 = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof ServerError) {
                    volleyError2 = "The server could not be found. Please try again after some time!!";
                } else if (volleyError instanceof AuthFailureError) {
                    volleyError2 = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof ParseError) {
                    volleyError2 = "Parsing error! Please try again after some time!!";
                } else if (volleyError instanceof NoConnectionError) {
                    volleyError2 = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof TimeoutError) {
                    volleyError2 = "Connection TimeOut! Please check your internet connection.";
                }
                try {
                    Toast.makeText(getActivity(), volleyError2, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } catch (Exception e) {

                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("empId", empId);
                params.put("password", empPass);
                params.put("auth","YOUR_AUTH_KEY");
                return params;
            }
        };

        RequestQueue requestQueue1 = Volley.newRequestQueue(getActivity());
        requestQueue1.add(volleyRequestMain);
    }

    /**
     * Fetches the products of category modelId_ into prodname_list and rebinds spn_prodname, using
     * a local dialog like getModelList.
     */
    private void getProductName(String modelId_) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        final StringRequest volleyRequestMain = new StringRequest(Request.Method.POST, ServerAddress.url(getActivity(), "https://stock.example/tf/api/get_model"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Response) {
                        Log.d("TAG",Response);
                        try {
                            JSONArray jsonArray = new JSONArray(Response);
                            // Clearing first drops the previous category's products. Re-adding the
                            // placeholder keeps index 0 reserved, so positions match the spinner
                            // again.
                            prodname_list.clear();
                            ProductNameModel selectModel = new ProductNameModel();
                            selectModel.setProdid("-1");
                            selectModel.setProdname("Select Product Name");
                            prodname_list.add(selectModel);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ProductNameModel model = new ProductNameModel();
                                model.setProdid(jsonArray.getJSONObject(i).getString("skuId"));
                                model.setProdname(jsonArray.getJSONObject(i).getString("productName"));
                                prodname_list.add(model);
                            }
                            // A new adapter is set on each reply, so the spinner shows only the
                            // current category's products.
                            ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, prodname_list);
                            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spn_prodname.setAdapter(arrayAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String volleyError2 = null;
                if (volleyError instanceof NetworkError) {
                    volleyError2 = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof ServerError) {
                    volleyError2 = "The server could not be found. Please try again after some time!!";
                } else if (volleyError instanceof AuthFailureError) {
                    volleyError2 = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof ParseError) {
                    volleyError2 = "Parsing error! Please try again after some time!!";
                } else if (volleyError instanceof NoConnectionError) {
                    volleyError2 = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof TimeoutError) {
                    volleyError2 = "Connection TimeOut! Please check your internet connection.";
                }
                try {
                    Toast.makeText(getActivity(), volleyError2, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } catch (Exception e) {

                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("empId", empId);
                params.put("password", empPass);
                params.put("auth","YOUR_AUTH_KEY");
                params.put("categoryId", modelId_);
                return params;
            }
        };

        RequestQueue requestQueue1 = Volley.newRequestQueue(getActivity());
        requestQueue1.add(volleyRequestMain);
    }

    /**
     * Fetches the SKU detail for prodesSt and fills the editable fields. EdtId_productScan is the
     * same view as productScan_txt, so the code filled here is the one DataSave sends as
     * productCode.
     */
    private void getProdDes(String prodesSt) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        final StringRequest volleyRequestMain = new StringRequest(Request.Method.POST, ServerAddress.url(getActivity(), "https://stock.example/tf/api/get_sku_detail"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Response) {
                        Log.d("TAG",Response);
                        try {
                            JSONObject jsonObject = new JSONObject(Response);
                            String responsea = jsonObject.getString("response");
                            if (responsea.equals("success")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("msg");
                                // As in GetProductCode, every pass reads element 0, and an empty
                                // array leaves the fields as they were.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    String productCode = jsonArray.getJSONObject(0).getString("productCode").toString();
                                    String productName = jsonArray.getJSONObject(0).getString("productName").toString();
                                    String productDescription = jsonArray.getJSONObject(0).getString("productDescription").toString();
                                    // The EAN value is discarded, but getString still throws if
                                    // the key is absent, so a detail without eanCode fills
                                    // nothing.
                                    jsonArray.getJSONObject(0).getString("eanCode").toString();
                                    String mrp = jsonArray.getJSONObject(0).getString("mrp").toString();

                                    EdtId_productScan.setText(productCode);
                                    edt_prodname.setText(productName);
                                    edt_proddesc.setText(productDescription);
                                    edt_mrp.setText(mrp);
                                }
                            } else if (responsea.equals("fail")) {
                                String msg = jsonObject.getString("msg");
                                Toast.makeText(getActivity(), msg.toString(), Toast.LENGTH_SHORT).show();
                                EdtId_productScan.setText("");
                                edt_prodname.setText("");
                                edt_proddesc.setText("");
                                edt_mrp.setText("");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String volleyError2 = null;
                if (volleyError instanceof NetworkError) {
                    volleyError2 = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof ServerError) {
                    volleyError2 = "The server could not be found. Please try again after some time!!";
                } else if (volleyError instanceof AuthFailureError) {
                    volleyError2 = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof ParseError) {
                    volleyError2 = "Parsing error! Please try again after some time!!";
                } else if (volleyError instanceof NoConnectionError) {
                    volleyError2 = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof TimeoutError) {
                    volleyError2 = "Connection TimeOut! Please check your internet connection.";
                }
                try {
                    Toast.makeText(getActivity(), volleyError2, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } catch (Exception e) {

                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("empId", empId);
                params.put("password", empPass);
                params.put("auth","YOUR_AUTH_KEY");
                params.put("skuId", prodesSt);
                return params;
            }
        };

        RequestQueue requestQueue1 = Volley.newRequestQueue(getActivity());
        requestQueue1.add(volleyRequestMain);
    }
}
