/*
 * Lists attendance rows for the employee id saved in the "Android" preferences, and leaves the
 * request and the empty state to RowListFragment. Each row carries the date, the weekday, both
 * images, the attendance type, the two times and the hours worked between them.
 * OutletAttendanceFragment reuses this row parsing with its own endpoint and its own outlet id.
 */
package com.garmin.aman.GarminApp.Fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.garmin.aman.GarminApp.Adapter.AttendenceListAdapter;
import com.garmin.aman.GarminApp.Model.AttendenceList_Model;
import com.garmin.aman.GarminApp.all.AllClass.AttendenceA;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Team MIS: the signed-in employee's attendance of the month, as AttendenceA lists it. */
public class MonthAttendaceList extends RowListFragment
{
    @Override
    protected String url()
    {
        return "https://portal.example/tf/api/get_attendance_list/";
    }

    @Override
    protected void putParams(Map<String, String> Map)
    {
        // The preference default is null when no id has been saved.
        Map.put("empId", getActivity().getSharedPreferences("Android", Context.MODE_PRIVATE).getString("empId", null));
    }

    @Override
    protected RecyclerView.Adapter adapter(JSONArray array) throws JSONException
    {
        ArrayList<AttendenceList_Model> models = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
        {
            JSONObject jsonObject = array.getJSONObject(i);
            String a_m_stime = jsonObject.getString("m_attendanceTime");
            String a_e_ftime = jsonObject.getString("e_attendanceTime");
            models.add(new AttendenceList_Model(jsonObject.getString("attendanceDate"), jsonObject.getString("day_name"),
                    jsonObject.getString("morningImage"), jsonObject.getString("eveningImage"), jsonObject.getString("attendanceTypeId"),
                    a_m_stime, a_e_ftime, a_e_ftime.equals("") ? "" : AttendenceA.HourCalculate(a_m_stime, a_e_ftime)));
        }
        return new AttendenceListAdapter(models, getContext());
    }
}
