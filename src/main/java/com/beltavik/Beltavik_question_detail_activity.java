package com.beltavik;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.beltavik.application.Beltavik_MobileAnalyticsApp;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A question with all its answers and their replies. Opened with the String extra "i_id" (the question id), "n_id" and a "*_back" extra that says where Back goes.
 */
public class Beltavik_question_detail_activity extends Activity {

	/** The question shown, read by the answer rows' adapters and handed on to the answer screen. */
	public static TextView ideaid, uid, uname, ideafav, total_answer_count, username_status_anser111,
			answer_date_1, idea_detail_new_answer_date, idea_detail_total_image_count;
	public static String dideaid = "", duid = "", cuid = "", dideadata = "", dideatitle = "", title_mutil_id = "",
			data_multi_id = "", duimg = "", thaum_image = "", diimg = "", ufav = "0", badges_flag = "0",
			budges_question_flag = "0", budges_follower_flag = "0", string_kittyparty_status = "0";
	public static Integer width2 = 0, height2 = 0;
	/** The answers and the list that shows them. */
	public static ArrayList<HashMap<String, String>> commlist = new ArrayList<HashMap<String, String>>();
	public static BaseAdapter adapter;
	public static ListView listview;

	public static Button tab_1, tab_2, tab_3, tab_4, tab_5;
	public static FrameLayout hide_noti_layout;

	Beltavik_tab_bar tab_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beltavik_question_detail_layout);
		overridePendingTransition(R.anim.beltavik_activity_open_translate, R.anim.beltavik_activity_close_scale);
		Tracker t = ((Beltavik_MobileAnalyticsApp) getApplication()).getTracker(Beltavik_MobileAnalyticsApp.TrackerName.APP_TRACKER);
		t.setScreenName("Beltavik_question_detail_activity");
		t.send(new HitBuilders.AppViewBuilder().build());

		tab_bar = new Beltavik_tab_bar(this, 2, "que_detail_activity", "idea_detail");
		tab_1 = tab_bar.tabs[0];
		tab_2 = tab_bar.tabs[1];
		tab_3 = tab_bar.tabs[2];
		tab_4 = tab_bar.tabs[3];
		tab_5 = tab_bar.tabs[4];
		tab_bar.settings_grid((Button) findViewById(R.id.Btnover), findViewById(R.id.main_question_detail_layout));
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
