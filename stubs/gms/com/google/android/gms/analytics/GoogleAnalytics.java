package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google Play services' GoogleAnalytics, not the real library. It hands out
 * Trackers and accepts activity start/stop reports; nothing is recorded or sent off the device.
 */
public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	private GoogleAnalytics() {
	}

	/**
	 * The one instance of this process; the context is not kept.
	 */
	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	/**
	 * A new Tracker; the property id is not used.
	 */
	public Tracker newTracker(String trackingId) {
		return new Tracker();
	}

	/**
	 * Accepted and ignored.
	 */
	public void reportActivityStart(Activity activity) {
	}

	/**
	 * Accepted and ignored.
	 */
	public void reportActivityStop(Activity activity) {
	}
}
