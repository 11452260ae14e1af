package com.beltavik;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.beltavik.application.Beltavik_MobileAnalyticsApp;

import java.util.ArrayList;

/**
 * Home: the question feed, the app's main screen (tab_2). The splash, the login screen, every
 * tab_2 and most Back paths open it.
 */
public class Beltavik_Home extends Activity {

	/** The @mentions picked in a posting screen's completion views, ids and names in token order. */
	public static ArrayList<String> replay_multi_user_id = new ArrayList<String>();
	public static ArrayList<String> replay_multi_user_name = new ArrayList<String>();
	public static ArrayList<String> second_replay_multi_user_id = new ArrayList<String>();
	public static ArrayList<String> second_replay_multi_user_name = new ArrayList<String>();

	/** Category filter state, shared with beltavik_adapter_catList_adapter_Home. */
	public static boolean[] itemchk = new boolean[0];
	public static ArrayList<String> cat_id = new ArrayList<String>();
	public static String selsubcategory = "0";
	public static int count = 0;
	public static Button btnselectall;
	public static CheckBox home_check_all;

	/** Answers liked from the feed, indexed by answer id (Beltavik_adapter_Fav_answer). */
	public static boolean[] array_ans = new boolean[0];

	public static Button tab_1, tab_2, tab_3, tab_4, tab_5;
	public static FrameLayout hide_noti_layout;

	Beltavik_tab_bar tab_bar;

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
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
}
