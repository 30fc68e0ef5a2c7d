/*
 * Shows ZeroSalesModel records in a RecyclerView, each as an item_zerosales row holding a date and
 * a remark taken from the model at that position. The holder looks up both text views once when
 * the row is inflated. Binding only replaces their text, so a recycled row shows the new record's
 * values. Rows are display-only, with no click handling.
 */
package com.garmin.aman.GarminApp.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmin.aman.GarminApp.Model.ZeroSalesModel;
import com.garmin.aman.GarminApp.R;

import java.util.ArrayList;

public class ZeroSalesAdapter extends RecyclerView.Adapter<ZeroSalesAdapter.MyViewHolder> {

    /**
     * Kept as given. The item count is its size, so an empty list shows no rows.
     */
    private ArrayList<ZeroSalesModel> zeroSalesModels;
    private Context context;

    public ZeroSalesAdapter(ArrayList<ZeroSalesModel> zeroSalesModels, Context context) {
        this.zeroSalesModels = zeroSalesModels;
        this.context = context;

    }

    @Override
    public ZeroSalesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zerosales, parent, false);
        return new ZeroSalesAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ZeroSalesModel zeroSalesModel = zeroSalesModels.get(position);
        holder.TxtDate.setText(zeroSalesModel.getDate());
        holder.TxtRemark.setText(zeroSalesModel.getRemark());
    }

    @Override
    public int getItemCount() {
        return zeroSalesModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView TxtDate,TxtRemark;

        public MyViewHolder(View itemView) {
            super(itemView);
            TxtDate = (TextView) itemView.findViewById(R.id.TextdateId);
            TxtRemark = (TextView) itemView.findViewById(R.id.TextsmsId);

        }


    }


}
