package com.beltavik;

import android.app.Activity;
import android.os.Bundle;

/**
 * Log in or sign up. The splash opens it when no user is stored, and every log-out does.
 */
public class Beltavik_login_activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beltavik_login_layout);
	}
}
