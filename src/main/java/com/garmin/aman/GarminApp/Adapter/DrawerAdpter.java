/*
 * Fills navigation drawer rows with a name and icon from each ModelDrawer item. It keeps a small
 * holder in each row view's tag, so a row Android hands back for reuse skips the findViewById
 * lookups.
 */
package com.garmin.aman.GarminApp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmin.aman.GarminApp.Model.ModelDrawer;
import com.garmin.aman.GarminApp.R;

import java.util.List;

public class DrawerAdpter extends ArrayAdapter<ModelDrawer> {
    Context context;
    public DrawerAdpter(Context context, int resourceId, List<ModelDrawer> items) {
        super(context, resourceId, items);
        this.context = context;
    }
    /*private view holder class*/
    private class ViewHolder {
        ImageView imageView;
        TextView txtName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Either a new holder is made with a new row or the cached one is taken from the reused
        // view; the row is then filled and returned.
        ViewHolder holder = null;
        ModelDrawer rowItem = getItem(position);
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // A null convertView means no row is available for reuse, so one is inflated and its
            // holder stored in the tag.
            convertView = mInflater.inflate(R.layout.item_drawer, null);
            holder = new ViewHolder();
            holder.txtName = (TextView) convertView.findViewById(R.id.title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();       holder.txtName.setText(rowItem.getNameTxt());       holder.imageView.setImageResource(rowItem.getImageId());        return convertView;
    }
}
