/*
 * Shows help desk entries in a RecyclerView, each row with an issue type, a description and a
 * date. The three TextViews are found once per holder and filled from the model at each bind.
 */
package com.garmin.aman.GarminApp.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmin.aman.GarminApp.Model.Helpdesk_Model;
import com.garmin.aman.GarminApp.R;

import java.util.ArrayList;

public class Help_Adapter extends RecyclerView.Adapter<Help_Adapter.Myviewholder> {
    private ArrayList<Helpdesk_Model>helpdesk_models;
    private Context context;
    public Help_Adapter(ArrayList<Helpdesk_Model> helpdesk_models, Context context) {
        this.helpdesk_models = helpdesk_models;
        this.context=context;
    }

    @Override
    public Myviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params and false so the RecyclerView attaches the
        // row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deskview,parent,false);
        return new Myviewholder(itemView);
    }

    @Override
    public void onBindViewHolder(Myviewholder holder, int position) {
        Helpdesk_Model model = helpdesk_models.get(position);
        // txt1 to txt3 hold issue type, description and date, in that order.
        holder.txt1.setText(model.getTypeIssue());
        holder.txt2.setText(model.getDescription());
        holder.txt3.setText(model.getDate());

    }

    @Override
    public int getItemCount() {
        // The count tracks the list directly, so a change to the list appears only after the owner
        // notifies the adapter.
        return helpdesk_models.size();
    }

    public class Myviewholder extends RecyclerView.ViewHolder {
        private TextView txt1,txt2,txt3;
        public Myviewholder(View itemView) {
            super(itemView);
            txt1 = (TextView)itemView.findViewById(R.id.txt1_id);
            txt2 = (TextView)itemView.findViewById(R.id.txt2_id);
            txt3 = (TextView)itemView.findViewById(R.id.txt3_id);

        }
    }
}
