/*
 * Pairs a product id with a product name, both filled through setters. toString returns the name,
 * so a widget that renders items by toString shows the name; toString returns null if no name was
 * set.
 */
package com.garmin.aman.GarminApp.Model;

public class ProductNameModel {

    private String prodid,prodname;

    public String getProdid() {
        return prodid;
    }

    public void setProdid(String prodid) {
        this.prodid = prodid;
    }

    public void setProdname(String prodname) {
        this.prodname = prodname;
    }

    @Override
    public String toString() {
        return prodname;
    }
}
