/*
 * Gives one place to open the private "LocationInfo" preferences, which TrackLocation fills with
 * the latest position.
 */
package com.garmin.aman.GarminApp.transedge.connection;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefence {

    private static final String PREF_NAME = "LocationInfo";

    public static SharedPreferences getSharedPrefence(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
