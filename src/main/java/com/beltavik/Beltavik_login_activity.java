/*
 * Checks the login or sign-up form, posts it to the server in the background and, when the reply
 * reports success, stores the user and moves to Home. Both buttons first run check(), which also
 * copies the trimmed email and password into the email and password fields. send() then posts
 * those fields with the progress dialog showing. The reply arrives in postResultDelegate, which
 * hides the dialog, reads success, message and user_id from the JSON, and saves the same email and
 * password fields. The other delegate callbacks stay empty because send() only ever posts.
 */
package com.beltavik;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.beltavik.application.Beltavik_MobileAnalyticsApp;
import com.beltavik.restapi.Beltavik_QBQueries;
import com.beltavik.restapi.Beltavik_QBQueries.QBQueryType;
import com.beltavik.restapi.Beltavik_Query;
import com.beltavik.restapi.Beltavik_QueryMethod;
import com.beltavik.restapi.Beltavik_ResultDelegate;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Log in by email and password, or sign up with a name. The splash opens it when no user is
 * stored, and every log-out does. On success the user is kept in the "user" preferences
 * (USER_ID, USER_EMAIL, user_password) and Home opens.
 */
public class Beltavik_login_activity extends Activity implements Beltavik_ResultDelegate {

	/**
	 * Two forms share one layout: login reads the first two fields, sign-up the last three.
	 */
	EditText login_email, login_password, signup_name, signup_email, signup_password;
	/** The email and password of the request in flight, stored once the server accepts them. */
	String email, password;
	private Beltavik_TransparentProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beltavik_login_layout);
		Tracker t = ((Beltavik_MobileAnalyticsApp) getApplication()).getTracker(Beltavik_MobileAnalyticsApp.TrackerName.APP_TRACKER);
		t.setScreenName("Beltavik_login_activity");
		t.send(new HitBuilders.AppViewBuilder().build());
		progressDialog = new Beltavik_TransparentProgressDialog(this, R.drawable.beltavik_dialog1);

		login_email = (EditText) findViewById(R.id.login_email);
		login_password = (EditText) findViewById(R.id.login_password);
		signup_name = (EditText) findViewById(R.id.signup_name);
		signup_email = (EditText) findViewById(R.id.signup_email);
		signup_password = (EditText) findViewById(R.id.signup_password);

		((Button) findViewById(R.id.login_button)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any non-empty name passes the name test, so login is judged on email and
				// password alone.
				if (check("x", login_email, login_password)) {
					send(Beltavik_QBQueries.LOGIN, QBQueryType.QBQueryLogin, null);
				}
			}
		});
		((Button) findViewById(R.id.signup_button)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (check(signup_name.getText().toString().trim(), signup_email, signup_password)) {
					// The name is sent Java-escaped; the question screen reads names back with
					// unescapeJava.
					send(Beltavik_QBQueries.SIGNUP, QBQueryType.QBQueryDoclist, StringEscapeUtils.escapeJava(signup_name.getText().toString().trim()));
				}
			}
		});
	}

	/** The checks the other screens make: every field filled, a valid email, 5 characters of password. */
	boolean check(String name, EditText email_field, EditText password_field) {
		// Side effect: these fields are what send() posts and what postResultDelegate later
		// stores, so check() must run before send(). The tests run in order and only the first
		// failing one shows its toast.
		email = email_field.getText().toString().trim();
		password = password_field.getText().toString().trim();
		if (name.isEmpty() || email.isEmpty() || password.isEmpty()) {
			toast(getString(R.string.all_fields_correctly_toast));
		} else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			toast(getString(R.string.please_enter_email_properly_toast));
		} else if (password.length() < 5) {
			toast(getString(R.string.password_length_toast));
		} else {
			return true;
		}
		return false;
	}

	/**
	 * With a null name (login) only email and password are posted; sign-up adds "name" first.
	 */
	void send(String script, QBQueryType type, String name) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (name != null) {
			params.add(new BasicNameValuePair("name", name));
		}
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("password", password));
		progressDialog.show();
		Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Post, script, params, this, type);
	}

	void toast(String message) {
		// Inflates the app's own toast layout rather than using Toast.makeText, so the text sits
		// in its styled view.
		View layout = getLayoutInflater().inflate(R.layout.beltavik_toast, (ViewGroup) findViewById(R.id.toast_layout_root));
		((TextView) layout.findViewById(R.id.toast_text)).setText(message);
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	@Override
	public void postResultDelegate(QBQueryType type, String result) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		try {
			JSONObject json = new JSONObject(result);
			// Any success value other than 1 shows the server's own message. A reply without
			// "success" throws and falls to the generic toast below.
			if (json.getInt("success") != 1) {
				toast(json.getString("message"));
				return;
			}
			SharedPreferences.Editor editor = getSharedPreferences("user", MODE_PRIVATE).edit();
			editor.putString("USER_ID", json.getString("user_id"));
			// Email and password come from the form as last checked, not from the reply; only the
			// id comes from the server.
			editor.putString("USER_EMAIL", email);
			editor.putString("user_password", password);
			editor.commit();
			// Finishing first keeps this screen out of the back stack, so Back from Home does not
			// return to the form.
			finish();
			startActivity(new Intent(getApplicationContext(), Beltavik_Home.class));
		} catch (Exception e) {
			// Reached on reply text that is not JSON or lacks a required key, including a success
			// reply without user_id.
			toast(getString(R.string.something_wrong_toast));
		}
	}

	@Override
	public void getResultDelegate(QBQueryType type, String result) {
	}

	@Override
	public void putResultDelegate(QBQueryType type, String result) {
	}

	@Override
	public void deleteResultDelegate(QBQueryType type, String result) {
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so analytics sees when the screen is visible.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
}
