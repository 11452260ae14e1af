/*
 * Runs a contact form screen in which the signed-in user sends a subject and message to the
 * server, with name and email filled from the user's profile. At the end of onCreate a GET_USER
 * query fills those fields and sets the notification badge; Submit checks the fields, then sends a
 * CONTACT_US query. All replies come back through getResultDelegate, which picks its branch by
 * query type, and the progress dialog shown before the contact and notification queries is closed
 * there only when the reply's success is 1. A tab bar and a settings popup grid open other
 * screens, most of them finishing this one, and onBackPressed picks the screen to return to from
 * boolean extras on the intent that started this activity.
 */
package com.beltavik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.beltavik.application.Beltavik_MobileAnalyticsApp;
import com.beltavik.application.Beltavik_MobileAnalyticsApp.TrackerName;
import com.beltavik.restapi.Beltavik_QBQueries;
import com.beltavik.restapi.Beltavik_QBQueries.QBQueryType;
import com.beltavik.restapi.Beltavik_Query;
import com.beltavik.restapi.Beltavik_QueryMethod;
import com.beltavik.restapi.Beltavik_ResultDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the result delegate for every query it sends, so Beltavik_Query calls back into
 * getResultDelegate with the query type that was passed to performQueryAsync.
 */
public class Beltavik_contact_us_activity extends Activity implements Beltavik_ResultDelegate{
	
	RelativeLayout setting_item_relative_layout;
	/**
	 * Static, so it holds the badge view of whichever instance ran onCreate last; it is replaced
	 * each time this screen is created.
	 */
	public static FrameLayout hide_noti_layout;
	/**
	 * Static fonts are loaded again in every onCreate from asset paths named in string resources.
	 */
	public static Typeface font, DescriptionFont;
	public static Button tab_1, tab_2, tab_3, tab_4, tab_5, tab_6,
			typetext, ideasubmit, write;

