/*
 * Holds one no-sale day's date and remark as ZeroSalesFragment parses them; both are fixed at
 * construction.
 */
package com.garmin.aman.GarminApp.Model;

public class ZeroSalesModel {

    private String Date,Remark;

    public ZeroSalesModel(String date, String remark) {
        Date = date;
        Remark = remark;
    }

    public String getDate() {
        return Date;
    }

    public String getRemark() {
        return Remark;
    }
}
