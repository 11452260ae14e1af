/*
 * Shows about-us text fetched from the server, with a four-button tab bar and a slide-in settings
 * menu. onCreate records an analytics screen view and wires the tabs and back controls. When
 * isOnline reports a connection, it shows the progress dialog and starts an asynchronous GET, and
 * getResultDelegate later fills the text views and dismisses the dialog. The screen navigates by
 * starting another activity and finishing itself. Boolean extras on the starting intent tell
 * onBackPressed where to return. Logout from the menu clears two preference files before opening
 * the login screen.
 */
package com.beltavik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.beltavik.application.Beltavik_MobileAnalyticsApp;
import com.beltavik.restapi.Beltavik_QBQueries;
import com.beltavik.restapi.Beltavik_Query;
import com.beltavik.restapi.Beltavik_QueryMethod;
import com.beltavik.restapi.Beltavik_ResultDelegate;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Beltavik_about_activity extends Activity implements
		Beltavik_ResultDelegate {
	Button tab_1, tab_2, tab_3, tab_4, back_button, typetext;
	TextView title, about_textview, about_textview_id;
	/**
	 * These fields are static, so the typefaces from the latest onCreate are shared by every
	 * instance of this class.
	 */
	public static Typeface font, DescriptionFont;
	private Beltavik_TransparentProgressDialog progressDialog;
	private Handler handler;
	private Runnable dismissTask;
	JSONArray _cat = null;
	String[] setting_array;
	ListView setting_item;
	SharedPreferences FACEBOOK_LOGIN;

	/**
	 * Name of the preference file that logout clears, along with the user file.
	 */
	public static final String MY_PREFS_FACEBOOK_LOGIN = "FACEBOOK_LOGIN";
	RelativeLayout setting_item_relative_layout;
	FrameLayout framlayout;
	private SharedPreferences _Preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beltavik_about_layout);

		System.gc();

		// The application must be a Beltavik_MobileAnalyticsApp, or this cast throws.
		Tracker t = ((Beltavik_MobileAnalyticsApp) this.getApplication()).getTracker(Beltavik_MobileAnalyticsApp.TrackerName.APP_TRACKER);
		t.setScreenName("Beltavik_about_activity");
		t.send(new HitBuilders.AppViewBuilder().build());

		// Runs right after setContentView, so the two animations apply to the transition into this
		// screen.
		overridePendingTransition(R.anim.beltavik_activity_close_translate,R.anim.beltavik_activity_open_scale);

		tab_1 = (Button) findViewById(R.id.tab_1);
		tab_2 = (Button) findViewById(R.id.tab_2);
		tab_3 = (Button) findViewById(R.id.tab_3);
		tab_4 = (Button) findViewById(R.id.tab_4);
		back_button = (Button) findViewById(R.id.back_button);
		typetext = (Button) findViewById(R.id.BtnSlide);
		title = (TextView) findViewById(R.id.txtTitle);
		about_textview = (TextView) findViewById(R.id.about_textview);
		about_textview_id = (TextView) findViewById(R.id.about_textview_id);
		setting_item_relative_layout = (RelativeLayout) findViewById(R.id.setting_item_relative_layout);
		framlayout = (FrameLayout) findViewById(R.id.framlayout);
		handler = new Handler();
		progressDialog = new Beltavik_TransparentProgressDialog(this, R.drawable.beltavik_dialog1);
		// Dismisses the progress dialog if it is still up. getResultDelegate removes this task
		// from handler before dismissing the dialog itself.
		dismissTask = new Runnable() {
			@Override
			public void run() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		};

		// The string resources Font and DescriptionFont hold asset file names. createFromAsset
		// throws if an asset is missing.
		font = Typeface.createFromAsset(getAssets(),
				getResources().getString(R.string.Font));

		DescriptionFont = Typeface.createFromAsset(getAssets(),
				getResources().getString(R.string.DescriptionFont));

		title.setText(R.string.about_us);
		title.setTypeface(font);

		about_textview.setTypeface(DescriptionFont);

		// tab_4 starts with the beltavik_tab41 background, the same one its click handler
		// sets.
		tab_4.setBackgroundResource(R.drawable.beltavik_tab41);
		// Each of the first three tab handlers resets all four tab backgrounds, then starts its
		// screen and finishes this one, so this activity does not stay on the back stack.
		tab_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tab_1.setBackgroundResource(R.drawable.beltavik_tab1);
				tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
				tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
				tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
				Intent i = new Intent(getApplicationContext(),Beltavik_change_profile.class);
				startActivity(i);
				finish();
				
			}
		});

		tab_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
				tab_2.setBackgroundResource(R.drawable.beltavik_tab21);
				tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
				tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
				Intent i = new Intent(getApplicationContext(),Beltavik_Home.class);
				startActivity(i);
				finish();
			}
		});

		tab_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
				tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
				tab_3.setBackgroundResource(R.drawable.beltavik_tab31);
				tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
				Intent i = new Intent(getApplicationContext(),Beltavik_winner_activity.class);
				startActivity(i);
				finish();

			}
		});
		// The fourth tab does not navigate. It toggles the settings list and its container between
		// GONE and VISIBLE, and animates only the slide-in.
		tab_4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
				tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
				tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
				tab_4.setBackgroundResource(R.drawable.beltavik_tab41);

				// The adapter is rebuilt from R.array.right_setting_menu on every click, so the
				// positions handled below follow that array's order.
				setting_array = getResources().getStringArray(
						R.array.right_setting_menu);
				setting_item = (ListView) findViewById(R.id.setting_item);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getApplicationContext(),
						R.layout.beltavik_drop_down_box, setting_array);
				setting_item.setAdapter(adapter);

				// Any state other than GONE, including the layout's initial one, leads to the else
				// branch, which hides both views.
				if (setting_item.getVisibility() == View.GONE) {
					setting_item.setVisibility(View.VISIBLE);
					setting_item_relative_layout.setVisibility(View.VISIBLE);
					Animation animation = AnimationUtils
							.loadAnimation(getApplicationContext(),
									R.anim.beltavik_slide_in_right);
					setting_item_relative_layout.startAnimation(animation);
				} else {
					setting_item.setVisibility(View.GONE);
					setting_item_relative_layout.setVisibility(View.GONE);
				}

				// Set again on every click. The new listener replaces the previous one, so only
				// one is attached at a time.
				setting_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@SuppressWarnings("unused")
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {

						// ArrayAdapter with only a layout id needs the root of
						// beltavik_drop_down_box to be a TextView, which makes this cast hold.
						TextView select_setting = (TextView) view;
						String name = select_setting.getText().toString();
						// The positions are tested as separate ifs, but each branch matches a
						// single value, so at most one branch runs per click. Position 4 opens the
						// settings screen flagged for password change.
						if (position == 4) {
							Intent intent = new Intent(getApplicationContext(),beltavik_setting_menu_activity.class);
							intent.putExtra("about_activity_change_password",
									true);
							finish();
							startActivity(intent);

						}

						if (position == 0) {
							// Reopens this screen. The extra set here makes back go to
							// Beltavik_Home.
							Intent intent = new Intent(getApplicationContext(),Beltavik_about_activity.class);
							intent.putExtra("about_activity_about_activity", true);
							finish();
							startActivity(intent);
						}

						if (position == 1) {
							Intent intent = new Intent(getApplicationContext(),
									Beltavik_contact_us_activity.class);
							intent.putExtra("about_activity_contact_us_activity",
									true);
							finish();
							startActivity(intent);
						}

						if (position == 2) {
							Intent intent = new Intent(getApplicationContext(),
									Beltavik_help_activity.class);
							intent.putExtra("about_activity_help_activity", true);
							finish();
							startActivity(intent);
						}

						if (position == 3) {
							Intent i = new Intent(getApplicationContext(),beltavik_announcement_activity.class);
							i.putExtra("home_announcement_activity", true);
							// n_id is sent as the four-letter text "null", not a null reference,
							// so the receiver gets a non-null string.
							i.putExtra("n_id", "null");
							finish();
							startActivity(i);

						}

						// Positions 5 and 6 keep this screen open. They call share_app or rate_us
						// on a beltavik_share_rate_app built with this activity.
						if (position == 5) {
							beltavik_share_rate_app share_rate = new beltavik_share_rate_app(
									Beltavik_about_activity.this);
							share_rate.share_app();
						}

						if (position == 6) {
							beltavik_share_rate_app share_rate = new beltavik_share_rate_app(
									Beltavik_about_activity.this);
							share_rate.rate_us();

						}

						// Logout: commit writes each cleared file synchronously, so both files are
						// empty before the login screen starts.
						if (position == 7) {

							_Preferences = getSharedPreferences("user", MODE_PRIVATE);
							SharedPreferences.Editor editor = _Preferences.edit();
							editor.clear();
							editor.commit();

							FACEBOOK_LOGIN = getApplicationContext().getSharedPreferences(MY_PREFS_FACEBOOK_LOGIN,Context.MODE_PRIVATE);
							SharedPreferences.Editor ed = FACEBOOK_LOGIN.edit();
							ed.clear();
							ed.commit();
							
						
							Intent intent = new Intent(getApplicationContext(),Beltavik_login_activity.class);
							finish();
							startActivity(intent);

						}

					}
				});

			}
		});

		// Tapping the frame layout, or the back button below, behaves like the back key and uses
		// the extra-based routing in onBackPressed.
		framlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		
		back_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The about query takes no parameters, so the list stays empty.
		List<NameValuePair> params1 = new ArrayList<NameValuePair>();
		// When offline, isOnline has already shown its dialog, so no request is sent and the
		// progress dialog never appears.
		if (isOnline() == true) {
			progressDialog.show();
			Beltavik_Query.performQueryAsync(getApplicationContext(),
					Beltavik_QueryMethod.Get,
					Beltavik_QBQueries.ABOUT_US, params1, this,
					Beltavik_QBQueries.QBQueryType.QBQueryabout);

		}

	}

	/**
	 * Each recognised extra sends the user to a fixed screen and finishes this one. For example,
	 * win_about_activity leads to the winner screen. super.onBackPressed is never called, so if
	 * none of these extras is set, the back key does nothing.
	 */
	@Override
	public void onBackPressed() {
		if (getIntent().getBooleanExtra("home_about_activity", false)) {
			Intent intent = new Intent(getApplicationContext(),Beltavik_Home.class);
			startActivity(intent);
			finish();
		}

		if (getIntent().getBooleanExtra("change_profile_about_activity", false)) {
			Intent intent = new Intent(getApplicationContext(),Beltavik_change_profile.class);
			startActivity(intent);
			finish();

		}

		if (getIntent().getBooleanExtra("all_list_of_profile_about_activity",false)) {
			Intent intent = new Intent(getApplicationContext(),Beltavik_change_profile.class);
			startActivity(intent);
			finish();
		}

		if (getIntent().getBooleanExtra("write_idea_about_activity", false)) {
			Intent intent = new Intent(getApplicationContext(),Beltavik_question_post_activity.class);
			startActivity(intent);
			finish();

		}

		if (getIntent().getBooleanExtra("idea_detail_about_activity", false)) {
			Intent intent = new Intent(getApplicationContext(),Beltavik_Home.class);
			startActivity(intent);
			finish();

		}

		if (getIntent().getBooleanExtra("answer_about_activity", false)) {
			Intent intent = new Intent(getApplicationContext(),Beltavik_Home.class);
			startActivity(intent);
			finish();
		}

		if (getIntent().getBooleanExtra("win_about_activity", false)) {
			Intent intent = new Intent(getApplicationContext(),Beltavik_winner_activity.class);
			startActivity(intent);
			finish();

		}

		if (getIntent().getBooleanExtra("Change_password_about_activity", false)) {
			Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
			startActivity(intent);
			finish();
		}

		if (getIntent().getBooleanExtra("about_activity_about_activity", false)) {
			Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
			startActivity(intent);
			finish();
		}

		if (getIntent().getBooleanExtra("contact_us_activity_about_activity",false)) {
			Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
			startActivity(intent);
			finish();
		}

		if (getIntent().getBooleanExtra("help_activity_about_activity", false)) {
			Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
			startActivity(intent);
			finish();
		}

		if (getIntent().getBooleanExtra("badges_of_profile_about_activity",false)) {
			Intent intent = new Intent(getApplicationContext(),Beltavik_change_profile.class);
			startActivity(intent);
			finish();
		}

		if (getIntent().getBooleanExtra("notification_activity_about_activity",false)) {
			Intent intent = new Intent(getApplicationContext(), Beltavik_Home.class);
			startActivity(intent);
			finish();
		}

	}

	// ////////////////// result delegate Callback

	@Override
	public void getResultDelegate(Beltavik_QBQueries.QBQueryType _QueryType, String result) {

		try {

			// Only the about query is handled. Each array element overwrites both text views, so
			// the last one is shown, and an empty array leaves them unchanged. The progress dialog
			// is dismissed whatever the reply.
			if (Beltavik_QBQueries.QBQueryType.QBQueryabout.equals(_QueryType)) {
				JSONObject json = new JSONObject(result);

				// Any success value other than 1 skips the array and only dismisses the dialog.
				if (json.getInt("success") == 1) {
					_cat = json.getJSONArray("about_us");

					for (int i = 0; i < _cat.length(); i++) {
						JSONObject c = _cat.getJSONObject(i);

						String about_id = c.getString("about_id");
						String about_us = c.getString("about");
						about_textview.setText(about_us);
						about_textview_id.setText(about_id);
					}

					handler.removeCallbacks(dismissTask);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

				} else if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		} catch (JSONException e) {
			// A missing key or malformed body throws JSONException and ends up here, leaving the
			// views as they were.
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * This screen sends only a GET query, and the POST, PUT and DELETE callbacks are empty.
	 */
	@Override
	public void postResultDelegate(Beltavik_QBQueries.QBQueryType _QueryType, String result) {

	}

	@Override
	public void putResultDelegate(Beltavik_QBQueries.QBQueryType _QueryType, String result) {

	}

	@Override
	public void deleteResultDelegate(Beltavik_QBQueries.QBQueryType _QueryType, String result) {

	}

	/**
	 * Returns true only when an active network exists and reports both connected and available.
	 * Otherwise it shows a dialog whose OK button closes the dialog and finishes this activity,
	 * then returns false. If building the dialog throws, the exception is swallowed and false is
	 * still returned.
	 */
	public boolean isOnline() {
		ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
			return true;
		} else {

			try {
				final Dialog dialog = new Dialog(this,R.style.TransparentProgressDialog);
				dialog.setContentView(R.layout.beltavik_internet_for_custom_alert_dialog);
				ImageView image_internet = (ImageView) dialog.findViewById(R.id.image_internet);

				// These casts require the dialog layout to use Beltavik_MyTextView for both ids.
				// If it does not, the cast throws, the catch absorbs it, and the dialog is not
				// shown.
				final Beltavik_MyTextView label_internet = (Beltavik_MyTextView) dialog.findViewById(R.id.label_internet);
				final Beltavik_MyTextView text_internet = (Beltavik_MyTextView) dialog.findViewById(R.id.text_internet);
				Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
				dialogButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						finish();
					}
				});
				dialog.show();

			} catch (Exception e) {
			}
			return false;
		}
	}
	
	/**
	 * Reports start and stop to GoogleAnalytics, so activity-level reporting covers the time this
	 * screen is visible.
	 */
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
    
    /**
     * Only forwards to the superclass.
     */
    @Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
