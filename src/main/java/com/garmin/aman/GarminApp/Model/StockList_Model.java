/*
 * Holds one stock entry: the category, serial number, product name, product description, EAN code,
 * MRP, date, status and quantity. All nine values are strings set once in the constructor in that
 * order and read through getters only. Numbers such as the MRP and the quantity stay unparsed
 * text.
 */
package com.garmin.aman.GarminApp.Model;

public class StockList_Model {

    private String Category,SerialNo,ProductName,ProductDescription,EanCode,Mrp,Date,Status,Qty;

    public StockList_Model(String category, String serialNo, String productName, String productDescription, String eanCode, String mrp, String date, String status, String qty) {
        Category = category;
        SerialNo = serialNo;
        ProductName = productName;
        ProductDescription = productDescription;
        EanCode = eanCode;
        Mrp = mrp;
        Date = date;
        Status = status;
        Qty = qty;
    }

    public String getCategory() {
        return Category;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getProductDescription() {
        return ProductDescription;
    }

    public String getEanCode() {
        return EanCode;
    }

    public String getMrp() {
        return Mrp;
    }

    public String getDate() {
        return Date;
    }

    public String getStatus() {
        return Status;
    }

    public String getQty() {
        return Qty;
    }
}
