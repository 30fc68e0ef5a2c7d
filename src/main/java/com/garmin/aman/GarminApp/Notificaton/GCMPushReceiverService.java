package com.garmin.aman.GarminApp.Notificaton;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.garmin.aman.GarminApp.R;
import com.garmin.aman.GarminApp.all.AllClass.MyDialog;
import com.google.android.gms.gcm.GcmListenerService;

public class GCMPushReceiverService extends GcmListenerService {


    /**
     * A push without a "message" extra gives null here, and that null is passed to
     * sendNotification, which posts a notification without text.
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("message");

        sendNotification(message);
    }

    private void sendNotification(String message) {

        Intent intent = new Intent(this, MyDialog.class);
        intent.putExtra("message",message);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Log.d("notifications1", String.valueOf(message));
        // Request code 0 together with FLAG_ONE_SHOT means the intent can be sent only once; each
        // new notification reuses the same request code, and FLAG_UPDATE_CURRENT gives it the new
        // message.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.gaminlogo)
                .setContentTitle("Garmin")
                .setContentText(message)
                .setSound(defaultSoundUri)
                .setVibrate(new long[]{1000,1000,1000,1000,1000})
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The fixed id 0 replaces any notification still showing, so only the latest message stays
        // visible.
        mNotificationManager.notify(0, notificationBuilder.build());
    }

}
