/*
 * When the instance ID token is refreshed, starts GCMRegistrationIntentService with a plain intent
 * carrying no extras, leaving any further work to that service.
 */
package com.garmin.aman.GarminApp.Notificaton;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class GCMTokenRefreshListenerService extends InstanceIDListenerService {


    @Override
    public void onTokenRefresh() {

        Intent i = new Intent(this, GCMRegistrationIntentService.class);
        startService(i);
    }

}
