/*
 * Lists today's attendance for the employee id saved in the "Android" preferences, posting that id
 * together with today's date through RowListFragment. Each reply row fills an
 * AttemdenceCheck_Model field by field: the times, the computed hours, the name, the ids, both
 * images and both locations, the attendance type, the remark and a validated flag. Missing times
 * arrive as JSON null, which org.json's getString returns as the text "null", so they are mapped
 * to empty strings before display.
 */
package com.garmin.aman.GarminApp.Fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.garmin.aman.GarminApp.Adapter.AttendenceCheckList_Adpater;
import com.garmin.aman.GarminApp.Model.AttemdenceCheck_Model;
import com.garmin.aman.GarminApp.all.AllClass.AttendenceA;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Team MIS: today's attendance of the leader's team, read as CheckAttendanceFragment reads it. */
public class Toady_TeamAttendaceFragment extends RowListFragment
{
    @Override
    protected String url()
    {
        return "https://portal.example/tf/api/getAttendanceDetail";
    }

    @Override
    protected void putParams(Map<String, String> Map)
    {
        // today as day/month/year, the form CheckAttendanceFragment sends
        Calendar calendar = Calendar.getInstance();
        Map.put("empId", getActivity().getSharedPreferences("Android", Context.MODE_PRIVATE).getString("empId", null));
        // Calendar.MONTH counts from zero, hence the +1. No zero padding is added, so the fifth of
        // March is sent as 5/3 followed by the year.
        Map.put("attendanceDate", calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR));
    }

    @Override
    protected RecyclerView.Adapter adapter(JSONArray array) throws JSONException
    {
        ArrayList<AttemdenceCheck_Model> models = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
        {
            JSONObject jsonObject = array.getJSONObject(i);
            AttemdenceCheck_Model attemdenceCheck_model = new AttemdenceCheck_Model();

            String getMorningtime = jsonObject.getString("morningTime");
            String getEveningTime = jsonObject.getString("eveningTime");
            // Compared with the literal "null" because getString turns a JSON null into that text;
            // a real empty string passes through unchanged.
            attemdenceCheck_model.setMorningTime(getMorningtime.equals("null") ? "" : getMorningtime);
            attemdenceCheck_model.setEveningTime(getEveningTime.equals("null") ? "" : getEveningTime);
            // Hours depend only on whether the evening time is present: a row with only a morning
            // mark gets empty hours, and otherwise both times go to HourCalculate as received.
            attemdenceCheck_model.setHour(getEveningTime.equals("null") ? "" : AttendenceA.HourCalculate(getMorningtime, getEveningTime));

            attemdenceCheck_model.setNameTxt(jsonObject.getString("emp_name"));
            attemdenceCheck_model.setEmpId(jsonObject.getString("empId"));
            attemdenceCheck_model.setImageTxt(jsonObject.getString("morningImage"));
            attemdenceCheck_model.setImagetxt2(jsonObject.getString("eveningImage"));
            attemdenceCheck_model.setAttendanceId(jsonObject.getString("attendanceId"));
            attemdenceCheck_model.setMorninglocation(jsonObject.getString("morningLocation"));
            attemdenceCheck_model.setEveninglocation(jsonObject.getString("eveningLocation"));
            attemdenceCheck_model.setAttendanceTypeId(jsonObject.getString("attendanceTypeId"));
            attemdenceCheck_model.setRemark(jsonObject.getString("commentBox"));
            // Only the exact text "Yes" ticks the box; "yes", "No" or any other value leaves it
            // clear.
            attemdenceCheck_model.setCheckBox(jsonObject.getString("validated").equals("Yes"));
            models.add(attemdenceCheck_model);
        }
        return new AttendenceCheckList_Adpater(models, getContext());
    }
}
