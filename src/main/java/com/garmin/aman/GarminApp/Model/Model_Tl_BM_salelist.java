/*
 * Holds a name with daily and monthly values, all as Strings set by the constructor and
 * replaceable through setters.
 */
package com.garmin.aman.GarminApp.Model;

public class Model_Tl_BM_salelist {

    private String  Name,Daily, Month;

    /**
     * Arguments go in name, daily, month order; swapping the last two compiles but mixes the
     * values.
     */
    public Model_Tl_BM_salelist (String name, String daily, String month) {
        Name = name;
        Daily = daily;
        Month = month;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        Month = month;
    }

    public String getDaily() {
        return Daily;
    }

    public void setDaily(String daily) {
        Daily = daily;
    }
}
