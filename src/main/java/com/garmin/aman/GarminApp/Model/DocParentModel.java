/*
 * Groups a parent name with a list of DocChildModel entries and a size string; all three start as
 * null and are set only through setters.
 */
package com.garmin.aman.GarminApp.Model;

import java.util.ArrayList;

public class DocParentModel {

    private String ParentNameList,listSize;
    private ArrayList<DocChildModel> childrenList;

    public String getParentNameList() {
        return ParentNameList;
    }

    public void setParentNameList(String parentNameList) {
        ParentNameList = parentNameList;
    }

    public String getListSize() {
        return listSize;
    }

    /**
     * listSize is stored on its own and is not updated when the children list is set, so the two
     * can disagree.
     */
    public void setListSize(String listSize) {
        this.listSize = listSize;
    }

    public ArrayList<DocChildModel> getChildrenList() {
        return childrenList;
    }

    public void setChildrenList(ArrayList<DocChildModel> childrenList) {
        this.childrenList = childrenList;
    }
}
