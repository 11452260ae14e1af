/*
 * Shows one user's profile statistics screen: five counters, plus a single list that switches
 * between that user's answers, questions, followers, wins and rank neighbourhood. Setup wires the
 * bottom tabs, the settings popup and the five counter segments, and the Intent extras supply the
 * counter values, the target user id ("ids", null meaning the signed-in user) and the starting
 * segment. Each segment restyles the strip and fires an asynchronous GET through Beltavik_Query,
 * whose reply returns to getResultDelegate keyed by query type. Each list reply is turned into row
 * maps, handed to a matching adapter on the one shared ListView, and the progress dialog is
 * closed.
 */
package com.beltavik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.beltavik.adapter.Beltavik_adapter_ProfListComment_Adapter;
import com.beltavik.adapter.Beltavik_adapter_ProfListFollower_Adapter;
import com.beltavik.adapter.Beltavik_adapter_ProfListIdea_Adapter;
import com.beltavik.adapter.Beltavik_adapter_ProfListRank_Adapter;
import com.beltavik.adapter.Beltavik_adapter_ProfList_win_Adapter;
import com.beltavik.application.Beltavik_MobileAnalyticsApp;
import com.beltavik.notification.Beltavik_GCMNotificationIntentService;
import com.beltavik.restapi.Beltavik_QBQueries;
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
 * Registers itself as the result delegate for every query it sends, so each reply comes back
 * through getResultDelegate. Only GET queries are issued here, which is why the post, put and
 * delete callbacks have empty bodies.
 */