	Beltavik_MyTextView contact_us_username, notification_number;
	EditText contact_us_user_email_address, contact_us_user_title,
			contact_us_user_tell_us;
	FrameLayout framlayout;
	/**
	 * Holds the "user" array from the last successful GET_USER reply.
	 */
	JSONArray _user = null;
	TextView title;
	private Handler handler;
	/**
	 * Shown just before the contact and notification queries are sent, and closed by reply
	 * handlers or by hideProgressRunnable.
	 */
	private Beltavik_TransparentProgressDialog progressDialog;
	private Runnable hideProgressRunnable;
	private SharedPreferences _Preferences;
    PopupWindow popupWindow;
   View parent;
    /**
     * Name of the preferences file that the logout item clears along with the "user" file.
     */
    public static final String MY_PREFS_FACEBOOK_LOGIN = "FACEBOOK_LOGIN";
   	SharedPreferences FACEBOOK_LOGIN;
   	  /**
   	   * Name of the preferences file whose "CHECK" value decides whether a nonzero notification
   	   * count is shown in the badge.
   	   */
   	  public static final String MY_PREFS_CHECK_BOX="CHECKBOX_PRF";
		SharedPreferences CHECKBOX;
		/**
		 * Read once in onCreate, defaulting to "NO"; a later change to the stored value has no
		 * effect until the screen is created again.
		 */
		String CHECK_BOX_VALUE;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beltavik_contact_us_layout);
		System.gc();
		// The value must be read before the GET_USER reply arrives, because the badge logic in
		// getResultDelegate compares against it.
		CHECKBOX=getApplicationContext().getSharedPreferences(MY_PREFS_CHECK_BOX,Context.MODE_PRIVATE);
		
		CHECK_BOX_VALUE=CHECKBOX.getString("CHECK","NO");
		
		// Get tracker.
	    Tracker t = ((Beltavik_MobileAnalyticsApp) Beltavik_contact_us_activity.this.getApplication()).getTracker(
	        TrackerName.APP_TRACKER);
	    // Set screen name.
	    t.setScreenName("Beltavik_contact_us_activity");
	    // Send a screen view.
	    t.send(new HitBuilders.AppViewBuilder().build());
	    
		overridePendingTransition(R.anim.beltavik_activity_open_translate,
				R.anim.beltavik_activity_close_scale);

		// The "user" preferences supply USER_ID for queries; when it is missing, "0" is sent as
		// the id.
		_Preferences = getSharedPreferences("user", MODE_PRIVATE);

		font = Typeface.createFromAsset(getAssets(),
				getResources().getString(R.string.Font));
		DescriptionFont = Typeface.createFromAsset(getAssets(), getResources()
				.getString(R.string.DescriptionFont));
		title = (TextView) findViewById(R.id.txtTitle);

		tab_1 = (Button) findViewById(R.id.tab_1);
		tab_2 = (Button) findViewById(R.id.tab_2);
		tab_3 = (Button) findViewById(R.id.tab_3);
		tab_4 = (Button) findViewById(R.id.tab_4);
		tab_5 = (Button) findViewById(R.id.tab_5);
		tab_6 = (Button) findViewById(R.id.tab_6);
		write=(Button)findViewById(R.id.Btnover);
		
	//for hiding and showing the new notification layout
		hide_noti_layout=(FrameLayout)findViewById(R.id.hide_noti_layout);
		
		contact_us_username = (Beltavik_MyTextView) findViewById(R.id.contact_us_username);
		contact_us_user_email_address = (EditText) findViewById(R.id.contact_us_user_email_address);
		contact_us_user_title = (EditText) findViewById(R.id.contact_us_user_title);
		contact_us_user_tell_us = (EditText) findViewById(R.id.contact_us_user_tell_us);
		notification_number=(Beltavik_MyTextView) findViewById(R.id.notification_number);
		framlayout = (FrameLayout) findViewById(R.id.framlayout);
		ideasubmit = (Button) findViewById(R.id.ideasubmit);
		ideasubmit.setVisibility(View.VISIBLE);

		setting_item_relative_layout = (RelativeLayout) findViewById(R.id.setting_item_relative_layout);
		
		typetext = (Button) findViewById(R.id.BtnSlide);

		// setting the font from here

		title.setText(R.string.contact_us);
		
		title.setTypeface(font);

		contact_us_username.setTypeface(font);
		contact_us_user_email_address.setTypeface(DescriptionFont);
		// The email field cannot be edited; its text comes only from the GET_USER reply.
		contact_us_user_email_address.setEnabled(false);
		contact_us_user_title.setTypeface(font);

		contact_us_user_tell_us.setTypeface(DescriptionFont);
		
		handler = new Handler();
		// create a progressdialog with the transparent background
		progressDialog = new Beltavik_TransparentProgressDialog(this,R.drawable.beltavik_dialog1);

		// Closes the progress dialog if it is still open; reply handlers remove any pending
		// posting of it before closing the dialog themselves.
		hideProgressRunnable = new Runnable() {
			@Override
			public void run() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		};
		//settings popup window
		 View contentView = getLayoutInflater().inflate(R.layout.beltavik_popwindow, null);
	            GridView gridView = (GridView) contentView.findViewById(R.id.gridView);
	            gridView.setAdapter(getAdapter());
	            gridView.setOnItemClickListener(new ItemClickListener());
	           
	            // The popup spans the full width and wraps its content height.
	            popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	            popupWindow.setFocusable(true);
	           
	            // A background drawable is set alongside focusability so that touches outside the
	            // popup can close it.
	            popupWindow.setBackgroundDrawable(new BitmapDrawable());
	            popupWindow.setAnimationStyle(R.style.animation);
	            // Anchor view that openPopWindow shows the popup over.
	            parent = findViewById(R.id.main_cotact_us_layout);
	            // Tapping the inner bar of the popup closes it without choosing an item.
	            LinearLayout setting_inner_bar=(LinearLayout) contentView.findViewById(R.id.setting_inner_bar);
	            setting_inner_bar.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					}
				});
	            write.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						openPopWindow(v);
					}
				});
	           // Marks tab_4 with its highlighted drawable as the current tab; each tab handler
	           // below resets all five tab backgrounds before it navigates.
	           tab_4.setBackgroundResource(R.drawable.beltavik_tab41);
		// Opens the profile screen and finishes this one, so it is not left on the back stack.
		tab_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				tab_1.setBackgroundResource(R.drawable.beltavik_tab1);
				tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
				tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
				tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
				tab_5.setBackgroundResource(R.drawable.beltavik_tab5);

				Intent i = new Intent(getApplicationContext(),
						Beltavik_change_profile.class);
				startActivity(i);
				finish();

			}

		});

		tab_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
				tab_2.setBackgroundResource(R.drawable.beltavik_tab21);
				tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
				tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
				tab_5.setBackgroundResource(R.drawable.beltavik_tab5);

				Intent i = new Intent(getApplicationContext(),
						Beltavik_Home.class);
				startActivity(i);
				finish();

			}

		});
		

		tab_3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
				tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
				tab_3.setBackgroundResource(R.drawable.beltavik_tab31);
				tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
				tab_5.setBackgroundResource(R.drawable.beltavik_tab5);

				Intent i = new Intent(getApplicationContext(),
						Beltavik_winner_activity.class);
				startActivity(i);
				finish();
			}

		});

		// Sends the notification status query with u_id only when online, but opens the
		// notification screen in every case and does not finish this one.
		tab_5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
				tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
				tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
				tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
				tab_5.setBackgroundResource(R.drawable.beltavik_tab51);
				if (isOnline() == true) {
			 		progressDialog.show();
					List<NameValuePair> params = new ArrayList<NameValuePair>();

					params.add(new BasicNameValuePair("u_id", _Preferences
							.getString("USER_ID", "0")));

					Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get, Beltavik_QBQueries.notification_all_status, params, Beltavik_contact_us_activity.this, QBQueryType.QBQuery_notification_all_status);
				}
				
				Intent i = new Intent(getApplicationContext(),
						beltavik_notification_activity.class);

				// The "kittyparty" extra tells the notification screen which screen opened it.
				i.putExtra("kittyparty", "contact_us_activity");
				startActivity(i);
			}
		});

		// finish() is called before startActivity; this still works because finish only schedules
		// the activity's destruction.
		tab_6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Beltavik_question_post_activity.class);
				finish();
				startActivity(intent);
			}
		});

		// Tapping the frame or the slide button behaves exactly like the system back key.
		framlayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		typetext.setVisibility(View.VISIBLE);

		typetext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Fields are trimmed before checking, so input made only of spaces counts as empty.
		ideasubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String contact_email = contact_us_user_email_address.getText()
						.toString().trim();
				String contact_subject = contact_us_user_title.getText()
						.toString().trim();
				String contact_tell_us = contact_us_user_tell_us.getText()
						.toString().trim();
				// If any one of the three fields is empty, only the "fill all fields" toast is
				// shown; the email pattern is not checked in that case.
				if ((contact_email.length() == 0)
						|| (contact_subject.length() == 0)
						|| (contact_tell_us.length() == 0)) {

					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(
							R.layout.beltavik_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.all_fields_correctly_toast);

					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();

				} else {

					// Is_Valid_Email returns 0 for a valid address and -1 otherwise, showing its
					// own toast in the -1 case, so nothing more is needed here.
					int error_check = Is_Valid_Email(contact_email);

					if (error_check == 0) {

						List<NameValuePair> params = new ArrayList<NameValuePair>();
						// The user name comes from the text view filled by GET_USER, so it is
						// empty if that reply has not been applied yet.
						params.add(new BasicNameValuePair("contact_user_name",
								contact_us_username.getText().toString().trim()));
						params.add(new BasicNameValuePair("contact_email",
								contact_us_user_email_address.getText()
										.toString().trim()));
						params.add(new BasicNameValuePair("contact_subject",
								contact_us_user_title.getText().toString()
										.trim()));
						params.add(new BasicNameValuePair("contact_tell_us",
								contact_us_user_tell_us.getText().toString()
										.trim()));

						// When offline, isOnline shows the no-connection dialog and nothing is
						// sent; when the query is sent, the progress dialog stays open until a
						// reply with success 1 arrives.
						if (isOnline() == true) {
					 		progressDialog.show();
							Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get, Beltavik_QBQueries.CONTACT_US, params, Beltavik_contact_us_activity.this, QBQueryType.QBQuerycontact_us);
						}
					}

				}
			}
		});

		// Loads the profile with the key "uid", not the "u_id" key used by the notification query;
		// the reply fills name, email and badge.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", _Preferences.getString("USER_ID", "0")));
		if (isOnline() == true) {
			Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get, Beltavik_QBQueries.GET_USER, params, Beltavik_contact_us_activity.this, QBQueryType.QBQueryGetUser);
		}
	}

	// ################### for email id validation
	// ###########################

	public int Is_Valid_Email(String value) {
		// Starts at 0 and becomes -1 only when the pattern check fails, after a toast is shown and
		// focus is moved back to the email field.
		int error = 0;

		if (!isEmailValid(value)) {

			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.beltavik_toast,
					(ViewGroup) findViewById(R.id.toast_layout_root));

			TextView text = (TextView) layout.findViewById(R.id.toast_text);
			text.setText(R.string.please_enter_email_properly_toast);

			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();

			contact_us_user_email_address.requestFocus();

			error = -1;
		}
		return error;
	}

	boolean isEmailValid(CharSequence email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	// ############################## Onback Press for this
	// #################################

	@Override
	public void onBackPressed() {

		// Each extra is checked on its own, with no else, so the first true flag decides the
		// target only when a single flag is set. If none of these flags is true, the back key does
		// nothing, because super.onBackPressed is not called.
		if (getIntent().getBooleanExtra("home_contact_us_activity", false)) {

			Intent intent = new Intent(getApplicationContext(),
					Beltavik_Home.class);
			startActivity(intent);
			finish();

		}

		// The change-profile, profile-list and badges flags all return to the profile screen.
		if (getIntent().getBooleanExtra("change_profile_contact_us_activity",
				false)) {

			Intent intent = new Intent(getApplicationContext(),
					Beltavik_change_profile.class);
			startActivity(intent);
			finish();

		}

		if (getIntent().getBooleanExtra(
				"all_list_of_profile_contact_us_activity", false)) {

			// here it go back to profile layout
			Intent intent = new Intent(getApplicationContext(),
					Beltavik_change_profile.class);
			startActivity(intent);
			finish();

		}

		// Returns to the question post screen that opened this one.
		if (getIntent().getBooleanExtra(
				"write_idea_contact_us_activity", false)) {

			Intent intent = new Intent(getApplicationContext(),
					Beltavik_question_post_activity.class);
			startActivity(intent);
			finish();


		}
		if (getIntent().getBooleanExtra(
				"idea_detail_contact_us_activity", false)) {

			Intent intent = new Intent(getApplicationContext(),
					Beltavik_Home.class);
			startActivity(intent);
			finish();

		}
		if (getIntent().getBooleanExtra(
				"answer_contact_us_activity", false)) {

			Intent intent = new Intent(getApplicationContext(),
					Beltavik_Home.class);
			startActivity(intent);
			finish();


		}
		// Returns to the winner screen.
		if (getIntent().getBooleanExtra(
				"win_contact_us_activity", false)) {

			Intent intent = new Intent(getApplicationContext(),
					Beltavik_winner_activity.class);
			startActivity(intent);
			finish();

		
		}
		if (getIntent().getBooleanExtra(
				"Change_password_contact_us_activity", false)) {

			Intent intent = new Intent(getApplicationContext(),
					Beltavik_Home.class);
			startActivity(intent);
			finish();


		}
		
		// This flag is set when the settings popup reopens this same screen, so back from the
		// reopened copy leads to Home.
		if (getIntent().getBooleanExtra(
				"contact_us_activity_contact_us_activity", false)) {

			Intent intent = new Intent(getApplicationContext(),
					Beltavik_Home.class);
			startActivity(intent);
			finish();

		}
		
		if (getIntent().getBooleanExtra(
				"about_activity_contact_us_activity", false)) {

			Intent intent = new Intent(getApplicationContext(),
					Beltavik_Home.class);
			startActivity(intent);
			finish();

		}
		if (getIntent().getBooleanExtra(
				"help_activity_contact_us_activity", false)) {

			Intent intent = new Intent(getApplicationContext(),
					Beltavik_Home.class);
			startActivity(intent);
			finish();

		}
		
		if (getIntent().getBooleanExtra(
				"badges_of_profile_contact_us_activity", false)) {

			// here it go back to profile layout
			Intent intent = new Intent(getApplicationContext(),
					Beltavik_change_profile.class);
			startActivity(intent);
			finish();


		}
		
		if (getIntent().getBooleanExtra(
				"notification_activity_contact_us_activity", false)) {

			Intent intent = new Intent(getApplicationContext(),
					Beltavik_Home.class);
			startActivity(intent);
			finish();


		}
		
	}

	
	/**
	 * Chooses a branch by query type; the three ifs do not overlap because each reply carries
	 * exactly one type.
	 */
	@Override
	public void getResultDelegate(QBQueryType _QueryType, String result) {
		
	if (_QueryType == QBQueryType.QBQuerycontact_us) {
			try {
				// The contact reply is read only for "success"; a parse error or a missing key is
				// caught and ignored, which leaves the form and dialog as they are.
				JSONObject json = new JSONObject(result);
				// json success tag
				int success;
				success = json.getInt("success");
				if (success == 1) {
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(
							R.layout.beltavik_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.successfully_contact_us_toast);

					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
					// Clears only the subject and message; name and email stay filled so another
					// message can be sent at once.
					contact_us_user_title.setText("");
					contact_us_user_tell_us.setText("");
					handler.removeCallbacks(hideProgressRunnable);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

				}
			} catch (Exception e) {

			}
		}
       
	 // This reply only closes the progress dialog; the notification screen was already started by
	 // the tab_5 handler.
	 if (_QueryType == QBQueryType.QBQuery_notification_all_status) {
			try {
				JSONObject json = new JSONObject(result);
				// json success tag
				int success;
				success = json.getInt("success");
				if (success == 1) {
					handler.removeCallbacks(hideProgressRunnable);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}


	
	// The user reply sets the badge before it checks success, so the badge is updated even when
	// success is not 1.
	if (_QueryType==QBQueryType.QBQueryGetUser) {
		JSONObject json;

		int success;
		try {
			json = new JSONObject(result);

			// json success tag
			success = json.getInt("success");
									//JSON tag for getting notification_count id
			String noti_no = json.getString("notification_count");
			try {
				// A count of "0" hides the badge; any other count is shown only while
				// CHECK_BOX_VALUE is "NO". For example "3" with "NO" shows 3, and "3" with "YES"
				// hides the badge.
				if (noti_no.equals("0"))
				{
					hide_noti_layout.setVisibility(View.GONE);
				} 
				else{
					if(CHECK_BOX_VALUE.equals("NO"))
					{
						hide_noti_layout.setVisibility(View.VISIBLE);
					notification_number.setText(noti_no);
					}
					else{
						hide_noti_layout.setVisibility(View.GONE);
					}
					}
			} catch (Exception e) {
				
			}

			if (success == 1) {
				// Each entry in the array overwrites both fields, so with several entries the last
				// one is what stays shown.
				_user = json.getJSONArray("user");

				// looping through All users
				for (int i = 0; i < _user.length(); i++) {
					JSONObject c = _user.getJSONObject(i);

					// Storing each json item in variable
					String fullname = c.getString("uname");
					String email = c.getString("user_email");

					contact_us_username.setText(StringEscapeUtils
							.unescapeJava(fullname));
					contact_us_user_email_address.setText(email);

				}
			}

		} catch (Exception e) {
			
			}

	}

	}

	/**
	 * Every query from this screen uses Beltavik_QueryMethod.Get, so the POST, PUT and DELETE
	 * callbacks have nothing to handle.
	 */
	@Override
	public void postResultDelegate(QBQueryType _QueryType, String result) {
		
	}

	@Override
	public void putResultDelegate(QBQueryType _QueryType, String result) {
		
	}

	@Override
	public void deleteResultDelegate(QBQueryType _QueryType, String result) {
		
	}



	
// ############## Check connectivity of network ########################
	public boolean isOnline() {
		// Returns true only when an active network exists and is both connected and available;
		// otherwise it shows the no-connection dialog and returns false, so each caller needs no
		// message of its own.
		ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network, which the null check
		// below covers.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
			return true;
		}

		try {
			final Dialog dialog = new Dialog(this,
					R.style.TransparentProgressDialog);
			dialog.setContentView(R.layout.beltavik_internet_for_custom_alert_dialog);

			ImageView image_internet = (ImageView) dialog
					.findViewById(R.id.image_internet);
			Beltavik_MyTextView label_internet = (Beltavik_MyTextView) dialog
					.findViewById(R.id.label_internet);
			Beltavik_MyTextView text_internet = (Beltavik_MyTextView) dialog
					.findViewById(R.id.text_internet);

			// Pressing OK closes the dialog and also finishes this activity, so being offline at a
			// query sends the user away from this screen.
			Button dialogButton = (Button) dialog
					.findViewById(R.id.dialogButtonOK);
			// if button is clicked, close the custom dialog
			dialogButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Finish the current activity
					finish();

				}
			});
			dialog.show();

		} catch (Exception e) {
			
		}
		return false;
	}

