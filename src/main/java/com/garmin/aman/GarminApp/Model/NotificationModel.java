/*
 * Holds a notification's date and message text, set once in the constructor and read through
 * getters.
 */
package com.garmin.aman.GarminApp.Model;

public class NotificationModel {

    private String Date,Sms;

    public NotificationModel(String date, String sms) {
        Date = date;
        Sms = sms;
    }

    public String getDate() {
        return Date;
    }

    public String getSms() {
        return Sms;
    }
}
