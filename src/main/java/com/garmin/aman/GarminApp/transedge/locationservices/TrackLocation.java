/*
 * A started service that keeps one GPS listener registered until the service is destroyed. Each
 * fix is written to the shared location preferences, so other screens can read the latest position
 * without a listener of their own.
 */
package com.garmin.aman.GarminApp.transedge.locationservices;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.garmin.aman.GarminApp.transedge.connection.SharedPrefence;

/**
 * Follows the GPS provider and keeps the last position, as text, under CURRENT_LATITUDE and
 * CURRENT_LONGITUDE in SharedPrefence's preferences.
 */
public class TrackLocation extends Service implements LocationListener {

    /**
     * Updates arrive no more often than every 10 000 ms, and only after a move of 10 metres, in
     * requestLocationUpdates' units.
     */
    private static final long MIN_TIME = 10000;
    private static final float MIN_DISTANCE = 10;

    private LocationManager locationManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Saves the cached fix first, so the preferences hold a position before the first live
        // update arrives.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            saveLocation(location);
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME, MIN_DISTANCE, this);
        // START_STICKY asks the system to restart the service if it is killed, so tracking
        // resumes.
        return START_STICKY;
    }

    private void saveLocation(Location location) {
        Log.d("TrackLocation", location.getLatitude() + "," + location.getLongitude());
        SharedPreferences.Editor editor = SharedPrefence.getSharedPrefence(this).edit();
        // Stored as text: a latitude of 28.6315 becomes "28.6315", and readers must parse it back.
        editor.putString("CURRENT_LATITUDE", String.valueOf(location.getLatitude()));
        editor.putString("CURRENT_LONGITUDE", String.valueOf(location.getLongitude()));
        editor.commit();
    }

    @Override
    public void onLocationChanged(Location location) {
        saveLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is null if the service is destroyed before onStartCommand ran; otherwise
        // this stops the updates registered there.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
