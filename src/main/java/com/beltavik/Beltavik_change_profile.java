package com.beltavik;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.beltavik.application.Beltavik_MobileAnalyticsApp;

/**
 * A user's profile (tab_1). Opened with the String extra "id" (a user id); with none, or null, it shows the signed-in user's own profile.
 */
public class Beltavik_change_profile extends Activity {

	public static Button tab_1, tab_2, tab_3, tab_4, tab_5;
	public static FrameLayout hide_noti_layout;

	Beltavik_tab_bar tab_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beltavik_change_profile_layout);
		overridePendingTransition(R.anim.beltavik_activity_open_translate, R.anim.beltavik_activity_close_scale);
		Tracker t = ((Beltavik_MobileAnalyticsApp) getApplication()).getTracker(Beltavik_MobileAnalyticsApp.TrackerName.APP_TRACKER);
		t.setScreenName("Beltavik_change_profile");
		t.send(new HitBuilders.AppViewBuilder().build());

		tab_bar = new Beltavik_tab_bar(this, 1, "change_profile_activity", "change_profile");
		tab_1 = tab_bar.tabs[0];
		tab_2 = tab_bar.tabs[1];
		tab_3 = tab_bar.tabs[2];
		tab_4 = tab_bar.tabs[3];
		tab_5 = tab_bar.tabs[4];
		tab_bar.settings_grid((Button) findViewById(R.id.Btnover), findViewById(R.id.main_change_profile_layout));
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
