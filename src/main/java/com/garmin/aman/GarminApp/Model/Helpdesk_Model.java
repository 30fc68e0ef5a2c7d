/*
 * Holds one helpdesk row, filled by HelpdeskFragment from the reply's typeIssue, description and
 * date fields. The values are set only in the constructor and read through getters.
 */
package com.garmin.aman.GarminApp.Model;

public class Helpdesk_Model {

    private String TypeIssue,Description,Date;

    public Helpdesk_Model(String typeIssue, String description, String date) {
        TypeIssue = typeIssue;
        Description = description;
        Date = date;
    }

    public String getTypeIssue() {
        return TypeIssue;
    }

    public String getDescription() {
        return Description;
    }

    public String getDate() {
        return Date;
    }
}
