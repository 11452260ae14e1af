/*
 * Shows the question feed page by page, filtered by ticked categories, and loads the category list
 * at startup for a drop-down popup of checkboxes. A category choice goes through choose(), which
 * writes it to the "user" preferences, and home_list() reads it back from there for every page
 * request. first_page() asks by Get and getResultDelegate rebuilds the list from the reply; each
 * later page goes by Post and postResultDelegate appends it. Several statics (itemchk, cat_id,
 * selsubcategory, count, array_ans) are read and written by the adapters as well as by this
 * screen.
 */
package com.beltavik;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.beltavik.adapter.Beltavik_adapter_HomeListIdea_Adapter;
import com.beltavik.adapter.beltavik_adapter_catList_adapter_Home;
import com.beltavik.application.Beltavik_MobileAnalyticsApp;
import com.beltavik.costum.android.widget.Beltavik_LoadMoreListView;
import com.beltavik.restapi.Beltavik_QBQueries;
import com.beltavik.restapi.Beltavik_QBQueries.QBQueryType;
import com.beltavik.restapi.Beltavik_Query;
import com.beltavik.restapi.Beltavik_QueryMethod;
import com.beltavik.restapi.Beltavik_ResultDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home: the question feed, the app's main screen (tab_2). The splash, the login screen, every
 * tab_2 and most Back paths open it.
 */
public class Beltavik_Home extends Activity implements Beltavik_ResultDelegate {

	/** The @mentions picked in a posting screen's completion views, ids and names in token order. */
	public static ArrayList<String> replay_multi_user_id = new ArrayList<String>();
	public static ArrayList<String> replay_multi_user_name = new ArrayList<String>();
	public static ArrayList<String> second_replay_multi_user_id = new ArrayList<String>();
	public static ArrayList<String> second_replay_multi_user_name = new ArrayList<String>();

	/** Category filter state, shared with beltavik_adapter_catList_adapter_Home. */
	public static boolean[] itemchk = new boolean[0];
	/**
	 * Index i matches itemchk[i]; both are rebuilt together whenever the category reply arrives.
	 */
	public static ArrayList<String> cat_id = new ArrayList<String>();
	/**
	 * Once choose() has run, this is a comma-terminated id list, for example "4,12,", or "" when
	 * nothing is ticked.
	 */
	public static String selsubcategory = "0";
	/** Questions received so far: the start of the next page. */
	public static int count = 0;
	public static Button btnselectall;
	public static CheckBox home_check_all;

	/** Answers liked from the feed, indexed by answer id (Beltavik_adapter_Fav_answer). */
	public static boolean[] array_ans = new boolean[0];

	public static Button tab_1, tab_2, tab_3, tab_4, tab_5;
	public static FrameLayout hide_noti_layout;

	Beltavik_tab_bar tab_bar;

	/** The keys of a feed row that the row adapter reads. */
	static final String[] KEYS = {"ideaid", "ideatitle", "ideadata", "idea_title_multi_user_id", "idea_data_multi_user_id", "userid", "username", "userimage",
			"user_status", "kittyparty_staff", "idea_date_time", "question_date_time", "total_answer", "total_image", "budges_flag", "budges_question_flag",
			"budges_follower_flag", "notification_count1", "thumbnail_image", "ideaimage", "thumb_width", "thumb_height", "fav_flag", "cmtarray"};
	/**
	 * Read in pairs: the even entry is the reply key and the odd entry is the preference suffix it
	 * is stored under. For example, "budges_flag" is written as userid + "badges_answer_flag".
	 */
	static final String[] BADGES = {"budges_flag", "badges_answer_flag", "budges_question_flag", "badges_question_flag", "budges_follower_flag", "badges_follower_flag"};

