/*
 * Shows the "message" extra in a modal alert with one OK button; the activity only hosts the alert
 * and finishes when OK is tapped.
 */
package com.garmin.aman.GarminApp.all.AllClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class MyDialog extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = getIntent().getStringExtra("message");

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Garmin");
        alertDialog.setMessage(message);
        // The alert cannot be cancelled, so Back or a tap outside leaves it open; OK is the only
        // way to close it.
        alertDialog.setCancelable(false);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.show();
    }
}
