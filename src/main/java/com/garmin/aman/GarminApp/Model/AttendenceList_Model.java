/*
 * Holds one row of an attendance list as eight Strings. The constructor supplies all of them at
 * once, and setters can change them later; no value is parsed or checked.
 */
package com.garmin.aman.GarminApp.Model;

public class AttendenceList_Model {

    private String Date,Type,ImageTxt,Imagetxt2,Status,mrgTime,eveTime,hour;

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMrgTime() {
        return mrgTime;
    }

    public void setMrgTime(String mrgTime) {
        this.mrgTime = mrgTime;
    }

    public String getEveTime() {
        return eveTime;
    }

    public void setEveTime(String eveTime) {
        this.eveTime = eveTime;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getImageTxt() {
        return ImageTxt;
    }

    public void setImageTxt(String imageTxt) {
        ImageTxt = imageTxt;
    }

    public String getImagetxt2() {
        return Imagetxt2;
    }

    public void setImagetxt2(String imagetxt2) {
        Imagetxt2 = imagetxt2;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * Arguments are assigned by position, so callers must pass date, type, the two image strings,
     * status, the two times and hour in exactly this order; swapping two Strings compiles but
     * stores them in the wrong fields.
     */
    public AttendenceList_Model(String date, String type, String imageTxt, String imagetxt2, String status, String mrgTime, String eveTime, String hour) {
        Date = date;
        Type = type;
        ImageTxt = imageTxt;
        Imagetxt2 = imagetxt2;
        Status = status;
        this.mrgTime = mrgTime;
        this.eveTime = eveTime;
        this.hour = hour;
    }

}
