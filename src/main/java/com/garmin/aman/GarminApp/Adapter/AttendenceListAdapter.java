/*
 * Lists one attendance record per day: date, day type, morning and evening times, hours, two
 * photos and a short status code. Green marks recognised statuses and red marks any other. Tapping
 * a row opens a dialog with that day's date, type, times and the row's already loaded photos,
 * closed by its cancel button.
 */
package com.garmin.aman.GarminApp.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.aman.GarminApp.Model.AttendenceList_Model;
import com.garmin.aman.GarminApp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AttendenceListAdapter extends RecyclerView.Adapter<AttendenceListAdapter.MyViewHolder> {
    private ArrayList<AttendenceList_Model> attendenceList_models;
    private Context context;
    public AttendenceListAdapter(ArrayList<AttendenceList_Model> attendenceList_models, Context context) {
        this.attendenceList_models = attendenceList_models;
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendencelist,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AttendenceList_Model model = attendenceList_models.get(position);
        holder.textDate.setText(model.getDate());
        holder.txtDateType.setText(model.getType());
        holder.mortxt.setText(model.getMrgTime());
        holder.evetxt.setText(model.getEveTime());
        holder.hourtext.setText(model.getHour());

        // Both photos fall back to the user drawable while loading and on failure.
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

        // "Present" shows as a green "P", and "TR" and "HD" show as themselves in green. Any other
        // status shows its first character in red, so "Absent" becomes "A". charAt(0) needs a
        // non-empty status.
        if(model.getStatus().toString().equals("Present")){
            holder.statusTxt.setText("P");
            holder.statusTxt.setTextColor(Color.parseColor("#119171"));
        }
        else if(model.getStatus().toString().equals("TR")){
            holder.statusTxt.setText("TR");
            holder.statusTxt.setTextColor(Color.parseColor("#119171"));

        }
        else if(model.getStatus().toString().equals("HD")){
            holder.statusTxt.setText("HD");
            holder.statusTxt.setTextColor(Color.parseColor("#119171"));

        }
        else{
            String status=model.getStatus().toString();
            holder.statusTxt.setText(String.valueOf(status.charAt(0)));
            holder.statusTxt.setTextColor(Color.parseColor("#B01A1F"));

        }



    }

    @Override
    public int getItemCount() {
        return attendenceList_models.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView textDate, txtDateType, statusTxt, mortxt, evetxt, hourtext;
        private ImageView imageView1, imageView2;
        public MyViewHolder(View itemView) {
            super(itemView);
            textDate = (TextView) itemView.findViewById(R.id.txt_dateId);
            txtDateType = (TextView) itemView.findViewById(R.id.txt_dateTypeId);
            imageView1 = (ImageView) itemView.findViewById(R.id.imageView1);
            imageView2 = (ImageView) itemView.findViewById(R.id.imageView2);
            statusTxt = (TextView) itemView.findViewById(R.id.txt_checkId);
            mortxt = (TextView) itemView.findViewById(R.id.morningTxtId);
            evetxt = (TextView) itemView.findViewById(R.id.eveningTxtId);
            hourtext = (TextView) itemView.findViewById(R.id.hourtextId);
            // The whole row is clickable, not just its photos.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Uses the holder's current adapter position, which can differ from the bind-time
            // position after the list changes.
            DialogBoxShow(getAdapterPosition());
        }

        private void DialogBoxShow(int position) {
            // Text comes from the model, but the images are the drawables already in the row's
            // views, so no second load happens.
            final AttendenceList_Model model = attendenceList_models.get(position);
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            // Inflated without a parent because the dialog's setView supplies the container.
            final View view = inflater.inflate(R.layout.item_attendanceview,null);
            final AlertDialog alertDialog = new AlertDialog.Builder(itemView.getContext()).create();
            alertDialog.setView(view);
            ((TextView)view.findViewById(R.id.empNameTxtId)).setText(model.getDate().toString());
            ((TextView)view.findViewById(R.id.empIdTxtId)).setText(model.getType().toString());
            ((ImageView)view.findViewById(R.id.empImg1Id)).setImageDrawable(imageView1.getDrawable());
            ((ImageView)view.findViewById(R.id.empImg2Id)).setImageDrawable(imageView2.getDrawable());
            ((TextView)view.findViewById(R.id.mrgTxtId)).setText(model.getMrgTime().toString());
            ((TextView)view.findViewById(R.id.eveTxtId)).setText(model.getEveTime().toString());
            // The cancel button is the dialog's explicit way to close.
            Button btn = (Button)view.findViewById(R.id.btncancleId);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }

    }
}
