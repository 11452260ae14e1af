/*
 * Runs the change-password screen for a signed-in user, together with a bottom tab bar and a
 * settings popup grid. onCreate binds every view and listener; the update button checks the three
 * fields against the password cached in the "user" preferences and then posts the new one through
 * Beltavik_Query.performQueryAsync with this activity as the result delegate. Replies come back
 * through getResultDelegate, to which postResultDelegate forwards, and are told apart by
 * QBQueryType. Accounts whose "FB" preference is "YES" get disabled fields and a toast instead of
 * a request.
 */
package com.beltavik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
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
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the result delegate so that async query replies are delivered to this activity, keyed
 * by the QBQueryType passed when each query was started.
 */
public class Beltavik_change_password extends Activity implements
		Beltavik_ResultDelegate {

	public EditText old_pas;
	EditText new_pas, newc_pass;
	RelativeLayout setting_item_relative_layout, bar_layout,
			main_change_pass_layout;
	public static Button write, typetext;
	TextView title;
	public static Button update;
	/**
	 * Filled on each update tap. strNewPass1 is read again in getResultDelegate to cache the new
	 * password after success, so it must still hold the value that was sent.
	 */
	String fetch_login_password, strCurrentPass, strNewPass1, strNewPass2;
	/**
	 * JSON keys read from server replies: "success" holds an int flag, where 1 means success, and
	 * "error" holds a message shown as-is.
	 */
	public static final String TAG_SUCCESS = "success";
	public static final String TAG_ERROR = "error";
	SharedPreferences FACEBOOK_LOGIN, CHECKBOX;
	public static final String MY_PREFS_FACEBOOK_LOGIN = "FACEBOOK_LOGIN";
	public static final String MY_PREFS_CHECK_BOX = "CHECKBOX_PRF";
	/**
	 * Read once in onCreate and then held for the life of the screen. FB_LOGIN "YES" blocks
	 * password changes, and CHECK_BOX_VALUE other than "NO" keeps the notification badge hidden.
	 */
	String FB_LOGIN, CHECK_BOX_VALUE;
	FrameLayout framlayout;
	/**
	 * Static fonts are assigned in onCreate, so they are only set once an instance of this screen
	 * has been created.
	 */
	public static Typeface font, DescriptionFont;
	private Beltavik_TransparentProgressDialog progressDialog;
	private Runnable hideProgressRunnable;

	// for tab
	public static Button tab_1, tab_2, tab_3, tab_4, tab_5, tab_6;
	/**
	 * Badge container whose visibility is driven by the notification_count reply in
	 * getResultDelegate.
	 */
	public static FrameLayout hide_noti_layout;
	Beltavik_MyTextView notification_number;
	/**
	 * Both handles open the same "user" preferences file, which holds USER_ID and user_password.
	 */
	SharedPreferences _Preference, _Preferences;

	// Menu
	PopupWindow popupWindow;
	View parent;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or those lookups return null.
		setContentView(R.layout.beltavik_share_changepass);
		CHECKBOX = getApplicationContext().getSharedPreferences(
				MY_PREFS_CHECK_BOX, MODE_PRIVATE);
		// Defaults to "NO" when the key was never written, which allows the badge to show.
		CHECK_BOX_VALUE = CHECKBOX.getString("CHECK", "NO");

		// Settings popup menu
		View contentView = getLayoutInflater().inflate(
				R.layout.beltavik_popwindow, null);
		GridView gridView = (GridView) contentView.findViewById(R.id.gridView);
		// The adapter's row order defines the positions that ItemClickListener switches on.
		gridView.setAdapter(getAdapter());
		gridView.setOnItemClickListener(new ItemClickListener());
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// Giving a focusable PopupWindow a background drawable is what lets it close on a touch
		// outside it or on the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.animation);
		// Anchor view for showAtLocation in openPopWindow.
		parent = findViewById(R.id.main_change_pass_layout);

		// ******************************************************************
		Beltavik_Android_adjustPan.assistActivity(this);
		// ******************************************************************
		// tapping the menu bar closes the popup menu
		LinearLayout setting_inner_bar = (LinearLayout) contentView
				.findViewById(R.id.setting_inner_bar);
		// Tapping the inner bar of the popup only dismisses it, and does so only if it is
		// currently shown.
		setting_inner_bar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		// ********************

		System.gc();
		// Sends one screen-view hit to the application's app tracker each time the screen is
		// created.
		Tracker t = ((Beltavik_MobileAnalyticsApp) this.getApplication())
				.getTracker(Beltavik_MobileAnalyticsApp.TrackerName.APP_TRACKER);
		t.setScreenName("Beltavik_change_password");
		t.send(new HitBuilders.AppViewBuilder().build());

		// Applies the custom enter/exit animation to the transition that opened this screen.
		overridePendingTransition(R.anim.beltavik_activity_open_translate,
				R.anim.beltavik_activity_close_scale);
		DescriptionFont = Typeface.createFromAsset(getAssets(),
				getResources().getString(R.string.DescriptionFont));
		_Preference = getSharedPreferences("user", MODE_PRIVATE);
		old_pas = (EditText) findViewById(R.id.txtCurrentPass);
		new_pas = (EditText) findViewById(R.id.txtNewPass1);
		newc_pass = (EditText) findViewById(R.id.txtNewPass2);
		// SETTING LAYOUT
		setting_item_relative_layout = (RelativeLayout) findViewById(R.id.setting_item_relative_layout);
		bar_layout = (RelativeLayout) findViewById(R.id.bar_layout);
		// Hidden from the start; nothing in this file shows it again.
		bar_layout.setVisibility(View.GONE);
		// SETTING LAYOUT END HERE
		main_change_pass_layout = (RelativeLayout) findViewById(R.id.main_change_pass_layout);
		framlayout = (FrameLayout) findViewById(R.id.framlayout);
		title = (TextView) findViewById(R.id.txtTitle);
		update = (Button) findViewById(R.id.btnchangepass);
		typetext = (Button) findViewById(R.id.BtnSlide);
		write = (Button) findViewById(R.id.Btnover);
		tab_1 = (Button) findViewById(R.id.tab_1);
		tab_2 = (Button) findViewById(R.id.tab_2);
		tab_3 = (Button) findViewById(R.id.tab_3);
		tab_4 = (Button) findViewById(R.id.tab_4);
		tab_5 = (Button) findViewById(R.id.tab_5);
		tab_6 = (Button) findViewById(R.id.tab_6);

		// *** hide_notification_layout for hide notification layout
		hide_noti_layout = (FrameLayout) findViewById(R.id.hide_noti_layout);

		_Preferences = getSharedPreferences("user", MODE_PRIVATE);
		// *** notification_number
		notification_number = (Beltavik_MyTextView) findViewById(R.id.notification_number);
		progressDialog = new Beltavik_TransparentProgressDialog(this,
				R.drawable.beltavik_dialog1);
		// Dismisses the progress dialog only if it is showing, so running it more than once is
		// harmless.
		hideProgressRunnable = new Runnable() {
			@Override
			public void run() {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
			}
		};

		font = Typeface.createFromAsset(getAssets(),
				getResources().getString(R.string.Font));
		title.setText(R.string.change_password);
		title.setTypeface(font);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		old_pas.setTypeface(DescriptionFont);
		new_pas.setTypeface(DescriptionFont);
		newc_pass.setTypeface(DescriptionFont);
		update.setTypeface(font);
		// Fields are enabled first and then disabled again for Facebook logins; the update handler
		// checks the same flag a second time.
		old_pas.setEnabled(true);
		new_pas.setEnabled(true);
		newc_pass.setEnabled(true);
		FACEBOOK_LOGIN = getApplicationContext().getSharedPreferences(
				MY_PREFS_FACEBOOK_LOGIN, MODE_PRIVATE);
		FB_LOGIN = FACEBOOK_LOGIN.getString("FB", "NO");
		if (FB_LOGIN.equals("YES")) {
			old_pas.setEnabled(false);
			new_pas.setEnabled(false);
			newc_pass.setEnabled(false);
		}
		// The highlighted tab 4 background marks this screen as the current tab.
		tab_4.setBackgroundResource(R.drawable.beltavik_tab41);
		// Tabs 1 to 3 reset the tab highlights, open their screen and finish this one, so this
		// screen is not left on the back stack.
		tab_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tab_1.setBackgroundResource(R.drawable.beltavik_tab1);
				tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
				tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
				tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
				tab_5.setBackgroundResource(R.drawable.beltavik_tab5);
				Intent i = new Intent(getApplicationContext(),
						Beltavik_change_profile.class);
				startActivity(i);
				finish();
			}
		});
		tab_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
				tab_2.setBackgroundResource(R.drawable.beltavik_tab21);
				tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
				tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
				tab_5.setBackgroundResource(R.drawable.beltavik_tab5);

				Intent i = new Intent(getApplicationContext(),
						Beltavik_Home.class);
				startActivity(i);
				finish();
			}
		});

		tab_3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
				tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
				tab_3.setBackgroundResource(R.drawable.beltavik_tab31);
				tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
				tab_5.setBackgroundResource(R.drawable.beltavik_tab5);

				Intent i = new Intent(getApplicationContext(),
						Beltavik_winner_activity.class);
				startActivity(i);
				finish();
			}
		});

		// Unlike the other tabs, tab 5 does not finish this screen. When online it first fires a
		// notification status query, then opens the notification screen either way. If offline,
		// isOnline shows a dialog whose OK button finishes this activity.
		tab_5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
				tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
				tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
				tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
				tab_5.setBackgroundResource(R.drawable.beltavik_tab51);

				if (isOnline()) {

					List<NameValuePair> params = new ArrayList<NameValuePair>();

					// USER_ID falls back to "0" when no user id is stored.
					params.add(new BasicNameValuePair("u_id", _Preferences
							.getString("USER_ID", "0")));

					Beltavik_Query
							.performQueryAsync(
									getApplicationContext(),
									Beltavik_QueryMethod.Get,
									Beltavik_QBQueries.notification_all_status,
									params,
									Beltavik_change_password.this,
									Beltavik_QBQueries.QBQueryType.QBQuery_notification_all_status);

				}
				Intent i = new Intent(getApplicationContext(),
						beltavik_notification_activity.class);
				i.putExtra("kittyparty", "change_pass_activity");
				startActivity(i);
			}
		});
		tab_6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Beltavik_question_post_activity.class);
				// finish only schedules destruction, so the following startActivity still launches
				// the next screen.
				finish();
				startActivity(intent);
			}
		});
		// A tap anywhere on the root layout that no child consumes closes the screen.
		main_change_pass_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		framlayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// These three bar views are hidden, yet keep their listeners; write is the only path to
		// openPopWindow.
		typetext.setVisibility(View.GONE);
		framlayout.setVisibility(View.GONE);
		write.setVisibility(View.GONE);
		typetext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});
		write.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openPopWindow(v);
			}
		});
		// The Done key on the confirm field reuses the update button's validation by calling
		// performClick. Other IME actions return false, so they keep their default handling.
		newc_pass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					update.performClick();
					handled = true;
				}
				return handled;
			}
		});
		update.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// For Facebook logins the request is refused with a toast, even if the disabled
				// fields somehow hold text.
				if (FB_LOGIN.equals("YES")) {
					LayoutInflater inflater = getLayoutInflater();
					// Each message in this file uses the same pattern: inflate the custom toast
					// layout, set its text, centre it vertically and show it for LENGTH_LONG.
					View layout = inflater.inflate(
							R.layout.beltavik_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));
					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.not_change_password_toast);
					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				} else {
					// The cached password defaults to "0" when none is stored. That default passes
					// the non-empty check below, so the current field would have to read "0".
					fetch_login_password = _Preference.getString(
							"user_password", "0");
					strCurrentPass = old_pas.getText().toString();
					strNewPass1 = new_pas.getText().toString();
					strNewPass2 = newc_pass.getText().toString();
					// Checks run in order: new and confirm fields non-empty, current equals
					// cached, new equals confirm, length at least 5. For example, cached "abc12",
					// current "abc12" and new/confirm "pass1" gives length 5, so the request is
					// sent, while "pass" fails on length. An empty current field fails the
					// equality step because the cached value is non-empty.
					if (strNewPass1.length() != 0 && strNewPass2.length() != 0
							&& fetch_login_password.length() != 0) {
						if (strCurrentPass.equals(fetch_login_password)) {
							if (strNewPass1.equals(strNewPass2)) {
								if (strNewPass1.length() >= 5) {
									// The server expects the new password under "user_password"
									// and the user id under "uid".
									List<NameValuePair> params = new ArrayList<NameValuePair>();
									params.add(new BasicNameValuePair(
											"user_password", strNewPass1));
									params.add(new BasicNameValuePair("uid",
											_Preference.getString("USER_ID",
													"0")));

									// When offline, nothing is sent and no progress is shown;
									// isOnline has already shown its dialog.
									if (isOnline()) {

										// Shown before the async call; every branch of the
										// update-password reply dismisses it.
										progressDialog.show();

										Beltavik_Query
												.performQueryAsync(
														getApplicationContext(),
														Beltavik_QueryMethod.Post,
														Beltavik_QBQueries.UpdatePassword,
														params,
														Beltavik_change_password.this,
														Beltavik_QBQueries.QBQueryType.QBQueryupdatepassword);
									}

								} else {
									LayoutInflater inflater = getLayoutInflater();
									View layout = inflater
											.inflate(
													R.layout.beltavik_toast,
													(ViewGroup) findViewById(R.id.toast_layout_root));
									TextView text = (TextView) layout
											.findViewById(R.id.toast_text);
									text.setText(R.string.password_length_toast);
									Toast toast = new Toast(
											getApplicationContext());
									toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
									toast.setDuration(Toast.LENGTH_LONG);
									toast.setView(layout);
									toast.show();
								}
							} else {
								LayoutInflater inflater = getLayoutInflater();
								View layout = inflater.inflate(
										R.layout.beltavik_toast,
										(ViewGroup) findViewById(R.id.toast_layout_root));
								TextView text = (TextView) layout
										.findViewById(R.id.toast_text);
								text.setText(R.string.confirm_password_toast);
								Toast toast = new Toast(
										getApplicationContext());
								toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
								toast.setDuration(Toast.LENGTH_LONG);
								toast.setView(layout);
								toast.show();
							}
						} else {
							LayoutInflater inflater = getLayoutInflater();
							View layout = inflater.inflate(
									R.layout.beltavik_toast,
									(ViewGroup) findViewById(R.id.toast_layout_root));
							TextView text = (TextView) layout
									.findViewById(R.id.toast_text);
							text.setText(R.string.current_password_toast);
							Toast toast = new Toast(getApplicationContext());
							toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
							toast.setDuration(Toast.LENGTH_LONG);
							toast.setView(layout);
							toast.show();
						}
					} else {
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(
								R.layout.beltavik_toast,
								(ViewGroup) findViewById(R.id.toast_layout_root));
						TextView text = (TextView) layout
								.findViewById(R.id.toast_text);
						text.setText(R.string.all_fields_correctly_toast);
						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
					}
				}
			}
		});

	}

	@Override
	public void getResultDelegate(QBQueryType _QueryType, String result) {
		// For the password update, success 1 caches the new password, shows a success toast and
		// closes the screen. Any other value shows the server's "error" text. Any exception, such
		// as bad JSON or a missing key, only dismisses the progress dialog, with no message.
		if (_QueryType == QBQueryType.QBQueryupdatepassword) {
			try {
				JSONObject json = new JSONObject(result);

				int success = json.getInt(TAG_SUCCESS);

				if (success == 1) {

					progressDialog.dismiss();
					// Caching strNewPass1 here means the next change on this device is checked
					// against the new password; commit writes synchronously.
					_Preference.edit().putString("user_password", strNewPass1).commit();
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(
							R.layout.beltavik_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));
					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.successfully_change_password_toast);
					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
					// The toast is built with the application context, so it stays visible after
					// the screen finishes.
					finish();
				} else {
					progressDialog.dismiss();
					String error = json.getString(TAG_ERROR);
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(
							R.layout.beltavik_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));
					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(error);
					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				}

			} catch (Exception e) {
				progressDialog.dismiss();
			}
		}
		// The status reply is only parsed, and its success value is discarded; parse errors are
		// printed and not shown to the user.
		if (_QueryType == QBQueryType.QBQuery_notification_all_status) {
			try {
				JSONObject json = new JSONObject(result);
				json.getInt(TAG_SUCCESS);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// Comparing from the constant side means a null query type simply falls through. A count
		// of "0" hides the badge. Any other count is shown only when CHECK_BOX_VALUE is "NO", for
		// example count "3" with "NO" shows "3".
		if (QBQueryType.QBQuery_notification_count.equals(_QueryType)) {
			try {
				JSONObject json = new JSONObject(result);
				String noti_no = json.getString("notification_count");

				try {
					if (noti_no.equals("0")) {
						hide_noti_layout.setVisibility(View.GONE);
					} else {
						if (CHECK_BOX_VALUE.equals("NO")) {
							hide_noti_layout.setVisibility(View.VISIBLE);
							notification_number.setText(noti_no);
						} else {
							hide_noti_layout.setVisibility(View.GONE);
						}

					}

					// Reached only after the badge update succeeds; the progress dialog is
					// dismissed whatever the success value is.
					int success = json.getInt(TAG_SUCCESS);

					if (success == 1) {

						progressDialog.dismiss();

					} else {

						progressDialog.dismiss();
					}

				} catch (Exception e) {
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void postResultDelegate(QBQueryType _QueryType, String result) {
		// The password update is a Post query, so its reply arrives here and is routed by query
		// type in getResultDelegate.
		getResultDelegate(_QueryType, result);
	}

	@Override
	public void putResultDelegate(QBQueryType _QueryType, String result) {

	}

	@Override
	public void deleteResultDelegate(QBQueryType _QueryType, String result) {

	}

	@Override
	public void onBackPressed() {
		finish();

	}

	// Checks the internet connection; when there is none, shows a dialog asking the user to
	// connect
	public boolean isOnline() {
		// Returns true only when there is an active network that reports both connected and
		// available. Otherwise it shows the dialog and returns false at once, without waiting for
		// the user; the dialog's OK button closes this whole screen.
		boolean isConnected = false;
		ConnectivityManager conMgr;

		conMgr = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
			isConnected = true;
		} else {
			try {

				final Dialog dialog = new Dialog(Beltavik_change_password.this, R.style.TransparentProgressDialog );
				dialog.setContentView(R.layout.beltavik_internet_for_custom_alert_dialog);

				ImageView image_internet = (ImageView) dialog
						.findViewById(R.id.image_internet);
				Beltavik_MyTextView label_internet = (Beltavik_MyTextView) dialog
						.findViewById(R.id.label_internet);
				Beltavik_MyTextView text_internet = (Beltavik_MyTextView) dialog
						.findViewById(R.id.text_internet);
				Button dialogButton = (Button) dialog
						.findViewById(R.id.dialogButtonOK);

				dialogButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						dialog.dismiss();
						Beltavik_change_password.this.finish();

					}
				});
				dialog.show();

			} catch (Exception e) {
			}

		}
		return isConnected;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Start and stop reports are paired with the activity's visible lifetime for analytics
		// session tracking.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}


	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);

	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	// Settings popup menu

	private ListAdapter getAdapter() {
		// Icons are matched by index with the right_setting_menu string array, so that array needs
		// at least 8 entries. Positions 0 to 7 give about, contact us, help, announcement,
		// settings, share, rate and logout, as handled in ItemClickListener.
		int[] images = { R.drawable.beltavik_setting_about,
				R.drawable.beltavik_setting_contactus,
				R.drawable.beltavik_setting_help,
				R.drawable.beltavik_setting_announcement,

				R.drawable.beltavik_setting_setting,
				R.drawable.beltavik_setting_shareus,
				R.drawable.beltavik_setting_rateus,
				R.drawable.beltavik_setting_logout, };
		String[] names = getResources().getStringArray(R.array.right_setting_menu);
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < images.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("image", images[i]);
			item.put("name", names[i]);
			data.add(item);
		}

		SimpleAdapter simpleAdapter = new SimpleAdapter(this, data,
				R.layout.beltavik_grid_item,
				new String[] { "image", "name" }, new int[] {
						R.id.imageView, R.id.textView });
		return simpleAdapter;
	}

	/**
	 * Always closes the popup first, then acts on the position. Share (5) and rate (6) keep this
	 * screen open; every other position finishes it and opens another screen.
	 */
	private final class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			if (position == 4) {
				Intent intent = new Intent(getApplicationContext(),
						beltavik_setting_menu_activity.class);
				intent.putExtra("Change_password_change_password", true);
				finish();
				startActivity(intent);
			}
			if (position == 0) {
				Intent intent = new Intent(getApplicationContext(),
						Beltavik_about_activity.class);
				intent.putExtra("Change_password_about_activity", true);
				finish();
				startActivity(intent);

			}
			if (position == 1) {
				Intent intent = new Intent(getApplicationContext(),
						Beltavik_contact_us_activity.class);
				intent.putExtra("Change_password_contact_us_activity", true);
				finish();
				startActivity(intent);

			}
			if (position == 2) {
				Intent intent = new Intent(getApplicationContext(),
						Beltavik_help_activity.class);
				intent.putExtra("change_password_help_activity", true);
				finish();
				startActivity(intent);

			}
			if (position == 3) {
				Intent i = new Intent(getApplicationContext(),
						beltavik_announcement_activity.class);
				i.putExtra("change_password_announcement_activity", true);
				// Passes the literal string "null" as n_id, not a null value.
				i.putExtra("n_id", "null");
				finish();
				startActivity(i);

			}
			if (position == 5) {
				beltavik_share_rate_app share_rate = new beltavik_share_rate_app(
						Beltavik_change_password.this);
				share_rate.share_app();

			}
			if (position == 6) {
				beltavik_share_rate_app share_rate = new beltavik_share_rate_app(
						Beltavik_change_password.this);
				share_rate.rate_us();

			}
			if (position == 7) {
				// Logout wipes the "user" and Facebook preference files before going to login; the
				// checkbox preferences are left as they were.
				_Preferences = getSharedPreferences("user", MODE_PRIVATE);
				SharedPreferences.Editor editor = _Preferences.edit();
				editor.clear();
				editor.commit();
				
				FACEBOOK_LOGIN = getApplicationContext().getSharedPreferences(MY_PREFS_FACEBOOK_LOGIN, MODE_PRIVATE);
				SharedPreferences.Editor edit = FACEBOOK_LOGIN.edit();
				edit.clear();
				edit.commit();
				
				
				Intent intent = new Intent(getApplicationContext(),
						Beltavik_login_activity.class);
				finish();
				startActivity(intent); 

			}
		}
	}

	// Popup menu
	public void openPopWindow(View v) {

		// Shows the settings grid over the root layout, centred vertically; the popup itself spans
		// the full width.
		popupWindow.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);

	}
}