public class Beltavik_All_profile_state_activity extends Activity implements
		Beltavik_ResultDelegate {
	/**
	 * Name of the second preferences file wiped on logout, together with the "user" file.
	 */
	public final static String MY_PREFS_FACEBOOK_LOGIN = "FACEBOOK_LOGIN";
	/**
	 * Name of the preferences file whose "CHECK" entry (default "NO") decides whether the
	 * notification badge may appear at all.
	 */
	public final static String MY_PREFS_CHECK_BOX = "CHECKBOX_PRF";
	/**
	 * The "user" preferences file; its USER_ID entry (default "0") identifies the signed-in user
	 * and is the fallback u_id for every query on this screen.
	 */
	private SharedPreferences _Preferences;
	/**
	 * Largest number of rank rows kept when the target user is first or last in the ranking. For
	 * example, 25 ranked users with the target first keeps ranks 1 to 10, while only 6 users keeps
	 * all 6.
	 */
	int nomax = 10;
	/**
	 * Sets the width of the rank window when the target sits mid-table: the kept range runs from
	 * the target's rank minus 5 to its rank plus 5. So rank 8 of 20 shows ranks 3 to 13, five on
	 * each side.
	 */
	int nomaxleft = 4;
	/**
	 * Static references to the bottom navigation tabs. Each tab listener repaints the tabs so the
	 * pressed one shows its selected drawable before the next screen opens.
	 */
	public static Button tab_1, tab_2, tab_3, tab_4, tab_5, tab_6;
	public static Button typetext, write, ideasubmit;
	/**
	 * Caption labels under each counter; the caption of the selected segment grows to 15sp, the
	 * others drop to 12sp.
	 */
	Beltavik_MyTextView total_answer_text, total_question_text,
			total_followers_text, total_wins_text, total_ranks_text;
	String CHECK_BOX_VALUE;
	SharedPreferences CHECKBOX, FACEBOOK_LOGIN;
	/**
	 * Divider strips around and between the five segments; each selection hides the ones touching
	 * the chosen segment and shows the rest.
	 */
	LinearLayout line1, line2, line3, line4, line5, side_line1, side_line2,
			side_line3, side_line4;
	/**
	 * The five tappable counter segments, in order: answers, questions, followers, wins, rank.
	 * Their backgrounds are switched between null and the corner-border drawables to mark the
	 * selection.
	 */
	LinearLayout button_layout_weight_new_1, button_layout_weight_new_2,
			button_layout_weight_new_3, button_layout_weight_new_4,
			button_layout_weight_new_5;
	View parent;
	/**
	 * Counter values come from Intent extras and are resized per selected segment. error_text
	 * (R.id.errro1) is the message used by the rank branch; tv (R.id.errro) is the one used by the
	 * other list branches on failure.
	 */
	public static TextView title, error_text, total_answer_new_activity,
			total_question_new_activity, total_followers_new_activity,
			total_wins_new_activity, total_ranks_new_activity;
	/**
	 * Notification badge container; its visibility is recomputed for every parsed row by the badge
	 * rule in getResultDelegate.
	 */
	public static FrameLayout hide_noti_layout;
	FrameLayout framlayout;
	public static Typeface font, CenturyGothic;
	RelativeLayout setting_item_relative_layout;
	/**
	 * Settings grid popup, built once during setup and shown from the write button through
	 * openPopWindow.
	 */
	PopupWindow popupWindow;
	/**
	 * Closes the progress dialog, but only while it is showing, so running it twice is harmless.
	 */
	private Runnable hideProgressRunnable;
	/**
	 * All five list fields are looked up from the same R.id.idealist view, so whichever reply
	 * arrives last owns the list's adapter.
	 */
	public static ListView listview, listview1;
	ListView listview2, listview3, listview4;
	/**
	 * Row data for the answers list (subcatlist) and questions list (subcatlist1); these exact
	 * list objects are handed to the adapter constructors.
	 */
	public static ArrayList<HashMap<String, String>> subcatlist,
		 subcatlist1;
	/**
	 * subcatlist2 holds followers, subcatlist3 the visible rank window cut from the full ranking
	 * held in subcatlist3_temp, and subcatlist4 the wins.
	 */
	ArrayList<HashMap<String, String>> subcatlist2, subcatlist3,
			subcatlist4, subcatlist3_temp;
	/**
	 * Main-thread Handler created during setup; here it is only used to cancel pending
	 * hideProgressRunnable posts before a reply closes the dialog itself.
	 */
	private Handler handler;
	private Beltavik_TransparentProgressDialog progressDialog;
	/**
	 * Keys read from reply JSON; most are reused unchanged as keys of the row maps passed to the
	 * adapters, so renaming one changes both sides.
	 */
	private static final String TAG_success = "success";
	private static final String TAG_uname = "username";
	private static final String TAG_uid = "userid";
	private static final String TAG_idlike = "idlike";
	private static final String TAG_iddislike = "iddislike";
	private static final String TAG_ideashare = "idshare";
	private static final String TAG_idfav = "idfav";
	private static final String TAG_ideadata = "comment_data";
	private static final String TAG_ideaid = "comment_id";
	private static final String TAG_uimg = "userimage";
	private static final String TAG_iimg = "idea_photo_answer";
	private static final String TAG_no_favorite_answer = "no_favorite_answer";
	private static final String TAG_fav_flag_answer = "fav_flag_answer";
	private static final String TAG_idea_id = "idea_id";
	private static final String TAG_width = "width";
	private static final String TAG_height = "height";
	private static final String TAG_question_data = "idea_data";
	private static final String TAG_replay_multi_user_id = "replay_multi_user_id";
	private static final String TAG_title_multi_id = "idea_title_multi_user_id";
	private static final String TAG_data_multi_id = "idea_data_multi_user_id";

	/**
	 * The que_ keys are read only by the answers branch, and each value is copied into the row map
	 * under the same key name.
	 */
	private static final String TAG_dideatitle = "que_ideatitle";
	private static final String TAG_question_time_ago = "que_question_date_time";
	private static final String TAG_duimg = "que_userimage";
	private static final String TAG_thumb_image = "que_thumbnail_image";
	private static final String TAG_answer_time_ago = "que_idea_date_time";
	private static final String TAG_duname = "que_username";
	private static final String TAG_diimg = "que_ideaimage";
	private static final String TAG_dideafav = "que_idfav";
	private static final String TAG_ufav = "que_ufav";
	private static final String budges_flag1 = "budges_flag1";
	private static final String TAG_total_answer = "que_total_answer";
	private static final String TAG_total_image = "total_image";
	private static final String username_status = "que_user_status";
	private static final String TAG_duid = "que_userid";
	private static final String kittyparty_staff1 = "que_kittyparty_staff";
	/**
	 * Names of the top-level JSON arrays in the rank, follower and winner replies; each must match
	 * the reply exactly as written here, including its spelling.
	 */
	private static final String TAG_rank = "rank";
	private static final String TAG_followers = "Follower";
	private static final String TAG_winner = "winnner";

	/**
	 * Launch Intent and its extras, kept as fields because counting() reads "n_id" from them long
	 * after setup.
	 */
	Intent intent;

	Bundle extras;
	/**
	 * Notification count taken from the latest winner reply; the other list branches use a local
	 * variable of the same name instead.
	 */
	String noti_no;
	public static Beltavik_adapter_ProfListComment_Adapter adapter;
	public static Beltavik_adapter_ProfListIdea_Adapter adapter1;
	Beltavik_adapter_ProfListFollower_Adapter adapter2;
	Beltavik_adapter_ProfListRank_Adapter adapter3;
	Beltavik_adapter_ProfList_win_Adapter adapter4;
	/**
	 * Text inside the notification badge, set to notification_count when the badge rule shows it.
	 */
	Beltavik_MyTextView notification_number;
	/**
	 * uid is the "ids" extra, null when the screen shows the signed-in user's own profile; rank
	 * holds the last rank string assigned while parsing a ranking.
	 */
	String uid, rank;
	/**
	 * Query parameters built once during setup with u_id; the answers, questions, followers and
	 * rank requests reuse this list, while the wins requests build their own.
	 */
	List<NameValuePair> params;
	/**
	 * Raw JSON arrays from the most recent answers, questions, followers, rank and winner replies.
	 */
	JSONArray _cat = null;
	JSONArray _cat1 = null;
	JSONArray _cat2 = null;
	JSONArray _cat3 = null;
	JSONArray _cat4 = null;
	/**
	 * Username of the last question row parsed; the questions branch writes this field rather than
	 * a local.
	 */
	String uname;
	/**
	 * The "n_id" extra that counting() sends as noti_id.
	 */
	String get_noti_id;

	/**
	 * Top-level key holding the unread notification count, read by every list reply to drive the
	 * badge.
	 */
	private static final String TAG_notification_no = "notification_count";

	/**
	 * Builds the screen and immediately starts the data requests chosen by the launch extras.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before __initAllElement runs, because every findViewById there
		// searches this content view.
		setContentView(R.layout.beltavik_idea_list_layout);
		__initAllElement();

	}

	/**
	 * Runs setup in a fixed order: analytics and preferences, the settings popup, view lookups,
	 * fonts and click listeners, then the target user id and params, and last the starting segment
	 * from the extras. The segment blocks come last because they use params and the views and send
	 * their query at once.
	 */
	private void __initAllElement() {
		// Asks the VM for a collection before fonts and views are loaded; the VM is free to ignore
		// the request.
		System.gc();
		// Sends one screen-view hit under a fixed screen name each time the screen is created.
		Tracker t = ((Beltavik_MobileAnalyticsApp) getApplication())
				.getTracker(Beltavik_MobileAnalyticsApp.TrackerName.APP_TRACKER);
		t.setScreenName("Beltavik_All_list_of_profile");
		t.send(new HitBuilders.AppViewBuilder().build());
		overridePendingTransition(R.anim.beltavik_activity_open_translate, R.anim.beltavik_activity_close_scale);
		_Preferences = getSharedPreferences("user", MODE_PRIVATE);

		CHECKBOX = getApplicationContext().getSharedPreferences(
				MY_PREFS_CHECK_BOX, MODE_PRIVATE);
		// Read once here, so a change to the CHECK preference made while this screen is open only
		// takes effect after the screen is recreated.
		CHECK_BOX_VALUE = CHECKBOX.getString("CHECK", "NO");
		// Popup content is a grid of eight icon-and-label items from getAdapter(); taps are routed
		// by position to ItemClickListener.
		View contentView = getLayoutInflater().inflate(R.layout.beltavik_popwindow, null);
		GridView gridView = (GridView) contentView.findViewById(R.id.gridView);
		gridView.setAdapter(getAdapter());
		gridView.setOnItemClickListener(new ItemClickListener());
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A focusable popup with a background drawable, even an empty BitmapDrawable, can be
		// closed by the back key or a touch outside it.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.setAnimationStyle(R.style.animation);
		// Root of this screen, used as the anchor when openPopWindow shows the settings grid.
		parent = findViewById(R.id.main_state_layout);
		LinearLayout setting_inner_bar = (LinearLayout) contentView
				.findViewById(R.id.setting_inner_bar);
		// Tapping the popup's inner bar closes it; the isShowing check makes extra taps harmless.
		setting_inner_bar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing())
					popupWindow.dismiss();
			}
		});

		// Resets the static follower message counter kept by the notification service each time
		// this screen is set up.
		Beltavik_GCMNotificationIntentService.numMessages_follower = 0;
		tab_1 = (Button) findViewById(R.id.tab_1);
		tab_2 = (Button) findViewById(R.id.tab_2);
		tab_3 = (Button) findViewById(R.id.tab_3);
		tab_4 = (Button) findViewById(R.id.tab_4);
		tab_5 = (Button) findViewById(R.id.tab_5);
		tab_6 = (Button) findViewById(R.id.tab_6);
		notification_number = (Beltavik_MyTextView) findViewById(R.id.notification_number);
		setting_item_relative_layout = (RelativeLayout) findViewById(R.id.setting_item_relative_layout);
		typetext = (Button) findViewById(R.id.BtnSlide);
		write = (Button) findViewById(R.id.Btnover);
		// tv is a static field declared further down; it is assigned here because every list reply
		// branch reads it.
		tv = (TextView) findViewById(R.id.errro);
		title = (TextView) findViewById(R.id.txtTitle);
		error_text = (TextView) findViewById(R.id.errro1);
		hide_noti_layout = (FrameLayout) findViewById(R.id.hide_noti_layout);
		framlayout = (FrameLayout) findViewById(R.id.framlayout);
		total_answer_new_activity = (TextView) findViewById(R.id.total_answer_new_activity);
		total_question_new_activity = (TextView) findViewById(R.id.total_likes_new_activity);
		total_followers_new_activity = (TextView) findViewById(R.id.total_followers_new_activity);
		total_wins_new_activity = (TextView) findViewById(R.id.total_wins_new_activity);
		total_ranks_new_activity = (TextView) findViewById(R.id.total_ranks_new_activity);
		button_layout_weight_new_1 = (LinearLayout) findViewById(R.id.button_layout_weight_new_1);
		button_layout_weight_new_2 = (LinearLayout) findViewById(R.id.button_layout_weight_new_2);
		button_layout_weight_new_3 = (LinearLayout) findViewById(R.id.button_layout_weight_new_3);
		button_layout_weight_new_4 = (LinearLayout) findViewById(R.id.button_layout_weight_new_4);
		button_layout_weight_new_5 = (LinearLayout) findViewById(R.id.button_layout_weight_new_5);
		line1 = (LinearLayout) findViewById(R.id.line1);
		line2 = (LinearLayout) findViewById(R.id.line2);
		line3 = (LinearLayout) findViewById(R.id.line3);
		line4 = (LinearLayout) findViewById(R.id.line4);
		line5 = (LinearLayout) findViewById(R.id.line5);
		side_line1 = (LinearLayout) findViewById(R.id.side_line1);
		side_line2 = (LinearLayout) findViewById(R.id.side_line2);
		side_line3 = (LinearLayout) findViewById(R.id.side_line3);
		side_line4 = (LinearLayout) findViewById(R.id.side_line4);
		total_answer_text = (Beltavik_MyTextView) findViewById(R.id.total_answer_text);
		total_question_text = (Beltavik_MyTextView) findViewById(R.id.total_likes_text);
		total_followers_text = (Beltavik_MyTextView) findViewById(R.id.total_followers_text);
		total_wins_text = (Beltavik_MyTextView) findViewById(R.id.total_wins_text);
		total_ranks_text = (Beltavik_MyTextView) findViewById(R.id.total_ranks_text);
		listview = (ListView) findViewById(R.id.idealist);
		listview1 = (ListView) findViewById(R.id.idealist);
		listview2 = (ListView) findViewById(R.id.idealist);
		listview3 = (ListView) findViewById(R.id.idealist);
		listview4 = (ListView) findViewById(R.id.idealist);
		subcatlist = new ArrayList<HashMap<String, String>>();
		subcatlist1 = new ArrayList<HashMap<String, String>>();
		subcatlist2 = new ArrayList<HashMap<String, String>>();
		subcatlist3 = new ArrayList<HashMap<String, String>>();
		subcatlist3_temp = new ArrayList<HashMap<String, String>>();
		subcatlist4 = new ArrayList<HashMap<String, String>>();
		handler = new Handler();
		// Progress dialog shown at startup and by tab_5; the reply handlers close it once their
		// response has been parsed.
		progressDialog = new Beltavik_TransparentProgressDialog(
				Beltavik_All_profile_state_activity.this, R.drawable.beltavik_dialog1);
		hideProgressRunnable = new Runnable() {

			@Override
			public void run() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		};
		// Font asset paths come from string resources; the title gets one face and the five
		// counter values get the other.
		font = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.Font));
		CenturyGothic = Typeface.createFromAsset(getAssets(), getResources()
				.getString(R.string.CenturyGothic));
		title.setTypeface(font);
		total_answer_new_activity.setTypeface(CenturyGothic);
		total_question_new_activity.setTypeface(CenturyGothic);
		total_followers_new_activity.setTypeface(CenturyGothic);
		total_wins_new_activity.setTypeface(CenturyGothic);
		total_ranks_new_activity.setTypeface(CenturyGothic);
		// tab_1 starts with its selected look and is switched to the unselected drawable by the
		// uid check below when another user's profile is shown.
		tab_1.setBackgroundResource(R.drawable.beltavik_tab1);
		// Like tabs 2 and 3, this one repaints all five tab drawables, starts its screen and
		// finishes this one, so Back does not return here.
		tab_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tab_1.setBackgroundResource(R.drawable.beltavik_tab1);
				tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
				tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
				tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
				tab_5.setBackgroundResource(R.drawable.beltavik_tab5);
				Intent i = new Intent(getApplicationContext(),	Beltavik_change_profile.class);
				startActivity(i);
				finish();
			}
		});
		tab_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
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
		tab_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
				tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
				tab_3.setBackgroundResource(R.drawable.beltavik_tab31);
				tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
				tab_5.setBackgroundResource(R.drawable.beltavik_tab5);
				Intent i = new Intent(getApplicationContext(), Beltavik_winner_activity.class);
				startActivity(i);
				finish();

			}
		});

		// Unlike the other tabs, this one keeps the current screen on the stack. When online it
		// also raises the progress dialog and sends notification_all_status for the signed-in
		// user; the reply branch closes the dialog only on success 1. The notification screen
		// opens whether or not the device is online.
		tab_5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
				tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
				tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
				tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
				tab_5.setBackgroundResource(R.drawable.beltavik_tab51);
				if (isOnline()) {
					progressDialog.show();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("u_id",
							_Preferences.getString("USER_ID", "0")));
					Beltavik_Query.performQueryAsync(getApplicationContext(),
							Beltavik_QueryMethod.Get, Beltavik_QBQueries.notification_all_status, params,
							Beltavik_All_profile_state_activity.this, Beltavik_QBQueries.QBQueryType.QBQuery_notification_all_status);
				}
				Intent i = new Intent(getApplicationContext(),
						beltavik_notification_activity.class);
				i.putExtra("kittyparty",
						"change_profile_activity_list_profile");
				startActivity(i);
			}
		});
		// finish() only schedules this screen for removal, so calling it before startActivity
		// still launches the question screen.
		tab_6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Beltavik_question_post_activity.class);
				finish();
				startActivity(intent);
			}
		});

		// A null uid means the signed-in user's own profile: the stored USER_ID becomes u_id and
		// tab_1 keeps its selected look. Otherwise the given id is sent and tab_1 is shown
		// unselected.
		uid = getIntent().getStringExtra("ids");
		params = new ArrayList<NameValuePair>();
		if (uid == null) {
			params.add(new BasicNameValuePair("u_id", _Preferences.getString("USER_ID", "0")));
		} else {
			params.add(new BasicNameValuePair("u_id", uid));
			tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
		}
		// Both the header frame and the slide button open the profile editor, passing the "ids"
		// extra on as "id"; that value is null on one's own profile.
		framlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(getApplicationContext(),
						Beltavik_change_profile.class);
				i.putExtra("id",
						Beltavik_All_profile_state_activity.this.getIntent()
								.getStringExtra("ids"));
				startActivity(i);
			}

		});
		

		
		typetext.setVisibility(View.VISIBLE);
		typetext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent i = new Intent(getApplicationContext(),
						Beltavik_change_profile.class);
				i.putExtra("id",
						Beltavik_All_profile_state_activity.this.getIntent()
								.getStringExtra("ids"));
				startActivity(i);

			}
		});
		// The write button only opens the settings popup.
		write.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openPopWindow(view);
			}
		});

		// Shown before any query starts. Each list reply closes it on both success and failure
		// codes, as long as its JSON parses.
		progressDialog.show();
		intent = getIntent();
		extras = intent.getExtras();
		if (extras != null) {
			
			total_answer_new_activity.setText((String) extras.get("ANS"));

			total_question_new_activity.setText((String) extras.get("total_likes"));

			total_followers_new_activity.setText((String) extras.get("total_followers"));

			
			String user_win = (String) extras.get("total_wins");
			total_wins_new_activity.setText(user_win);

			String user_rank = (String) extras.get("total_ranks");
			total_ranks_new_activity.setText(user_rank);

			String user_name = (String) extras.get("user_name");
			title.setText(StringEscapeUtils.unescapeJava(user_name));

			
		}
		// The *_uniq extras choose the starting segment, and only whether each is present matters.
		// Each present key restyles the strip and fires its query, so with several present the
		// last block decides the look and the last reply to arrive decides the list.
		if (extras.getString("answers_uniq") != null) {
			
			
			// Styling rule shared by every segment: the chosen segment loses its background, its
			// left neighbour gets the right-corner border and its right neighbour the left-corner
			// border. The dividers touching it are hidden. Its counter grows to 25sp with a 15sp
			// caption, and all the others drop to 20sp and 12sp.
			button_layout_weight_new_1.setBackground(null);
			button_layout_weight_new_2
					.setBackgroundResource(R.drawable.beltavik_leftcorner_line_border);
			button_layout_weight_new_3.setBackground(null);
			button_layout_weight_new_4.setBackground(null);
			button_layout_weight_new_5.setBackground(null);

			side_line1.setVisibility(LinearLayout.INVISIBLE);
			side_line2.setVisibility(LinearLayout.VISIBLE);
			side_line3.setVisibility(LinearLayout.VISIBLE);
			side_line4.setVisibility(LinearLayout.VISIBLE);

			line1.setVisibility(LinearLayout.INVISIBLE);
			line2.setVisibility(LinearLayout.INVISIBLE);
			line3.setVisibility(LinearLayout.VISIBLE);
			line4.setVisibility(LinearLayout.VISIBLE);
			line5.setVisibility(LinearLayout.VISIBLE);

			total_answer_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			total_answer_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

			total_question_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP,	20);
			total_question_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

			total_followers_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			total_followers_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

			total_ranks_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			total_ranks_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

			total_wins_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			total_wins_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			// Answers use GET_PROFCOMMENT_LIST. The shared params carry u_id (the profile owner)
			// and gain user_id (the signed-in user).
			if (isOnline()) {
				params.add(new BasicNameValuePair("user_id",	_Preferences.getString("USER_ID", "0")));
				Beltavik_Query.performQueryAsync(getApplicationContext(),
						Beltavik_QueryMethod.Get,
						Beltavik_QBQueries.GET_PROFCOMMENT_LIST, params,
						Beltavik_All_profile_state_activity.this,
						Beltavik_QBQueries.QBQueryType.QBQueryanswers_profile_list);
			}

		}

		// Questions segment: the second segment is chosen, so the first gets the right-corner
		// border and the third the left-corner border.
		if (extras.getString("queston_uniq") != null) {
			button_layout_weight_new_1
					.setBackgroundResource(R.drawable.beltavik_rightcorner_line_border);
			button_layout_weight_new_2.setBackground(null);
			button_layout_weight_new_3
					.setBackgroundResource(R.drawable.beltavik_leftcorner_line_border);
			button_layout_weight_new_4.setBackground(null);
			button_layout_weight_new_5.setBackground(null);

			side_line1.setVisibility(LinearLayout.INVISIBLE);
			side_line2.setVisibility(LinearLayout.INVISIBLE);
			side_line3.setVisibility(LinearLayout.VISIBLE);
			side_line4.setVisibility(LinearLayout.VISIBLE);

			line1.setVisibility(LinearLayout.INVISIBLE);
			line2.setVisibility(LinearLayout.INVISIBLE);
			line3.setVisibility(LinearLayout.INVISIBLE);
			line4.setVisibility(LinearLayout.VISIBLE);
			line5.setVisibility(LinearLayout.VISIBLE);

			total_question_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP,	25);
			total_question_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

			total_answer_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			total_answer_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

			total_followers_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			total_followers_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

			total_ranks_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			total_ranks_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

			total_wins_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			total_wins_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

			// Questions use GET_PROFIDEA_LIST with the same u_id plus user_id pairing as answers.
			if (isOnline()) {
				params.add(new BasicNameValuePair("user_id",	_Preferences.getString("USER_ID", "0")));
				Beltavik_Query.performQueryAsync(getApplicationContext(),
						Beltavik_QueryMethod.Get,
						Beltavik_QBQueries.GET_PROFIDEA_LIST, params,
						Beltavik_All_profile_state_activity.this,
						Beltavik_QBQueries.QBQueryType.QBQueryquestions_profile_list);
			}
		}

		// Followers segment: the third segment is chosen, with borders on segments 2 and 4.
		if (extras.getString("follower_uniq") != null) {
			
			
			button_layout_weight_new_1.setBackground(null);
			button_layout_weight_new_2
					.setBackgroundResource(R.drawable.beltavik_rightcorner_line_border);
			button_layout_weight_new_3.setBackground(null);
			button_layout_weight_new_4
					.setBackgroundResource(R.drawable.beltavik_leftcorner_line_border);
			button_layout_weight_new_5.setBackground(null);

			side_line1.setVisibility(LinearLayout.VISIBLE);
			side_line2.setVisibility(LinearLayout.INVISIBLE);
			side_line3.setVisibility(LinearLayout.INVISIBLE);
			side_line4.setVisibility(LinearLayout.VISIBLE);

			line1.setVisibility(LinearLayout.VISIBLE);
			line2.setVisibility(LinearLayout.INVISIBLE);
			line3.setVisibility(LinearLayout.INVISIBLE);
			line4.setVisibility(LinearLayout.INVISIBLE);
			line5.setVisibility(LinearLayout.VISIBLE);

			total_followers_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			total_followers_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

			total_question_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			total_question_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

			total_answer_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			total_answer_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

			total_ranks_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			total_ranks_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

			total_wins_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			total_wins_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			// FOLLOWER_SELECT is sent with the shared params exactly as they stand when this block
			// runs.
			if (isOnline()) {
				Beltavik_Query.performQueryAsync(getApplicationContext(),
						Beltavik_QueryMethod.Get,
						Beltavik_QBQueries.FOLLOWER_SELECT, params, this,
						Beltavik_QBQueries.QBQueryType.QBQueryfollowers_profile_list);
			}
		}
		// Wins segment: the fourth segment is chosen, with borders on segments 3 and 5.
		if (extras.getString("win_uniq") != null) {
			
			

			button_layout_weight_new_1.setBackground(null);
			button_layout_weight_new_2.setBackground(null);
			button_layout_weight_new_3
					.setBackgroundResource(R.drawable.beltavik_rightcorner_line_border);
			button_layout_weight_new_4.setBackground(null);
			button_layout_weight_new_5
					.setBackgroundResource(R.drawable.beltavik_leftcorner_line_border);

			side_line1.setVisibility(LinearLayout.VISIBLE);
			side_line2.setVisibility(LinearLayout.VISIBLE);
			side_line3.setVisibility(LinearLayout.INVISIBLE);
			side_line4.setVisibility(LinearLayout.INVISIBLE);

			line1.setVisibility(LinearLayout.VISIBLE);
			line2.setVisibility(LinearLayout.VISIBLE);
			line3.setVisibility(LinearLayout.INVISIBLE);
			line4.setVisibility(LinearLayout.INVISIBLE);
			line5.setVisibility(LinearLayout.INVISIBLE);

			total_wins_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			total_wins_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

			total_ranks_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			total_ranks_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

			total_followers_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			total_followers_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

			total_question_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			total_question_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

			total_answer_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			total_answer_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

			// Wins build a separate list holding only u_id, chosen by the same null-uid rule used
			// for the shared params.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			if (uid == null) {
				params.add(new BasicNameValuePair("u_id", _Preferences.getString("USER_ID", "0")));
			} else {
				params.add(new BasicNameValuePair("u_id", uid));
			}
			if (isOnline()) {
				Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get, Beltavik_QBQueries.winner_data_select_for_profile,
						params, this,Beltavik_QBQueries.QBQueryType.QBQuerywinner_data_select_for_profile);
			}
		}
		// Rank segment: the last segment is chosen, so only segment 4 gets a border.
		if (extras.getString("rank_uniq") != null) {
			
			
			button_layout_weight_new_1.setBackground(null);
			button_layout_weight_new_2.setBackground(null);
			button_layout_weight_new_3.setBackground(null);
			button_layout_weight_new_4
					.setBackgroundResource(R.drawable.beltavik_rightcorner_line_border);
			button_layout_weight_new_5.setBackground(null);

			side_line1.setVisibility(LinearLayout.VISIBLE);
			side_line2.setVisibility(LinearLayout.VISIBLE);
			side_line3.setVisibility(LinearLayout.VISIBLE);
			side_line4.setVisibility(LinearLayout.INVISIBLE);

			line1.setVisibility(LinearLayout.VISIBLE);
			line2.setVisibility(LinearLayout.VISIBLE);
			line3.setVisibility(LinearLayout.VISIBLE);
			line4.setVisibility(LinearLayout.INVISIBLE);
			line5.setVisibility(LinearLayout.INVISIBLE);

			total_ranks_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			total_ranks_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

			total_followers_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			total_followers_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

			total_question_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			total_question_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

			total_answer_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			total_answer_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

			total_wins_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			total_wins_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			// RANK is sent with the shared params; the reply is cut down to a window around the
			// target user in getResultDelegate.
			if (isOnline()) {
				Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get, Beltavik_QBQueries.RANK,
						params, this,	Beltavik_QBQueries.QBQueryType.QBQueryrank_profile_list);
			}
		}
		// Each segment listener repeats the styling and query of the matching *_uniq block above,
		// so a change made in one place should be mirrored in the other.
		button_layout_weight_new_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				
				button_layout_weight_new_1.setBackground(null);
				button_layout_weight_new_2
						.setBackgroundResource(R.drawable.beltavik_leftcorner_line_border);
				button_layout_weight_new_3.setBackground(null);
				button_layout_weight_new_4.setBackground(null);
				button_layout_weight_new_5.setBackground(null);
				side_line1.setVisibility(LinearLayout.INVISIBLE);
				side_line2.setVisibility(LinearLayout.VISIBLE);
				side_line3.setVisibility(LinearLayout.VISIBLE);
				side_line4.setVisibility(LinearLayout.VISIBLE);
				line1.setVisibility(LinearLayout.INVISIBLE);
				line2.setVisibility(LinearLayout.INVISIBLE);
				line3.setVisibility(LinearLayout.VISIBLE);
				line4.setVisibility(LinearLayout.VISIBLE);
				line5.setVisibility(LinearLayout.VISIBLE);

				total_answer_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
				total_answer_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

				total_question_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP,	20);
				total_question_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

				total_followers_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				total_followers_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

				total_ranks_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				total_ranks_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

				total_wins_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				total_wins_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				if (isOnline()) {
					params.add(new BasicNameValuePair("user_id", _Preferences.getString("USER_ID", "0")));
					Beltavik_Query.performQueryAsync(getApplicationContext(),Beltavik_QueryMethod.Get,
							Beltavik_QBQueries.GET_PROFCOMMENT_LIST, params, Beltavik_All_profile_state_activity.this,
							Beltavik_QBQueries.QBQueryType.QBQueryanswers_profile_list);
				}
			}
		});
		// Segment 2 shows the user's questions.
		button_layout_weight_new_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				button_layout_weight_new_1
						.setBackgroundResource(R.drawable.beltavik_rightcorner_line_border);
				button_layout_weight_new_2.setBackground(null);
				button_layout_weight_new_3
						.setBackgroundResource(R.drawable.beltavik_leftcorner_line_border);
				button_layout_weight_new_4.setBackground(null);
				button_layout_weight_new_5.setBackground(null);

				side_line1.setVisibility(LinearLayout.INVISIBLE);
				side_line2.setVisibility(LinearLayout.INVISIBLE);
				side_line3.setVisibility(LinearLayout.VISIBLE);
				side_line4.setVisibility(LinearLayout.VISIBLE);

				line1.setVisibility(LinearLayout.INVISIBLE);
				line2.setVisibility(LinearLayout.INVISIBLE);
				line3.setVisibility(LinearLayout.INVISIBLE);
				line4.setVisibility(LinearLayout.VISIBLE);
				line5.setVisibility(LinearLayout.VISIBLE);

				total_question_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP,	25);
				total_question_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

				total_answer_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				total_answer_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

				total_followers_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				total_followers_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

				total_ranks_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				total_ranks_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

				total_wins_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				total_wins_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				if (isOnline()) {
					params.add(new BasicNameValuePair("user_id", _Preferences.getString("USER_ID", "0")));
					Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get,
							Beltavik_QBQueries.GET_PROFIDEA_LIST, params, Beltavik_All_profile_state_activity.this,
							Beltavik_QBQueries.QBQueryType.QBQueryquestions_profile_list);
				}
			}

		});
		// Segment 3 shows followers, reusing the shared params.
		button_layout_weight_new_3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				button_layout_weight_new_1.setBackground(null);
				button_layout_weight_new_2
						.setBackgroundResource(R.drawable.beltavik_rightcorner_line_border);
				button_layout_weight_new_3.setBackground(null);
				button_layout_weight_new_4
						.setBackgroundResource(R.drawable.beltavik_leftcorner_line_border);
				button_layout_weight_new_5.setBackground(null);

				side_line1.setVisibility(LinearLayout.VISIBLE);
				side_line2.setVisibility(LinearLayout.INVISIBLE);
				side_line3.setVisibility(LinearLayout.INVISIBLE);
				side_line4.setVisibility(LinearLayout.VISIBLE);

				line1.setVisibility(LinearLayout.VISIBLE);
				line2.setVisibility(LinearLayout.INVISIBLE);
				line3.setVisibility(LinearLayout.INVISIBLE);
				line4.setVisibility(LinearLayout.INVISIBLE);
				line5.setVisibility(LinearLayout.VISIBLE);

				total_followers_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
				total_followers_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

				total_question_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				total_question_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

				total_answer_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				total_answer_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

				total_ranks_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				total_ranks_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

				total_wins_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				total_wins_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				if (isOnline()) {
					Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get,
							Beltavik_QBQueries.FOLLOWER_SELECT, params, Beltavik_All_profile_state_activity.this,
							Beltavik_QBQueries.QBQueryType.QBQueryfollowers_profile_list);
				}
			}
		});
		// Segment 4 shows wins.
		button_layout_weight_new_4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				button_layout_weight_new_1.setBackground(null);
				button_layout_weight_new_2.setBackground(null);
				button_layout_weight_new_3
						.setBackgroundResource(R.drawable.beltavik_rightcorner_line_border);
				button_layout_weight_new_4.setBackground(null);
				button_layout_weight_new_5
						.setBackgroundResource(R.drawable.beltavik_leftcorner_line_border);

				side_line1.setVisibility(LinearLayout.VISIBLE);
				side_line2.setVisibility(LinearLayout.VISIBLE);
				side_line3.setVisibility(LinearLayout.INVISIBLE);
				side_line4.setVisibility(LinearLayout.INVISIBLE);

				line1.setVisibility(LinearLayout.VISIBLE);
				line2.setVisibility(LinearLayout.VISIBLE);
				line3.setVisibility(LinearLayout.INVISIBLE);
				line4.setVisibility(LinearLayout.INVISIBLE);
				line5.setVisibility(LinearLayout.INVISIBLE);

				total_wins_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
				total_wins_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

				total_ranks_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				total_ranks_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

				total_followers_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				total_followers_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

				total_question_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				total_question_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

				total_answer_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				total_answer_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

				// As in the win_uniq block, a fresh u_id-only list is built instead of reusing the
				// shared params.
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				if (uid == null) {
					params.add(new BasicNameValuePair("u_id", _Preferences.getString("USER_ID", "0")));
				} else {
					params.add(new BasicNameValuePair("u_id", uid));
				}
				if (isOnline()) {
					Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get,
							Beltavik_QBQueries.winner_data_select_for_profile,	params, Beltavik_All_profile_state_activity.this,
							Beltavik_QBQueries.QBQueryType.QBQuerywinner_data_select_for_profile);
				}
			}
		});
		// Segment 5 shows the rank window, reusing the shared params.
		button_layout_weight_new_5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				button_layout_weight_new_1.setBackground(null);
				button_layout_weight_new_2.setBackground(null);
				button_layout_weight_new_3.setBackground(null);
				button_layout_weight_new_4
						.setBackgroundResource(R.drawable.beltavik_rightcorner_line_border);
				button_layout_weight_new_5.setBackground(null);

				side_line1.setVisibility(LinearLayout.VISIBLE);
				side_line2.setVisibility(LinearLayout.VISIBLE);
				side_line3.setVisibility(LinearLayout.VISIBLE);
				side_line4.setVisibility(LinearLayout.INVISIBLE);

				line1.setVisibility(LinearLayout.VISIBLE);
				line2.setVisibility(LinearLayout.VISIBLE);
				line3.setVisibility(LinearLayout.VISIBLE);
				line4.setVisibility(LinearLayout.INVISIBLE);
				line5.setVisibility(LinearLayout.INVISIBLE);

				total_ranks_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
				total_ranks_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

				total_followers_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				total_followers_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

				total_question_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				total_question_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

				total_answer_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				total_answer_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

				total_wins_new_activity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				total_wins_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				if (isOnline()) {
					Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get,
							Beltavik_QBQueries.RANK,params, Beltavik_All_profile_state_activity.this,
							Beltavik_QBQueries.QBQueryType.QBQueryrank_profile_list);
				}

			}

		});
	}

	/**
	 * Sends the "n_id" launch extra, trimmed, as noti_id in a notification_status query. It is
	 * called only after a successful followers reply, and its reply goes to the
	 * QBQuery_notification_status branch.
	 */
	public void counting() {

		get_noti_id = (String) extras.get("n_id");
		if (isOnline()) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("noti_id", get_noti_id
					.trim()));
			Beltavik_Query.performQueryAsync(getApplicationContext(),
					Beltavik_QueryMethod.Get,
					Beltavik_QBQueries.notification_status, params, this,
					Beltavik_QBQueries.QBQueryType.QBQuery_notification_status);

		}
	}

	public static TextView tv;

	/**
	 * Dispatches on the query type. The five list replies are handled by mutually exclusive
	 * branches, and the two notification replies are checked separately afterwards. Each list
	 * reply must carry success and notification_count at top level: success 1 builds rows and a
	 * fresh adapter, any other value clears the row lists and shows an error view. A missing key
	 * or malformed body throws JSONException, which skips the rest of that branch, including
	 * closing the dialog.
	 */
	@Override
	public void getResultDelegate(final Beltavik_QBQueries.QBQueryType _QueryType,
			String _httpResponse) {

		if (Beltavik_QBQueries.QBQueryType.QBQueryanswers_profile_list.equals(_QueryType)) {
			try {

				// Each element of the "subcategory" array becomes one row map. Every key read
				// below must be present, because getString throws on a missing key and abandons
				// the whole reply.
				JSONObject json = new JSONObject(_httpResponse);
				int success = json.getInt(TAG_success);
				String noti_no = json.getString(TAG_notification_no);
				
				if (success == 1) {
					tv.setVisibility(View.GONE);
					error_text.setVisibility(View.GONE);
					_cat = json.getJSONArray("subcategory");
					// Cleared only on the success path; on any other success value all the lists
					// are cleared in the else block below.
					subcatlist.clear();
					for (int i = 0; i < _cat.length(); i++) {
						JSONObject c = _cat.getJSONObject(i);
						// These locals shadow the uname and uid fields, which is why the badge
						// check further down must spell this.uid.
						String uname = c.getString(TAG_uname);
						String uid = c.getString(TAG_uid);
						String idealike = c.getString(TAG_idlike);
						String ideadislike = c.getString(TAG_iddislike);
						String ideashare = c.getString(TAG_ideashare);
						String ideafav = c.getString(TAG_idfav);
						String ideadata = c.getString(TAG_ideadata);
						String ideaid = c.getString(TAG_ideaid);
						String uimg = c.getString(TAG_uimg);
						String thumbnail_image_answer = c
								.getString("thumbnail_image_answer");
						String iimg = c.getString(TAG_iimg);
						String no_favorite_answer = c
								.getString(TAG_no_favorite_answer);
						String fav_flag_answer = c
								.getString(TAG_fav_flag_answer);
						String idea_id = c.getString(TAG_idea_id);
						String width = c.getString(TAG_width);
						String height = c.getString(TAG_height);
						String idea_data = c.getString(TAG_question_data);
						String idea_id1 = c.getString(TAG_idea_id);
						String budges_flag = c.getString("budges_flag");
						String budges_question_flag = c
								.getString("budges_question_flag");
						String budges_follower_flag = c
								.getString("budges_follower_flag");
						String user_status = c.getString("user_status");
						String kittyparty_staff = c.getString("kittyparty_staff");
						String replay_multi_user_id = c
								.getString(TAG_replay_multi_user_id);
						
						String title_multi_id = c.getString(TAG_title_multi_id);
						String data_multi_id = c.getString(TAG_data_multi_id);

						String duimg1 = c.getString(TAG_duimg);

						String thumb_image1 = c.getString(TAG_thumb_image);
						String diimg1 = c.getString(TAG_diimg);
						String dideatitle1 = c.getString(TAG_dideatitle);
						String question_time_ago1 = c
								.getString(TAG_question_time_ago);

						String answer_date_1 = c.getString(TAG_answer_time_ago);
						// Usernames and status text are unescaped before storage, so the row maps
						// already hold the decoded characters.
						String duname = StringEscapeUtils.unescapeJava(c.getString(TAG_duname));
						String dideafav = c.getString(TAG_dideafav);
						String ufav1 = c.getString(TAG_ufav);
						
						String badges_flag1 = c.getString(budges_flag1);
						String budges_question_flag1 = c
								.getString("budges_question_flag1");
						String budges_follower_flag1 = c
								.getString("budges_follower_flag1");
						
						
						String total_answer1 = c.getString(TAG_total_answer);
						String total_image = c.getString(TAG_total_image);
						String username_status_anser1 = StringEscapeUtils.unescapeJava(c
								.getString(username_status));
						
						
						String duid1 = c.getString(TAG_duid);
						String kittyparty_status1 = c
								.getString(kittyparty_staff1);

						// Thumbnail width and height must be integer text. Reformatting through
						// parseInt stores "0120" as "120", and any other text throws
						// NumberFormatException, which the JSONException catch here does not
						// handle.
						int width2 = Integer.parseInt(c
								.getString("que_thumb_width"));
						int height2 = Integer.parseInt(c
								.getString("que_thumb_height"));

						HashMap<String, String> map = new HashMap<String, String>();
						map.put(TAG_uname, uname);
						map.put(TAG_uid, uid);
						map.put(TAG_idlike, idealike);
						map.put(TAG_iddislike, ideadislike);
						map.put(TAG_ideashare, ideashare);
						map.put(TAG_idfav, ideafav);
						map.put(TAG_ideadata, ideadata);
						map.put(TAG_ideaid, ideaid);
						map.put(TAG_uimg, uimg);
						map.put("thumbnail_image_answer", thumbnail_image_answer);
						map.put(TAG_iimg, iimg);
						map.put(TAG_no_favorite_answer, no_favorite_answer);
						map.put(TAG_fav_flag_answer, fav_flag_answer);
						map.put(TAG_idea_id, idea_id);
						map.put(TAG_width, width);
						map.put(TAG_height, height);
						map.put(TAG_question_data, idea_data);
						map.put(TAG_idea_id, idea_id1);
						map.put("budges_flag", budges_flag);
						map.put("budges_question_flag", budges_question_flag);
						map.put("budges_follower_flag", budges_follower_flag);
						map.put("user_status", user_status);
						map.put("kittyparty_staff", kittyparty_staff);
						map.put(TAG_replay_multi_user_id, replay_multi_user_id);
						map.put(TAG_title_multi_id, title_multi_id);
						map.put(TAG_data_multi_id, data_multi_id);
						
						map.put(TAG_duimg, duimg1);
						map.put(TAG_thumb_image, thumb_image1);
						map.put(TAG_diimg, diimg1);
						map.put(TAG_dideatitle, dideatitle1);
						map.put(TAG_question_time_ago, question_time_ago1);
						map.put(TAG_answer_time_ago, answer_date_1);
						map.put(TAG_duname, duname);
						map.put(TAG_dideafav, dideafav);
						map.put(TAG_ufav, ufav1);
						map.put(budges_flag1, badges_flag1);
						map.put("budges_question_flag1", budges_question_flag1);
						map.put("budges_follower_flag1", budges_follower_flag1);
						map.put(TAG_total_answer, total_answer1);
						map.put(username_status, username_status_anser1);
						map.put(TAG_duid, duid1);
						map.put(kittyparty_staff1, kittyparty_status1);
						map.put("que_thumb_width", String.valueOf(width2));
						map.put("que_thumb_height",
								String.valueOf(height2));
						map.put(TAG_total_image,total_image);
						
						try {
							// The badge is shown only on the signed-in user's own profile, only
							// when notification_count is not "0", and only while the CHECK
							// preference is still "NO". When uid is null, this.uid.equals()
							// throws, and the empty catch leaves the badge as it was.
							if (this.uid.equals(_Preferences.getString("USER_ID", "0"))) {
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
							} else {
								hide_noti_layout.setVisibility(View.GONE);
							}
						} catch (Exception e) {
						}
						
						// Set on every row, so the title ends as the last row's username; an empty
						// array leaves the title taken from the extras.
						title.setText(StringEscapeUtils.unescapeJava(uname));
						subcatlist.add(map);
					}
					// Updating parsed JSON data into ListView
					adapter = new Beltavik_adapter_ProfListComment_Adapter(
							Beltavik_All_profile_state_activity.this, subcatlist);
					listview.setAdapter(adapter);
					// Any pending hideProgressRunnable is cancelled first, then the dialog is
					// closed directly.
					handler.removeCallbacks(hideProgressRunnable);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

				} else {
					handler.removeCallbacks(hideProgressRunnable);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// A failed answers reply empties every list, including the rank and win lists,
					// not only its own.
					subcatlist.clear();
					subcatlist1.clear();
					subcatlist2.clear();
					subcatlist3.clear();
					subcatlist4.clear();
					subcatlist3_temp.clear();
					// Same R.id.errro view that the static tv field already refers to.
					TextView tv = (TextView) findViewById(R.id.errro);
					tv.setVisibility(View.VISIBLE);
					error_text.setVisibility(View.GONE);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		else if (Beltavik_QBQueries.QBQueryType.QBQueryquestions_profile_list.equals(_QueryType)) {
			try {
				JSONObject json = new JSONObject(_httpResponse);
				int success = json.getInt(TAG_success);
				String noti_no = json.getString(TAG_notification_no);
				// Unlike the answers branch, the questions list is cleared before success is
				// checked.
				subcatlist1.clear();
				if (success == 1) {
					tv.setVisibility(View.GONE);
					error_text.setVisibility(View.GONE);
					_cat1 = json.getJSONArray("subcategory");

					for (int i = 0; i < _cat1.length(); i++) {
						JSONObject c = _cat1.getJSONObject(i);
						// Storing JSON item in a Variable
						
						String scid = c.getString("subcateid");
						// Assigns the uname field rather than a local, so the last parsed
						// question's username stays set after the loop ends.
						uname = c.getString(TAG_uname);
						String uid = c.getString(TAG_uid);
						String idealike = c.getString(TAG_idlike);
						String ideadislike = c.getString(TAG_iddislike);
						String ideashare = c.getString(TAG_ideashare);
						String ideafav = c.getString(TAG_idfav);
						String ideatitle = c.getString("ideatitle");
						String ideadata = c.getString("ideadata");
						String ideaid = c.getString("ideaid");
						String uimg = c.getString(TAG_uimg);
						String thumbnail_image = c.getString("thumbnail_image");
						String iimg = c.getString("ideaimage");
						String idea_date_time = c.getString("idea_date_time");
						String ustatus = c.getString("userstatus");
						String fav_count = c.getString("no_favorite");
						String total_answer = c.getString("total_answer");
						String fav_flag = c.getString("fav_flag");
						String width = c.getString(TAG_width);
						String height = c.getString(TAG_height);
						String budges_flag = c.getString("budges_flag");
						String budges_question_flag = c
								.getString("budges_question_flag");
						String budges_follower_flag = c
								.getString("budges_follower_flag");
						
						String kittyparty_staff = c
								.getString("kittyparty_staff");
						
						
						String title_multi_id = c.getString(TAG_title_multi_id);
						String data_multi_id = c.getString(TAG_data_multi_id);
						
						String question_time_ago = c
								.getString("question_date_time");

						// Adding value HashMap key => value
						HashMap<String, String> map = new HashMap<String, String>();

						map.put("subcateid", scid);
						map.put(TAG_uname, uname);
						map.put(TAG_uid, uid);
						map.put(TAG_idlike, idealike);
						map.put(TAG_iddislike, ideadislike);
						map.put(TAG_ideashare, ideashare);
						map.put(TAG_idfav, ideafav);
						map.put("ideatitle", ideatitle);
						map.put("ideadata", ideadata);
						map.put("ideaid", ideaid);
						map.put(TAG_uimg, uimg);
						map.put("thumbnail_image", thumbnail_image);
						map.put("ideaimage", iimg);
						map.put("idea_date_time", idea_date_time);
						map.put("userstatus", ustatus);
						map.put("fav_flag", fav_flag);
						map.put("no_favorite", fav_count);
						map.put("total_answer", total_answer);
						map.put(TAG_width, width);
						map.put(TAG_height, height);
						map.put("budges_flag", budges_flag);
						map.put("budges_question_flag", budges_question_flag);
						map.put("budges_follower_flag", budges_follower_flag);
						map.put("kittyparty_staff", kittyparty_staff);
						map.put(TAG_title_multi_id, title_multi_id);
						map.put(TAG_data_multi_id, data_multi_id);
						map.put("question_date_time", question_time_ago);
						try {
							// Same badge rule as in the answers branch, checked against the
							// profile owner in this.uid.
							if (this.uid.equals(_Preferences.getString("USER_ID", "0"))) {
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
							} else {
								hide_noti_layout.setVisibility(View.GONE);
							}
						} catch (Exception e) {
						}
						title.setText(StringEscapeUtils.unescapeJava(uname));
						subcatlist1.add(map);
					}
					// Updating parsed JSON data into ListView
					adapter1 = new Beltavik_adapter_ProfListIdea_Adapter(
							Beltavik_All_profile_state_activity.this, subcatlist1);
					// listview1 is the same view as listview, so this replaces any answers adapter
					// set earlier.
					listview1.setAdapter(adapter1);
					

					handler.removeCallbacks(hideProgressRunnable);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				} else {
					handler.removeCallbacks(hideProgressRunnable);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					subcatlist.clear();
					subcatlist1.clear();
					subcatlist2.clear();
					subcatlist3.clear();
					subcatlist3_temp.clear();
					subcatlist4.clear();
					TextView tv = (TextView) findViewById(R.id.errro);
					tv.setVisibility(View.VISIBLE);
					error_text.setVisibility(View.GONE);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (Beltavik_QBQueries.QBQueryType.QBQueryfollowers_profile_list.equals(_QueryType)) {

			try {
				// Both error views are hidden before parsing begins, so a body that fails to parse
				// leaves neither error view showing.
				tv.setVisibility(View.GONE);
				error_text.setVisibility(View.GONE);
				JSONObject json = new JSONObject(_httpResponse);
				subcatlist2.clear();
				int success = json.getInt(TAG_success);
				String noti_no = json.getString(TAG_notification_no);

				if (success == 1) {
					// Followers come from the "Follower" array; each row keeps only user_name,
					// u_id and user_photo.
					_cat2 = json.getJSONArray(TAG_followers);
					for (int i = 0; i < _cat2.length(); i++) {
						JSONObject c = _cat2.getJSONObject(i);
						// Storing JSON item in a Variable
						String uname = c.getString("user_name");
						String uid = c.getString("u_id");
						String uimg = c.getString("user_photo");
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("user_name", uname);
						map.put("u_id", uid);
						map.put("user_photo", uimg);
						try {
							if (this.uid.equals(_Preferences.getString("USER_ID", "0"))) {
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
							} else {
								hide_noti_layout.setVisibility(View.GONE);
							}
						} catch (Exception e) {
						}

						subcatlist2.add(map);
					}

					// Updating parsed JSON data into ListView
					adapter2 = new Beltavik_adapter_ProfListFollower_Adapter(
							Beltavik_All_profile_state_activity.this, subcatlist2);
					listview2.setAdapter(adapter2);
					handler.removeCallbacks(hideProgressRunnable);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// Only a successful followers reply triggers counting() and its
					// notification_status request.
					counting();

				} else {
					handler.removeCallbacks(hideProgressRunnable);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					subcatlist.clear();
					subcatlist1.clear();
					subcatlist2.clear();
					subcatlist3.clear();
					subcatlist4.clear();
					subcatlist3_temp.clear();
					
					tv.setVisibility(View.VISIBLE);
					error_text.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (Beltavik_QBQueries.QBQueryType.QBQueryrank_profile_list.equals(_QueryType)) {

			try {
				error_text.setVisibility(View.GONE);
				tv.setVisibility(View.GONE);
				JSONObject json = new JSONObject(_httpResponse);
				// Both the visible window and the full ranking are rebuilt from scratch on every
				// rank reply.
				subcatlist3.clear();
				subcatlist3_temp.clear();

				int success = json.getInt(TAG_success);
				String noti_no = json.getString(TAG_notification_no);
				if (success == 1) {
					_cat3 = json.getJSONArray(TAG_rank);
					// Rank is simply the 1-based position in the reply array, so the server's
					// order defines the ranking.
					int totallength = _cat3.length();
					int rankposition = 0;
					for (int i = 0; i < _cat3.length(); i++) {
						JSONObject c = _cat3.getJSONObject(i);
						// Storing JSON item in a Variable
						String uname = c.getString("user_name");
						String uid = c.getString("u_id");
						String uimg = c.getString("user_photo");
						rank = String.valueOf(i + 1);
						// The target user is resolved again for every row: the "ids" extra, or the
						// trimmed stored USER_ID when that extra is absent or empty. rankposition
						// becomes the 1-based position of the row whose u_id matches, and stays 0
						// when none matches.
						String	user_id = null;
						Bundle extras = getIntent().getExtras();
						if (extras != null) {
							user_id = (String) extras.get("ids");
						}
						String  myid = _Preferences.getString("USER_ID", "0")
								.trim();
						if (user_id == null || user_id.isEmpty()) {
							user_id = myid;
						}
						// The comparison uses the row's local uid, not the uid field.
						if (uid.equals(user_id)) {
							rankposition = (i + 1);
						}

						try {
							if (this.uid.equals(_Preferences.getString("USER_ID", "0"))) {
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
							} else {
								hide_noti_layout.setVisibility(View.GONE);
							}
						} catch (Exception e) {
						}

						// Adding value HashMap key => value
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("user_name", uname);
						map.put("u_id", uid);
						map.put("user_photo", uimg);
						map.put("rank", rank);

						subcatlist3_temp.add(map);
					}

					// With the target first, the first min(10, total) rows are kept. With the
					// target last, the final min(10, total) rows are kept: for example, 25 rows
					// keep indexes 15 to 24.
					if (rankposition == 1) {
						int noofdata = 0;
						if (totallength - nomax >= 0) {
							noofdata = nomax;
						} else {
							noofdata = totallength;
						}
						for (int i = 0; i < noofdata; i++) {
							subcatlist3.add(subcatlist3_temp.get(i));
						}
					} else if (rankposition == totallength) {
						int noofdata = 0;
						if (totallength - nomax >= 0) {
							noofdata = nomax;
						} else {
							noofdata = totallength;
						}
						noofdata = totallength - noofdata;
						for (int i = noofdata; i < totallength; i++) {
							subcatlist3.add(subcatlist3_temp.get(i));
						}
					} else {
						// Otherwise indexes from rankposition-6 (floored at 0) up to, but not
						// including, rankposition+5 (capped at the total) are kept. Rank 8 of 20
						// keeps indexes 2 to 12, which are ranks 3 to 13. When the target is not
						// found and there is at least one row, rankposition is 0 and this keeps
						// indexes 0 to 4.
						int noofdataleft = 0, noofdataright = 0;
						if ((rankposition - nomaxleft - 2) >= 0) {
							noofdataleft = (rankposition - nomaxleft - 2);
						} else {
							noofdataleft = 0;
						}
						if ((nomaxleft + rankposition + 1) <= totallength) {
							noofdataright = (nomaxleft + rankposition + 1);
						} else {
							noofdataright = totallength;
						}

						for (int i = noofdataleft; i < noofdataright; i++) {
							subcatlist3.add(subcatlist3_temp.get(i));
						}
					}

					// A total_ranks extra of "0" hides the list and shows error_text even if the
					// reply had rows; otherwise the windowed rows get a new adapter.
					Bundle extras = getIntent().getExtras();
					if (extras != null) {
						String total_ranks = (String) extras.get("total_ranks");
						if (total_ranks.equals("0")) {
							listview3.setVisibility(View.GONE);
							// Show error as Text View Report
							
							error_text.setVisibility(View.VISIBLE);
							tv.setVisibility(View.GONE);
						} else {
							listview3.setVisibility(View.VISIBLE);
							tv.setVisibility(View.GONE);
							adapter3 = new Beltavik_adapter_ProfListRank_Adapter(
									Beltavik_All_profile_state_activity.this,
									subcatlist3);
							listview3.setAdapter(adapter3);
						}
					}

					handler.removeCallbacks(hideProgressRunnable);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

					
					
				} else {
					// A failed rank reply shows error_text rather than tv, unlike the other list
					// branches.
					handler.removeCallbacks(hideProgressRunnable);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					subcatlist.clear();
					subcatlist1.clear();
					subcatlist2.clear();
					subcatlist3.clear();
					subcatlist3_temp.clear();
					subcatlist4.clear();
					tv.setVisibility(View.GONE);
					error_text.setVisibility(View.VISIBLE);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (Beltavik_QBQueries.QBQueryType.QBQuerywinner_data_select_for_profile.equals(_QueryType)) {

			try {
				tv.setVisibility(View.GONE);
				error_text.setVisibility(View.GONE);
				JSONObject json = new JSONObject(_httpResponse);
				 // Writes the noti_no field rather than a local variable.
				 noti_no = json.getString(TAG_notification_no);
				subcatlist4.clear();
				int success = json.getInt(TAG_success);
				if (success == 1) {
					// Each winner row keeps the winner's id, name, photo, thumbnail, description,
					// date and thumbnail size.
					_cat4 = json.getJSONArray(TAG_winner);
					for (int i = 0; i < _cat4.length(); i++) {
						JSONObject c = _cat4.getJSONObject(i);
						// Storing JSON item in a Variable
						String uid = c.getString("winner_id");
						String uname = c.getString("winner_name");
						String thumbnail_image = c.getString("thumbnail_image");
						String uimg = c.getString("winner_photo");
						String user_description = c.getString("winner_decription");
						String winner_date = c.getString("winner_date");
						String width = c.getString(TAG_width);
						String height = c.getString(TAG_height);
						
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("winner_id", uid);
						map.put("winner_name", uname);
						map.put("thumbnail_image", thumbnail_image);
						map.put("winner_photo", uimg);
						map.put("winner_decription", user_description);
						map.put("winner_date", winner_date);
						map.put(TAG_width, width);
						map.put(TAG_height, height);
						
						try {
							if (this.uid.equals(_Preferences.getString("USER_ID", "0"))) {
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
							} else {
								hide_noti_layout.setVisibility(View.GONE);
							}
						} catch (Exception e) {
						}

						subcatlist4.add(map);
					}

					// Updating parsed JSON data into ListView
					adapter4 = new Beltavik_adapter_ProfList_win_Adapter(
							Beltavik_All_profile_state_activity.this, subcatlist4);
					// listview4 is the same shared view, so winner rows replace whatever list was
					// showing before.
					listview4.setAdapter(adapter4);
					handler.removeCallbacks(hideProgressRunnable);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				} else {
					handler.removeCallbacks(hideProgressRunnable);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					subcatlist.clear();
					subcatlist1.clear();
					subcatlist2.clear();
					subcatlist3.clear();
					subcatlist3_temp.clear();
					subcatlist4.clear();
					tv.setVisibility(View.VISIBLE);
					error_text.setVisibility(View.GONE);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (Beltavik_QBQueries.QBQueryType.QBQuery_notification_status.equals(_QueryType)) {
			try {
				JSONObject json = new JSONObject(_httpResponse);
				json.getInt(TAG_success);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Only a success of 1 closes the dialog that tab_5 opened; any other value leaves it
		// showing.
		if (_QueryType == Beltavik_QBQueries.QBQueryType.QBQuery_notification_all_status) {
			try {
				JSONObject json = new JSONObject(_httpResponse);
				int success = json.getInt(TAG_success);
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

	@Override
	public void postResultDelegate(
			com.beltavik.restapi.Beltavik_QBQueries.QBQueryType _QueryType,
			String _HttpResponse) {

	}

	@Override
	public void putResultDelegate(
			com.beltavik.restapi.Beltavik_QBQueries.QBQueryType _QueryType,
			String _HttpResponse) {
	}

	@Override
	public void deleteResultDelegate(
			com.beltavik.restapi.Beltavik_QBQueries.QBQueryType _QueryType,
			String _HttpResponse) {
	}
	
	/**
	 * The device counts as online only when there is an active network that is both connected and
	 * available. Otherwise a dialog is shown whose OK button closes it and finishes this screen,
	 * and false is returned. An exception while building that dialog is ignored and false is still
	 * returned. Every caller skips its request on false.
	 */
	public boolean isOnline() {
		ConnectivityManager conMgr = (ConnectivityManager) 	getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		boolean online;
		if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
			online = true;
		} else {
			try {
				final Dialog dialog = new Dialog(
						Beltavik_All_profile_state_activity.this,
						R.style.TransparentProgressDialog);
				dialog.setContentView(R.layout.beltavik_internet_for_custom_alert_dialog);
				ImageView imageViewDialog = (ImageView) dialog
						.findViewById(R.id.image_internet);
				Beltavik_MyTextView labelTextViewDialog = (Beltavik_MyTextView) dialog
						.findViewById(R.id.label_internet);
				Beltavik_MyTextView contentTextViewDialog = (Beltavik_MyTextView) dialog
						.findViewById(R.id.text_internet);
				Button dialogButton = (Button) dialog
						.findViewById(R.id.dialogButtonOK);
				dialogButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						finish();
					}
				});
				dialog.show();
			} catch (Exception e) {

			}
			online = false;
		}
		return online;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Start and stop reports are paired so Google Analytics can track when this screen is
		// visible.
		GoogleAnalytics.getInstance(Beltavik_All_profile_state_activity.this)
		.reportActivityStart(Beltavik_All_profile_state_activity.this);

	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(Beltavik_All_profile_state_activity.this).reportActivityStop(Beltavik_All_profile_state_activity.this);
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * Pairs each of the eight icons with the label at the same index of
	 * R.array.right_setting_menu; that array needs at least eight entries, or names[i] throws. The
	 * order must match the positions handled in ItemClickListener: 0 about, 1 contact, 2 help, 3
	 * announcement, 4 settings, 5 share, 6 rate, 7 logout.
	 */
	private ListAdapter getAdapter() {
		int[] images = { R.drawable.beltavik_setting_about,
				R.drawable.beltavik_setting_contactus,
				R.drawable.beltavik_setting_help,
				R.drawable.beltavik_setting_announcement,
				R.drawable.beltavik_setting_setting,
				R.drawable.beltavik_setting_shareus,
				R.drawable.beltavik_setting_rateus,
				R.drawable.beltavik_setting_logout };// 8
		String[] names = getResources().getStringArray(	R.array.right_setting_menu);
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < images.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("image", images[i]);
			item.put("name", names[i]);
			data.add(item);
		}
		// SimpleAdapter binds the "image" value to R.id.imageView and the "name" value to
		// R.id.textView in each grid cell.
		return new SimpleAdapter(this, data,	R.layout.beltavik_grid_item, new String[] { "image", "name" }, new int[] { R.id.imageView, R.id.textView });
	}

	public void openPopWindow(View v) {
		// Shows the grid over the root view, vertically centred, with no offset.
		popupWindow.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
	}

	/**
	 * Closes the popup first, then acts on the tapped position. Items that open another screen
	 * finish this one first and pass a true boolean extra whose key is specific to this screen.
	 */
	private final class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (popupWindow.isShowing())
				popupWindow.dismiss();
			if (position == 4) {
				Intent intent = new Intent(getApplicationContext(), beltavik_setting_menu_activity.class);
				intent.putExtra("all_list_of_profile_change_password", true);
				finish();
				startActivity(intent);
			}
			if (position == 0) {
				Intent intent = new Intent(getApplicationContext(), Beltavik_about_activity.class);
				intent.putExtra("all_list_of_profile_about_activity", true);
				finish();
				startActivity(intent);
			}
			if(position==1){
				Intent intent = new Intent(getApplicationContext(),Beltavik_contact_us_activity.class);
				intent.putExtra("all_list_of_profile_contact_us_activity", true);
				finish();
				startActivity(intent);
			}
			if (position == 2) {
				Intent intent = new Intent(getApplicationContext(), Beltavik_help_activity.class);
				intent.putExtra("all_list_of_profile_help_activity", true);
				finish();
				startActivity(intent);
			}
			if (position == 3) {
				Intent i = new Intent(getApplicationContext(), beltavik_announcement_activity.class);
				i.putExtra("all_list_of_profile_announcement_activity", true);
				// The announcement screen receives the literal text "null" as n_id, not a null
				// value.
				i.putExtra("n_id", "null");
				finish();
				startActivity(i);
			}
			// Share and rate keep this screen open and delegate to beltavik_share_rate_app.
			if (position == 5) {
				beltavik_share_rate_app share_rate = new beltavik_share_rate_app(Beltavik_All_profile_state_activity.this);
				share_rate.share_app();
			}
			if (position == 6) {
				beltavik_share_rate_app share_rate = new beltavik_share_rate_app(Beltavik_All_profile_state_activity.this);
				share_rate.rate_us();
			}
			if (position == 7) {
				// Logout wipes both the "user" and FACEBOOK_LOGIN preference files with commit(),
				// which writes synchronously, so the login screen starts with no stored USER_ID.
				_Preferences = getSharedPreferences("user", MODE_PRIVATE);
				SharedPreferences.Editor editor = _Preferences.edit();
				editor.clear();
				editor.commit();
				FACEBOOK_LOGIN = getApplicationContext().getSharedPreferences(	MY_PREFS_FACEBOOK_LOGIN, MODE_PRIVATE);
				SharedPreferences.Editor edit = FACEBOOK_LOGIN.edit();
				edit.clear();
				edit.commit();

				Intent intent = new Intent(getApplicationContext(), Beltavik_login_activity.class);
				finish();
				startActivity(intent);
			}
		}

	}

}
