/*
 * Shows a list of PjpModel records in a RecyclerView, one pjp_item row per record, filled from the
 * model at that position, with the check image visible only when the record's check status is
 * true. Taps go through the view holder. A checked row only shows a short toast. An unchecked row
 * opens Tl_ActivityDrawer with the outlet code and PJP id read back from that row's text views.
 * The list and context passed to the constructor are kept as given and shared by binding, counting
 * and click handling.
 */
package com.garmin.aman.GarminApp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garmin.aman.GarminApp.Model.PjpModel;
import com.garmin.aman.GarminApp.R;
import com.garmin.aman.GarminApp.all.AllClass.Tl_ActivityDrawer;

import java.util.List;

public class PjpAdapter extends RecyclerView.Adapter<PjpAdapter.MyViewHolder> {

    /**
     * Backs every position, and getItemCount reports its size, so any change to it needs a notify
     * call on the adapter before it shows.
     */
    private List<PjpModel> pjpModels;
    /**
     * Used both to show the toast and to start the activity when a row is tapped.
     */
    private Context context;

    public PjpAdapter(List<PjpModel> pjpModels, Context context) {
        this.pjpModels = pjpModels;
        this.context = context;

    }

    @Override
    public PjpAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pjp_item, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PjpAdapter.MyViewHolder holder, int position) {
        PjpModel pjpModel = pjpModels.get(position);
        holder.outletTxt.setText(pjpModel.getOutlet());
        holder.dateTxt.setText(pjpModel.getDate());
        holder.empIdTxt.setText(pjpModel.getEmpId());
        holder.Id.setText(pjpModel.getId());
        holder.outletNameTxt.setText(pjpModel.getOutletName());
        // Both branches are needed because a recycled holder keeps the visibility left by its
        // previous row. INVISIBLE rather than GONE keeps the image's space, so checked and
        // unchecked rows have the same layout.
        boolean status = pjpModel.isCheckStatus();
        if(status==true) {
            holder.checkImg.setVisibility(View.VISIBLE);

        } else {
            holder.checkImg.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return pjpModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView outletTxt;
        private TextView dateTxt;
        private TextView empIdTxt,Id;
        private TextView outletNameTxt;
        private ImageView checkImg;

        public MyViewHolder(View itemView) {
            super(itemView);
            outletTxt = (TextView)itemView.findViewById(R.id.outletId);
            dateTxt = (TextView)itemView.findViewById(R.id.dateId);
            empIdTxt = (TextView)itemView.findViewById(R.id.empId);
            Id= (TextView)itemView.findViewById(R.id.PjpId);
            outletNameTxt = (TextView)itemView.findViewById(R.id.outletNameId);
            checkImg = (ImageView)itemView.findViewById(R.id.checkImgId);

            // The holder itself handles taps on the whole row rather than on a single child view.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Returns RecyclerView.NO_POSITION (-1) if the row is being removed or the data
            // changed without a layout pass; such a tap is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The check status comes from the model, but the extras below come from the text views
            // that onBindViewHolder filled for this same position.
            PjpModel pjpModel = pjpModels.get(position);

            boolean status = pjpModel.isCheckStatus();

            if(status==true) {
                Toast.makeText(context, "You Have Already Checked", Toast.LENGTH_SHORT).show();
            } else {
                String outletCode=outletTxt.getText().toString();
                String pjpId=Id.getText().toString();


                // The drawer activity gets "fragname" plus the outlet code and PJP id as string
                // extras. For example, a row bound with outlet "A12" and id "7" sends outletId
                // "A12" and pjpId "7".
                Intent in= new Intent(itemView.getContext(),Tl_ActivityDrawer.class);
                in.putExtra("fragname","PJP Store");
                in.putExtra("outletId",outletCode);
                in.putExtra("pjpId",pjpId);
                context.startActivity(in);
            }






        }
    }


}
