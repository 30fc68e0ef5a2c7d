/*
 * Pairs a model id with a model number through setters. toString returns the model number, so list
 * widgets that render items by toString show that number rather than the id.
 */
package com.garmin.aman.GarminApp.Model;

public class SalesProdModel {

    private String modelid,modelno;

    public String getModelid() {
        return modelid;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public String getModelno() {
        return modelno;
    }

    public void setModelno(String modelno) {
        this.modelno = modelno;
    }

    @Override
    public String toString() {
        return modelno;
    }
}
