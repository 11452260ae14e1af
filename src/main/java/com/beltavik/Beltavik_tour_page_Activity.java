package com.beltavik;

import android.app.Activity;
import android.os.Bundle;

/**
 * The tour: a few pages about the app, opened from help with the String extra "beltavik_help".
 */
public class Beltavik_tour_page_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beltavik_tour_page_layout);
	}
}
