/*
 * Feeds an ExpandableListView from a list of DocParentModel groups, each holding DocChildModel
 * children: group rows show the parent's name and child rows show the child's name. Counts and
 * lookups all index straight into the list given to the constructor, so that list and each group's
 * children list must not change unless the view is told. Row views are inflated once and then
 * reused through convertView.
 */
package com.garmin.aman.GarminApp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.garmin.aman.GarminApp.Model.DocChildModel;
import com.garmin.aman.GarminApp.Model.DocParentModel;
import com.garmin.aman.GarminApp.R;

import java.util.List;

public class AdapterDownload extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Held by reference, so every count and lookup reads the caller's current list.
     */
    private List<DocParentModel> docParentModels;

    public AdapterDownload(Context context, List<DocParentModel> docParentModels) {
        this.context = context;
        this.docParentModels = docParentModels;
    }

    @Override
    public int getGroupCount() {
        return docParentModels.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The group's children list is fetched on every call, so a group with an empty list shows
        // no children.
        return docParentModels.get(groupPosition).getChildrenList().size();
    }

    @Override
    public DocParentModel getGroup(int groupPosition) {
        return docParentModels.get(groupPosition);
    }

    @Override
    public DocChildModel getChild(int groupPosition, int childPosition) {
        return docParentModels.get(groupPosition).getChildrenList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids; because hasStableIds returns false, the view does not rely on
        // them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflation happens only when there is no recycled row to reuse; attachToRoot is false
            // because the list attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false);
        }
        TextView groupTxt = (TextView) convertView.findViewById(R.id.lblListHeader);
        groupTxt.setText(getGroup(groupPosition).getParentNameList());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_doc_child, parent, false);
        }
        TextView childTxt = (TextView) convertView.findViewById(R.id.docChildTxtId);
        childTxt.setText(getChild(groupPosition, childPosition).getChildName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row accepts taps, so a child-click listener set on the list will fire.
        return true;
    }
}
