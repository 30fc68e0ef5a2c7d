/*
 * Holds one sale as OutletSaleDetailFragment reads it from the reply: the category, series, model,
 * IMEI, date, status, price, MRP, customer name, customer number, customer mail and quantity.
 * Every field is a string exactly as received, including the price, MRP and quantity, so any
 * arithmetic must parse them first. All values are set in the constructor, whose twelve string
 * parameters must be passed in order.
 */
package com.garmin.aman.GarminApp.Model;

public class SalesModel {

    private String Category,Series,Model,Imei,Date,Status,Price,Mrp,CustName,CustNo,CustMail,Qty;

    public SalesModel(String category, String series, String model, String imei, String date, String status, String price, String mrp, String custName, String custNo, String custMail, String qty) {
        Category = category;
        Series = series;
        Model = model;
        Imei = imei;
        Date = date;
        Status = status;
        Price = price;
        Mrp = mrp;
        CustName = custName;
        CustNo = custNo;
        CustMail = custMail;
        Qty = qty;
    }

    public String getCategory() {
        return Category;
    }

    public String getSeries() {
        return Series;
    }

    public String getModel() {
        return Model;
    }

    public String getImei() {
        return Imei;
    }

    public String getDate() {
        return Date;
    }

    public String getStatus() {
        return Status;
    }

    public String getPrice() {
        return Price;
    }

    public String getMrp() {
        return Mrp;
    }

    public String getCustName() {
        return CustName;
    }

    public String getCustNo() {
        return CustNo;
    }

    public String getCustMail() {
        return CustMail;
    }

    public String getQty() {
        return Qty;
    }
}
