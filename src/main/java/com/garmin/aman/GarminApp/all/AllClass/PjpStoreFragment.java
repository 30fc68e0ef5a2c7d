/*
 * Screen for a planned store visit. It captures two camera photos, a store image and a display
 * image, and uploads each one on its own. Each capture is compressed to PNG, Base64-encoded and
 * kept in a field. The matching save button uploads that field by Volley POST to one endpoint,
 * told apart by the imageType field. A field is non-null only while a captured photo is waiting to
 * be uploaded; a successful upload clears it. The store upload also returns to ApplicationMenuTl.
 * A separate button opens the outlet MIS screen. The fragment needs outletId and pjpId arguments.
 */
package com.garmin.aman.GarminApp.all.AllClass;

import com.garmin.aman.GarminApp.transedge.connection.ServerAddress;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PjpStoreFragment extends Fragment implements View.OnClickListener
{
    private View view;

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and are null before it.
     */
    @BindView(R.id.btnmisId)
    Button MisBtn;
    @BindView(R.id.picBtnId)
    Button picBtn;
    @BindView(R.id.DisBtnId)
    Button DisBtn;
    @BindView(R.id.saveBtnId)
    Button saveImg1;
    @BindView(R.id.save2BtnId)
    Button saveImg2;

    Bitmap photo,photo2;

    @BindView(R.id.ImgstroreId)
    ImageView picImg;
    @BindView(R.id.ImgDisId)
    ImageView DisImg;

    /**
     * Request codes that tell onActivityResult which of the two photos the camera returned.
     */
    final int CAMERA_REQUEST = 1234;
    final int CAMERA_REQUEST2 = 12345;

    private ProgressDialog progressDialog;

    /**
     * Null means no photo is waiting; set on capture, cleared on a successful upload, and checked
     * by the save buttons.
     */
    private StringBuilder encodedImage1 = null;
    private StringBuilder encodedImage2 = null;


    private SharedPreferences preferences;
    private StringBuilder ImgType;
    /**
     * outletId and pjpId come from the fragment arguments, empId and empPass from shared
     * preferences; all are sent in each upload.
     */
    private String PREF_NAME = "Android",empId,empPass,outletId,pjpId;
    private String stroutletcode;
    private int PRIVATE_MODE = 0;

    public PjpStoreFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.pic_display_mis_layout, container, false);
        // Binding must precede the listener calls below, since the button fields are null until
        // then.
        ButterKnife.bind(this, view);

        // Requires the fragment to have been created with an arguments Bundle; an absent key gives
        // null, which is then sent in uploads.
        outletId = getArguments().getString("outletId");
        pjpId = getArguments().getString("pjpId");

        preferences = getActivity().getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        empId = preferences.getString("empId", null);
        empPass = preferences.getString("password", null);

        // A single onClick dispatches all five buttons by view id.
        MisBtn.setOnClickListener(this);
        picBtn.setOnClickListener(this);
        DisBtn.setOnClickListener(this);
        saveImg1.setOnClickListener(this);
        saveImg2.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btnmisId:
               // Opens the drawer activity on the "Outlet MIS" screen for this outlet; no result
               // is expected back.
               Intent i = new Intent(getActivity(), Tl_ActivityDrawer.class);
                i.putExtra("fragname","Outlet MIS");
                i.putExtra("outletId",outletId);
                startActivity(i);

                break;
            case R.id.picBtnId:
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera result comes back to onActivityResult tagged with CAMERA_REQUEST.
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
                break;
            case R.id.DisBtnId:
                Intent cameraIntent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent2, CAMERA_REQUEST2);
                break;

            case R.id.saveBtnId:
                // Uploading is refused until a photo has been captured and encoded.
                if (encodedImage1!=null)
                {
                    pic_StoreImg();
                }
                else {
                    Toast.makeText(getActivity(), "plz capture image !!!!!! ", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.save2BtnId:
                if (encodedImage2!=null)
                {
                    Pic_DisplayImg();
                }
                else {
                    Toast.makeText(getActivity(), "plz capture image !!!!!! ", Toast.LENGTH_SHORT).show();
                }

                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        // The camera returns only a small thumbnail in the "data" extra, because no output file is
        // supplied. A cancelled capture fails the RESULT_OK check and keeps any earlier photo and
        // encoding.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK)
        {
            photo = (Bitmap) data.getExtras().get("data");

            picImg.setImageBitmap(photo);

            byte[] b = convertImageIntoByte(photo);

            // NO_WRAP gives one line without newline characters, suitable for a form field value.
            String encodedImage = Base64.encodeToString(b, Base64.NO_WRAP);
            // A new capture replaces any earlier photo that has not yet been uploaded.
            encodedImage1 = new StringBuilder(encodedImage);
        }


        if (requestCode == CAMERA_REQUEST2 && resultCode == Activity.RESULT_OK)
        {
            photo2 = (Bitmap) data.getExtras().get("data");

            DisImg.setImageBitmap(photo2);

            byte[] b = convertImageIntoByte(photo2);

            String encodedImage = Base64.encodeToString(b, Base64.NO_WRAP);
            encodedImage2 = new StringBuilder(encodedImage);
        }

    }

    /**
     * PNG is lossless, so the quality value 100 is ignored; the returned bytes are the full PNG
     * encoding of the bitmap.
     */
    public byte[] convertImageIntoByte(Bitmap InImg)
    {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        InImg.compress(Bitmap.CompressFormat.PNG, 100, outStream);
        byte[] bytes = outStream.toByteArray();
        return bytes;
    }

    /**
     * Uploads the store photo. Only a reply with response "success" clears encodedImage1 and
     * navigates to ApplicationMenuTl. Any other reply leaves the photo in place for another try.
     */
    private void pic_StoreImg()
    {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ServerAddress.url(getActivity(), "https://portal.example/tf/api/savePic/"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("res", response);
                // Skips all UI work when the fragment is no longer attached, since getActivity
                // would be null.
                if (getActivity() == null) {
                    return; // the user left the screen before the reply
                }
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    String Json = jsonObject.getString("response").toString();
                    // The reply must be a JSON object with a "response" string; on "success" a
                    // "msg" string is also required, or JSONException is thrown and caught below.
                    if (Json.equals("success"))
                    {
                        String msg = jsonObject.getString("msg").toString();

                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        // Clearing makes the save button prompt for a new capture instead of
                        // uploading the same photo again.
                        encodedImage1 = null;

                        Intent in = new Intent(getContext(), ApplicationMenuTl.class);
                        // CLEAR_TOP removes the activities above ApplicationMenuTl when it is
                        // already in the task's back stack.
                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(in);

                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

                progressDialog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if (getActivity() == null) {
                    return;
                }
                // Stays empty for error types not matched below, giving a blank toast.
                // NoConnectionError extends NetworkError, so the first branch takes it.
                String ex = "";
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
                } else if (error instanceof TimeoutError)
                {
                    ex="Connection TimeOut! Please check your internet connection.";
                }
                Toast.makeText(getActivity(), ex, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams()
            {
                // Volley calls this when it builds the request body, so encodedImage1 is read
                // then. String.valueOf gives the builder's Base64 text.
                Map<String, String> Map = new HashMap<>();
                Map.put("empId", empId);
                Map.put("password", empPass);
                Map.put("auth", "YOUR_API_AUTH");
                Map.put("outletCode", outletId);
                Map.put("imageType", "storeImage");
                Map.put("pjpStatus", "1");
                Map.put("pjpId", pjpId);
                Map.put("imageName", String.valueOf(encodedImage1));
                return Map;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }

    /**
     * Uploads the display photo with imageType "stockImage". It differs from pic_StoreImg in using
     * encodedImage2 and in staying on this screen after success.
     */
    private void Pic_DisplayImg()
    {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ServerAddress.url(getActivity(), "https://portal.example/tf/api/savePic/"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("res", response);
                if (getActivity() == null) {
                    return; // the user left the screen before the reply
                }
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    String Json = jsonObject.getString("response").toString();
                    if (Json.equals("success"))
                    {
                        String msg = jsonObject.getString("msg").toString();
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        // Only the display photo is cleared; any pending store photo is left as it
                        // is.
                        encodedImage2 = null;
                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

                progressDialog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if (getActivity() == null) {
                    return;
                }
                String ex = "";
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
                } else if (error instanceof TimeoutError)
                {
                    ex="Connection TimeOut! Please check your internet connection.";
                }
                Toast.makeText(getActivity(), ex, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams()
            {
                // Same fields as the store upload; only imageType and the image source differ.
                Map<String, String> Map = new HashMap<>();
                Map.put("empId", empId);
                Map.put("password", empPass);
                Map.put("auth", "YOUR_API_AUTH");

                Map.put("outletCode", outletId);
                Map.put("imageType", "stockImage");
                Map.put("pjpStatus", "1");
                Map.put("imageName", String.valueOf(encodedImage2));
                Map.put("pjpId", pjpId);
                return Map;
            }
        };

        // A new request queue is created for each upload.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }

}
