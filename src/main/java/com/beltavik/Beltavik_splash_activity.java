/*
 * Shows a splash screen, reports its view to the app's analytics tracker, and after a fixed delay
 * opens the home screen when the private "user" preferences hold a USER_ID, or the login screen
 * otherwise. The delayed routing is posted on a Handler in onCreate, and pressing Back removes it
 * so no screen opens after the user has left. onStart and onStop report the activity's visible
 * lifetime to GoogleAnalytics.
 */
package com.beltavik;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.beltavik.application.Beltavik_MobileAnalyticsApp;

public class Beltavik_splash_activity extends Activity {

	/**
	 * Delay in milliseconds before the routing runs.
	 */
	private static final int TIME = 3000;
	private SharedPreferences _Preferences;
	private Handler handler;
	public static int screen_width;
	public static int screen_height;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beltavik_splash);
		System.gc();

		Tracker t = ((Beltavik_MobileAnalyticsApp) getApplication()).getTracker(Beltavik_MobileAnalyticsApp.TrackerName.APP_TRACKER);
		t.setScreenName("Beltavik_splash");
		t.send(new HitBuilders.AppViewBuilder().build());
		
		overridePendingTransition(R.anim.beltavik_activity_open_translate, R.anim.beltavik_activity_close_scale);
		
		// After the splash delay, go to home if a user is stored, otherwise to login
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {		
				boolean login = __checkLoginInfo();
				
				if (login==true)
				{
					Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
					// Finishing first keeps the splash off the back stack, so Back from the next
					// screen does not return here.
					finish();
					startActivity(intent);
				}else
				{
					Intent intent = new Intent(getApplicationContext(), Beltavik_login_activity.class);
					finish();
					startActivity(intent);
				}
				
			}
		}, TIME);
	}
	
	@Override
	public void onBackPressed() { 
		// Drops the pending routing callback; without it the next screen would still open after
		// the user left.
		handler.removeCallbacksAndMessages(null);
		finish();
		super.onBackPressed();
	}
	
	private boolean __checkLoginInfo()
	{
		_Preferences = getSharedPreferences("user", MODE_PRIVATE);
		// Only the key's presence is checked, not its value.
		boolean userpass_set = _Preferences.contains("USER_ID");
		
		return userpass_set;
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
	
	
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	
	public float dpToPx(int dp) {
		float px = 0;
		double screen_density = this.getApplicationContext().
				getResources().getDisplayMetrics().density;
		
		// Density is snapped down to a bucket: a density of 2.625 gives 2.0, so dpToPx(10) returns
		// 20.0, not 26.25.
		if (screen_density>=4.0) px = (float) 4.0;
		if (screen_density>=3.0 && screen_density<4.0) px = (float) 3.0;
		if (screen_density>=2.0 && screen_density<3.0) px = (float) 2.0;
		if (screen_density>=1.5 && screen_density<2.0) px = (float) 1.5;
		if (screen_density>=1.0 && screen_density<1.5) px = (float) 1.0;
		if (screen_density<1.0) px = (float) 0.75;
		
		return dp*px;
	}
}
