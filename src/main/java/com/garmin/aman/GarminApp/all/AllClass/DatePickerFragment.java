/*
 * Shows a date picker that opens on today and writes the chosen date, as day/month/year, into
 * CheckAttendanceFragment's static button.
 */
package com.garmin.aman.GarminApp.all.AllClass;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The picker starts on the current date in the device's default time zone.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    /**
     * Calendar months count from 0, so one is added: January arrives as 0 and shows as 1.
     * CheckAttendanceFragment must already have set its static button.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // same day/month/year form as CheckAttendanceFragment's showDate
        CheckAttendanceFragment.button.setText(new StringBuilder().append(day).append("/")
                .append(month + 1).append("/").append(year));
    }
}
