/*
 * Shows the signed-in user's notification history as a paged list, along with an unread badge and
 * a bottom tab bar, and offers ways to leave for other screens. onCreate sends the first page
 * request with start 0 and the stored user id. The GET reply lands in getResultDelegate, which
 * replaces the shared row list, builds the adapter and installs a load-more listener. When the
 * list asks for more and the static count is still below noofrecord, LoadDataTask sends the next
 * page with the Post method, and postResultDelegate appends those rows to the same list and
 * refreshes the existing adapter. Both tab_5 and layout_finish close this screen and restyle the
 * tab bar of the screen named by the "kittyparty" extra.
 */
package com.beltavik;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.beltavik.adapter.beltavik_adapter_notification;
import com.beltavik.application.Beltavik_MobileAnalyticsApp;
import com.beltavik.costum.android.widget.Beltavik_LoadMoreListView;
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
 * Acts as the Beltavik_ResultDelegate passed to every Beltavik_Query call made here, so replies
 * come back through its four callbacks. Only getResultDelegate and postResultDelegate do any work.
 * Several fields are static, so they are shared through the class and overwritten by each new
 * instance's onCreate.
 */
public class beltavik_notification_activity extends ListActivity implements Beltavik_ResultDelegate {

	/**
	 * Rows backing the list, one HashMap per notification, keyed by the same JSON field names the
	 * reply uses. The adapter is built over this very instance, so appending here and then
	 * notifying the adapter is how later pages appear. getResultDelegate clears it before each
	 * first page.
	 */
	ArrayList<HashMap<String, String>> subcatlist_notification;
	/**
	 * Most recent "notification" array taken from a reply. Its length is what advances count.
	 */
	JSONArray _cat_notification = null;
	/**
	 * Total record count taken from the reply's "nid" field, or 0 when that field is missing or
	 * not an int. The load-more listener stops requesting pages once count reaches it, so with 0
	 * the list stops after the first page.
	 */
	public static int noofrecord;
	/**
	 * Preferences file "user", read only for USER_ID. Every request sends that value as u_id,
	 * falling back to "0" when no id is stored.
	 */
	private SharedPreferences _Preferences;
	/**
	 * Typeface loaded from the asset path held in R.string.Font. Because it is static, each new
	 * instance's onCreate replaces the shared value.
	 */
	public static Typeface font;
	public static Typeface DescriptionFont;
	TextView no_notification;
	RelativeLayout layout_finish;
	/**
	 * Transparent spinner shown during the first fetch. It is dismissed when either delegate
	 * handles a reply whose JSON it can fully parse.
	 */
	private Beltavik_TransparentProgressDialog progressDialog;
	private Handler handler;
	/**
	 * Dismisses progressDialog if it is still showing. The reply handlers remove it from handler
	 * before dismissing the dialog themselves, so no pending run of it fires afterwards.
	 */
	private Runnable hideProgressTask;
	/**
	 * Shows the unread count from the reply's "notification_count" field, inside hide_noti_layout.
	 */
	Beltavik_MyTextView notification_number;
	public static final String MY_PREFS_CHECK_BOX = "CHECKBOX_PRF";
	/**
	 * Preferences file CHECKBOX_PRF. Its "CHECK" entry, read once into CHECK_BOX_VALUE with "NO"
	 * as the default, decides whether the badge may show.
	 */
	SharedPreferences CHECKBOX;
	String CHECK_BOX_VALUE;
	/**
	 * Created anew by each first-page reply and reused by postResultDelegate for later pages.
	 */
	beltavik_adapter_notification adapter;
	RelativeLayout setting_item_relative_layout;
	/**
	 * Paging offset sent as start with every fetch. It starts at 0 with each first page and grows
	 * by the rows received.
	 */
	public static int count = 0;
	public static final String MY_PREFS_FACEBOOK_LOGIN = "FACEBOOK_LOGIN";
	SharedPreferences FACEBOOK_LOGIN;
	/**
	 * Container of the unread badge. Because it is static, it is reachable through the class, and
	 * each instance's onCreate rebinds it.
	 */
	public static FrameLayout hide_noti_layout;
	/**
	 * Bottom tab bar. tab_5 is this screen's tab and starts highlighted. tab_1 to tab_3 and tab_6
	 * open other screens and finish this one.
	 */
	Button tab_1, tab_2, tab_3, tab_4, tab_5,tab_6;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beltavik_notification_layout);
		// Plays beltavik_bottom_up as both the enter and the exit animation for the transition
		// into this screen.
		overridePendingTransition(R.anim.beltavik_bottom_up,R.anim.beltavik_bottom_up);
		CHECKBOX = this.getApplicationContext().getSharedPreferences(
				MY_PREFS_CHECK_BOX, Context.MODE_PRIVATE);
		// Read once here, so a later change to the stored value only takes effect when the screen
		// is created again.
		CHECK_BOX_VALUE = CHECKBOX.getString("CHECK", "NO");
		// Only a hint to the runtime, which may or may not collect anything.
		System.gc();
		// Reports this screen by name to the app's Analytics tracker, as one app-view hit per
		// creation.
		Tracker t = ((Beltavik_MobileAnalyticsApp) this.getApplication())
				.getTracker(Beltavik_MobileAnalyticsApp.TrackerName.APP_TRACKER);
		t.setScreenName("beltavik_notification_activity");
		t.send(new HitBuilders.AppViewBuilder().build());
		notification_number = (Beltavik_MyTextView) findViewById(R.id.notification_number);
		layout_finish = (RelativeLayout) findViewById(R.id.layout_finish);
		// Created before any request is sent, so the delegates always find a list, even while it
		// is still empty.
		subcatlist_notification = new ArrayList<HashMap<String, String>>();
		hide_noti_layout = (FrameLayout) findViewById(R.id.hide_noti_layout);
		_Preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		// Both typefaces come from asset paths held in string resources. createFromAsset throws
		// when the file is absent, which would stop onCreate here.
		font = Typeface.createFromAsset(this.getAssets(),
				this.getResources().getString(R.string.Font));
		DescriptionFont = Typeface.createFromAsset(this.getAssets(),
				this.getResources().getString(R.string.DescriptionFont));

		// Created on the UI thread, so it belongs to that thread's looper. Here it is used only to
		// remove hideProgressTask.
		handler = new Handler();
		progressDialog = new Beltavik_TransparentProgressDialog(this, R.drawable.beltavik_dialog1);
		hideProgressTask = new Runnable() {
			public void run() {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
			}
		};
		// Views are looked up by id in beltavik_notification_layout. A missing id gives null, and
		// the first call on that view then throws.
		tab_1 = (Button) findViewById(R.id.tab_1);
		tab_2 = (Button) findViewById(R.id.tab_2);
		tab_3 = (Button) findViewById(R.id.tab_3);
		tab_4 = (Button) findViewById(R.id.tab_4);
		tab_5 = (Button) findViewById(R.id.tab_5);
		tab_6 = (Button) findViewById(R.id.tab_6);
		setting_item_relative_layout = (RelativeLayout) findViewById(R.id.setting_item_relative_layout);
		no_notification = (TextView) findViewById(R.id.no_notification);
		// Marks this screen's tab as current with its selected drawable.
		tab_5.setBackgroundResource(R.drawable.beltavik_tab51);
		// Each of tab_1, tab_2 and tab_3 resets the tab drawables, opens its target screen and
		// then finishes this one, so Back from the new screen does not return here.
		tab_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				tab_1.setBackgroundResource(R.drawable.beltavik_tab1);
				tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
				tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
				tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
				tab_5.setBackgroundResource(R.drawable.beltavik_tab5);
				Intent i = new Intent(getApplicationContext(),
						Beltavik_change_profile.class);
				startActivity(i);
				// finish() does not return early. startActivity has already queued the new screen,
				// and this instance is torn down afterwards.
				finish();
			}
		});
		tab_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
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
			public void onClick(View arg0) {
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
		// Sends the notification_all_status query for the user, then closes this screen back
		// toward whichever screen opened it.
		tab_5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// When offline, isOnline has already shown its own dialog and returned false. Only
				// the query is skipped; the closing logic below still runs.
				if (isOnline()) {
					// Only u_id goes with this query, with no paging offset.
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("u_id", _Preferences
							.getString("USER_ID", "0")));

					// A reply of this type is handled by the second branch of getResultDelegate,
					// which reads only "success".
					Beltavik_Query.performQueryAsync(getApplicationContext(),
							Beltavik_QueryMethod.Get, Beltavik_QBQueries.notification_all_status,
							params, beltavik_notification_activity.this,
							Beltavik_QBQueries.QBQueryType.QBQuery_notification_all_status);

				}
				// The "kittyparty" extra names the screen that opened this one. With no extras at
				// all, nothing happens and the screen stays open.
				Intent intent = getIntent();
				Bundle extras = intent.getExtras();
				if (extras != null) {
					// The value is cast to String. The chain below compares it against a fixed set
					// of caller names, and a name outside that set leaves the screen open.
					String caller = (String) extras
							.get("kittyparty");
					// Every branch has the same shape: finish, set the exit animation, set the
					// caller's static tab_1 to tab_5 drawables, then hide its static
					// hide_noti_layout. The drawable chosen for each tab differs by caller; for
					// example, win_activity gives tab_3 beltavik_tab31, while home_activity gives
					// tab_2 beltavik_tab21.
					if (caller.equals("home_activity")) {
						// finish() only schedules teardown, so the restyling statements after it
						// still run within this click.
						finish();
						// Sets no enter animation and plays beltavik_exit as this screen leaves.
						// It comes right after finish() so that it applies to this close.
						overridePendingTransition(0, R.anim.beltavik_exit);
						// Writes to another activity's static button. That class's view fields
						// must already be set, or a NullPointerException ends the click before the
						// badge is hidden.
						Beltavik_Home.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab11);
						Beltavik_Home.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab21);
						Beltavik_Home.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						Beltavik_Home.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						Beltavik_Home.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						Beltavik_Home.hide_noti_layout
								.setVisibility(View.GONE);

					} else if (caller.equals("change_profile_activity")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						Beltavik_change_profile.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab1);
						Beltavik_change_profile.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab2);
						Beltavik_change_profile.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						Beltavik_change_profile.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						Beltavik_change_profile.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						Beltavik_change_profile.hide_noti_layout
								.setVisibility(View.GONE);

					} else if (caller.equals("change_profile_activity_badges")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						beltavik_badges_select_activity.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab1);
						beltavik_badges_select_activity.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab2);
						beltavik_badges_select_activity.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						beltavik_badges_select_activity.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						beltavik_badges_select_activity.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						beltavik_badges_select_activity.hide_noti_layout
								.setVisibility(View.GONE);

					} else if (caller.equals("change_profile_activity_list_profile")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						Beltavik_All_profile_state_activity.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab1);
						Beltavik_All_profile_state_activity.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab2);
						Beltavik_All_profile_state_activity.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						Beltavik_All_profile_state_activity.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						Beltavik_All_profile_state_activity.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						Beltavik_All_profile_state_activity.hide_noti_layout
								.setVisibility(View.GONE);

					} else if (caller.equals("win_activity")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						Beltavik_winner_activity.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab11);
						Beltavik_winner_activity.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab2);
						Beltavik_winner_activity.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab31);
						Beltavik_winner_activity.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						Beltavik_winner_activity.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						Beltavik_winner_activity.hide_noti_layout
								.setVisibility(View.GONE);

					}else if (caller.equals("announcement_activity")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						beltavik_announcement_activity.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab11);
						beltavik_announcement_activity.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab21);
						beltavik_announcement_activity.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						beltavik_announcement_activity.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						beltavik_announcement_activity.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						beltavik_announcement_activity.hide_noti_layout
								.setVisibility(View.GONE);

					}else if (caller.equals("search_activity")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						Beltavik_Search_activity.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab11);
						Beltavik_Search_activity.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab21);
						Beltavik_Search_activity.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						Beltavik_Search_activity.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						Beltavik_Search_activity.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						Beltavik_Search_activity.hide_noti_layout
								.setVisibility(View.GONE);

					}else if (caller.equals("write_ques_activity")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						Beltavik_question_post_activity.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab11);
						Beltavik_question_post_activity.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab2);
						Beltavik_question_post_activity.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						Beltavik_question_post_activity.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						Beltavik_question_post_activity.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						Beltavik_question_post_activity.hide_noti_layout
								.setVisibility(View.GONE);

					}else if (caller.equals("que_detail_activity")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						Beltavik_question_detail_activity.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab11);
						Beltavik_question_detail_activity.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab21);
						Beltavik_question_detail_activity.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						Beltavik_question_detail_activity.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						Beltavik_question_detail_activity.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						Beltavik_question_detail_activity.hide_noti_layout
								.setVisibility(View.GONE);

					}else if (caller.equals("ans_activity")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						Beltavik_answer_post_activity.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab11);
						Beltavik_answer_post_activity.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab21);
						Beltavik_answer_post_activity.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						Beltavik_answer_post_activity.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						Beltavik_answer_post_activity.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						Beltavik_answer_post_activity.hide_noti_layout
								.setVisibility(View.GONE);

					}else if (caller.equals("change_pass_activity")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						beltavik_setting_menu_activity.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab11);
						beltavik_setting_menu_activity.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab21);
						beltavik_setting_menu_activity.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						beltavik_setting_menu_activity.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						beltavik_setting_menu_activity.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						beltavik_setting_menu_activity.hide_noti_layout
								.setVisibility(View.GONE);

					}else if (caller.equals("contact_us_activity")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						Beltavik_contact_us_activity.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab11);
						Beltavik_contact_us_activity.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab21);
						Beltavik_contact_us_activity.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						Beltavik_contact_us_activity.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						Beltavik_contact_us_activity.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						Beltavik_contact_us_activity.hide_noti_layout
								.setVisibility(View.GONE);

					}else if (caller.equals("help_activity")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						Beltavik_help_activity.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab11);
						Beltavik_help_activity.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab21);
						Beltavik_help_activity.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						Beltavik_help_activity.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						Beltavik_help_activity.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						Beltavik_help_activity.hide_noti_layout
								.setVisibility(View.GONE);

					}else if (caller.equals("replay_activity")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						beltavik_Replay_post_Activity.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab11);
						beltavik_Replay_post_Activity.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab21);
						beltavik_Replay_post_Activity.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						beltavik_Replay_post_Activity.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						beltavik_Replay_post_Activity.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						beltavik_Replay_post_Activity.hide_noti_layout
								.setVisibility(View.GONE);

					}

				}
			}
		});

		// Opens Beltavik_question_post_activity. finish() runs first but only marks this activity
		// to close, so startActivity still happens.
		tab_6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), Beltavik_question_post_activity.class);
				finish();
				startActivity(intent);

			}
		});

		// Closes the screen with the same caller dispatch as tab_5, but sends no status query and
		// makes no connectivity check.
		layout_finish.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = getIntent();
				Bundle extras = intent.getExtras();
				// Same guard as under tab_5: without extras, the tap does nothing.
				if (extras != null) {
					String caller = (String) extras
							.get("kittyparty");
					// Branches match those under tab_5 one for one, with identical drawables. A
					// change to one chain normally needs the same change in the other.
					if (caller.equals("home_activity")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						Beltavik_Home.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab11);
						Beltavik_Home.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab21);
						Beltavik_Home.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						Beltavik_Home.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						Beltavik_Home.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						Beltavik_Home.hide_noti_layout
								.setVisibility(View.GONE);

					} else if (caller
							.equals("change_profile_activity")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						Beltavik_change_profile.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab1);
						Beltavik_change_profile.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab2);
						Beltavik_change_profile.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						Beltavik_change_profile.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						Beltavik_change_profile.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						Beltavik_change_profile.hide_noti_layout
								.setVisibility(View.GONE);

					} else if (caller.equals("change_profile_activity_badges")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						beltavik_badges_select_activity.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab1);
						beltavik_badges_select_activity.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab2);
						beltavik_badges_select_activity.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						beltavik_badges_select_activity.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						beltavik_badges_select_activity.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						beltavik_badges_select_activity.hide_noti_layout
								.setVisibility(View.GONE);

					} else if (caller.equals("change_profile_activity_list_profile")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						Beltavik_All_profile_state_activity.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab1);
						Beltavik_All_profile_state_activity.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab2);
						Beltavik_All_profile_state_activity.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						Beltavik_All_profile_state_activity.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						Beltavik_All_profile_state_activity.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						Beltavik_All_profile_state_activity.hide_noti_layout
								.setVisibility(View.GONE);

					} else if (caller
							.equals("win_activity")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						Beltavik_winner_activity.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab11);
						Beltavik_winner_activity.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab2);
						Beltavik_winner_activity.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab31);
						Beltavik_winner_activity.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						Beltavik_winner_activity.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						Beltavik_winner_activity.hide_noti_layout
								.setVisibility(View.GONE);

					}else if (caller
							.equals("announcement_activity")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						beltavik_announcement_activity.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab11);
						beltavik_announcement_activity.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab21);
						beltavik_announcement_activity.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						beltavik_announcement_activity.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						beltavik_announcement_activity.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						beltavik_announcement_activity.hide_noti_layout
								.setVisibility(View.GONE);

					}else if (caller
							.equals("search_activity")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						Beltavik_Search_activity.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab11);
						Beltavik_Search_activity.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab21);
						Beltavik_Search_activity.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						Beltavik_Search_activity.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						Beltavik_Search_activity.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						Beltavik_Search_activity.hide_noti_layout
								.setVisibility(View.GONE);

					}else if (caller
							.equals("write_ques_activity")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						Beltavik_question_post_activity.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab11);
						Beltavik_question_post_activity.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab2);
						Beltavik_question_post_activity.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						Beltavik_question_post_activity.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						Beltavik_question_post_activity.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						Beltavik_question_post_activity.hide_noti_layout
								.setVisibility(View.GONE);

					}else if (caller
							.equals("que_detail_activity")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						Beltavik_question_detail_activity.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab11);
						Beltavik_question_detail_activity.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab21);
						Beltavik_question_detail_activity.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						Beltavik_question_detail_activity.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						Beltavik_question_detail_activity.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						Beltavik_question_detail_activity.hide_noti_layout
								.setVisibility(View.GONE);

					}else if (caller
							.equals("ans_activity")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						Beltavik_answer_post_activity.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab11);
						Beltavik_answer_post_activity.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab21);
						Beltavik_answer_post_activity.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						Beltavik_answer_post_activity.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						Beltavik_answer_post_activity.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						Beltavik_answer_post_activity.hide_noti_layout
								.setVisibility(View.GONE);

					}else if (caller
							.equals("change_pass_activity")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						beltavik_setting_menu_activity.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab11);
						beltavik_setting_menu_activity.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab21);
						beltavik_setting_menu_activity.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						beltavik_setting_menu_activity.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						beltavik_setting_menu_activity.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						beltavik_setting_menu_activity.hide_noti_layout
								.setVisibility(View.GONE);

					}else if (caller
							.equals("contact_us_activity")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						Beltavik_contact_us_activity.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab11);
						Beltavik_contact_us_activity.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab21);
						Beltavik_contact_us_activity.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						Beltavik_contact_us_activity.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						Beltavik_contact_us_activity.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						Beltavik_contact_us_activity.hide_noti_layout
								.setVisibility(View.GONE);

					}else if (caller
							.equals("help_activity")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						Beltavik_help_activity.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab11);
						Beltavik_help_activity.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab21);
						Beltavik_help_activity.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						Beltavik_help_activity.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						Beltavik_help_activity.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						Beltavik_help_activity.hide_noti_layout
								.setVisibility(View.GONE);

					}else if (caller
							.equals("replay_activity")) {
						finish();
						overridePendingTransition(0, R.anim.beltavik_exit);
						beltavik_Replay_post_Activity.tab_1
								.setBackgroundResource(R.drawable.beltavik_tab11);
						beltavik_Replay_post_Activity.tab_2
								.setBackgroundResource(R.drawable.beltavik_tab21);
						beltavik_Replay_post_Activity.tab_3
								.setBackgroundResource(R.drawable.beltavik_tab3);
						beltavik_Replay_post_Activity.tab_4
								.setBackgroundResource(R.drawable.beltavik_tab4);
						beltavik_Replay_post_Activity.tab_5
								.setBackgroundResource(R.drawable.beltavik_tab5);
						beltavik_Replay_post_Activity.hide_noti_layout
								.setVisibility(View.GONE);

					}

				}
			}
		});
		// First page load. When offline, isOnline shows the no-connection dialog and no request is
		// sent, so the spinner never appears and the list stays empty.
		if (isOnline()) {
			progressDialog.show();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// count is static and may still hold an offset from an earlier instance, so it is
			// reset before being sent as start.
			count = 0;
			params.add(new BasicNameValuePair("start", String.valueOf(count)));
			params.add(new BasicNameValuePair("u_id", _Preferences.getString(
					"USER_ID", "0")));

			// Sent with the Get method and type QBQuery_Notification. getResultDelegate treats
			// that combination as the first page.
			Beltavik_Query.performQueryAsync(getApplicationContext(),
					Beltavik_QueryMethod.Get, Beltavik_QBQueries.Notification_Fetch,
					params, beltavik_notification_activity.this,
					Beltavik_QBQueries.QBQueryType.QBQuery_Notification);
		}
	}
	/**
	 * Handles replies for two query types. For QBQuery_Notification, it treats the reply as a
	 * fresh first page: it sets the total, updates the badge, replaces all rows and builds a new
	 * adapter with a load-more listener. For QBQuery_notification_all_status, it only checks that
	 * the reply parses.
	 */
	@Override
	public void getResultDelegate(QBQueryType _QueryType, String result) {
		if (Beltavik_QBQueries.QBQueryType.QBQuery_Notification.equals(_QueryType)) {

			try {
				JSONObject json = new JSONObject(result);
				// A reply without an int "success" throws JSONException, which the bottom catch
				// handles. In that case the spinner stays up and the previous rows stay in place,
				// because the list has not been cleared yet.
				int success = json.getInt("success");
				try {
					// Example: "nid": 25 sets noofrecord to 25, and "nid": "25" does too, since
					// getInt also parses numeric strings. Without "nid", or with a non-numeric
					// value, noofrecord becomes 0.
					noofrecord = json.getInt("nid");
				} catch (Exception e) {
					noofrecord = 0;
				}
				String noti_no = null;

				// getString throws when "notification_count" is absent, which ends handling the
				// same way as a missing "success".
				noti_no = json.getString("notification_count");

				try {

					// Badge rule: a count of "0" hides the badge, and any other count shows it
					// only while CHECK_BOX_VALUE is "NO". For example, "3" with "NO" shows "3",
					// while "3" with any other stored value hides it. Exceptions while touching
					// these views are ignored, so the rows still load.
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

				// The first page replaces whatever the list held, so a repeated first-page reply
				// does not duplicate rows.
				subcatlist_notification.clear();

				// Any "success" value other than 1 is handled as having no notifications: the
				// empty text shows and the spinner closes, while the row list has just been
				// cleared.
				if (success == 1) {
					no_notification.setVisibility(View.GONE);
					_cat_notification = json
							.getJSONArray("notification");
					// count advances before the rows are parsed. For example, start 0 with 10 rows
					// gives count 10, which LoadDataTask will send as the next start.
					count = count + _cat_notification.length();
					for (int i = 0; i < _cat_notification.length(); i++) {
						// getString throws JSONException for any missing key, which ends the whole
						// reply at the bottom catch. Rows already added stay in the list, but no
						// adapter is built and the spinner stays up.
						JSONObject c = _cat_notification.getJSONObject(i);
						String notification_history_id = c
								.getString("notification_history_id");
						String notification_question_content = c
								.getString("notification_history_question_content");
						String notification_question_description = c
								.getString("notification_history_question_description");
						String notification_question_id = c
								.getString("notification_history_question_id");
						String notification_question_user_id = c
								.getString("notification_history_question_user_id");
						String notification_question_followed_id = c
								.getString("notification_history_question_followed_id");
						String notification_question_photo = c
								.getString("notification_history_question_user_photo");
						String notification_history_question_user_name = c
								.getString("notification_history_question_user_name");
						String notification_history_date_time = c
								.getString("notification_history_date_time");
						String notification_history_flag = c
								.getString("notification_history_flag");
						String notification_history_answer_content = c
								.getString("notification_history_answer_content");
						String notification_history_answer_description = c
								.getString("notification_history_answer_description");
						String notification_history_answer_id = c
								.getString("notification_history_answer_id");
						String notification_history_answer_user_id = c
								.getString("notification_history_answer_user_id");
						String notification_history_answer_user_photo = c
								.getString("notification_history_answer_user_photo");
						String notification_history_answer_user_name = c
								.getString("notification_history_answer_user_name");
						String notification_history_winner = c
								.getString("notification_history_winner");
						String notification_history_winner_user_id = c
								.getString("notification_history_winner_user_id");
						String notification_history_winner_description = c
								.getString("notification_history_winner_description");
						String notification_history_winner_user_photo = c
								.getString("notification_history_winner_user_photo");
						String notification_history_winner_user_name = c
								.getString("notification_history_winner_user_name");
						String notification_history_announcement = c
								.getString("notification_history_announcement");
						String notification_history_announcement_description = c
								.getString("notification_history_announcement_description");
						String notification_history_follow_user_id = c
								.getString("notification_history_follow_user_id");
						String notification_history_answer_followed_id = c
								.getString("notification_history_answer_followed_id");
						String notification_history_follow_description = c
								.getString("notification_history_follow_description");
						String notification_history_follow_user_photo = c
								.getString("notification_history_follow_user_photo");
						String notification_history_follow_user_name = c
								.getString("notification_history_follow_user_name");
						String notification_history_followed_user_name = c
								.getString("notification_history_followed_user_name");
						String notification_history_question_title = c
								.getString("notification_history_question_title");
						String notification_history_que_fav_description = c
								.getString("notification_history_que_fav_description");
						String notification_history_fav_que_user_photo = c
								.getString("notification_history_fav_que_user_photo");
						String notification_history_fav_que_user_name = c
								.getString("notification_history_fav_que_user_name");
						String notification_history_ans_fav_description = c
								.getString("notification_history_ans_fav_description");
						String notification_history_fav_ans_user_photo = c
								.getString("notification_history_fav_ans_user_photo");
						String notification_history_fav_ans_user_name = c
								.getString("notification_history_fav_ans_user_name");
						String notification_history_answer_title = c
								.getString("notification_history_answer_title");
						String notification_history_ans_fav_idea_id = c
								.getString("notification_history_ans_fav_idea_id");
						String notification_history_answer_count = c
								.getString("notification_history_answer_count");
						String notification_history_question_count = c
								.getString("notification_history_question_count");
						String notification_history_follow_count = c
								.getString("notification_history_follow_count");
						String notification_history_win_count = c
								.getString("notification_history_win_count");
						String notification_history_rank_count = c
								.getString("notification_history_rank_count");
						String notification_history_user_id_follow = c
								.getString("notification_history_user_id_follow");
						String notification_history_user_name_follow = c
								.getString("notification_history_user_name_follow");
						String notification_history_status = c
								.getString("notification_history_click_status");
						String notification_history_badges_user_id = c
								.getString("notification_history_badges_user_id");
						String notification_history_badges_user_name = c
								.getString("notification_history_badges_user_name");
						String notification_history_badges_description = c
								.getString("notification_history_badges_description");
						String notification_history_badges_user_photo = c
								.getString("notification_history_badges_user_photo");
						String notification_history_contest_user_id = c
								.getString("notification_history_contest_user_id");
						String notification_history_contest_description = c
								.getString("notification_history_contest_description");
						String notification_history_contest_title = c
								.getString("notification_history_contest_title");

						// The map keys repeat the JSON field names, click status included, so the
						// adapter finds each value under the name the server used. The local
						// variable names differ in places but are never used as keys.
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("notification_history_id", notification_history_id);
						map.put("notification_history_question_content", notification_question_content);
						map.put("notification_history_question_description", notification_question_description);
						map.put("notification_history_question_id", notification_question_id);
						map.put("notification_history_question_user_id", notification_question_user_id);
						map.put("notification_history_question_followed_id", notification_question_followed_id);
						map.put("notification_history_question_user_photo", notification_question_photo);
						map.put("notification_history_question_user_name", notification_history_question_user_name);
						map.put("notification_history_date_time", notification_history_date_time);
						map.put("notification_history_answer_content", notification_history_answer_content);
						map.put("notification_history_answer_description", notification_history_answer_description);
						map.put("notification_history_answer_id", notification_history_answer_id);
						map.put("notification_history_answer_user_id", notification_history_answer_user_id);
						map.put("notification_history_answer_user_photo", notification_history_answer_user_photo);
						map.put("notification_history_answer_user_name", notification_history_answer_user_name);
						map.put("notification_history_winner", notification_history_winner);
						map.put("notification_history_winner_user_id", notification_history_winner_user_id);
						map.put("notification_history_winner_description", notification_history_winner_description);
						map.put("notification_history_winner_user_photo", notification_history_winner_user_photo);
						map.put("notification_history_winner_user_name", notification_history_winner_user_name);
						map.put("notification_history_announcement", notification_history_announcement);
						map.put("notification_history_announcement_description", notification_history_announcement_description);
						map.put("notification_history_follow_user_id", notification_history_follow_user_id);
						map.put("notification_history_answer_followed_id", notification_history_answer_followed_id);
						map.put("notification_history_follow_description", notification_history_follow_description);
						map.put("notification_history_follow_user_photo", notification_history_follow_user_photo);
						map.put("notification_history_follow_user_name", notification_history_follow_user_name);
						map.put("notification_history_followed_user_name", notification_history_followed_user_name);
						map.put("notification_history_flag", notification_history_flag);
						map.put("notification_history_question_title", notification_history_question_title);
						map.put("notification_history_que_fav_description", notification_history_que_fav_description);
						map.put("notification_history_fav_que_user_photo", notification_history_fav_que_user_photo);
						map.put("notification_history_fav_que_user_name", notification_history_fav_que_user_name);
						map.put("notification_history_ans_fav_idea_id", notification_history_ans_fav_idea_id);
						map.put("notification_history_ans_fav_description", notification_history_ans_fav_description);
						map.put("notification_history_fav_ans_user_photo", notification_history_fav_ans_user_photo);
						map.put("notification_history_fav_ans_user_name", notification_history_fav_ans_user_name);
						map.put("notification_history_answer_title", notification_history_answer_title);
						map.put("notification_history_answer_count", notification_history_answer_count);
						map.put("notification_history_question_count", notification_history_question_count);
						map.put("notification_history_follow_count", notification_history_follow_count);
						map.put("notification_history_win_count", notification_history_win_count);
						map.put("notification_history_rank_count", notification_history_rank_count);
						map.put("notification_history_user_id_follow", notification_history_user_id_follow);
						map.put("notification_history_user_name_follow", notification_history_user_name_follow);
						map.put("notification_history_click_status", notification_history_status);
						map.put("notification_history_badges_user_id",	notification_history_badges_user_id);
						map.put("notification_history_badges_user_name", notification_history_badges_user_name);
						map.put("notification_history_badges_description", notification_history_badges_description);
						map.put("notification_history_badges_user_photo",	notification_history_badges_user_photo);
						map.put("notification_history_contest_user_id", notification_history_contest_user_id);
						map.put("notification_history_contest_description", notification_history_contest_description);
						map.put("notification_history_contest_title", notification_history_contest_title);

						subcatlist_notification.add(map);

					}

					getListView().setVisibility(View.VISIBLE);
					// A new adapter over the same list replaces any earlier one set on this
					// ListActivity.
					adapter = new beltavik_adapter_notification(
							beltavik_notification_activity.this,
							subcatlist_notification);
					setListAdapter(adapter);
					// Asks the list and adapter to refresh their views from the list they share.
					getListView().deferNotifyDataSetChanged();
					adapter.notifyDataSetChanged();
					adapter.notifyDataSetInvalidated();

					((Beltavik_LoadMoreListView) getListView())
							.setOnLoadMoreListener(new Beltavik_LoadMoreListView.OnLoadMoreListener() {

								// Runs when the list view reports that more rows are wanted; the
								// view in the layout must be a Beltavik_LoadMoreListView for these
								// casts. Example: with noofrecord 25 and count 10, LoadDataTask
								// starts. After a second page of 10, count is 20. After 5 more,
								// count is 25, so the next call completes without a request.
								@Override
								public void onLoadMore() {
									// Using >= rather than == also stops paging when noofrecord is
									// 0 or when the pages together held more rows than the total.
									if (count >= noofrecord) {
										((Beltavik_LoadMoreListView) getListView())
												.onLoadMoreComplete(count);

									} else {
										new LoadDataTask().execute();
									}

								}
							});
					// Removes any pending hideProgressTask before dismissing, so the dialog is
					// closed once, here.
					handler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing())
						progressDialog.dismiss();

				} else {
					// The empty text shows, and the spinner closes the same way as on success.
					no_notification.setVisibility(View.VISIBLE);
					handler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing())
						progressDialog.dismiss();
				}

			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
		// Uses == where the first branch uses equals; for enum constants both compare identity.
		// The "success" value is read and discarded, so a malformed reply only prints a stack
		// trace.
		if(_QueryType==Beltavik_QBQueries.QBQueryType.QBQuery_notification_all_status)
		{
			try {
				JSONObject json = new JSONObject(result);
				json.getInt("success");

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * Handles QBQuery_Notification replies arriving through the POST callback, which is the method
	 * LoadDataTask uses for every page after the first. It parses the same fields as
	 * getResultDelegate but appends rows instead of clearing them. It sets the badge text without
	 * the "0" or CHECK_BOX_VALUE rules, and it reuses the existing adapter.
	 */
	@Override
	public void postResultDelegate(QBQueryType _QueryType, String result) {
		if (Beltavik_QBQueries.QBQueryType.QBQuery_Notification.equals(_QueryType)) {

			try {
				JSONObject json = new JSONObject(result);
				int success = json.getInt("success");
				try {
					// Each later page resets the total, so a changed "nid" moves the point where
					// the load-more listener stops.
					noofrecord = json.getInt("nid");
				} catch (Exception e) {
					noofrecord = 0;
				}

				String noti_no = null;

				noti_no = json.getString("notification_count");

				try {
					// Only the text changes; hide_noti_layout keeps whatever visibility the first
					// page or another screen gave it.
					notification_number.setText(noti_no);
				} catch (Exception e) {
				}

				// This page's rows are added to the shared list. No adapter is built here, so this
				// depends on the adapter created in getResultDelegate. A POST reply that arrives
				// before the first GET reply would find adapter still null.

				if (success == 1) {
					no_notification.setVisibility(View.GONE);
					_cat_notification = json
							.getJSONArray("notification");
					// Example: LoadDataTask sent start 10, and a page of 10 rows raises count to
					// 20 for the next request.
					count = count + _cat_notification.length();
					for (int i = 0; i < _cat_notification.length(); i++) {
						JSONObject c = _cat_notification.getJSONObject(i);
						String notification_history_id = c
								.getString("notification_history_id");
						String notification_question_content = c
								.getString("notification_history_question_content");
						String notification_question_description = c
								.getString("notification_history_question_description");
						String notification_question_id = c
								.getString("notification_history_question_id");
						String notification_question_user_id = c
								.getString("notification_history_question_user_id");
						String notification_question_followed_id = c
								.getString("notification_history_question_followed_id");
						String notification_question_photo = c
								.getString("notification_history_question_user_photo");
						String notification_history_question_user_name = c
								.getString("notification_history_question_user_name");
						String notification_history_date_time = c
								.getString("notification_history_date_time");
						String notification_history_flag = c
								.getString("notification_history_flag");
						String notification_history_answer_content = c
								.getString("notification_history_answer_content");
						String notification_history_answer_description = c
								.getString("notification_history_answer_description");
						String notification_history_answer_id = c
								.getString("notification_history_answer_id");
						String notification_history_answer_user_id = c
								.getString("notification_history_answer_user_id");
						String notification_history_answer_user_photo = c
								.getString("notification_history_answer_user_photo");
						String notification_history_answer_user_name = c
								.getString("notification_history_answer_user_name");
						String notification_history_winner = c
								.getString("notification_history_winner");
						String notification_history_winner_user_id = c
								.getString("notification_history_winner_user_id");
						String notification_history_winner_description = c
								.getString("notification_history_winner_description");
						String notification_history_winner_user_photo = c
								.getString("notification_history_winner_user_photo");
						String notification_history_winner_user_name = c
								.getString("notification_history_winner_user_name");
						String notification_history_announcement = c
								.getString("notification_history_announcement");
						String notification_history_announcement_description = c
								.getString("notification_history_announcement_description");
						String notification_history_follow_user_id = c
								.getString("notification_history_follow_user_id");
						String notification_history_answer_followed_id = c
								.getString("notification_history_answer_followed_id");
						String notification_history_follow_description = c
								.getString("notification_history_follow_description");
						String notification_history_follow_user_photo = c
								.getString("notification_history_follow_user_photo");
						String notification_history_follow_user_name = c
								.getString("notification_history_follow_user_name");
						String notification_history_followed_user_name = c
								.getString("notification_history_followed_user_name");
						String notification_history_question_title = c
								.getString("notification_history_question_title");
						String notification_history_que_fav_description = c
								.getString("notification_history_que_fav_description");
						String notification_history_fav_que_user_photo = c
								.getString("notification_history_fav_que_user_photo");
						String notification_history_fav_que_user_name = c
								.getString("notification_history_fav_que_user_name");
						String notification_history_ans_fav_description = c
								.getString("notification_history_ans_fav_description");
						String notification_history_fav_ans_user_photo = c
								.getString("notification_history_fav_ans_user_photo");
						String notification_history_fav_ans_user_name = c
								.getString("notification_history_fav_ans_user_name");
						String notification_history_answer_title = c
								.getString("notification_history_answer_title");
						String notification_history_ans_fav_idea_id = c
								.getString("notification_history_ans_fav_idea_id");
						String notification_history_answer_count = c
								.getString("notification_history_answer_count");
						String notification_history_question_count = c
								.getString("notification_history_question_count");
						String notification_history_follow_count = c
								.getString("notification_history_follow_count");
						String notification_history_win_count = c
								.getString("notification_history_win_count");
						String notification_history_rank_count = c
								.getString("notification_history_rank_count");
						String notification_history_user_id_follow = c
								.getString("notification_history_user_id_follow");
						String notification_history_user_name_follow = c
								.getString("notification_history_user_name_follow");
						String notification_history_status = c
								.getString("notification_history_click_status");
						String notification_history_badges_user_id = c
								.getString("notification_history_badges_user_id");
						String notification_history_badges_user_name = c
								.getString("notification_history_badges_user_name");
						String notification_history_badges_description = c
								.getString("notification_history_badges_description");
						String notification_history_badges_user_photo = c
								.getString("notification_history_badges_user_photo");
						String notification_history_contest_user_id = c
								.getString("notification_history_contest_user_id");
						String notification_history_contest_description = c
								.getString("notification_history_contest_description");
						String notification_history_contest_title = c
								.getString("notification_history_contest_title");

						// Same keys as in getResultDelegate, inserted in a different order, which
						// a HashMap does not keep anyway.
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("notification_history_id", notification_history_id);
						map.put("notification_history_question_content", notification_question_content);
						map.put("notification_history_question_description", notification_question_description);
						map.put("notification_history_question_id", notification_question_id);
						map.put("notification_history_question_user_id", notification_question_user_id);
						map.put("notification_history_question_followed_id", notification_question_followed_id);
						map.put("notification_history_question_user_photo", notification_question_photo);
						map.put("notification_history_question_user_name", notification_history_question_user_name);
						map.put("notification_history_date_time", notification_history_date_time);
						map.put("notification_history_answer_content", notification_history_answer_content);
						map.put("notification_history_answer_description", notification_history_answer_description);
						map.put("notification_history_answer_id", notification_history_answer_id);
						map.put("notification_history_answer_user_id", notification_history_answer_user_id);
						map.put("notification_history_answer_user_photo", notification_history_answer_user_photo);
						map.put("notification_history_answer_user_name", notification_history_answer_user_name);
						map.put("notification_history_winner", notification_history_winner);
						map.put("notification_history_winner_user_id", notification_history_winner_user_id);
						map.put("notification_history_winner_description", notification_history_winner_description);
						map.put("notification_history_winner_user_photo", notification_history_winner_user_photo);
						map.put("notification_history_winner_user_name", notification_history_winner_user_name);
						map.put("notification_history_announcement", notification_history_announcement);
						map.put("notification_history_announcement_description", notification_history_announcement_description);
						map.put("notification_history_follow_user_id", notification_history_follow_user_id);
						map.put("notification_history_answer_followed_id", notification_history_answer_followed_id);
						map.put("notification_history_follow_description", notification_history_follow_description);
						map.put("notification_history_follow_user_photo", notification_history_follow_user_photo);
						map.put("notification_history_follow_user_name", notification_history_follow_user_name);
						map.put("notification_history_followed_user_name", notification_history_followed_user_name);
						map.put("notification_history_que_fav_description", notification_history_que_fav_description);
						map.put("notification_history_fav_que_user_photo", notification_history_fav_que_user_photo);
						map.put("notification_history_fav_que_user_name", notification_history_fav_que_user_name);
						map.put("notification_history_ans_fav_idea_id", notification_history_ans_fav_idea_id);
						map.put("notification_history_ans_fav_description", notification_history_ans_fav_description);
						map.put("notification_history_fav_ans_user_photo", notification_history_fav_ans_user_photo);
						map.put("notification_history_fav_ans_user_name", notification_history_fav_ans_user_name);
						map.put("notification_history_flag", notification_history_flag);
						map.put("notification_history_question_title", notification_history_question_title);
						map.put("notification_history_answer_title", notification_history_answer_title);
						map.put("notification_history_answer_count", notification_history_answer_count);
						map.put("notification_history_question_count", notification_history_question_count);
						map.put("notification_history_follow_count", notification_history_follow_count);
						map.put("notification_history_win_count", notification_history_win_count);
						map.put("notification_history_rank_count", notification_history_rank_count);
						map.put("notification_history_user_id_follow", notification_history_user_id_follow);
						map.put("notification_history_user_name_follow", notification_history_user_name_follow);
						map.put("notification_history_click_status", notification_history_status);
						map.put("notification_history_badges_user_id",	notification_history_badges_user_id);
						map.put("notification_history_badges_user_name", notification_history_badges_user_name);
						map.put("notification_history_badges_description", notification_history_badges_description);
						map.put("notification_history_badges_user_photo",	notification_history_badges_user_photo);
						map.put("notification_history_contest_user_id", notification_history_contest_user_id);
						map.put("notification_history_contest_description", notification_history_contest_description);
						map.put("notification_history_contest_title", notification_history_contest_title);

						// Rows are appended after those already present, in the order replies are
						// handled.
						subcatlist_notification.add(map);

					}

					// No new adapter is built; the existing one sees the longer list once it is
					// notified.
					getListView().setVisibility(View.VISIBLE);
					getListView().deferNotifyDataSetChanged();
					adapter.notifyDataSetChanged();
					adapter.notifyDataSetInvalidated();
					handler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing())
						progressDialog.dismiss();

				} else {
					// The spinner closes and the empty text shows, while rows from earlier pages
					// remain in the list.
					handler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					no_notification.setVisibility(View.VISIBLE);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * No query in this activity uses Put or Delete. The interface requires these bodies, which
	 * ignore their input.
	 */
	@Override
	public void putResultDelegate(QBQueryType _QueryType, String result) {

	}
	@Override
	public void deleteResultDelegate(QBQueryType _QueryType, String result) {

	}

	/**
	 * Returns true only when an active network exists and reports itself both connected and
	 * available. Otherwise it shows a no-connection dialog and returns false, so every caller that
	 * checks while offline also puts up this dialog.
	 */
	public boolean isOnline() {
		ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, and that case falls through
		// to the dialog.
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
			return true;
		}

		// Any exception while building or showing the dialog is ignored, and the method still
		// returns false.
		try {
			final Dialog dialog = new Dialog(beltavik_notification_activity.this,
					R.style.TransparentProgressDialog);
			dialog.setContentView(R.layout.beltavik_internet_for_custom_alert_dialog);
			ImageView image_internet = (ImageView) dialog
					.findViewById(R.id.image_internet);

			Beltavik_MyTextView label_internet = (Beltavik_MyTextView) dialog
					.findViewById(R.id.label_internet);
			Beltavik_MyTextView text_internet = (Beltavik_MyTextView) dialog
					.findViewById(R.id.text_internet);

			// Only the OK button has a listener. If the dialog is closed another way, such as with
			// Back, this activity keeps running.
			Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
			dialogButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Ends this screen once the user acknowledges that there is no connection.
					finish();
				}
			});
			dialog.show();

		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * Requests the next page on a background thread. It reads the static count as the start offset
	 * at the moment it runs, so count must already include every row received; both delegates keep
	 * it current by adding each page's length.
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {

			// A task cancelled before its work begins skips the request and returns at once.
			if (!isCancelled()) {
				try {

					// Pauses one second before the request. An interrupt only cuts the pause
					// short.
					Thread.sleep(1000);

				} catch (InterruptedException e) {
				}

				// start is count, for example 20 after two pages of 10, and u_id is the same as in
				// the first request.
				List<NameValuePair> params1 = new ArrayList<NameValuePair>();
				params1.add(new BasicNameValuePair("start", String
						.valueOf(count)));
				params1.add(new BasicNameValuePair("u_id", _Preferences
						.getString("USER_ID", "0")));

				// Sent with the Post method and type QBQuery_Notification, so postResultDelegate
				// appends the resulting rows.
				Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Post,
						Beltavik_QBQueries.Notification_Fetch, params1, beltavik_notification_activity.this,
						Beltavik_QBQueries.QBQueryType.QBQuery_Notification);
			}

			return null;
		}

		/**
		 * Runs on the UI thread after doInBackground returns. The cast requires the list adapter
		 * to be a BaseAdapter. It then tells the list view the load finished, passing the current
		 * count.
		 */
		@Override
		protected void onPostExecute(Void result) {

			((BaseAdapter) getListAdapter()).notifyDataSetChanged();
			((Beltavik_LoadMoreListView) getListView())
					.onLoadMoreComplete(count);
			super.onPostExecute(result);
		}

		/**
		 * A cancelled task still calls onLoadMoreComplete with the current count, just as a normal
		 * completion does.
		 */
		@Override
		protected void onCancelled() {
			((Beltavik_LoadMoreListView) getListView())
					.onLoadMoreComplete(count);
		}
	}

	/**
	 * super.onBackPressed already finishes this activity. Beltavik_Home is then started and finish
	 * called again, so Back from here always leads to Beltavik_Home, whichever screen opened this
	 * one.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(getApplicationContext(), Beltavik_Home.class);
		startActivity(i);
		finish();
	}
	/**
	 * Reports the start of this activity's visible period to Google Analytics; it is paired with
	 * reportActivityStop in onStop.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	/**
	 * Closes the Analytics visible period that onStart opened.
	 */
	@Override
	protected void onStop() {
		super.onStop();

		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	/**
	 * Only defers to the superclass, adding no behavior.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}

}
