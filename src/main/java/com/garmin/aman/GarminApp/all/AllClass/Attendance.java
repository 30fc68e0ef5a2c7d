/*
 * Runs the attendance screen for one employee, whose id comes in through the fragment arguments
 * under "empid" and is also saved in the "attendenceInfo" preferences. An expandable list shows
 * five categories. Touching "Morning Attendence" or "Evening Attendence" saves the choice, starts
 * a background location lookup and opens a confirmation dialog. Pressing Submit in the dialog
 * posts the id, the type, the coordinates, an image string and a timestamp to the server, then
 * shows the reply in a toast. The location task and the upload task share the coordinate fields
 * with the dialog, so the coordinates are written on a worker thread and later read on the UI
 * thread.
 */
package com.garmin.aman.GarminApp.all.AllClass;

import com.garmin.aman.GarminApp.transedge.connection.ServerAddress;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garmin.aman.GarminApp.R;
import com.garmin.aman.GarminApp.transedge.locationservices.GPSTracker;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Attendance extends Fragment {

	ExpandableListView expListView;
	ExpandableListAdapter listAdapter;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;
	/**
	 * Static, so every instance of this fragment shares it; it starts at 0, the "Present" group.
	 */
	static int lastExpandedGroupPosition;
	SharedPreferences sharedPrefence;
	SharedPreferences.Editor edit;
	ImageView image;

	/**
	 * Request code that onActivityResult matches against to pick up a camera result.
	 */
	static final int CAMERA_REQUEST = 1234;
	Bitmap capimg = null;

	GPSTracker gpsTracker;
	/**
	 * Written by GetLocation on a background thread and read by the dialog and by SendAttendence;
	 * both coordinate fields stay null until a lookup succeeds.
	 */
	String stringLatitude;
	String stringLongitude;
	Dialog dialog;
	/**
	 * childselct holds the text of the last touched child row, which becomes the attendance type
	 * that is sent.
	 */
	String simg, childselct = "";
	TextView at;
	int temp = 0;
	/**
	 * The employee id read back from preferences; the submit button sends this value.
	 */
	String em = "";
	String empid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_attandence, container,
				false);
		Bundle getbundle = getArguments();
		// getArguments() must return a bundle here, or this line throws a NullPointerException.
		empid = getbundle.getString("empid");
		gpsTracker = new GPSTracker(getActivity());
		sharedPrefence = getActivity().getSharedPreferences("attendenceInfo",
				0);
		edit = sharedPrefence.edit();
		// commit() writes synchronously, so the read of "empid" just below already sees this
		// value.
		edit.putString("empid", empid).commit();
		// get the listview
		expListView = (ExpandableListView) v.findViewById(R.id.lvExp);
		// preparing list data
		prepareListData();
		listAdapter = new ExpandableListAdapter(getActivity(), listDataHeader,
				listDataChild);
		// setting list adapter
		expListView.setAdapter(listAdapter);

		String dialogstatus = sharedPrefence.getString("dialogstatus", null); // for dialog open on screen on choose menu
		String atype;
		em = sharedPrefence.getString("empid", null);
		edit.commit();
		if (dialogstatus != null) {
			if (dialogstatus.equals("1")) {
				atype = sharedPrefence.getString("atype", null);
			}
		}

		// click on expandablelistview
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				if (groupPosition == lastExpandedGroupPosition) {
				}
				return false;
			}
		});

		// Listview Group expanded listener
		expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				Toast.makeText(
						getActivity(),
						listDataHeader.get(groupPosition) + " Expanded",
						Toast.LENGTH_SHORT).show();
				// Keeps only one group open: for example, expanding group 3 while group 0 is open
				// collapses group 0 first.
				if (groupPosition != lastExpandedGroupPosition) {
					expListView.collapseGroup(lastExpandedGroupPosition);
				}
				lastExpandedGroupPosition = groupPosition;
				// "Leave" (1) and "Week Off" (2) fold shut again right after they open, so their
				// rows never stay visible, while lastExpandedGroupPosition still records them.
				if (groupPosition == 1 || groupPosition == 2) {
					expListView.collapseGroup(groupPosition);
				}
			}
		});

		// Listview Group collasped listener
		expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
				Toast.makeText(
						getActivity(),
						listDataHeader.get(groupPosition) + " Collapsed",
						Toast.LENGTH_SHORT).show();

			}
		});

		// Listview on child click listener
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				Toast.makeText(
						getActivity(),
						listDataHeader.get(groupPosition)
								+ " : "
								+ listDataChild.get(
										listDataHeader.get(groupPosition)).get(
										childPosition), Toast.LENGTH_SHORT)
						.show();
				childselct = listDataChild
						.get(listDataHeader.get(groupPosition))
						.get(childPosition);
				/**
				 * Location lookup and confirmation dialog when Morning Attendence and Evening Attendence are touched.
				 */
				if (listDataChild.get(listDataHeader.get(groupPosition))
						.get(childPosition).equals("Morning Attendence")
						|| listDataChild
								.get(listDataHeader.get(groupPosition))
								.get(childPosition).equals("Evening Attendence")) {
					// Only edit.putString is called here; the commit a few lines down saves
					// "atype" and "dialogstatus" together.
					edit.putString("atype", childselct);
					// The task's onPostExecute is queued on the UI thread and runs after this
					// handler returns, so by then confirmAttendence has already set the at field
					// that it writes to.
					new GetLocation().execute();
					edit.putString("dialogstatus", "1"); // put the String to
															// pass
					edit.commit(); // save the value
					confirmAttendence(childselct, null, em);
				}
				// Returning false leaves the click unconsumed, so the list's default handling
				// still runs.
				return false;
			}
		});

		return v;
	}

	/*
	 * Preparing the list data
	 */
	private void prepareListData() {
		// Called on every onCreateView, so each new view gets fresh lists.
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		// Adding header data
		listDataHeader.add("Present");
		listDataHeader.add("Leave");
		listDataHeader.add("Week Off");
		listDataHeader.add("Training");
		listDataHeader.add("Other Off");

		// Adding child data
		List<String> present = new ArrayList<String>();
		present.add("Morning Attendence");
		present.add("Evening Attendence");

		// shared by Leave, Week Off and Training
		List<String> leave = new ArrayList<String>();
		// One list object is the child list of three headers, so any change to it shows under
		// Leave, Week Off and Training.
		leave.add("Name of Training");

		List<String> otherof = new ArrayList<String>();
		otherof.add("Name of Off");

		// Children are keyed by header text, and the listeners find a row by first looking up the
		// header string at the group position.
		listDataChild.put(listDataHeader.get(0), present); // Header, Child
															// data
		listDataChild.put(listDataHeader.get(1), leave);
		listDataChild.put(listDataHeader.get(2), leave);
		listDataChild.put(listDataHeader.get(3), leave);
		listDataChild.put(listDataHeader.get(4), otherof);

	}

	/**
	 * Shows a custom dialog to confirm the attendance
	 */
	public void confirmAttendence(String optionText, Bitmap img, String userid) {

		// Builds a new dialog on each call and keeps it in the dialog field so the submit listener
		// can dismiss it.
		dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.custom_dialog);
		dialog.setTitle("Confirm Attendence");
		at = (TextView) dialog.findViewById(R.id.attendence_type_textview);
		// Before the lookup finishes, stringLatitude is still null, so this shows, for example,
		// "Morning Attendence null"; GetLocation replaces the text with the coordinates later.
		at.setText(optionText + " " + stringLatitude);
		TextView user_tv = (TextView) dialog.findViewById(R.id.userid_textview);
		user_tv.setText("User Id :" + userid);
		TextView time = (TextView) dialog.findViewById(R.id.timetextView);
		time.setText(getCalender());
		image = (ImageView) dialog.findViewById(R.id.image);
		image.setImageBitmap(img);

		Button btnSubmit = (Button) dialog.findViewById(R.id.submit_ButtonOK);
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the em and childselct fields rather than the optionText and userid
				// parameters.
				new SendAttendence(em, childselct).execute();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CAMERA_REQUEST:
			if (requestCode == CAMERA_REQUEST) {

				// A camera capture returns its thumbnail as a Bitmap in the "data" extra.
				capimg = (Bitmap) data.getExtras().get("data");
			}

			break;

		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// A Bitmap is Parcelable, so the captured image can be stored directly in the saved-state
		// bundle.
		savedInstanceState.putParcelable("CAPIMG", capimg); // use
															// any
															// key
		savedInstanceState.putString("CHILD_DATA", childselct);

	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			// Restore the captured image from saved state
			capimg = savedInstanceState.getParcelable("CAPIMG");
			savedInstanceState.getString("CHILD_DATA");
		}

	}

	/*
	 * Convert Image into String
	 */
	public String convertImageIntoString(Bitmap bitmap) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		byte[] data = bytes.toByteArray();
		// Base64.DEFAULT adds line breaks into the encoded text.
		String base64Image = Base64.encodeToString(data, Base64.DEFAULT);
		return base64Image;
	}

	/*
	 * date and time
	 */
	public String getCalender() {
		Calendar cal = Calendar.getInstance();
		// ".000" is literal text in the pattern, so the milliseconds always show as three zeros.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.000");
		return sdf.format(cal.getTime());
	}

	/*
	 * send the attendance to the server and get the response
	 */
	private class SendAttendence extends AsyncTask<Void, Void, String> {

		/**
		 * The buffer belongs to this task instance; each instance is executed once, so replies
		 * never mix.
		 */
		StringBuffer sb = new StringBuffer();
		ProgressDialog pd;
		String eid, atttype;

		public SendAttendence(String empid, String attenType) {
			eid = empid;
			atttype = attenType;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// show the progress dialog
			pd = new ProgressDialog(getActivity());
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
		}

		@Override
		protected String doInBackground(Void... arg0) {

			try {
				// The form fields are posted as application/x-www-form-urlencoded; simg and the
				// coordinates go as they are, even when they are null.
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("empId", eid));
				nameValuePairs.add(new BasicNameValuePair("attendanceTypeId",
						atttype));
				nameValuePairs.add(new BasicNameValuePair("auth", "YOUR_AUTH_KEY"));
				nameValuePairs.add(new BasicNameValuePair("latitude",
						stringLatitude));
				nameValuePairs.add(new BasicNameValuePair("longitude",
						stringLongitude));
				nameValuePairs.add(new BasicNameValuePair("image", simg));
				nameValuePairs.add(new BasicNameValuePair("tracktime",
						getCalender()));
				URI url = new URI(ServerAddress.url(getActivity(), "https://attendance.example/tf/api/add_attendance/"));
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost post = new HttpPost(url);
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
						nameValuePairs);
				post.setEntity(entity);
				post.setURI(url);
				// This blocking call is allowed here because doInBackground runs on a worker
				// thread.
				HttpResponse response = httpClient.execute(post);
				HttpEntity httpEntity = response.getEntity();
				InputStream stream = httpEntity.getContent();

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(stream));

				String str;
				// readLine drops line endings, so a reply of several lines is joined with no
				// separators.
				while ((str = reader.readLine()) != null) {

					sb.append(str);
				}

			} catch (Exception e) {
				// On any failure the exception text becomes the result and is shown to the user as
				// the toast message.
				return e.toString();
			}
			return sb.toString();

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// after completion of background task, dismiss the progress bar and
			// show the response
			if (!result.equals("Internet Connection Problem")) {
				// The server reply or error text is shown in a long toast.
				Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
			} else {

				Toast.makeText(getActivity(),
						result, Toast.LENGTH_LONG).show();

			}
			// Dismissed only after the toast, on the UI thread.
			pd.dismiss();
		}
	}

	/*
	 * Fetch the user location in the background
	 */
	private class GetLocation extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			gpsTracker.displayLocation();
			// Coordinates are read only when displayLocation() returns true; otherwise both fields
			// keep their earlier values.
			if (gpsTracker.displayLocation()) {
				try {
					// Tries up to five immediate reads and stops at the first one that is
					// non-zero; "0.0" is what String.valueOf gives for 0.0.
					for (int i = 1; i <= 5; i++) {

						stringLatitude = String.valueOf(gpsTracker
								.getLatitude());
						if (!stringLatitude.equals("0.0")) {
							break;
						}
					}
					for (int i = 1; i <= 5; i++) {

						stringLongitude = String.valueOf(gpsTracker
								.getLongitude());
						if (!stringLongitude.equals("0.0")) {
							break;
						}
					}
					
				} catch (Exception e) {
					
				}
			}
			// The return value is not used; onPostExecute reads the fields directly.
			return stringLongitude;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Replaces the dialog's type line with "latitude  longitude", for example "null  null"
			// when no fix was read.
			at.setText(stringLatitude+"  "+stringLongitude);
		}
	}
}
