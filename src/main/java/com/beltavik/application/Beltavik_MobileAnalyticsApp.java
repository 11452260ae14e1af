package com.beltavik.application;

import java.util.HashMap;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's Application (manifest android:name). It hands every screen the analytics Tracker it
 * reports its screen name to, one Tracker per TrackerName, made on first use.
 */
public class Beltavik_MobileAnalyticsApp extends Application {

	/**
	 * Placeholder analytics property id; no real property is configured.
	 */
	private static final String PROPERTY_ID = "UA-00000000-0";

	/**
	 * The trackers the app uses.
	 */
	public enum TrackerName {
		APP_TRACKER
	}

	private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	public synchronized Tracker getTracker(TrackerName trackerId) {
		Tracker t = mTrackers.get(trackerId);
		if (t == null) {
			t = GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID);
			mTrackers.put(trackerId, t);
		}
		return t;
	}
}
