/*
 * Shows SalesModel records in a RecyclerView, one item_sales row per record, copying the model's
 * fields into text views in onBindViewHolder. The view holder looks up the row's views once when
 * the row is inflated. Rebinding a recycled row is then only a run of setText calls that replace
 * the previous record's values. There is no click handling, so the rows are display-only.
 */
package com.garmin.aman.GarminApp.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmin.aman.GarminApp.Model.SalesModel;
import com.garmin.aman.GarminApp.R;

import java.util.ArrayList;

public class SalesAdapter extends RecyclerView.Adapter<SalesAdapter.MyViewHolder> {

    /**
     * Kept as given. Its size is the item count, and positions index straight into it.
     */
    private ArrayList<SalesModel> salesModels;
    private Context context;

    public SalesAdapter(ArrayList<SalesModel> salesModels, Context context) {
        this.salesModels = salesModels;
        this.context = context;

    }

    @Override
    public SalesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sales, parent, false);

        return new SalesAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SalesModel salesModel = salesModels.get(position);
        holder.txt1.setText(salesModel.getCategory());
        holder.txt2.setText(salesModel.getSeries());
        holder.txt3.setText(salesModel.getModel());
        holder.txt4.setText(salesModel.getImei());
        // The IMEI text is set, but the view is hidden with GONE on every bind, which also removes
        // its space from the row, so it never shows.
        holder.txt4.setVisibility(View.GONE);
        holder.txt5.setText(salesModel.getDate());
        holder.txt6.setText(salesModel.getStatus());
        holder.txt7.setText(salesModel.getPrice());
        holder.txtMrp.setText(salesModel.getMrp());
        holder.txtCustName.setText(salesModel.getCustName());
        holder.txtCustNo.setText(salesModel.getCustNo());
        holder.txtCustMail.setText(salesModel.getCustMail());
        holder.qtyTxtId.setText(salesModel.getQty());

    }

    @Override
    public int getItemCount() {
        return salesModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each view is found once per inflated row. Which model field each numbered txt view shows
         * is decided only in onBindViewHolder: category, series, model, IMEI, date, status and
         * price for txt1 to txt7.
         */
        private TextView txt1,txt2,txt3,txt4,txt5,txt6,txt7,txtMrp,qtyTxtId,txtCustName,txtCustNo,txtCustMail;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt1 = (TextView) itemView.findViewById(R.id.txt1_id);
            txt2 = (TextView) itemView.findViewById(R.id.txt2_id);
            txt3 = (TextView) itemView.findViewById(R.id.txt3_id);
            txt4 = (TextView) itemView.findViewById(R.id.txt4_id);
            txt5 = (TextView) itemView.findViewById(R.id.txt5_id);
            txt6 = (TextView) itemView.findViewById(R.id.txt6_id);
            txt7 = (TextView) itemView.findViewById(R.id.txt7_id);
            txtMrp = (TextView) itemView.findViewById(R.id.mrpTxtId);
            qtyTxtId = (TextView) itemView.findViewById(R.id.qtyTxtId);
            txtCustName = (TextView) itemView.findViewById(R.id.custName_txtId);
            txtCustNo = (TextView) itemView.findViewById(R.id.custCont_txtid);
            txtCustMail = (TextView) itemView.findViewById(R.id.custMail_txtid);
        }
    }


}