	private SharedPreferences _Preferences;
	private Beltavik_TransparentProgressDialog progressDialog;
	Beltavik_LoadMoreListView home_listview;
	/**
	 * The adapter holds this same list, so rows that show() appends for later pages reach it
	 * through notifyDataSetChanged.
	 */
	ArrayList<HashMap<String, String>> idealist = new ArrayList<HashMap<String, String>>();
	Beltavik_adapter_HomeListIdea_Adapter adapter;
	/** How many questions the filter lets through (nid): paging stops there. */
	int noofrecord;
	ArrayList<String> cat_name = new ArrayList<String>();
	PopupWindow tipWindow;
	ListView listpopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beltavik_home_layout);
		overridePendingTransition(R.anim.beltavik_activity_open_translate, R.anim.beltavik_activity_close_scale);
		Tracker t = ((Beltavik_MobileAnalyticsApp) getApplication()).getTracker(Beltavik_MobileAnalyticsApp.TrackerName.APP_TRACKER);
		t.setScreenName("Beltavik_Home");
		t.send(new HitBuilders.AppViewBuilder().build());

		tab_bar = new Beltavik_tab_bar(this, 2, "home_activity", "home");
		tab_1 = tab_bar.tabs[0];
		tab_2 = tab_bar.tabs[1];
		tab_3 = tab_bar.tabs[2];
		tab_4 = tab_bar.tabs[3];
		tab_5 = tab_bar.tabs[4];
		tab_bar.settings_grid((Button) findViewById(R.id.Btnover), findViewById(R.id.main_home_layout));
		hide_noti_layout = tab_bar.hide_noti_layout;
		tab_bar.badge();

		// This store holds USER_ID and also the filter keys "type", "catelist" and "start" that
		// choose() writes.
		_Preferences = getSharedPreferences("user", MODE_PRIVATE);
		progressDialog = new Beltavik_TransparentProgressDialog(this, R.drawable.beltavik_dialog1);
		home_listview = (Beltavik_LoadMoreListView) findViewById(R.id.home_listview);
		home_check_all = (CheckBox) findViewById(R.id.home_check_all);
		((Button) findViewById(R.id.search)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Beltavik_Search_activity.class));
				// The search screen replaces this one instead of stacking on top of it.
				finish();
			}
		});

		View contentView = getLayoutInflater().inflate(R.layout.beltavik_popup_layout, null);
		listpopup = (ListView) contentView.findViewById(R.id.cat_list_item);
		btnselectall = (Button) contentView.findViewById(R.id.btnselectall);
		// The popup is two thirds of the screen wide; a 1080-pixel display gives 720.
		tipWindow = new PopupWindow(contentView, getResources().getDisplayMetrics().widthPixels * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
		tipWindow.setFocusable(true);
		tipWindow.setOutsideTouchable(true);
		tipWindow.setBackgroundDrawable(new BitmapDrawable());
		((Button) findViewById(R.id.category_list_button_click)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipWindow.showAsDropDown(v);
			}
		});
		btnselectall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With any category ticked the button reads "deselect all" (the rows set it).
				boolean tick = true;
				for (boolean ticked : itemchk) {
					tick = tick && !ticked;
				}
				Arrays.fill(itemchk, tick);
				btnselectall.setText(tick ? R.string.Kitty_Party_drop_down_box_deselect_all : R.string.Kitty_Party_drop_down_box_select_all);
				// Only the stored choice changes here; the feed reloads when Done is pressed.
				choose();
			}
		});
		((Button) contentView.findViewById(R.id.btndone)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipWindow.dismiss();
				first_page();
			}
		});
		home_check_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the popup buttons, this checkbox applies the choice and reloads the feed
				// at once.
				Arrays.fill(itemchk, home_check_all.isChecked());
				choose();
				first_page();
			}
		});

		// The categories and the first page are requested one after the other, so itemchk may
		// still be empty when the first feed reply arrives.
		Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get, Beltavik_QBQueries.SUBCAT_LIST, new ArrayList<NameValuePair>(), this,
				QBQueryType.QBQueryCat);
		first_page();
	}

	/** Keeps the ticked categories as the category rows do, and redraws them. */
	void choose() {
		// With itemchk [true,false,true] and cat_id ["4","9","12"], the loop yields "4,12,".
		selsubcategory = "";
		for (int i = 0; i < itemchk.length; i++) {
			if (itemchk[i]) {
				selsubcategory = selsubcategory + cat_id.get(i) + ",";
			}
		}
		// "type" becomes "1" only after a choice is made; before that home_list sends the default
		// "0".
		_Preferences.edit().putString("type", "1").putString("catelist", selsubcategory).putString("start", String.valueOf(count))
				.putString("u_id", _Preferences.getString("USER_ID", "0")).commit();
		// Setting the same adapter again makes the list redraw every row from the updated itemchk.
		listpopup.setAdapter(listpopup.getAdapter());
	}

	void first_page() {
		// Reset before the request so it asks from position 0.
		count = 0;
		// Dismissed in getResultDelegate once the list reply has been shown.
		progressDialog.show();
		home_list(Beltavik_QueryMethod.Get);
	}

	/** Asks for the page from count, of the categories kept in the "user" preferences; the next pages go by Post. */
	void home_list(Beltavik_QueryMethod method) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The filter comes from preferences, not from itemchk, so a tick counts only after
		// choose() has committed it.
		params.add(new BasicNameValuePair("type", _Preferences.getString("type", "0")));
		params.add(new BasicNameValuePair("catelist", _Preferences.getString("catelist", "")));
		params.add(new BasicNameValuePair("start", String.valueOf(count)));
		params.add(new BasicNameValuePair("u_id", _Preferences.getString("USER_ID", "0")));
		Beltavik_Query.performQueryAsync(getApplicationContext(), method, Beltavik_QBQueries.HOME, params, this, QBQueryType.QBQueryHomelist);
	}

	@Override
	public void getResultDelegate(QBQueryType type, String result) {
		if (type == QBQueryType.QBQueryCat) {
			try {
				JSONArray cats = new JSONObject(result).getJSONArray("subcategory");
				cat_id.clear();
				cat_name.clear();
				for (int i = 0; i < cats.length(); i++) {
					cat_id.add(cats.getJSONObject(i).getString("subcateid"));
					cat_name.add(cats.getJSONObject(i).getString("subcatename"));
				}
				// A fresh array is all false and sized to the new ids, so any earlier ticks are
				// dropped from the popup. The stored "catelist" stays as it was.
				itemchk = new boolean[cat_id.size()];
				listpopup.setAdapter(new beltavik_adapter_catList_adapter_Home(this, cat_id, cat_name));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (type == QBQueryType.QBQueryHomelist) {
			// Clearing and building a new adapter turns this reply into page one; show() fills
			// idealist before the adapter is set.
			idealist.clear();
			adapter = new Beltavik_adapter_HomeListIdea_Adapter(this, idealist);
			show(result);
			home_listview.setAdapter(adapter);
			home_listview.setOnLoadMoreListener(new Beltavik_LoadMoreListView.OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					// With 25 questions in pages of 10, count goes 10, 20, 25, and the next pull
					// stops here without a request.
					if (count >= noofrecord) {
						home_listview.onLoadMoreComplete(count);
					} else {
						home_list(Beltavik_QueryMethod.Post);
					}
				}
			});
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	@Override
	public void postResultDelegate(QBQueryType type, String result) {
		if (type == QBQueryType.QBQueryHomelist) {
			show(result);
			adapter.notifyDataSetChanged();
			// Passes the new total so the list can end its loading state.
			home_listview.onLoadMoreComplete(count);
		}
	}

	/**
	 * Adds a page of questions to the list, first writing what its rows read: whether the user
	 * liked each question and its likes ("flag"), the poster's badges ("badges_flag"), and room
	 * in array_ans for the answers' ids.
	 */
	void show(String result) {
		try {
			JSONObject json = new JSONObject(result);
			noofrecord = json.getInt("nid");
			JSONArray ideas = json.getJSONArray("subcategory");
			// Count grows by the page size before any row is parsed, so a page that fails partway
			// still advances it.
			count = count + ideas.length();
			// Both editors are committed once, after the loop.
			SharedPreferences.Editor flag = getSharedPreferences("flag", MODE_PRIVATE).edit();
			SharedPreferences.Editor badges = getSharedPreferences("badges_flag", MODE_PRIVATE).edit();
			int last_answer = 0;
			for (int i = 0; i < ideas.length(); i++) {
				JSONObject c = ideas.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				for (String key : KEYS) {
					map.put(key, c.getString(key));
				}
				// For ideaid 42 the keys are "42f" (liked by the user) and "42count".
				flag.putBoolean(map.get("ideaid") + "f", map.get("fav_flag").equals("1"));
				flag.putInt(map.get("ideaid") + "count", c.getInt("idfav"));
				for (int b = 0; b < BADGES.length; b += 2) {
					badges.putString(map.get("userid") + BADGES[b + 1], map.get(BADGES[b]).equals("1") ? "yes" : "no");
				}
				JSONArray answers = c.getJSONArray("cmtarray");
				for (int j = 0; j < answers.length(); j++) {
					// Only the largest answer id on the page matters here: array_ans is sized to
					// it below.
					last_answer = Math.max(last_answer, answers.getJSONObject(j).getInt("comment_id"));
				}
				idealist.add(map);
			}
			flag.commit();
			badges.commit();
			if (last_answer >= array_ans.length) {
				// Grows and never shrinks; earlier values are kept. Length 0 with a largest id of
				// 57 becomes 58.
				array_ans = Arrays.copyOf(array_ans, last_answer + 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void putResultDelegate(QBQueryType type, String result) {
	}

	@Override
	public void deleteResultDelegate(QBQueryType type, String result) {
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics start and stop calls pair up with onStart and onStop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
}
