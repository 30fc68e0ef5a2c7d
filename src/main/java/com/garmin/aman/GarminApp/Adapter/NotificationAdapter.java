/*
 * Shows notifications in a RecyclerView, each row with a date and a message text taken from a
 * NotificationModel. The holder finds both TextViews once, and each bind copies the two values
 * into them.
 */
package com.garmin.aman.GarminApp.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmin.aman.GarminApp.Model.NotificationModel;
import com.garmin.aman.GarminApp.R;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    private List<NotificationModel> notificationModel;
    private Context context;

    public NotificationAdapter(List<NotificationModel> notificationModel, Context context) {
        this.notificationModel = notificationModel;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params and false so the RecyclerView attaches the
        // row itself.
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_iteam,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
       NotificationModel model = notificationModel.get(position);
        holder.dateTxt.setText(model.getDate());
        // The message comes from getSms and fills the second TextView.
        holder.NotificationTxt.setText(model.getSms());

    }
    @Override
    public int getItemCount() {
        // The count reads the list directly, so changes to it appear only after the owner notifies
        // the adapter.
        return notificationModel.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView dateTxt,NotificationTxt;
        public MyViewHolder(View view) {
            super(view);
            dateTxt = (TextView)view.findViewById(R.id.TextdateId);
            NotificationTxt = (TextView)view.findViewById(R.id.TextsmsId);

        }
    }
}
