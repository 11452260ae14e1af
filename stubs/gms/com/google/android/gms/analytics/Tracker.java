package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Stand-in for Google Play services' analytics Tracker, not the real library. It keeps the last
 * screen name in memory; hits given to send are dropped, nothing leaves the device.
 */
public class Tracker {

	private String screenName;

	Tracker() {
	}

	/**
	 * Sets the screen name that later hits would carry.
	 */
	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	/**
	 * Accepts a hit built by HitBuilders and drops it.
	 */
	public void send(Map<String, String> params) {
	}
}
