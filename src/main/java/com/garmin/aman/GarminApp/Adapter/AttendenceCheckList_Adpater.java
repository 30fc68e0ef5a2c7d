/*
 * Shows a scrolling list of attendance records, each row with an employee's name, ID, times,
 * locations, hours, two photos, a remark field and two check boxes. Edits flow back into the model
 * objects: the remark is copied on each focus change and the check flag is set on each box click.
 * getStudentist hands back that same list, so a caller reads the edited state from it. Tapping
 * either photo opens a dialog that copies the row's name, ID and images and plots the morning and
 * evening locations on two maps.
 */
package com.garmin.aman.GarminApp.Adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.aman.GarminApp.Model.AttemdenceCheck_Model;
import com.garmin.aman.GarminApp.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AttendenceCheckList_Adpater extends RecyclerView.Adapter<AttendenceCheckList_Adpater.MyViewHolder> {

    /**
     * Held by reference, so listener writes land in the caller's objects, and getStudentist
     * returns this same list.
     */
    private ArrayList<AttemdenceCheck_Model> attemdence_model;
    private Context context;
    public AttendenceCheckList_Adpater(ArrayList<AttemdenceCheck_Model> attemdence_model, Context context) {
        this.attemdence_model = attemdence_model;
        this.context=context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the RecyclerView's layout params while
        // leaving attachment to the RecyclerView.
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.iteam_attendence,parent,false);
        return new MyViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int pos) {
        // Captured as final so the listeners created in this bind write into the object for this
        // position, not into whatever row the holder shows later.
        final AttemdenceCheck_Model model = attemdence_model.get(pos);
        holder.TxtViewName.setText(model.getNameTxt());
        holder.checkBox.setChecked(model.isCheckBox());
        holder.txtEmpId.setText(model.getEmpId());
        holder.attendanceId.setText(model.getAttendanceId());
        holder.morningLocation.setText(model.getMorninglocation());
        holder.eveLocation.setText(model.getEveninglocation());
        holder.AttendanceType.setText(model.getAttendanceTypeId());
        holder.morningTxt.setText(model.getMorningTime());
        holder.eveningTxt.setText(model.getEveningTime());
        holder.hourtext.setText(model.getHour());

        // Each bind attaches a new focus listener, replacing the previous one, so a recycled
        // holder writes remarks into its new row's model.
        holder.edtRemark.setText(model.getRemark());
        holder.edtRemark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on gaining focus as well as losing it; on gain it just stores the text
                // already shown, and on loss it saves what was typed.
                model.setRemark(((EditText)v).getText().toString());
            }
        });



        // The user drawable shows while the photo loads and stays if the load fails.
        Picasso.with(context)
                .load(model.getImageTxt())
                .placeholder(context.getResources().getDrawable(R.drawable.user))
                .error(context.getResources().getDrawable(R.drawable.user))
                .into(holder.imageView1);


        Picasso.with(context)
                .load(model.getImagetxt2())
                .placeholder(context.getResources().getDrawable(R.drawable.user))
                .error(context.getResources().getDrawable(R.drawable.user))
                .into(holder.imageView2);

        // The tag carries the bound model to the click listener; the listener also writes through
        // the list at the bind-time index, and both reach the same object while the list is
        // unchanged.
        holder.checkBox.setTag(model);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox)v;
                AttemdenceCheck_Model attemdenceCheck_model1 = (AttemdenceCheck_Model)checkBox.getTag();
                // By the time a click listener runs, the CheckBox has already toggled, so
                // isChecked() is the new state.
                attemdenceCheck_model1.setCheckBox(checkBox.isChecked());
                attemdence_model.get(pos).setCheckBox(checkBox.isChecked());

            }
        });

        // The model keeps a single flag, and this box only ever writes false into it.
        holder.NocheckBox.setTag(model);
        holder.NocheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox)v;
                AttemdenceCheck_Model attemdenceCheck_model = (AttemdenceCheck_Model)checkBox.getTag();
                // A click here stores false whether the box became ticked or unticked.
                attemdenceCheck_model.setCheckBox(false);
                attemdence_model.get(pos).setCheckBox(false);

            }
        });




    }

    @Override
    public int getItemCount() {
        return attemdence_model.size();
    }
    /**
     * Looks up each row view once and routes taps on both photos to its onClick.
     */
    public class MyViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView TxtViewName,txtEmpId,attendanceId,morningLocation,eveLocation,AttendanceType,morningTxt,eveningTxt,hourtext;
        private CheckBox checkBox,NocheckBox;
        private ImageView imageView1,imageView2;
        private EditText edtRemark;
        private AttemdenceCheck_Model attemdenceCheck_model;


        public MyViewHolder(View itemView) {
            super(itemView);

            TxtViewName = (TextView)itemView.findViewById(R.id.txtnameId);
            txtEmpId = (TextView)itemView.findViewById(R.id.empTxtId);
            checkBox = (CheckBox)itemView.findViewById(R.id.checkId);
            NocheckBox = (CheckBox)itemView.findViewById(R.id.NoCheckId);
            imageView1 = (ImageView)itemView.findViewById(R.id.imageView1);
            imageView2 = (ImageView)itemView.findViewById(R.id.imageView2);
            attendanceId = (TextView)itemView.findViewById(R.id.rowId);
            morningLocation = (TextView)itemView.findViewById(R.id.morLocationId);
            eveLocation =  (TextView)itemView.findViewById(R.id.eveLocationId);
            AttendanceType =  (TextView)itemView.findViewById(R.id.AttendanceTypeId);
            morningTxt = (TextView)itemView.findViewById(R.id.timeMorningtxtId);
            eveningTxt = (TextView)itemView.findViewById(R.id.timeEvetxtId);
            hourtext = (TextView)itemView.findViewById(R.id.hourtextId);
            edtRemark=(EditText)itemView.findViewById(R.id.edtRemarkId);



            // Both photos share one listener, which tells them apart by view ID.
            imageView1.setOnClickListener(this);
            imageView2.setOnClickListener(this);

            // Ticking either box clears the other; unticking leaves the other as it is, so
            // switching from one box to the other keeps the new tick.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // This also fires on the setChecked call in onBindViewHolder, so binding a row
                    // whose flag is true clears the second box; changes made here do not touch the
                    // model.
                    if (isChecked) NocheckBox.setChecked(false);

                }
            });

            NocheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) checkBox.setChecked(false);
                }
            });

        }




        @Override
        public void onClick(View v) {
            // Both photo IDs open the same dialog; any other ID does nothing.
            switch (v.getId()){
                case R.id.imageView1 :
                    DialogBoxShow(TxtViewName,txtEmpId,imageView1,imageView2,morningLocation,eveLocation);
                    break;
                case R.id.imageView2 :
                    DialogBoxShow(TxtViewName,txtEmpId,imageView1,imageView2,morningLocation,eveLocation);
                    break;
            }

        }
    }





    /**
     * Reads the values shown in the row's views rather than the model, and reuses the row's loaded
     * drawables, so a photo still loading appears as the placeholder.
     */
    private void DialogBoxShow(TextView TxtViewName, final TextView txtEmpId, ImageView imageView1, ImageView imageView2,TextView morningLocation,TextView eveLocation) {

                     LayoutInflater inflater = LayoutInflater.from(context);
                     final View view = inflater.inflate(R.layout.attendace_dialogbox,null);
                     final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                     alertDialog.setView(view);
                     ((TextView)view.findViewById(R.id.empNameTxtId)).setText(TxtViewName.getText().toString());
                     ((TextView)view.findViewById(R.id.empIdTxtId)).setText(txtEmpId.getText().toString());
                     ((ImageView)view.findViewById(R.id.empImg1Id)).setImageDrawable(imageView1.getDrawable());
                     ((ImageView)view.findViewById(R.id.empImg2Id)).setImageDrawable(imageView2.getDrawable());
                     MapView mapView = (MapView) view.findViewById(R.id.morMapId);
                     MapView mapView2 =(MapView)view.findViewById(R.id.eveMapId);
                     // Locations are "lat,long" text, or "null" when missing
                     String MorLatLong = morningLocation.getText().toString();

                    final String morLatitude;
                    final String morLongitude;

        // getText().toString() is never null, so only the literal text "null" matches; a fixed
        // fallback coordinate keeps the later parse working, while INVISIBLE hides the map but
        // keeps its space.
        if(String.valueOf(MorLatLong).equals("null")) {
            morLatitude = "20.593684";
            morLongitude = "78.962880";
            mapView.setVisibility(View.INVISIBLE);
        }
        else {
            // For example, "28.61,77.20" gives "28.61" and "77.20"; the text is only parsed to
            // numbers later, inside onMapReady.
            String[] latlong =  MorLatLong.split(",");
             morLatitude = latlong[0];
             morLongitude = latlong[1];
        }



        String EveLatLong = eveLocation.getText().toString();
        final String EveLatitude;
        final String EveLongitude;
        // Same rule as for the morning location, applied to the evening map.
        if(String.valueOf(EveLatLong).equals("null")) {
            EveLatitude = "20.593684";
            EveLongitude = "78.962880";
            mapView2.setVisibility(View.INVISIBLE);

        }
        else {
            String[] latlong =  EveLatLong.split(",");
             EveLatitude = latlong[0];
             EveLongitude = latlong[1];
        }

                     // Maps are initialized before either MapView is created or used.
                     MapsInitializer.initialize(context);
                     // The dialog forwards no lifecycle events to the MapView, so onCreate and
                     // onResume are called by hand before the map is requested.
                     mapView.onCreate(alertDialog.onSaveInstanceState());
                     mapView.onResume();
                     // The callback runs later, once the map is ready, and uses the final strings
                     // captured above.
                     mapView.getMapAsync(new OnMapReadyCallback() {
                         @Override
                         public void onMapReady(GoogleMap googleMap) {
                             setUpMap(googleMap);
                         }


                         private void setUpMap(GoogleMap googleMap) {

                               LatLng latLng = new LatLng(Double.parseDouble(morLatitude),Double.parseDouble(morLongitude));
                             // The marker title is the employee ID text as read when the map
                             // becomes ready.
                             googleMap.addMarker(new MarkerOptions().position(latLng).title(txtEmpId.getText().toString()));
                             googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                             googleMap.getUiSettings().setZoomControlsEnabled(true);
                             // The camera first jumps to the point, then zooms to level 15 over
                             // 2000 ms.
                             googleMap.animateCamera(CameraUpdateFactory.zoomTo(15),2000,null);
                         }


                     });


        // The evening map gets the same manual lifecycle calls and setup as the morning one.
        mapView2.onCreate(alertDialog.onSaveInstanceState());
        mapView2.onResume();
        mapView2.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                setUpMap(googleMap);
            }


            private void setUpMap(GoogleMap googleMap) {

                LatLng latLng = new LatLng(Double.parseDouble(EveLatitude),Double.parseDouble(EveLongitude));
                googleMap.addMarker(new MarkerOptions().position(latLng).title(txtEmpId.getText().toString()));
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(15),2000,null);
            }
        });





                     // Shown only after both maps are requested; there is no close button, so the
                     // dialog's default cancel behaviour closes it.
                     alertDialog.show();



    }


    /**
     * Returns the constructor's list itself, carrying the check and remark edits made in the rows.
     */
    public List<AttemdenceCheck_Model> getStudentist() {
        return attemdence_model;
    }


}
