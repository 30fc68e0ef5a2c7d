/*
 * Keeps the coordinates from the latest successful displayLocation call; callers check its result
 * before reading them.
 */
package com.garmin.aman.GarminApp.transedge.locationservices;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the last known location of the GPS provider, or of the network provider when GPS has none.
 */
public class GPSTracker {

    private Context context;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        this.context = context;
    }

    /**
     * Returns false when neither provider has a cached fix, and earlier coordinates stay as they
     * were. No new fix is requested, so the position may be old.
     */
    public boolean displayLocation() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            return true;
        }
        return false;
    }

    /**
     * Both getters return 0.0 until displayLocation first succeeds.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
