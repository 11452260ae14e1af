package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services' HitBuilders, not the real library. Only the screen-view
 * builder the app uses is here.
 */
public class HitBuilders {

	/**
	 * Builds a screen-view hit: a map with the hit type "&t" set to "screenview", as the real
	 * builder does.
	 */
	public static class AppViewBuilder {

		public AppViewBuilder() {
		}

		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<String, String>();
			hit.put("&t", "screenview");
			return hit;
		}
	}
}
