/*
 * Holds one child row's display name for AdapterDownload; it stays null until setChildName is
 * called.
 */
package com.garmin.aman.GarminApp.Model;

public class DocChildModel {

    private String ChildName;

    public String getChildName() {
        return ChildName;
    }

    public void setChildName(String childName) {
        ChildName = childName;
    }
}
