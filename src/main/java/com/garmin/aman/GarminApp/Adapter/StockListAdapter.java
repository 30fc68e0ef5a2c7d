/*
 * Shows StockList_Model records in a RecyclerView, inflating one item_stockview row per record and
 * filling it from the model at that position. The holder caches the row's text views, so rebinding
 * a recycled row only replaces their text. Rows have no click handling.
 */
package com.garmin.aman.GarminApp.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmin.aman.GarminApp.Model.StockList_Model;
import com.garmin.aman.GarminApp.R;

import java.util.ArrayList;

public class StockListAdapter extends RecyclerView.Adapter<StockListAdapter.MyviewHolder> {

    /**
     * Kept as given. Positions index it directly, so changes to it need a notify call on the
     * adapter before they show.
     */
    private ArrayList<StockList_Model> stockList_models;
    private Context context;

    public StockListAdapter(ArrayList<StockList_Model> stockList_models, Context context) {
        this.stockList_models = stockList_models;
        this.context = context;
    }

    @Override
    public StockListAdapter.MyviewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stockview, parent, false);
        return new StockListAdapter.MyviewHolder(v);
    }

    @Override
    public void onBindViewHolder(StockListAdapter.MyviewHolder holder, int position) {
        StockList_Model stockList_model = stockList_models.get(position);
        holder.txt1.setText(stockList_model.getCategory());
        holder.txt2.setText(stockList_model.getSerialNo());
        holder.txt3.setText(stockList_model.getProductName());
        holder.txt4.setText(stockList_model.getProductDescription());
        holder.txt5.setText(stockList_model.getDate());
        holder.txt6.setText(stockList_model.getStatus());
        holder.txt7.setText(stockList_model.getEanCode());
        holder.txt8.setText(stockList_model.getMrp());
        holder.qtyTxtId.setText(stockList_model.getQty());

    }

    @Override
    public int getItemCount() {
        return stockList_models.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {

        private TextView txt1,txt2,txt3,txt4,txt5,txt6,txt7,txt8,qtyTxtId;

        public MyviewHolder(View itemView) {
            super(itemView);
            txt1 = (TextView) itemView.findViewById(R.id.txt1_id);
            txt2 = (TextView) itemView.findViewById(R.id.txt2_id);
            txt3 = (TextView) itemView.findViewById(R.id.txt3_id);
            txt4 = (TextView) itemView.findViewById(R.id.txt4_id);
            txt5 = (TextView) itemView.findViewById(R.id.txt5_id);
            txt6 = (TextView) itemView.findViewById(R.id.txt6_id);
            // From here the numbered fields stop matching the txtN_id pattern. txt7 holds the
            // eanTxtId view and txt8 the mrpTxtId view, which onBindViewHolder fills with
            // getEanCode and getMrp.
            txt7 = (TextView) itemView.findViewById(R.id.eanTxtId);
            txt8 = (TextView) itemView.findViewById(R.id.mrpTxtId);
            qtyTxtId = (TextView) itemView.findViewById(R.id.qtyTxtId);
        }
    }


}