// ###################for Analysis of whole app #########################	
	@Override
	protected void onStart() {
		super.onStart();
	    // Reports the start of this activity to Google Analytics, paired with the stop report in
	    // onStop.
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	
	
	@Override
	public void onDetachedFromWindow() {
		
	    super.onDetachedFromWindow();
	}

	// ############# settings PopupWindow
	private ListAdapter getAdapter() {
        
        // The icon order fixes the grid positions handled in ItemClickListener: 0 about, 1 contact
        // us, 2 help, 3 announcement, 4 settings, 5 share, 6 rate, 7 logout.
        int[] images = { R.drawable.beltavik_setting_about, R.drawable.beltavik_setting_contactus,
        		         R.drawable.beltavik_setting_help, R.drawable.beltavik_setting_announcement, R.drawable.beltavik_setting_setting,
        		         R.drawable.beltavik_setting_shareus , R.drawable.beltavik_setting_rateus, R.drawable.beltavik_setting_logout};
        
        
        // The string array is indexed by the icon loop, so it needs at least eight entries.
        String[] names = getResources().getStringArray(R.array.right_setting_menu );
        
        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        
        for (int i = 0; i < images.length; i++) {
        	
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("image", images[i]);
            item.put("name", names[i]);
            data.add(item);
        }

        // Maps the "image" and "name" keys of each row to the icon and label views of a grid cell.
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, data, R.layout.beltavik_grid_item, new String[] {"image","name"}, new int[] {R.id.imageView, R.id.textView});
        return simpleAdapter;
    }
	
	 /**
	  * Shows the shared popup vertically centred over the main layout.
	  */
	 public void openPopWindow(View v) {
		            popupWindow.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
		    }
	
	
	/**
	 * Closes the popup first, then acts on the tapped grid position; positions 5 and 6 stay on
	 * this screen, while the others finish it and open a new one.
	 */
	private final class ItemClickListener implements OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

                          
            if (position == 4) {

    			Intent intent = new Intent(getApplicationContext(),
    					beltavik_setting_menu_activity.class);
    			  // The extra tells the settings screen which screen opened it.
    			  intent.putExtra("contact_us_activity_change_password", true);
    			finish();
    			startActivity(intent);
    		}
            
            if (position == 0) {

    			Intent intent = new Intent(getApplicationContext(),
    					Beltavik_about_activity.class);
    			  intent.putExtra("contact_us_activity_about_activity", true);
    			
    			finish();
    			 startActivity(intent);
    		}
            
            if (position == 1) {

    			// Reopens this same screen with a flag that makes its back key lead to Home.
    			Intent intent = new Intent(getApplicationContext(),
    					Beltavik_contact_us_activity.class);
    			  intent.putExtra("contact_us_activity_contact_us_activity", true);
    			
    			finish();
    			 startActivity(intent);
    		}
            
            if (position == 2) {

    			Intent intent = new Intent(getApplicationContext(),
    					Beltavik_help_activity.class);
    			  intent.putExtra("contact_us_help_activity", true);
    			
    			finish();
    			 startActivity(intent);
    		}
            
            if (position == 3) {

    			Intent i = new Intent(getApplicationContext(),
    					beltavik_announcement_activity.class);
    			 i.putExtra("contact_us_announcement_activity", true);
    			 // Passes the text "null" as n_id, not a null value.
    			 i.putExtra("n_id", "null");
    		
    			finish();
    			 startActivity(i);
    		}
            
            if (position == 5) {
     			
   			 // Share and rate are handled by the helper, with this activity as its context.
   			 beltavik_share_rate_app share_rate=new beltavik_share_rate_app(Beltavik_contact_us_activity.this);
   			share_rate.share_app();
   			   		}
            
            if (position == 6) {
       			
    			 beltavik_share_rate_app share_rate=new beltavik_share_rate_app(Beltavik_contact_us_activity.this);
    			share_rate.rate_us();
    				}
            
			if (position == 7) {
				// for clearing the saved persisted ID's
				_Preferences = getSharedPreferences("user", MODE_PRIVATE);
				Editor editor = _Preferences.edit();
				editor.clear();
				editor.commit();

				// for clearing the facebook saved persisted ID's

				FACEBOOK_LOGIN = getApplicationContext().getSharedPreferences(MY_PREFS_FACEBOOK_LOGIN, Context.MODE_PRIVATE);

				Editor edit = FACEBOOK_LOGIN.edit();
				edit.clear();
				edit.commit();

				Intent intent = new Intent(getApplicationContext(),
						Beltavik_login_activity.class);
				finish();
				startActivity(intent);
			}

        }


    
}
	
}
