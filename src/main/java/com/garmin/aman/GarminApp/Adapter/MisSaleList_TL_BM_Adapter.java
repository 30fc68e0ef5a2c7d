/*
 * Shows a sales list in a RecyclerView where each row carries a name with its daily and monthly
 * figures. Every bind copies the three values from the model into three TextViews that the holder
 * found once.
 */
package com.garmin.aman.GarminApp.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmin.aman.GarminApp.Model.Model_Tl_BM_salelist;
import com.garmin.aman.GarminApp.R;

import java.util.ArrayList;

public class MisSaleList_TL_BM_Adapter extends RecyclerView.Adapter<MisSaleList_TL_BM_Adapter.MyViewHolder> {
    private ArrayList<Model_Tl_BM_salelist> model_tl_bm_salelists;
    private Context context;

    public MisSaleList_TL_BM_Adapter(ArrayList<Model_Tl_BM_salelist> model_tl_bm_salelists, Context context) {
        this.model_tl_bm_salelists = model_tl_bm_salelists;
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params and false so the RecyclerView attaches the
        // row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tl_bm_salelists_item,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Model_Tl_BM_salelist model = model_tl_bm_salelists.get(position);
        holder.txt1.setText(model.getName());
        // txt2 gets the daily value and txt3 the monthly value, both set as text.
        holder.txt2.setText(model.getDaily());
        holder.txt3.setText(model.getMonth());

    }

    @Override
    public int getItemCount() {
        // The count follows the list directly, so changes to it appear only after the owner
        // notifies the adapter.
        return model_tl_bm_salelists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txt1,txt2,txt3;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt1 = (TextView)itemView.findViewById(R.id.txt1);
            txt2 = (TextView)itemView.findViewById(R.id.txt2);
            txt3 = (TextView)itemView.findViewById(R.id.txt3);
        }
    }
}
