/*
 * Holds one planned visit as PjpListFragment parses it: the outlet, the date, the employee id, the
 * record id and the outlet name as strings, plus a boolean saying whether the visit is done. The
 * values are fixed at construction, and there are no setters.
 */
package com.garmin.aman.GarminApp.Model;

public class PjpModel {

    private String Outlet,Date,EmpId,Id,OutletName;
    private boolean CheckStatus;

    public PjpModel(String outlet, String date, String empId, String id, String outletName, boolean checkStatus) {
        Outlet = outlet;
        Date = date;
        EmpId = empId;
        Id = id;
        OutletName = outletName;
        CheckStatus = checkStatus;
    }

    public String getOutlet() {
        return Outlet;
    }

    public String getDate() {
        return Date;
    }

    public String getEmpId() {
        return EmpId;
    }

    public String getId() {
        return Id;
    }

    public String getOutletName() {
        return OutletName;
    }

    public boolean isCheckStatus() {
        return CheckStatus;
    }
}
