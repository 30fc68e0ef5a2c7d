/*
 * Builds a form for six point-of-sale items, each with one photo slot and two numeric-or-text
 * fields, and posts the lot to the server in one request. Tapping an image opens the camera under
 * that slot's request code. onActivityResult routes the returned thumbnail back by that code,
 * shows it, and stores it as Base64 text. The save button runs DataSave, which sends the stored
 * credentials, every field's current text and every encoded image as form parameters. On a
 * "success" reply it returns to ApplicationMenu. On any other reply it only shows the reply text.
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
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public class PosmFragment extends Fragment implements View.OnClickListener{
    /**
     * Each of the six ImageViews is both the button that starts a capture and the preview that
     * shows the photo taken for that slot.
     */
    @BindView(R.id.flyer_ImgId)
    ImageView flyerImg;
    @BindView(R.id.posters_ImgId)
    ImageView postersImg;
    @BindView(R.id.danglers_ImgId)
    ImageView danglersImg;
    @BindView(R.id.tent_ImgId)
    ImageView tentImg;
    @BindView(R.id.display_ImgId)
    ImageView displayImg;
    @BindView(R.id.incentive_ImgId)
    ImageView incentiveImg;

    /**
     * The six *_garmin fields and the six *_compitition fields below pair up by item, and are sent
     * as the *_garmin and *_compt parameters of the matching item.
     */
    @BindView(R.id.flayer_garminEdtId)
    EditText flayer_garmin;
    @BindView(R.id.posters_garminEdtId)
    EditText posters_garmin;
    @BindView(R.id.danglers_garminEdtId)
    EditText danglers_garmin;
    @BindView(R.id.tentcard_garminEdtId)
    EditText tentcard_garmin;
    @BindView(R.id.displaystands_garminEdtId)
    EditText displaystands_garmin;
    @BindView(R.id.incentivePlan_garminEdtId)
    EditText incentivePlan_garmin;

    @BindView(R.id.flayer_compititionEdtId)
    EditText flayer_compitition;
    @BindView(R.id.posters_compititionEdtId)
    EditText posters_compitition;
    @BindView(R.id.danglers_compititionEdtId)
    EditText danglers_compitition;
    @BindView(R.id.tentcard_compititionEdtId)
    EditText tentcard_compitition;
    @BindView(R.id.displaystands_compititionEdtId)
    EditText displaystands_compitition;
    @BindView(R.id.incentivePlan_compititionEdtId)
    EditText incentivePlan_compitition;

    @BindView(R.id.saveBtnId)
    Button BtnSave;

    private ProgressDialog progressDialog;
    private View view;

    /**
     * Both are read from shared preferences in onCreateView and are null if the keys were never
     * stored; they are sent with the request as they are.
     */
    private String empId, empPass;
    /**
     * Six distinct request codes, one per image slot, so onActivityResult can tell which slot a
     * camera result belongs to.
     */
    private static final int CAMERA_REQUEST1 = 1111;
    private static final int CAMERA_REQUEST2 = 2222;
    private static final int CAMERA_REQUEST3 = 3333;
    private static final int CAMERA_REQUEST4 = 4444;
    private static final int CAMERA_REQUEST5= 5555;
    private static final int CAMERA_REQUEST6 = 6666;

    /**
     * Last bitmap captured for each slot; a new capture for the same slot replaces it.
     */
    private Bitmap flyerImg_bitmap, postersImg_bitmap, danglersImg_bitmap, tentImg_bitmap, displayImg_bitmap,
            incentiveImg_bitmap;
    /**
     * Base64 text of each slot's PNG bytes; each stays null until a photo is taken for that slot.
     */
    private StringBuilder flyer_encdImg, posters_encdImg, danglers_encdImg, tent_encdImg, display_encdImg,
            incentive_encdImg;

    private SharedPreferences preferences;
    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE =0;
    /**
     * The same preferences file name that ProductInformation reads empId and password from.
     */
    private String PREF_NAME = "Android";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_posm, container, false);
        // Binding must come before the listener calls below, because the annotated view fields are
        // null until ButterKnife fills them.
        ButterKnife.bind(this, view);

        preferences = getActivity().getSharedPreferences(PREF_NAME,PRIVATE_MODE);
        empId = preferences.getString("empId", null);
        empPass = preferences.getString("password", null);

        flyerImg.setOnClickListener(this);
        postersImg.setOnClickListener(this);
        danglersImg.setOnClickListener(this);
        tentImg.setOnClickListener(this);
        displayImg.setOnClickListener(this);
        incentiveImg.setOnClickListener(this);
        // The fragment itself handles all seven clicks, and onClick tells them apart by view id.
        BtnSave.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.flyer_ImgId:
                // No EXTRA_OUTPUT is given, so the camera app returns only a small thumbnail
                // bitmap in the result's "data" extra rather than a full-size file.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),CAMERA_REQUEST1);
                break;

            case R.id.posters_ImgId:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),CAMERA_REQUEST2);
                break;

            case R.id.danglers_ImgId:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),CAMERA_REQUEST3);
                break;

            case R.id.tent_ImgId:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),CAMERA_REQUEST4);
                break;

            case R.id.display_ImgId:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),CAMERA_REQUEST5);
                break;

            case R.id.incentive_ImgId:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),CAMERA_REQUEST6);
                break;

            case R.id.saveBtnId:
                // DataSave sends whatever the fields and encoded images hold at this moment; slots
                // without a photo are still sent.
                DataSave();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is used only when both the code matches and the user confirmed the shot; a
        // cancelled capture leaves that slot's earlier bitmap and encoded text unchanged.
        if(requestCode == CAMERA_REQUEST1 && resultCode == Activity.RESULT_OK){
            flyerImg_bitmap = (Bitmap)data.getExtras().get("data");
            flyerImg.setImageBitmap(flyerImg_bitmap);

            byte[] byteArray = convertImageIntoByte(flyerImg_bitmap);
            // NO_WRAP keeps the encoded image on a single line with no line breaks, so it travels
            // as one unbroken form value.
            flyer_encdImg = new StringBuilder(Base64.encodeToString(byteArray, Base64.NO_WRAP));
        } else if(requestCode == CAMERA_REQUEST2 && resultCode == Activity.RESULT_OK){
            postersImg_bitmap = (Bitmap)data.getExtras().get("data");
            postersImg.setImageBitmap(postersImg_bitmap);

            byte[] byteArray = convertImageIntoByte(postersImg_bitmap);
            posters_encdImg = new StringBuilder(Base64.encodeToString(byteArray, Base64.NO_WRAP));
        } else if(requestCode == CAMERA_REQUEST3 && resultCode == Activity.RESULT_OK){
            danglersImg_bitmap = (Bitmap)data.getExtras().get("data");
            danglersImg.setImageBitmap(danglersImg_bitmap);

            byte[] byteArray = convertImageIntoByte(danglersImg_bitmap);
            danglers_encdImg = new StringBuilder(Base64.encodeToString(byteArray, Base64.NO_WRAP));
        } else if(requestCode == CAMERA_REQUEST4 && resultCode == Activity.RESULT_OK){
            tentImg_bitmap = (Bitmap)data.getExtras().get("data");
            tentImg.setImageBitmap(tentImg_bitmap);

            byte[] byteArray = convertImageIntoByte(tentImg_bitmap);
            tent_encdImg = new StringBuilder(Base64.encodeToString(byteArray, Base64.NO_WRAP));
        } else if(requestCode == CAMERA_REQUEST5 && resultCode == Activity.RESULT_OK){
            displayImg_bitmap = (Bitmap)data.getExtras().get("data");
            displayImg.setImageBitmap(displayImg_bitmap);

            byte[] byteArray = convertImageIntoByte(displayImg_bitmap);
            display_encdImg = new StringBuilder(Base64.encodeToString(byteArray, Base64.NO_WRAP));
        } else if(requestCode == CAMERA_REQUEST6 && resultCode == Activity.RESULT_OK){
            incentiveImg_bitmap = (Bitmap)data.getExtras().get("data");
            incentiveImg.setImageBitmap(incentiveImg_bitmap);

            byte[] byteArray = convertImageIntoByte(incentiveImg_bitmap);
            incentive_encdImg = new StringBuilder(Base64.encodeToString(byteArray, Base64.NO_WRAP));
        }
    }
    // Convert bitmap into bytearray
    public byte[] convertImageIntoByte(Bitmap bitmap){
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100 for this format.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }



    /**
     * Shows a progress dialog, then queues one form POST built from the current field values. The
     * dialog is dismissed in the response listener or the error listener, except when the response
     * arrives after the fragment has been detached.
     */
    private void DataSave() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        // The endpoint path is passed through ServerAddress.url together with the activity before
        // it is used as the request URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ServerAddress.url(getActivity(), "https://portal.example/tf/api/add_posm"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("TAG", response);
                        if (getActivity() == null) {
                            return; // the user left the screen before the reply
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when the reply has no "response" key;
                            // the catch below handles that case, and then no toast is shown.
                            String res = jsonObject.getString("response").toString();

                            if (res.equals("success")) {
                                Toast.makeText(getActivity(), res.toString(), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getActivity(), ApplicationMenu.class);
                                // CLEAR_TOP finishes any activities above an existing
                                // ApplicationMenu in the task, rather than stacking another menu
                                // on top of this screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);

                            } else {
                                Toast.makeText(getActivity(), res.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        // Placed after the catch so the dialog closes even when the reply fails to
                        // parse.
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Picks a user message by Volley error type; an error of any other type leaves
                // message null.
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
                } else if (error instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }
                // Any exception from the toast or from the dismiss, for example once the fragment
                // has no activity, is caught and ignored here.
                try{
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }catch (Exception e){}
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> param = new HashMap<>();
                param.put("empId", empId);
                param.put("password", empPass);
                param.put("auth", "AUTH_TOKEN_PLACEHOLDER");

                param.put("flyer_garmin", flayer_garmin.getText().toString());
                param.put("flyer_compt", flayer_compitition.getText().toString());
                // String.valueOf on a null StringBuilder yields the four-letter text "null", so an
                // image slot with no photo sends that text instead of an image.
                param.put("flyer_img", String.valueOf(flyer_encdImg));
                param.put("poster_garmin", posters_garmin.getText().toString());
                param.put("poster_compt", posters_compitition.getText().toString());
                param.put("poster_img", String.valueOf(posters_encdImg));
                param.put("dangler_garmin", danglers_garmin.getText().toString());
                param.put("dangler_compt", danglers_compitition.getText().toString());
                param.put("dangler_img", String.valueOf(danglers_encdImg));
                param.put("tent_garmin", tentcard_garmin.getText().toString());
                param.put("tent_compt", tentcard_compitition.getText().toString());
                param.put("tent_img", String.valueOf(tent_encdImg));
                param.put("display_garmin", displaystands_garmin.getText().toString());
                param.put("display_compt", displaystands_compitition.getText().toString());
                param.put("display_img", String.valueOf(display_encdImg));
                param.put("incentive_garmin", incentivePlan_garmin.getText().toString());
                param.put("incentive_compt", incentivePlan_compitition.getText().toString());
                param.put("incentive_img", String.valueOf(incentive_encdImg));

                return param;
            }
        };
        // Each save creates a new request queue and adds this single request to it.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }
}
