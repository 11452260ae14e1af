package com.beltavik;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * The "share app" and "rate us" menu actions: share_app offers the app's name and store link to
 * any app that takes plain text, rate_us opens the app's store page.
 */
public class beltavik_share_rate_app {

	private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

	private final Activity activity;

	public beltavik_share_rate_app(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Opens the system chooser with a text/plain share of the app's name and store link.
	 */
	public void share_app() {
		String appName = activity.getString(R.string.app_name);
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
		sendIntent.putExtra(Intent.EXTRA_TEXT, appName + " " + STORE_URL + activity.getPackageName());
		activity.startActivity(Intent.createChooser(sendIntent, appName));
	}

	/**
	 * Opens the app's page in the store app (market:), or on the web when no app handles market:.
	 * With neither a store app nor a browser, nothing happens.
	 */
	public void rate_us() {
		String packageName = activity.getPackageName();
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException e) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(STORE_URL + packageName)));
			} catch (ActivityNotFoundException noBrowser) {
				// Nothing on the device can show the store page.
			}
		}
	}
}
