/*
 * Shows a two-level expandable list of product documents fetched from the server, and downloads a
 * file when one is tapped. onCreateView attaches an adapter over listDataHeader and starts
 * prepareListData. prepareListData posts the stored empId and fills that list from the JSON reply:
 * one parent per entry, and one child per comma-separated file name. A child tap joins the file
 * name to a base upload URL. downloadFile then hands the URL to DownloadManager, but only after
 * isInsideFolder confirms the name resolves inside the app's external files directory.
 */
package com.garmin.aman.GarminApp.all.AllClass;

import com.garmin.aman.GarminApp.transedge.connection.ServerAddress;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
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
import com.garmin.aman.GarminApp.Adapter.AdapterDownload;
import com.garmin.aman.GarminApp.Model.DocChildModel;
import com.garmin.aman.GarminApp.Model.DocParentModel;
import com.garmin.aman.GarminApp.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ProductInformation extends Fragment implements ExpandableListView.OnChildClickListener{
    private ExpandableListView expListView;
    /**
     * Parent rows shown by the list; the same list object is passed to every AdapterDownload, and
     * onChildClick reads file names from it by position.
     */
    private List<DocParentModel> listDataHeader;

    private AdapterDownload adapterDownload;
    private ProgressDialog progressDialog;
    private SharedPreferences preferences;
    private String empId, empPass;
    private String PREF_NAME = "Android";
    int PRIVATE_MODE =0;

    String empid;
    private ImageView ImgNodata;

    public ProductInformation() {
        // The list is created once per fragment instance, so later fills append to it.
        listDataHeader = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.product_info_layout,container,false);

        // getArguments() returns null when the fragment was created without a Bundle, so callers
        // must supply one.
        empid = getArguments().getString("empid");
        expListView = (ExpandableListView) v.findViewById(R.id.ExpListId);
        ImgNodata = (ImageView)v.findViewById(R.id.ImgNodataId);

        preferences = getActivity().getSharedPreferences(PREF_NAME,PRIVATE_MODE);
        empId = preferences.getString("empId", null);
        empPass = preferences.getString("password", null);

        // The adapter starts over an empty list; rows appear only once the server reply is parsed.
        adapterDownload = new AdapterDownload(getActivity(), listDataHeader);
        expListView.setAdapter(adapterDownload);
        expListView.setOnChildClickListener(this);
        // The request is asynchronous, so onCreateView returns the view before any data has
        // arrived.
        prepareListData();
        return v;
    }
    private void prepareListData() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        StringRequest stringRequest=new StringRequest(Request.Method.POST, ServerAddress.url(getActivity(), "https://portal.example/tf/api/get_product_desc"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("responsed22",response.toString());
                        try{
                            // The reply must be a top-level JSON array; anything else throws
                            // JSONException, and the list stays as it was.
                            JSONArray jsonArray = new JSONArray(response);

                            for (int i=0; i<jsonArray.length(); i++)
                            {
                                String name = jsonArray.getJSONObject(i).getString("productDescName");

                                DocParentModel modelHeader = new DocParentModel();
                                modelHeader.setParentNameList(name);
                                modelHeader.setChildrenList(new ArrayList<DocChildModel>());

                                // The file list is one comma-separated string, for example
                                // "a.pdf,b.pdf", which gives two children. An empty string still
                                // gives one child with an empty name, because split returns a
                                // single empty element.
                                String [] childNames = jsonArray.getJSONObject(i).getString("productDescFiles").split(",");
                                for (String childName : childNames)
                                {
                                    DocChildModel modelChild = new DocChildModel();
                                    modelChild.setChildName(childName);
                                    modelHeader.getChildrenList().add(modelChild);
                                    // Hides the no-data image as soon as any child is added; if
                                    // the array is empty, it stays visible.
                                    ImgNodata.setVisibility(View.GONE);
                                }

                                listDataHeader.add(modelHeader);

                                // A fresh adapter is attached after every parent, so the list
                                // shows all parents parsed so far. If parsing fails partway, the
                                // parents added before the failure remain.
                                adapterDownload = new AdapterDownload(getActivity(), listDataHeader);
                                expListView.setAdapter(adapterDownload);
                            }

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        // Runs after the catch, so the dialog closes whether or not parsing
                        // succeeded.
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = null;
                if (error instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                }
                // Exceptions from the dismiss or from the toast are caught and ignored; an error
                // type not listed above leaves message null.
                try {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }catch (Exception e){}
            }
        })
        {
            @Override
            protected Map<String, String> getParams()
            {
                // Only the auth value and the preference empId are sent; the empid value taken
                // from the arguments is not used in this request.
                Map<String, String> param = new HashMap<>();
                param.put("auth","AUTH_TOKEN_PLACEHOLDER");
                param.put("empId", empId);

                return param;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long id) {
        // i is the group (parent) position and i1 the child position within that group; both index
        // directly into listDataHeader.
        String fileName = listDataHeader.get(i).getChildrenList().get(i1).getChildName().toString();
        // The file name is appended to the resolved base URL unchanged, with no encoding.
        String downloadFileUrl = ServerAddress.url(getActivity(), "https://portal.example/tf/uploads/product_information/")+fileName;
        downloadFile(downloadFileUrl,fileName);
        Log.d("downloadFileUrl",downloadFileUrl);
        // Returning true marks the click as handled.
        return true;
    }

    public void downloadFile(String fileUrl, String filename) {
        File baseDir = getActivity().getExternalFilesDir(null);
        // If the external files directory is unavailable (null), this check is skipped and the
        // download is still queued.
        if (baseDir != null && !isInsideFolder(baseDir, filename)) {
            Log.d("downloadFile", "Invalid file name: " + filename);
            return;
        }
        Uri uri = Uri.parse(fileUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(filename);
        // HONEYCOMB is API level 11; on those versions the notification shows during the download
        // and stays after it completes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }

        // Saves to the root of the app-specific external files directory, the same directory that
        // isInsideFolder checked the name against.
        request.setDestinationInExternalFilesDir(getActivity(), null, filename);

        // get download service and enqueue file
        DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        // Queues the download with the system service; the returned download id is not kept.
        manager.enqueue(request);
    }

    private static boolean isInsideFolder(File baseDir, String name) {
        try {
            // The trailing separator keeps a sibling such as "files2" from passing for "files".
            // For example, base /x/files gives the prefix "/x/files/"; "doc.pdf" resolves to
            // "/x/files/doc.pdf" and passes, while "../doc.pdf" resolves to "/x/doc.pdf" and
            // fails.
            String basePath = baseDir.getCanonicalPath() + File.separator;
            return new File(baseDir, name).getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            // If either path cannot be resolved, the name is treated as outside the folder and the
            // download is skipped.
            return false;
        }
    }
}
