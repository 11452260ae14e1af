/*
 * Shows the list of news announcements for the signed-in user, together with a bottom tab bar and
 * a pop-up settings grid. onCreate binds views, reads preferences, builds the popup and tab
 * listeners, and, when online, sends an async GET for announcement data. The result comes back
 * through getResultDelegate, which is keyed by query type. That handler fills the list, sets the
 * unread badge, closes the progress dialog and then calls fetch_announcement_data to report the
 * notification id from the launching intent as read. isOnline both checks connectivity and, when
 * offline, shows a dialog whose button finishes the activity; onBackPressed picks its destination
 * from boolean extras on the launching intent.
 */
package com.beltavik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.beltavik.adapter.beltavik_adapter_announcement;
import com.beltavik.application.Beltavik_MobileAnalyticsApp;
import com.beltavik.notification.Beltavik_GCMNotificationIntentService;
import com.beltavik.restapi.Beltavik_QBQueries;
import com.beltavik.restapi.Beltavik_QBQueries.QBQueryType;
import com.beltavik.restapi.Beltavik_Query;
import com.beltavik.restapi.Beltavik_QueryMethod;
import com.beltavik.restapi.Beltavik_ResultDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Beltavik_ResultDelegate so performQueryAsync can hand server responses back here;
 * only the GET callback does any work.
 */
