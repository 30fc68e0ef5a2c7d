/*
 * Holds one attendance row as a mutable bean. Every value is a String or a boolean set through its
 * own setter, and there is no constructor, so each String starts as null and each flag as false
 * until a caller fills it. Nothing here parses or checks the times, the hour or the ids; they are
 * stored and returned exactly as given.
 */
package com.garmin.aman.GarminApp.Model;

public class AttemdenceCheck_Model {

    /**
     * Morning and evening times and locations are separate fields, so a row can hold one half of
     * the day without the other; nothing ties the pairs together.
     */
    private String NameTxt,remark,hour,morningTime,eveningTime,attendanceTypeId,morninglocation,eveninglocation;
    private String ImageTxt,EmpId,Imagetxt2;
    /**
     * The two flags are independent fields, and setting one leaves the other unchanged, so any
     * rule that they exclude each other has to be kept by callers.
     */
    private boolean CheckBox,NoCheckBox;
    private String attendanceId;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getEveningTime() {
        return eveningTime;
    }

    public void setEveningTime(String eveningTime) {
        this.eveningTime = eveningTime;
    }

    public String getMorningTime() {
        return morningTime;
    }

    public void setMorningTime(String morningTime) {
        this.morningTime = morningTime;
    }

    public String getAttendanceTypeId() {
        return attendanceTypeId;
    }

    public void setAttendanceTypeId(String attendanceTypeId) {
        this.attendanceTypeId = attendanceTypeId;
    }

    public String getMorninglocation() {
        return morninglocation;
    }

    public void setMorninglocation(String morninglocation) {
        this.morninglocation = morninglocation;
    }

    public String getEveninglocation() {
        return eveninglocation;
    }

    public void setEveninglocation(String eveninglocation) {
        this.eveninglocation = eveninglocation;
    }

    public String getAttendanceId() {
        return attendanceId;
    }

    public void setAttendanceId(String attendanceId) {
        this.attendanceId = attendanceId;
    }

    public String getNameTxt() {
        return NameTxt;
    }

    /**
     * Setters for the capitalised fields assign without this., which works because the parameter
     * name differs from the field only in case.
     */
    public void setNameTxt(String nameTxt) {
        NameTxt = nameTxt;
    }

    public String getImageTxt() {
        return ImageTxt;
    }

    public void setImageTxt(String imageTxt) {
       ImageTxt = imageTxt;
    }

    public boolean isCheckBox() {
        return CheckBox;
    }

    public void setCheckBox(boolean checkBox) {
        CheckBox = checkBox;
    }

    public String getEmpId() {
        return EmpId;
    }

    public void setEmpId(String empId) {
        EmpId = empId;
    }

    public String getImagetxt2() {
        return Imagetxt2;
    }

    public void setImagetxt2(String imagetxt2) {
        Imagetxt2 = imagetxt2;
    }

    public boolean isNoCheckBox() {
        return NoCheckBox;
    }

    public void setNoCheckBox(boolean noCheckBox) {
        NoCheckBox = noCheckBox;
    }
}
