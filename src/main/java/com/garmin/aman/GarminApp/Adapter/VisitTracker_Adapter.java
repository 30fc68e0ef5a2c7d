/*
 * Shows VisitTracker_Model records in a RecyclerView, one visit_item row each, with names, contact
 * numbers, outlet code, pincode and address copied into text views at bind time. Tapping a row
 * reads the outlet code back from that row's text view and opens Tl_ActivityDrawer with it. The
 * click path therefore relies on onBindViewHolder having filled that view. The list and context
 * from the constructor are shared by binding, counting and click handling.
 */
package com.garmin.aman.GarminApp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmin.aman.GarminApp.Model.VisitTracker_Model;
import com.garmin.aman.GarminApp.R;
import com.garmin.aman.GarminApp.all.AllClass.Tl_ActivityDrawer;

import java.util.ArrayList;

public class VisitTracker_Adapter  extends RecyclerView.Adapter<VisitTracker_Adapter.MyViewHolder>{

    /**
     * Kept as given. Its size is the item count, and positions index it directly.
     */
    private ArrayList<VisitTracker_Model> visitTracker_models;
    /**
     * Used only to start the activity when a row is tapped.
     */
    private Context context;

    public VisitTracker_Adapter(ArrayList<VisitTracker_Model> visitTracker_models, Context context) {
        this.visitTracker_models = visitTracker_models;
        this.context = context;
    }

    Bitmap photo,photo2;
    final int CAMERA_REQUEST=1234;
    final int CAMERA_REQUEST2=12345;

    @Override
    public VisitTracker_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.visit_item, parent, false);

        return new VisitTracker_Adapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VisitTracker_Adapter.MyViewHolder holder, int position) {
        VisitTracker_Model visitTracker_model = visitTracker_models.get(position);

        holder.empName.setText(visitTracker_model.getName());
        holder.outletName.setText(visitTracker_model.getOutletName());
        holder.ownerName.setText(visitTracker_model.getOutletOwner());
        holder.ownerContactNo.setText(visitTracker_model.getOutletOwnerContact());
        holder.outletcode.setText(visitTracker_model.getOutletCode());
        holder.EmpContact.setText(visitTracker_model.getEmpMobile());
        holder.pin.setText(visitTracker_model.getPincode());
        holder.address.setText(visitTracker_model.getAddress());


      }

    @Override
    public int getItemCount() {
        return visitTracker_models.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView empName;
        private TextView outletName;
        private TextView ownerName;
        private TextView ownerContactNo;
        private TextView outletcode;
        private TextView EmpContact,pin,address;

        public MyViewHolder(View itemView) {
            super(itemView);
            empName= (TextView)itemView.findViewById(R.id.empTxtId);
            outletName= (TextView)itemView.findViewById(R.id.outletNameTxtId);
            ownerName= (TextView)itemView.findViewById(R.id.OwnerNameTxtId);
            ownerContactNo= (TextView)itemView.findViewById(R.id.NoTxtId);
            outletcode= (TextView)itemView.findViewById(R.id.OutletCodeTxtId);
            EmpContact= (TextView)itemView.findViewById(R.id.contactTxtId);
            pin= (TextView)itemView.findViewById(R.id.PinTxtId);
            address= (TextView)itemView.findViewById(R.id.AddTxtId);



          // Registers the holder for taps on the whole row rather than on a single child view.
          itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // The code is taken from the displayed text, not from the model, so the value sent is
            // whatever was last bound into this holder.
            String visitId= outletcode.getText().toString();
            Intent in= new Intent(itemView.getContext(),Tl_ActivityDrawer.class);
            // The "fragname" sent here is "Store", unlike PjpAdapter, which sends "PJP Store" with
            // an extra pjpId. This path passes the drawer activity only these two string extras.
            in.putExtra("fragname","Store");
            in.putExtra("outletId",visitId);
            context.startActivity(in);

        }


    }

}