public class beltavik_announcement_activity extends Activity implements
		Beltavik_ResultDelegate {
	TextView error_announcement;
	/**
	 * Badge text showing the unread notification count taken from the announcement response.
	 */
	Beltavik_MyTextView notification_number;
	ListView news_listview;
	beltavik_adapter_announcement adapter;
	/**
	 * Being static, these fields hold the views of the most recently created instance of this
	 * activity.
	 */
	public static Button back_button_announcement, announcement_setting_menu,
			tab_1, tab_2, tab_3, tab_4, tab_5, tab_6;
	/**
	 * Container of the unread badge, shown or hidden in getResultDelegate according to the count
	 * and the CHECK preference.
	 */
	public static FrameLayout hide_noti_layout;
	RelativeLayout setting_item_relative_layout;
	PopupWindow popupWindow;
	View parent;
	/**
	 * Name of the preferences file whose "CHECK" key, "NO" by default, decides whether the unread
	 * badge may be shown.
	 */
	public static final String MY_PREFS_CHECK_BOX = "CHECKBOX_PRF";
	SharedPreferences CHECKBOX;
	String CHECK_BOX_VALUE;
	/**
	 * One map per news item, keyed by the same names as the JSON fields; cleared and refilled on
	 * each successful announcement result and handed to the adapter.
	 */
	ArrayList<HashMap<String, String>> subcatlist_news;
	/**
	 * Value of the "n_id" extra, sent as noti_id in the notification status update.
	 */
	String get_noti_id;
	private Handler handler;
	private Beltavik_TransparentProgressDialog progressDialog;
	/**
	 * Dismisses the progress dialog if it is showing; result handlers remove it from the handler
	 * queue before dismissing the dialog directly.
	 */
	private Runnable hideProgressRunnable;
	private SharedPreferences _Preferences;
	public static final String MY_PREFS_FACEBOOK_LOGIN = "FACEBOOK_LOGIN";
	SharedPreferences FACEBOOK_LOGIN;
	JSONArray _cat_news = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beltavik_announcement_listview_layout);
		System.gc();

		// Google mobile analytic
		Tracker t = ((Beltavik_MobileAnalyticsApp) this.getApplication())
				.getTracker(Beltavik_MobileAnalyticsApp.TrackerName.APP_TRACKER);
		// Set screen name.
		t.setScreenName("beltavik_announcement_activity");
		t.send(new HitBuilders.AppViewBuilder().build());
		overridePendingTransition(R.anim.beltavik_activity_open_scale,
				R.anim.beltavik_activity_close_translate);

		CHECKBOX = getApplicationContext().getSharedPreferences(MY_PREFS_CHECK_BOX,
				MODE_PRIVATE);
		// Read once here, so a change to the CHECK preference while this activity is alive is only
		// seen after it is recreated.
		CHECK_BOX_VALUE = CHECKBOX.getString("CHECK", "NO");
		// The "user" preferences supply USER_ID, sent as u_id with every query; "0" is used when
		// it is absent.
		_Preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		news_listview = (ListView) findViewById(R.id.news_listview);
		error_announcement = (TextView) findViewById(R.id.error_announcement);
		notification_number = (Beltavik_MyTextView) findViewById(R.id.notification_number);
		back_button_announcement = (Button) findViewById(R.id.back_button_announcement);
		announcement_setting_menu = (Button) findViewById(R.id.announcement_setting_menu);

		tab_1 = (Button) findViewById(R.id.tab_1);
		tab_2 = (Button) findViewById(R.id.tab_2);
		tab_3 = (Button) findViewById(R.id.tab_3);
		tab_4 = (Button) findViewById(R.id.tab_4);
		tab_5 = (Button) findViewById(R.id.tab_5);
		tab_6 = (Button) findViewById(R.id.tab_6);
		hide_noti_layout = (FrameLayout) findViewById(R.id.hide_noti_layout);

		setting_item_relative_layout = (RelativeLayout) findViewById(R.id.setting_item_relative_layout);
		subcatlist_news = new ArrayList<HashMap<String, String>>();
		// Resets the service's static admin-news message count to zero when this screen opens.
		Beltavik_GCMNotificationIntentService.numMessages_admin_news = 0;

		handler = new Handler();
		// A single dialog instance, shown before each query and closed by the matching result
		// handler.
		progressDialog = new Beltavik_TransparentProgressDialog(this,
				R.drawable.beltavik_dialog1);
		hideProgressRunnable = new Runnable() {
			public void run() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		};

		// Inflated without a parent; the grid lists the eight settings entries from getAdapter,
		// and its clicks go to ItemClickListener.
		View contentView = getLayoutInflater().inflate(
				R.layout.beltavik_popwindow, null);
		GridView gridView = (GridView) contentView.findViewById(R.id.gridView);
		gridView.setAdapter(getAdapter());
		gridView.setOnItemClickListener(new ItemClickListener());
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// A focusable popup with a non-null background can be dismissed by the back key or by a
		// touch outside it.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.animation);
		// Anchor view used by openPopWindow when showing the popup.
		parent = findViewById(R.id.main_annou_layout);

		LinearLayout setting_inner_bar = (LinearLayout) contentView
				.findViewById(R.id.setting_inner_bar);

		// Tapping the bar inside the popup closes it.
		setting_inner_bar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});

		// ------------------------Toolbar button click-------------------------------//
		announcement_setting_menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openPopWindow(v);

			}
		});

		// This screen belongs to tab 4, so tab 4 starts with its alternate drawable.
		tab_4.setBackgroundResource(R.drawable.beltavik_tab41);

		// Tabs 1 to 3 reset the tab backgrounds, start their target screen and finish this one, so
		// it is not left on the back stack.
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
				Intent i = new Intent(getApplicationContext(), Beltavik_Home.class);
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

		// finish only schedules the close, so the following startActivity still runs.
		tab_6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),
						Beltavik_question_post_activity.class);
				finish();
				startActivity(intent);
			}
		});

		// Unlike the other tabs, this one does not finish the activity, so the notification screen
		// opens above it.
		tab_5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
				tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
				tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
				tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
				tab_5.setBackgroundResource(R.drawable.beltavik_tab51);

				// When online, sends notification_all_status for the user; its reply only closes
				// the progress dialog. When offline, isOnline shows its dialog, and the
				// notification screen still opens.
				if (isOnline()) {
					progressDialog.show();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("u_id", _Preferences
							.getString("USER_ID", "0")));
					Beltavik_Query.performQueryAsync(getApplicationContext(),
							Beltavik_QueryMethod.Get,
							Beltavik_QBQueries.notification_all_status, params,
							beltavik_announcement_activity.this,
							QBQueryType.QBQuery_notification_all_status);
				}

				Intent i = new Intent(getApplicationContext(),
						beltavik_notification_activity.class);
				// Tells the notification screen which screen opened it.
				i.putExtra("kittyparty", "announcement_activity");
				startActivity(i);

			}
		});

		// -------------------------Back button click---------------------------//
		back_button_announcement.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				onBackPressed();
			}
		});

		// Initial load. When offline, nothing is requested and the list stays empty behind the
		// offline dialog.
		if (isOnline()) {
			progressDialog.show();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("u_id", _Preferences
					.getString("USER_ID", "0")));
			Beltavik_Query
					.performQueryAsync(getApplicationContext(),
							Beltavik_QueryMethod.Get,
							Beltavik_QBQueries.announcement_data, params, this,
							QBQueryType.QBQuery_ANNOUCEMENT);
		}

	}

	// ----------------fetch announcement data------------------------------//
	public void fetch_announcement_data() {

		// Called only after a successful announcement result, so the read-status update follows
		// the list load. With no extras at all, nothing is sent. The popup's self-restart passes
		// the literal string "null", which is sent as it is.
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			get_noti_id = (String) extras.get("n_id");

			// ----------------Update notification status------------------------------//
			if (isOnline()) {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("noti_id",
						get_noti_id.trim()));
				Beltavik_Query.performQueryAsync(getApplicationContext(),
						Beltavik_QueryMethod.Get,
						Beltavik_QBQueries.notification_status, params, this,
						QBQueryType.QBQuery_notification_status);
			}

		}
	}

	@Override
	public void getResultDelegate(QBQueryType queryType, String result) {

		// The three query types are tested in separate ifs; each response arrives with exactly one
		// type, so at most one branch runs.
		if (QBQueryType.QBQuery_notification_status.equals(queryType)) {
			try {
				JSONObject json = new JSONObject(result);
				// The success value is read but not acted on; a body that is not valid JSON only
				// prints a stack trace.
				json.getInt("success");

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		if (QBQueryType.QBQuery_ANNOUCEMENT.equals(queryType)) {

			try {
				JSONObject json = new JSONObject(result);
				int success = json.getInt("success");
				// The count is kept as a string and compared against "0" below.
				String noti_no = json.getString("notification_count");

				// Any exception while updating the badge is swallowed, so the news list is still
				// filled.
				try {
					// Example: a count of "3" with CHECK "NO" shows the badge with 3; the same
					// count with any other CHECK value hides it; "0" always hides it.
					if (noti_no.equals("0")) {

						hide_noti_layout.setVisibility(View.GONE);

					} else {
						if (CHECK_BOX_VALUE.equals("NO")) {

							hide_noti_layout.setVisibility(View.VISIBLE);
							notification_number.setText(noti_no);
						} else {

							hide_noti_layout.setVisibility(View.GONE);
						}

					}
				} catch (Exception e) {

				}

				// A news entry missing any of these keys throws JSONException into the outer
				// catch, which skips the adapter update and the dialog dismissal.
				if (success == 1) {
					error_announcement.setVisibility(View.GONE);
					_cat_news = json.getJSONArray("news");

					subcatlist_news.clear();
					for (int i = 0; i < _cat_news.length(); i++) {
						JSONObject c = _cat_news.getJSONObject(i);
						String news_i = c.getString("news_id");
						String news_t = c.getString("news_title");
						String news_d = c.getString("news_description");
						String news_img = c.getString("news_image");
						String news_l = c.getString("news_link");
						String news_dt = c.getString("news_date");
						String news_img_width = c
								.getString("news_image_width");
						String news_img_height = c
								.getString("news_image_height");
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("news_id", news_i);
						map.put("news_title", news_t);
						map.put("news_description", news_d);
						map.put("news_image", news_img);
						map.put("news_link", news_l);
						map.put("news_date", news_dt);
						map.put("news_image_width", news_img_width);
						map.put("news_image_height", news_img_height);
						subcatlist_news.add(map);
					}

					// A new adapter is built over the same list on each successful result.
					adapter = new beltavik_adapter_announcement(this,
							subcatlist_news);
					news_listview.setAdapter(adapter);

					// Removing the runnable first keeps a queued hide from running after this
					// direct dismissal.
					handler.removeCallbacks(hideProgressRunnable);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

					// The status update is sent only after the list has been shown.
					fetch_announcement_data();

				} else {
					// Any success value other than 1 shows the error text and leaves the previous
					// list contents in place.
					error_announcement.setVisibility(View.VISIBLE);
					handler.removeCallbacks(hideProgressRunnable);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		// The dialog is closed only when success is 1; otherwise it stays up.
		if (queryType == QBQueryType.QBQuery_notification_all_status) {
			try {
				JSONObject json = new JSONObject(result);
				int success = json.getInt("success");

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
	}

	/**
	 * The activity sends only GET queries, so the PUT, POST and DELETE callbacks have nothing to
	 * handle.
	 */
	@Override
	public void putResultDelegate(QBQueryType queryType, String result) {
	}

	@Override
	public void postResultDelegate(QBQueryType queryType, String result) {

	}

	@Override
	public void deleteResultDelegate(QBQueryType queryType, String result) {

	}

	// -------------------------------network connection---------------------------------//
	public boolean isOnline() {

		// Returns true only when an active network exists and is both connected and available.
		ConnectivityManager conMgr = (ConnectivityManager) this
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
			return true;
		}

		// Each offline call builds and shows a new dialog. Errors while building it are swallowed,
		// and false is still returned.
		try {
			final Dialog dialog = new Dialog(
					beltavik_announcement_activity.this,
					R.style.TransparentProgressDialog);
			dialog.setContentView(R.layout.beltavik_internet_for_custom_alert_dialog);

			ImageView close_progress = (ImageView) dialog
					.findViewById(R.id.image_internet);
			Beltavik_MyTextView label = (Beltavik_MyTextView) dialog
					.findViewById(R.id.label_internet);
			Beltavik_MyTextView text = (Beltavik_MyTextView) dialog
					.findViewById(R.id.text_internet);

			Button dialogButton = (Button) dialog
					.findViewById(R.id.dialogButtonOK);
			// if button is clicked, close the custom dialog
			dialogButton.setOnClickListener(new OnClickListener() {
				// Closing the offline dialog also finishes this activity.
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finish();
				}
			});

			dialog.show();

		} catch (Exception e) {

		}

		return false;
	}

	// -----------------------Back button click-----------------------------

	@Override
	public void onBackPressed() {

		// -------- check for Activity-------//

		if (getIntent().getBooleanExtra(
				"all_list_of_profile_announcement_activity", false)) {

			// Each launch extra is tested in its own if and picks the screen to return to. With
			// none of these extras set, the method does nothing, so back does not close this
			// screen.
			Intent intent = new Intent(getApplicationContext(),
					Beltavik_change_profile.class);
			startActivity(intent);

			finish();

		}

		if (getIntent().getBooleanExtra("change_profile_announcement_activity",
				false)) {

			Intent intent = new Intent(getApplicationContext(),
					Beltavik_change_profile.class);
			startActivity(intent);
			finish();

		}

		if (getIntent().getBooleanExtra("answer_announcement_activity", false)) {

			Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
			startActivity(intent);
			finish();

		}

		if (getIntent().getBooleanExtra("badges_of_profile_announcement_activity",
				false)) {

			Intent intent = new Intent(getApplicationContext(),
					Beltavik_change_profile.class);
			startActivity(intent);
			finish();

		}

		if (getIntent().getBooleanExtra("change_password_announcement_activity",
				false)) {

			Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
			startActivity(intent);
			finish();

		}

		if (getIntent().getBooleanExtra("contact_us_announcement_activity", false)) {

			Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
			startActivity(intent);
			finish();

		}

		if (getIntent().getBooleanExtra("help_activity_announcement_activity",
				false)) {

			Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
			startActivity(intent);
			finish();

		}

		if (getIntent().getBooleanExtra("home_announcement_activity", false)) {

			Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
			startActivity(intent);
			finish();

		}

		if (getIntent().getBooleanExtra("idea_detail_announcement_activity", false)) {

			Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
			startActivity(intent);
			finish();

		}

		// Set by the popup's announcement entry when it restarts this activity, so back from that
		// copy goes to Home.
		if (getIntent().getBooleanExtra("announcement_announcement_activity", false)) {

			Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
			startActivity(intent);
			finish();

		}

		if (getIntent().getBooleanExtra("write_idea_announcement_activity", false)) {

			Intent intent = new Intent(getApplicationContext(),
					Beltavik_question_post_activity.class);
			startActivity(intent);
			finish();

		}

		if (getIntent().getBooleanExtra("win_announcement_activity", false)) {

			Intent intent = new Intent(getApplicationContext(),
					Beltavik_winner_activity.class);
			startActivity(intent);
			finish();

		}

		if (getIntent().getBooleanExtra("notification_announcement_activity",
				false)) {

			Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
			startActivity(intent);
			finish();

		}

		if (getIntent().getBooleanExtra("notification_announcement_activity",
				false)) {

			Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
			startActivity(intent);
			finish();

		}

	}

	@Override
	protected void onStart() {
		// Reports the activity start to Google Analytics, paired with the stop report in onStop.
		super.onStart();
		// Google analytic change-------------------//
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		// Ends the activity's analytics session, matching the start reported in onStart.
		super.onStop();
		// Google analytic change-------------------//
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	private ListAdapter getAdapter() {

		// The order of the icons fixes the grid positions used by ItemClickListener: 0 about, 1
		// contact us, 2 help, 3 announcement, 4 setting, 5 share, 6 rate, 7 logout.
		int[] images = { R.drawable.beltavik_setting_about,
				R.drawable.beltavik_setting_contactus, R.drawable.beltavik_setting_help,
				R.drawable.beltavik_setting_announcement,
				R.drawable.beltavik_setting_setting, R.drawable.beltavik_setting_shareus,
				R.drawable.beltavik_setting_rateus, R.drawable.beltavik_setting_logout };

		// Indexed by the length of images, so the string array must hold at least eight names in
		// the same order.
		String[] names = getResources().getStringArray(R.array.right_setting_menu);

		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < images.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("image", images[i]);
			item.put("name", names[i]);
			data.add(item);
		}

		// Binds each item's "image" to imageView and "name" to textView in the grid item layout.
		return new SimpleAdapter(this, data,
				R.layout.beltavik_grid_item, new String[] { "image", "name" },
				new int[] { R.id.imageView, R.id.textView });
	}

	public void openPopWindow(View v) {

		// Shows the popup centered vertically over the anchor view, with no offset.
		popupWindow.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);


	}

	/**
	 * Closes the popup first, then acts on the tapped position. Positions that open a screen
	 * finish this activity and set an extra naming this screen as the caller.
	 */
	private final class ItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			if (position == 4) {
				Intent intent = new Intent(getApplicationContext(),
						beltavik_setting_menu_activity.class);
				intent.putExtra("announcement_change_password", true);
				finish();
				startActivity(intent);
			}

			if (position == 0) {
				Intent intent = new Intent(getApplicationContext(),
						Beltavik_about_activity.class);
				intent.putExtra("announcement_about_activity", true);
				finish();
				startActivity(intent);
			}

			if (position == 1) {
				Intent intent = new Intent(getApplicationContext(),
						Beltavik_contact_us_activity.class);
				intent.putExtra("announcement_contact_us_activity", true);
				finish();
				startActivity(intent);
			}

			if (position == 2) {
				Intent intent = new Intent(getApplicationContext(),
						Beltavik_help_activity.class);
				intent.putExtra("announcement_help_activity", true);
				finish();
				startActivity(intent);
			}

			// Restarts this activity with n_id set to the string "null" and the announcement extra
			// that sends back navigation to Home.
			if (position == 3) {
				Intent i = new Intent(getApplicationContext(),
						beltavik_announcement_activity.class);
				i.putExtra("announcement_announcement_activity", true);
				i.putExtra("n_id", "null");
				finish();
				startActivity(i);

			}

			// Share and rate leave this activity open and hand off to beltavik_share_rate_app.
			if (position == 5) {
				beltavik_share_rate_app share_rate = new beltavik_share_rate_app(
						beltavik_announcement_activity.this);
				share_rate.share_app();
			}

			if (position == 6) {
				beltavik_share_rate_app share_rate = new beltavik_share_rate_app(
						beltavik_announcement_activity.this);
				share_rate.rate_us();
			}

			// Logout clears the "user" and FACEBOOK_LOGIN preferences with commit, which writes
			// synchronously, before the login screen opens.
			if (position == 7) {
				_Preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = _Preferences.edit();
				editor.clear();

				editor.commit();

				FACEBOOK_LOGIN = getApplicationContext().getSharedPreferences(
						MY_PREFS_FACEBOOK_LOGIN, Activity.MODE_PRIVATE);

				SharedPreferences.Editor edit = FACEBOOK_LOGIN.edit();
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
