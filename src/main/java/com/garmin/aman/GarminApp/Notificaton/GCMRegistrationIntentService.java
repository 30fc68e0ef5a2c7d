/*
 * Asks InstanceID for a messaging token for the configured sender and saves it in the "Android"
 * preferences under "token". IntentService runs onHandleIntent on a worker thread, so the blocking
 * token call does not stall the UI. On an IOException only a log line is written, and any token
 * saved earlier stays in place.
 */
package com.garmin.aman.GarminApp.Notificaton;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.IOException;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

public class GCMRegistrationIntentService extends IntentService {

    private static final String SENDER_ID = "GARMIN_SENDER_ID";

    public GCMRegistrationIntentService() {
        super("GCMRegistrationIntentService");
    }

    /**
     * Fetches a new token and keeps it in the preferences "Android" under "token".
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String token = InstanceID.getInstance(this).getToken(SENDER_ID,
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            Log.d("GCMRegIntentService", "token:" + token);

            SharedPreferences preferences = getSharedPreferences("Android", MODE_PRIVATE);
            // apply writes to disk in the background, while readers in the same process see the
            // new value at once.
            preferences.edit().putString("token", token).apply();
        } catch (IOException e) {
            Log.d("GCMRegIntentService", "Registration error");
        }
    }

}
