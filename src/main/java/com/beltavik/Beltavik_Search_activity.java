/*
 * Runs the search screen. The user types a keyword or taps a suggested top keyword, and the screen
 * sends a GET search limited to chosen subcategories, then lists the matching ideas. Every reply
 * comes back through getResultDelegate, which branches on the query type. On a plain launch the
 * top-keyword reply starts the category request, and the category reply fills cat_id, cat_name,
 * itemchk and adapter1. TooltipWindow uses those static fields for its dropdown of category
 * checkboxes. When the screen is launched with extras, it runs a tag search at once and sends
 * neither of those requests. The bottom tabs and a popup settings grid move to other screens.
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
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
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
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.beltavik.adapter.Beltavik_adapter_Listtop_search_keyword_Adapter;
import com.beltavik.adapter.Beltavik_adapter_Search_que_ans;
import com.beltavik.adapter.Beltavik_adapter_Search_que_ans_Adapter;
import com.beltavik.adapter.Beltavik_adapter_SubCatList_adapter;
import com.beltavik.application.Beltavik_MobileAnalyticsApp;
import com.beltavik.restapi.Beltavik_QBQueries;
import com.beltavik.restapi.Beltavik_Query;
import com.beltavik.restapi.Beltavik_QueryMethod;
import com.beltavik.restapi.Beltavik_ResultDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Beltavik_Search_activity extends Activity implements
		Beltavik_ResultDelegate, AdapterView.OnItemClickListener, View.OnKeyListener {

	/**
	 * Built only by the category reply, and null until that reply succeeds; showToolTip and the
	 * select-all toggle bind it to the dropdown list.
	 */
	static Beltavik_adapter_SubCatList_adapter adapter1;
	public static Button typetext, tab_1, tab_2, tab_3, tab_4, tab_5, tab_6,
			write, search, search_category, category_list_button_click1,
			btndone, btnselectall;
	public static CheckBox check_all;
	public static ImageView tooltip_nav_up;

	private SharedPreferences _Preferences;
	public static ListView listpopup;
	public static FrameLayout hide_noti_layout;
	JSONArray _cat2 = null;
	ListView listview111, setting_item;
	View parent, view1671, views, view1_textview_all1, view_drop;
	TextView textview_all1, errorSearchText;

	/**
	 * Parallel lists. Index i of cat_id, cat_name and itemchk all describe the same category, so
	 * any change to one list's order must be made to all three.
	 */
	ArrayList<String> cat_name = new ArrayList<String>();
	ArrayList<String> cat_id = new ArrayList<String>();
	public static int totalwidth, width;

	/**
	 * Sent as the txtcid parameter. "0" means all categories; otherwise it is each checked id
	 * followed by a comma, e.g. "4,9,", or "" when nothing is checked.
	 */
	public static String selsubcategory = "0";

	SharedPreferences CHECKBOX;
	/**
	 * Read from key CHECK of MY_PREFS_CHECK_BOX, defaulting to "NO"; the notification badge is
	 * shown only while it is "NO".
	 */
	String CHECK_BOX_VALUE;
	public static final String MY_PREFS_CHECK_BOX = "CHECKBOX_PRF";
	public static final String MY_PREFS_FACEBOOK_LOGIN = "FACEBOOK_LOGIN";
	Beltavik_MyTextView notification_number;
	public static DisplayMetrics dimension;
	SharedPreferences FACEBOOK_LOGIN;

	public static TooltipWindow tipWindow;

	JSONArray _commi = null;
	ListView search_listview;
	ArrayList<HashMap<String, String>> commlist;
	Beltavik_adapter_Listtop_search_keyword_Adapter adapter;
	public static Typeface font, DescriptionFont;
	Beltavik_adapter_Search_que_ans_Adapter searchadapter;

	public static ViewGroup.MarginLayoutParams mlp;

	public static Activity home;
	FrameLayout framlayout;
	public static int count;
	SharedPreferences sharedpreferences;
	private Beltavik_TransparentProgressDialog progressDialog;
	private Handler handler;
	public static int height, heights;
	private Runnable hideProgressTask;
	List<Map<String, String>> countryList;

	/**
	 * One flag per category row, matched by position in cat_id. onCreate sizes it at 10 and the
	 * category reply at one flag per category, as the search loops read cat_id at every set index.
	 */
	public static boolean[] itemchk;
	public static Context c;
	public static String clickyes = "YES";
	public static String clickno = "NO";
	/**
	 * "NO" at every creation because MyPrefs is cleared first, and "YES" once a top-keyword row
	 * has been tapped; the slide button, the frame and back use it to choose between reopening
	 * this screen and leaving it.
	 */
	String dialogval;
	/**
	 * Toggle state of the tooltip's select-all button. It is static, so it outlives a single
	 * showing of the tooltip and this activity instance.
	 */
	public static boolean clickCount = false;
	AutoCompleteTextView search_edittext;

	RelativeLayout setting_item_relative_layout;

	PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.beltavik_search_layout);

		// The value is read once here, so a change to that preference takes effect only on the
		// next creation.
		CHECKBOX = getApplicationContext().getSharedPreferences(
				MY_PREFS_CHECK_BOX, Context.MODE_PRIVATE);
		CHECK_BOX_VALUE = CHECKBOX.getString("CHECK", "NO");

		View contentView = getLayoutInflater().inflate(
				R.layout.beltavik_popwindow, null);

		// The settings grid lives in the popup's own view; ItemClickListener maps its positions to
		// actions.
		GridView gridview = (GridView) contentView.findViewById(R.id.gridView);

		gridview.setAdapter(getAdapter());
		gridview.setOnItemClickListener(new ItemClickListener());

		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.animation);

		parent = findViewById(R.id.search_page);

		LinearLayout setting_inner_bar = (LinearLayout) contentView
				.findViewById(R.id.setting_inner_bar);

		// Tapping the bar inside the popup closes the popup.
		setting_inner_bar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});

		overridePendingTransition(R.anim.beltavik_activity_open_translate,
				R.anim.beltavik_activity_close_scale);
		System.gc();

		// Reports one screen view under the name set below each time the screen is created.
		Beltavik_MobileAnalyticsApp application = (Beltavik_MobileAnalyticsApp) getApplication();
		Tracker t;
		t = application.getTracker(Beltavik_MobileAnalyticsApp.TrackerName.APP_TRACKER);
		t.setScreenName("Beltavik_Search_activity");
		t.send(new HitBuilders.AppViewBuilder().build());

		// Clearing MyPrefs before reading means the getString always falls back to clickno here,
		// so each new instance starts in the "NO" routing state.
		sharedpreferences = getSharedPreferences("MyPrefs",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.clear();
		editor.commit();
		dialogval = sharedpreferences.getString("MyPrefs", clickno + "");

		tipWindow = new TooltipWindow(Beltavik_Search_activity.this);
		dimension = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dimension);
		// Example: a 1080-pixel-wide display gives width 360 and totalwidth 720, the tooltip's
		// width; heights keeps the full display height.
		width = dimension.widthPixels / 3;
		totalwidth = width * 2;
		heights = dimension.heightPixels;
		c = getApplicationContext();
		// Ten all-false flags stand in until the category reply replaces the array with one flag
		// per category.
		itemchk = new boolean[10];

		home = new Beltavik_Search_activity();
		typetext = (Button) findViewById(R.id.BtnSlide);
		tab_1 = (Button) findViewById(R.id.tab_1);
		tab_2 = (Button) findViewById(R.id.tab_2);
		tab_3 = (Button) findViewById(R.id.tab_3);
		tab_4 = (Button) findViewById(R.id.tab_4);
		tab_5 = (Button) findViewById(R.id.tab_5);
		tab_6 = (Button) findViewById(R.id.tab_6);
		write = (Button) findViewById(R.id.Btnover);
		search = (Button) findViewById(R.id.search);

		hide_noti_layout = (FrameLayout) findViewById(R.id.hide_noti_layout);
		notification_number = (Beltavik_MyTextView) findViewById(R.id.notification_number);

		search_category = (Button) findViewById(R.id.search_category);
		category_list_button_click1 = (Button) findViewById(R.id.category_list_button_click1);
		framlayout = (FrameLayout) findViewById(R.id.framlayout);
		commlist = new ArrayList<HashMap<String, String>>();
		check_all = (CheckBox) findViewById(R.id.check_all);
		search_edittext = (AutoCompleteTextView) findViewById(R.id.serch_editetx);
		textview_all1 = (TextView) findViewById(R.id.textview_all1);
		errorSearchText = (TextView) findViewById(R.id.errro_search);
		view1671 = findViewById(R.id.view1671);
		views = findViewById(R.id.views);
		view1_textview_all1 = findViewById(R.id.view1_textview_all1);
		view_drop = findViewById(R.id.view_drop);
		setting_item_relative_layout = (RelativeLayout) findViewById(R.id.setting_item_relative_layout);
		search_listview = (ListView) findViewById(R.id.search_listview);
		listview111 = (ListView) findViewById(R.id.category_list_item1);
		setting_item = (ListView) findViewById(R.id.setting_item);

		_Preferences = getSharedPreferences("user", Context.MODE_PRIVATE);

		// The static fields outlive earlier instances of this screen, so the category filter and
		// the check-all box are reset on each creation.
		selsubcategory = "0";
		check_all.setChecked(false);
		countryList = new ArrayList<Map<String, String>>();
		handler = new Handler();
		progressDialog = new Beltavik_TransparentProgressDialog(
				Beltavik_Search_activity.this, R.drawable.beltavik_dialog1);
		// Closes the progress dialog only if it is still showing, so running it after a reply has
		// already closed the dialog does nothing.
		hideProgressTask = new Runnable() {
			@Override
			public void run() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		};
		// ===================main bottom buttons========================
		write.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

				openPopWindow(v);
			}
		});

		// Marks tab 2 as selected, then replaces this screen with the home screen.
		tab_2.setOnClickListener(new View.OnClickListener() {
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
		// Opens the profile screen and finishes this one.
		tab_1.setOnClickListener(new View.OnClickListener() {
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
		// Opens the winners screen and finishes this one.
		tab_3.setOnClickListener(new View.OnClickListener() {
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

		// Sends the notification-status request only when online, but opens the notification
		// screen in either case without finishing this one. When offline, isOnline's dialog also
		// appears, and its OK button finishes this screen.
		tab_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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

					Beltavik_Query
							.performQueryAsync(
									getApplicationContext(),
									Beltavik_QueryMethod.Get,
									Beltavik_QBQueries.notification_all_status,
									params,
									Beltavik_Search_activity.this,
									Beltavik_QBQueries.QBQueryType.QBQuery_notification_all_status);
				}
				Intent i = new Intent(getApplicationContext(),
						beltavik_notification_activity.class);
				i.putExtra("kittyparty", "search_activity");
				startActivity(i);
			}
		});

		// Finishes this screen and opens the question-posting screen.
		tab_6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Beltavik_question_post_activity.class);
				finish();
				startActivity(intent);
			}
		});

		// ===================main bottom button
		// end========================

		font = Typeface.createFromAsset(getAssets(),
				getResources().getString(R.string.Font));
		DescriptionFont = Typeface.createFromAsset(getAssets(),
				getResources().getString(R.string.DescriptionFont));

		search_edittext.setTypeface(DescriptionFont);
		// The activity itself handles keys typed into the field; see onKey for Enter and back.
		search_edittext.setOnKeyListener(this);
		search_category.setVisibility(View.VISIBLE);

		search_edittext.setVisibility(View.VISIBLE);
		views.setVisibility(View.VISIBLE);
		category_list_button_click1.setVisibility(View.VISIBLE);
		typetext.setVisibility(View.VISIBLE);

		search_edittext.requestFocus();
		// A tap on a suggestion row records "YES" and searches for that row's text. It sends
		// selsubcategory as it stands, without rebuilding it from itemchk the way the search
		// button does.
		search_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						sharedpreferences = getSharedPreferences("MyPrefs",
								Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedpreferences
								.edit();
						editor.putString("MyPrefs", clickyes);
						editor.commit();
						dialogval = sharedpreferences.getString("MyPrefs",
								clickyes + "");

						TextView textView = (TextView) view
								.findViewById(R.id.top_search_list);
						String s = textView.getText().toString();

						// A row whose text is blank after trimming sends no request.
						if (s.trim().length() != 0) {

							List<NameValuePair> params1 = new ArrayList<NameValuePair>();

							params1.add(new BasicNameValuePair("txtsearch", s
									.trim()));
							params1.add(new BasicNameValuePair("txtcid",
									selsubcategory));

							if (isOnline()) {
								progressDialog.show();

								Beltavik_Query
										.performQueryAsync(
												getApplicationContext(),
												Beltavik_QueryMethod.Get,
												Beltavik_QBQueries.SEARCH,
												params1,
												Beltavik_Search_activity.this,
												Beltavik_QBQueries.QBQueryType.QBQuerySearchlist);

							}
						}

					}
				});

		// Any extras mean this screen was opened for a tag search: the text under "#tag" goes into
		// the field and is searched right away.
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		if (extras != null) {

			search_edittext.setText((String) extras.get("#tag"));
			listview111.setVisibility(View.GONE);
			// An empty field only shows the centred toast and sends no request.
			if (search_edittext.getText().toString().equals("")) {

				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.beltavik_toast,
						(ViewGroup) findViewById(R.id.toast_layout_root));
				TextView text = (TextView) layout.findViewById(R.id.toast_text);
				text.setText(R.string.please_enter_value_for_search_toast);

				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(layout);
				toast.show();

			} else {

				String s = search_edittext.getText().toString().trim();

				// Text made only of spaces passes the empty check above but fails here, so nothing
				// is sent and no toast appears.
				if (s.trim().length() != 0) {

					listview111.setVisibility(View.GONE);
					search_listview.setAdapter(null);
					// In this path check_all was just unchecked and itemchk was just created all
					// false, so the loop adds nothing and txtcid is sent as "".
					if (check_all.isChecked()) {
						selsubcategory = "0";

					} else {

						selsubcategory = "";

						// Example: flags [true, false, true] with cat_id ["4", "7", "9"] build
						// "4,9,".
						for (int i = 0; i < itemchk.length; i++) {

							if (itemchk[i]) {

								selsubcategory = selsubcategory
										+ cat_id.get(i) + ",";

							}

						}

					}

					List<NameValuePair> params1 = new ArrayList<NameValuePair>();

					params1.add(new BasicNameValuePair("txtsearch", s));
					params1.add(new BasicNameValuePair("txtcid", selsubcategory));

					if (isOnline()) {
						progressDialog.show();

						Beltavik_Query
								.performQueryAsync(
										getApplicationContext(),
										Beltavik_QueryMethod.Get,
										Beltavik_QBQueries.SEARCH,
										params1, Beltavik_Search_activity.this,
										Beltavik_QBQueries.QBQueryType.QBQuerySearchlist);

					}
				}
			}
		} else {

			// The top-keyword reply chains fetch_categories, so categories are fetched only after
			// this call returns.
			List<NameValuePair> select_search_keyword = new ArrayList<NameValuePair>();
			if (isOnline()) {
				progressDialog.show();

				select_search_keyword.add(new BasicNameValuePair("uid",
						_Preferences.getString("USER_ID", "0")));

				Beltavik_Query
						.performQueryAsync(
								getApplicationContext(),
								Beltavik_QueryMethod.Get,
								Beltavik_QBQueries.SELECT_TOP_SEARCH_KEYWORD,
								select_search_keyword,
								Beltavik_Search_activity.this,
								Beltavik_QBQueries.QBQueryType.QBQuery_SELECT_TOP_SEARCH_KEYWORD);

			}
		}

		// Same routing as the slide button. "YES" reopens a fresh search screen, whose creation
		// clears MyPrefs back to "NO"; "NO" goes to the home screen. Both finish this screen
		// first.
		framlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (dialogval.equals(clickyes)) {
					Intent i = new Intent(getApplicationContext(),
							Beltavik_Search_activity.class);
					finish();
					startActivity(i);

				}
				if (dialogval.equals(clickno)) {
					Intent i = new Intent(getApplicationContext(),
							Beltavik_Home.class);
					finish();
					startActivity(i);

				}
			}
		});

		typetext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (dialogval.equals(clickyes)) {
					Intent i = new Intent(getApplicationContext(),
							Beltavik_Search_activity.class);
					finish();
					startActivity(i);

				}
				if (dialogval.equals(clickno)) {
					Intent i = new Intent(getApplicationContext(),
							Beltavik_Home.class);
					finish();
					startActivity(i);
				}
			}
		});

		// The search button. It rebuilds selsubcategory from the flags on every tap, and the
		// tooltip's Done button runs this same handler through performClick.
		search_category.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v1) {
				if (search_edittext.getText().toString().equals("")) {

					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));
					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.please_enter_value_for_search_toast);

					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();

				} else {

					String s = search_edittext.getText().toString().trim();

					if (s.trim().length() != 0) {
						listview111.setVisibility(View.GONE);
						search_listview.setAdapter(null);
						// A checked check_all overrides the individual flags and searches all
						// categories with "0".
						if (check_all.isChecked()) {
							selsubcategory = "0";

						} else {
							selsubcategory = "";
							for (int i = 0; i < itemchk.length; i++) {
								if (itemchk[i]) {
									selsubcategory = selsubcategory
											+ cat_id.get(i) + ",";
								}
							}
						}

						List<NameValuePair> params1 = new ArrayList<NameValuePair>();

						params1.add(new BasicNameValuePair("txtsearch", s));
						params1.add(new BasicNameValuePair("txtcid",
								selsubcategory));

						if (isOnline()) {
							progressDialog.show();

							Beltavik_Query
									.performQueryAsync(
											getApplicationContext(),
											Beltavik_QueryMethod.Get,
											Beltavik_QBQueries.SEARCH,
											params1, Beltavik_Search_activity.this,
											Beltavik_QBQueries.QBQueryType.QBQuerySearchlist);
						}
					}
				}
			}
		});

		// Sets every flag to the box's new state, then gives listview111 a new adapter so its rows
		// redraw from itemchk. Unchecking leaves selsubcategory as it was until the next search
		// rebuilds it.
		check_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (check_all.isChecked()) {

					selsubcategory = "0";

					for (int i = 0; i < itemchk.length; i++) {

						itemchk[i] = true;
					}

				} else {

					for (int i = 0; i < itemchk.length; i++) {
						itemchk[i] = false;
					}
				}
				Beltavik_adapter_SubCatList_adapter adapter = new Beltavik_adapter_SubCatList_adapter(
						Beltavik_Search_activity.this, cat_id, cat_name);
				listview111.setAdapter(adapter);

			}
		});

		// Returning false lets the button go on with its normal touch handling. The check stops a
		// second touch from reopening a tooltip that is already shown, and hiding the keyboard
		// first keeps it from covering the dropdown.
		category_list_button_click1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

				if (!tipWindow.isTooltipShown()) {
					hideKeyboard(view);
					tipWindow.showToolTip(view);
				}
				return false;
			}
		});
	}

	/**
	 * Requests the subcategory list with no parameters and without showing the progress dialog; in
	 * this file it is called only from the top-keyword reply.
	 */
	public void fetch_categories() {

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		if (isOnline()) {

			Beltavik_Query
					.performQueryAsync(
							getApplicationContext(),
							Beltavik_QueryMethod.Get,
							Beltavik_QBQueries.SUBCAT_LIST,
							params, Beltavik_Search_activity.this,
							Beltavik_QBQueries.QBQueryType.QBQueryCat);
		}
	}

	/**
	 * One callback for every GET query, dispatched by query type. JSON errors are printed or
	 * swallowed and the screen keeps its previous state. In those cases only the top keyword and
	 * search replies dismiss the progress dialog here.
	 */
	@Override
	public void getResultDelegate(
			Beltavik_QBQueries.QBQueryType _QueryType,
			String result) {

		// Both category lists are cleared before success is checked, so a reply with any other
		// success value leaves them empty while itemchk and adapter1 keep their old values.
		if (_QueryType == Beltavik_QBQueries.QBQueryType.QBQueryCat) {

			try {
				JSONObject json = new JSONObject(result);

				int success = json.getInt("success");

				cat_id.clear();
				cat_name.clear();

				if (success == 1) {

					_cat2 = json.getJSONArray("subcategory");

					for (int i = 0; i < _cat2.length(); ++i) {
						JSONObject c = _cat2.getJSONObject(i);

						// Each of these five keys must be present, because getString throws on a
						// missing key. That would end the loop with the lists partly filled and
						// skip the itemchk and adapter1 updates below.
						String id_list = c.getString("subcateid");
						String name = c.getString("subcatename");
						String des = c.getString("noidea");
						String img = c.getString("subcateimage");
						String like = c.getString("noidealike");

						cat_id.add(id_list);
						cat_name.add(name);

					}
					// A new all-false array, one flag per category, drops any earlier selection
					// and makes its length match cat_id for the search loops.
					itemchk = new boolean[cat_id.size()];

					// The new adapter reaches the screen only when the tooltip is next shown;
					// listview111 is not given it here.
					adapter1 = new Beltavik_adapter_SubCatList_adapter(
							Beltavik_Search_activity.this, cat_id, cat_name);

					handler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Handles the top-keyword reply on a plain launch. All three exits request the categories
		// and dismiss the progress dialog, whatever the reply holds.
		if (_QueryType == Beltavik_QBQueries.QBQueryType.QBQuery_SELECT_TOP_SEARCH_KEYWORD) {

			try {

				JSONObject json = new JSONObject(result);

				int success = json.getInt("success");

				// notification_count is read before success. A missing key throws, and the catch
				// still requests the categories and dismisses the dialog.
				String noti_no = json.getString("notification_count");

				try {

					// The badge is hidden for a count of "0". Any other count is shown only while
					// CHECK_BOX_VALUE is "NO".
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

				// A new suggestion list replaces the old one only on success; each row holds one
				// map with a single top_keyword entry.
				if (success == 1) {

					commlist.clear();

					_commi = json.getJSONArray("top_keyword_array");

					for (int i = 0; i < _commi.length(); ++i) {

						JSONObject c = _commi.getJSONObject(i);

						String top_keyword = c.getString("top_keyword");

						HashMap<String, String> map = new HashMap<String, String>();

						map.put("top_keyword", top_keyword);

						commlist.add(map);

					}
					adapter = new Beltavik_adapter_Listtop_search_keyword_Adapter(
							Beltavik_Search_activity.this, commlist);
					// Suggestion rows are shown without dividers; search results later set a 20 dp
					// divider on the same list.
					search_listview.setDividerHeight(0);
					search_listview.setAdapter(adapter);

					fetch_categories();
					progressDialog.dismiss();

				} else {

					fetch_categories();
					progressDialog.dismiss();

				}
			} catch (Exception e) {
				fetch_categories();
				progressDialog.dismiss();
			}
		}

		// The progress dialog shown by tab 5 is closed here only when success is 1.
		if (_QueryType == Beltavik_QBQueries.QBQueryType.QBQuery_notification_all_status) {

			try {
				JSONObject json = new JSONObject(result);

				int success = json.getInt("success");

				if (success == 1) {

					handler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		if (_QueryType == Beltavik_QBQueries.QBQueryType.QBQueryTop_Search) {

			try {

				JSONObject json = new JSONObject(result);

				int success = json.getInt("success");

				if (success == 1) {

					handler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			} catch (Exception e) {

			}

		}

		// Each search reply builds a new result list and puts it into the shared search_listview,
		// replacing the suggestions or the earlier results.
		if (_QueryType == Beltavik_QBQueries.QBQueryType.QBQuerySearchlist) {

			try {
				JSONObject json = new JSONObject(result);

				int success = json.getInt("success");

				List<Beltavik_adapter_Search_que_ans> list = new ArrayList<Beltavik_adapter_Search_que_ans>();
				list.clear();
				if (success == 1) {

					// A successful reply hides the no-results message even when every row is later
					// dropped for a blank title.
					errorSearchText.setVisibility(View.GONE);
					JSONArray searchlist = json.getJSONArray("searchdata");

					for (int i = 0; i < searchlist.length(); ++i) {
						
						JSONObject c = searchlist.getJSONObject(i);
						String que = c.getString("idea_title");
						String que_detail = c.getString("idea_data");
						String gettotalanswer = c.getString("total_answer");
						String user_id = c.getString("user_id");
						String queid = c.getString("idea_id");
						String username = c.getString("username");
						String user_status = c.getString("user_status");
						String userimage = c.getString("userimage");
						String idea_date_time = c.getString("idea_date_time");
						String thumbnailimage = c.getString("thumbnail_image");
						String ideaimage = c.getString("ideaimage");
						String idfav = c.getString("idfav");
						String ufav = c.getString("ufav");
						String thumb_width = c.getString("thumb_width");
						String thumb_height = c.getString("thumb_height");
						String badges_flag=c.getString("budges_flag");
						String budges_question_flag=c.getString("budges_question_flag");
						String budges_follower_flag=c.getString("budges_follower_flag");
						String kittyparty_status=c.getString("kittyparty_staff");
						String title_multi_id=c.getString("idea_title_multi_user_id");
						String data_multi_id=c.getString("idea_data_multi_user_id");
						String question_time_ago=c.getString("question_date_time");
						String total_image=c.getString("total_image");
						// Rows whose title is blank after trimming are dropped. Every key above
						// must be present: one missing key throws, and the catch leaves the old
						// list as it was and dismisses the progress dialog.
						if (que.trim().length() != 0) {
							list.add(new Beltavik_adapter_Search_que_ans(user_id,
									idfav, ufav, idea_date_time, thumbnailimage,
									ideaimage, username, user_status, userimage,
									gettotalanswer, que, que_detail, queid,
									thumb_width, thumb_height,badges_flag,budges_question_flag,budges_follower_flag,kittyparty_status,title_multi_id,data_multi_id,question_time_ago,total_image));

						}

					}

				} else {

					// A reply with any other success value shows the no-results message; the empty
					// list set below clears the earlier results from view.
					list.clear();
					errorSearchText.setVisibility(View.VISIBLE);

				}

				searchadapter = new Beltavik_adapter_Search_que_ans_Adapter(
						getApplicationContext(),
						R.layout.beltavik_search_question_list, list);
				// Example: at density 3, dpToPx(20) gives a 60-pixel gap between result rows.
				search_listview.setDividerHeight((int) dpToPx(20));
				search_listview.setAdapter(searchadapter);

				handler.removeCallbacks(hideProgressTask);
				if (progressDialog.isShowing()) {

					progressDialog.dismiss();
				}

			} catch (Exception e) {
				// If parsing fails, the adapter is not replaced, so the earlier rows stay on
				// screen.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

		}

	}

	/**
	 * Every request sent from this screen uses the Get method, so replies to the other three
	 * methods are ignored.
	 */
	@Override
	public void postResultDelegate(
			Beltavik_QBQueries.QBQueryType _QueryType,
			String result) {
	}

	@Override
	public void putResultDelegate(
			Beltavik_QBQueries.QBQueryType _QueryType,
			String result) {
	}

	@Override
	public void deleteResultDelegate(
			Beltavik_QBQueries.QBQueryType _QueryType,
			String result) {
	}


	/**
	 * The list rows are handled by the listeners set in onCreate and by ItemClickListener.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Returns false when there is no active network, or when it is not connected or not available.
	 * In that case it also shows a dialog whose OK button finishes this screen, so every caller's
	 * offline path ends the screen once the user confirms.
	 */
	public boolean isOnline() {
		boolean result = true;
		ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable()) {
			result = false; // there is no active connection
			// Any failure while building or showing the dialog is ignored, and false is still
			// returned.
			try {

				final Dialog dialog = new Dialog(
						Beltavik_Search_activity.this,
						R.style.TransparentProgressDialog);

				dialog.setContentView(R.layout.beltavik_internet_for_custom_alert_dialog);

				ImageView image_internet = (ImageView) dialog
						.findViewById(R.id.image_internet);
				Beltavik_MyTextView label_internet = (Beltavik_MyTextView) dialog
						.findViewById(R.id.label_internet);
				Beltavik_MyTextView text_internet = (Beltavik_MyTextView) dialog
						.findViewById(R.id.text_internet);

				Button dialogButton = (Button) dialog
						.findViewById(R.id.dialogButtonOK);
				dialogButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Beltavik_Search_activity.this.finish();
					}
				});
				dialog.show();
			} catch (Exception e) {
			}

		}
		return result;
	}

	/**
	 * Returns a map holding a single entry that links name to number.
	 */
	private HashMap<String, String> createEmployee(String name, String number) {

		HashMap<String, String> employeeNameNo = new HashMap<String, String>();
		employeeNameNo.put(name, number);
		return employeeNameNo;
	}

	// ================tooltip window==================
	public static class TooltipWindow {

		private static final int MSG_DISMISS_TOOLTIP = 100;
		private View contentView;
		/**
		 * Static, so there is one popup for all instances. Each new TooltipWindow replaces it, and
		 * the static isTooltipShown and dismissTooltip act on the latest one.
		 */
		private static PopupWindow tipWindow;
		@SuppressWarnings("deprecation")
		Handler handler = new Handler() {
		};
		private Context ctx;
		private LayoutInflater inflater;

		/**
		 * Inflates the dropdown content once; the list and buttons inside it are looked up again
		 * on each showing.
		 */
		public TooltipWindow(Context context) {
			ctx = context;

			tipWindow = new PopupWindow(context);
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.beltavik_popup_layout, null);
			btnselectall = (Button) contentView.findViewById(R.id.btnselectall);

		}

		/**
		 * Rounds the display density down to the nearest of 0.75, 1, 1.5, 2, 3 or 4 before
		 * multiplying. It reads the static context c, so onCreate must have set c first. Example:
		 * a density of 2.625 gives factor 2, so 47 dp becomes 94 pixels.
		 */
		public float dpToPx(int dp) {

			float px = 0;

			DisplayMetrics displayMetrics = new DisplayMetrics();
			displayMetrics = c.getResources().getDisplayMetrics();
			double density = displayMetrics.density;

			if (density >= 4)
				px = (float) 4;
			if (density >= 3 && density < 4)
				px = (float) 3;
			if (density >= 2 && density < 3)
				px = (float) 2;
			if (density >= 1.5 && density < 2)
				px = (float) 1.5;
			if (density >= 1 && density < 1.5)
				px = 1;
			if (density < 1)
				px = (float) .75;

			return (dp * (px));
		}

		/**
		 * Binds adapter1 to the dropdown list and shows the popup beside the anchor at two thirds
		 * of the screen width. It also wires the select-all and Done buttons, replacing their
		 * listeners on every showing.
		 */
		void showToolTip(View anchor) {

			listpopup = (ListView) contentView.findViewById(R.id.cat_list_item);

			listpopup.setAdapter(adapter1);

			tipWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			tipWindow.setWidth(totalwidth);
			tipWindow.setContentView(contentView);

			tipWindow.setOutsideTouchable(true);
			tipWindow.setTouchable(true);
			tipWindow.setFocusable(true);
			tipWindow.setBackgroundDrawable(new BitmapDrawable());

			int[] screen_pos = new int[2];
			anchor.getLocationOnScreen(screen_pos);

			// Shows the popup below the anchor, shifted right by the anchor's own width.
			tipWindow.showAsDropDown(anchor, anchor.getWidth(), 0);

			handler.sendEmptyMessageDelayed(MSG_DISMISS_TOOLTIP, 4000);

			btndone = (Button) contentView.findViewById(R.id.btndone);
			btnselectall = (Button) contentView.findViewById(R.id.btnselectall);
			tooltip_nav_up = (ImageView) contentView
					.findViewById(R.id.tooltip_nav_up);

			// Example: at density 3 the arrow gets a -45-pixel top margin and a 141-pixel right
			// margin.
			mlp = (ViewGroup.MarginLayoutParams) tooltip_nav_up
					.getLayoutParams();
			mlp.setMargins(0, (int) dpToPx(-15), (int) dpToPx(47),
					0);

			btndone.setTypeface(DescriptionFont);
			btnselectall.setTypeface(DescriptionFont);

			// Sets the label to the literal text on each showing, whatever clickCount holds.
			btnselectall.setText("select all");

			btnselectall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Alternates between setting and clearing every flag. Setting the same adapter
					// again makes the checkbox rows redraw from itemchk.
					if (clickCount == false) {

						for (int i = 0; i < itemchk.length; i++) {

							itemchk[i] = true;
						}

						listpopup.setAdapter(adapter1);
						btnselectall
								.setText(R.string.Kitty_Party_drop_down_box_deselect_all);
						clickCount = true;
					} else {

						for (int i = 0; i < itemchk.length; i++) {
							itemchk[i] = false;
						}
						listpopup.setAdapter(adapter1);
						btnselectall
								.setText(R.string.Kitty_Party_drop_down_box_select_all);
						clickCount = false;

					}

				}
			});

			// Closes the dropdown, then runs the search button's handler, which reads the flags
			// just chosen unless check_all is checked.
			btndone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					TooltipWindow.dismissTooltip();
					search_category.performClick();

				}

			});

		}

		/**
		 * True only while a popup exists and is on screen.
		 */
		boolean isTooltipShown() {

			if (tipWindow != null && tipWindow.isShowing())
				return true;

			return false;
		}

		public static void dismissTooltip() {

			if (tipWindow != null && tipWindow.isShowing())
				tipWindow.dismiss();
		}
	}

	// ================tooltip end====================

	public float dpToPx(int dp) {

		// Uses the same density rounding as the tooltip's copy, but reads this activity's
		// resources. Example: a density of 1.75 rounds to 1.5, so 20 dp gives 30 pixels.
		float px = 0;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		displayMetrics = getResources().getDisplayMetrics();

		double density = displayMetrics.density;

		if (density >= 4)
			px = 4;
		if (density >= 3 && density < 4)
			px = 3;
		if (density >= 2 && density < 3)
			px = 2;
		if (density >= 1.5 && density < 2)
			px = 1.5f;
		if (density >= 1 && density < 1.5)
			px = 1;
		if (density < 1)
			px = .75f;

		return (dp * (px));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reports this screen's start and stop to analytics, paired with onStop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		// Stop the analytics tracking

	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}

	/**
	 * Enter runs the same search as the search button and also hides the category controls. Enter
	 * and back are reported as handled; other keys go on to the field.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		// Enter runs a search only on the key-down event; the key-up event breaks out without
		// doing anything.
		switch (keyCode) {

		case KeyEvent.KEYCODE_ENTER: {

			if (event.getAction() != KeyEvent.ACTION_DOWN) {
				break;
			}
			if (search_edittext.getText().toString().equals("")) {

				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.beltavik_toast,
						(ViewGroup) findViewById(R.id.toast_layout_root));
				TextView text = (TextView) layout.findViewById(R.id.toast_text);
				text.setText(R.string.please_enter_value_for_search_toast);

				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(layout);
				toast.show();

			} else {

				String s = search_edittext.getText().toString().trim();

				if (s.trim().length() != 0) {

					// Hides the category list and every control around it. The search button path
					// only hides the list.
					listview111.setVisibility(View.GONE);
					view1671.setVisibility(View.GONE);
					view1_textview_all1.setVisibility(View.GONE);
					view_drop.setVisibility(View.GONE);
					textview_all1.setVisibility(View.GONE);
					check_all.setVisibility(View.GONE);
					search_listview.setAdapter(null);
					// Same filter rule as the search button: "0" when check_all is checked,
					// otherwise a comma-terminated list of the checked ids.
					if (check_all.isChecked()) {
						selsubcategory = "0";

					} else {

						selsubcategory = "";

						for (int i = 0; i < itemchk.length; i++) {

							if (itemchk[i]) {

								selsubcategory = selsubcategory
										+ cat_id.get(i) + ",";

							}

						}

					}

					List<NameValuePair> params1 = new ArrayList<NameValuePair>();

					params1.add(new BasicNameValuePair("txtsearch", s));
					params1.add(new BasicNameValuePair("txtcid", selsubcategory));

					if (isOnline()) {
						progressDialog.show();

						Beltavik_Query
								.performQueryAsync(
										getApplicationContext(),
										Beltavik_QueryMethod.Get,
										Beltavik_QBQueries.SEARCH,
										params1, Beltavik_Search_activity.this,
										Beltavik_QBQueries.QBQueryType.QBQuerySearchlist);

					}
				}
			}

		}
		}

		// Back on the key-down event: "YES" reopens a fresh search screen and "NO" just finishes
		// this one.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (dialogval.equals(clickyes)) {
				Intent i = new Intent(getApplicationContext(),
						Beltavik_Search_activity.class);

				finish();
				startActivity(i);

			}
			if (dialogval.equals(clickno)) {

				finish();
			}
		}
		// Enter and back are reported as handled on both key-down and key-up, so the field never
		// receives them; any other key returns false.
		return keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BACK;
	}

	/**
	 * Pairs the eight setting icons with the menu names by index, so the right_setting_menu array
	 * needs at least eight entries. Grid position n then maps to icon n and name n.
	 */
	private ListAdapter getAdapter() {
		int[] images = { R.drawable.beltavik_setting_about,
				R.drawable.beltavik_setting_contactus,
				R.drawable.beltavik_setting_help,
				R.drawable.beltavik_setting_announcement,
				R.drawable.beltavik_setting_setting,
				R.drawable.beltavik_setting_shareus,
				R.drawable.beltavik_setting_rateus,
				R.drawable.beltavik_setting_logout };
		String[] names = getResources().getStringArray(
				R.array.right_setting_menu);
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < images.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("image", images[i]);
			item.put("name", names[i]);
			data.add(item);
		}
		return new SimpleAdapter(this, data,
				R.layout.beltavik_grid_item, new String[] { "image", "name" },
				new int[] { R.id.imageView, R.id.textView });
	}

	public void openPopWindow(View view) {

		// Shows the settings grid centred vertically over the search page, then hides the
		// keyboard.
		popupWindow.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);

		InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Both keyboard helpers close the keyboard through the window token of whichever view
		// currently has focus.
		inputManager.hideSoftInputFromWindow(this.getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

	}

	public void hideKeyboard(View view) {

		InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(this.getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

	}

	/**
	 * Closes the popup first, then acts on the tapped position. Positions 0 to 4 open about,
	 * contact, help, announcements and settings, finishing this screen; 5 and 6 share or rate the
	 * app and keep this screen; 7 logs out.
	 */
	private final class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			if (popupWindow.isShowing()) {

				popupWindow.dismiss();
			}
			if ((position == 4)) {

				Intent intent = new Intent(getApplicationContext(),
						beltavik_setting_menu_activity.class);

				intent.putExtra("home_change_password", true);

				finish();

				startActivity(intent);

			}
			if ((position == 0)) {
				Intent intent = new Intent(getApplicationContext(),
						Beltavik_about_activity.class);

				intent.putExtra("home_about_activity", true);

				finish();

				startActivity(intent);

			}

			if ((position == 1)) {

				Intent intent = new Intent(getApplicationContext(),
						Beltavik_contact_us_activity.class);

				intent.putExtra("home_contact_us_activity", true);

				finish();

				startActivity(intent);

			}
			if (position == 2) {

				Intent intent = new Intent(getApplicationContext(),
						Beltavik_help_activity.class);

				intent.putExtra("home_help_activity", true);

				finish();

				startActivity(intent);

			}

			if (position == 3) {

				Intent i = new Intent(getApplicationContext(),
						beltavik_announcement_activity.class);

				i.putExtra("home_announcement_activity", true);

				// The announcement screen receives the literal string "null" as n_id.
				i.putExtra("n_id", "null");

				finish();

				startActivity(i);

			}

			// Share and rate leave this screen open because they do not call finish.
			if (position == 5) {

				beltavik_share_rate_app share_rate = new beltavik_share_rate_app(
						Beltavik_Search_activity.this);
				share_rate.share_app();

			}

			if (position == 6) {

				beltavik_share_rate_app share_rate = new beltavik_share_rate_app(
						Beltavik_Search_activity.this);
				share_rate.rate_us();

			}

			// Logout clears both the user store and the MY_PREFS_FACEBOOK_LOGIN store before
			// opening the login screen.
			if ((position == 7)) {

				_Preferences = getSharedPreferences("user",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = _Preferences.edit();
				editor.clear();
				editor.commit();

				FACEBOOK_LOGIN = getApplicationContext().getSharedPreferences(
						MY_PREFS_FACEBOOK_LOGIN, Context.MODE_PRIVATE);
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
