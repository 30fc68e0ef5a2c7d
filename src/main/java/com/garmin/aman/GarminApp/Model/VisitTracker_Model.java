/*
 * Holds one visit record as eight Strings: an employee name and mobile, plus the outlet name,
 * owner, owner contact, code, pincode and address. All of them are passed to the constructor and
 * can be replaced through setters.
 */
package com.garmin.aman.GarminApp.Model;

public class VisitTracker_Model {

    private String  Name,outletName,outletOwner,outletOwnerContact,outletCode,EmpMobile,Pincode,Address;


    /**
     * The parameter order differs from the field order: outletCode comes after empMobile and
     * pincode, just before address, so positional callers must follow this signature, since a
     * swapped pair of Strings compiles silently.
     */
    public VisitTracker_Model(String name, String outletName, String outletOwner, String outletOwnerContact, String empMobile, String pincode, String outletCode,String address) {
        Name = name;
        this.outletName = outletName;
        this.outletOwner = outletOwner;
        this.outletOwnerContact = outletOwnerContact;
        this.outletCode = outletCode;
        EmpMobile = empMobile;
        Pincode = pincode;
        Address = address;
    }

    public String getEmpMobile() {
        return EmpMobile;
    }

    public void setEmpMobile(String empMobile) {
        EmpMobile = empMobile;
    }

    public String getPincode() {
        return Pincode;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public String getOutletOwner() {
        return outletOwner;
    }

    public void setOutletOwner(String outletOwner) {
        this.outletOwner = outletOwner;
    }

    public String getOutletOwnerContact() {
        return outletOwnerContact;
    }

    public void setOutletOwnerContact(String outletOwnerContact) {
        this.outletOwnerContact = outletOwnerContact;
    }

    public String getOutletCode() {
        return outletCode;
    }

    public void setOutletCode(String outletCode) {
        this.outletCode = outletCode;
    }
}
