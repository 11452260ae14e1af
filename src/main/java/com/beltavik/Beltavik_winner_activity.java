/*
 * Shows the current contest winner and the top users list, both filled from one server reply.
 * onCreate sends an analytics screen hit, zeroes the push service's winner and contest counters,
 * builds the tab bar, and then starts the asynchronous queries. The replies come back through
 * getResultDelegate, which handles only the winner data query. The tab buttons and the
 * notification layer are published in static fields, which each new instance overwrites with its
 * own views.
 */
package com.beltavik;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.beltavik.adapter.Beltavik_adapter_winner_top_user;
import com.beltavik.application.Beltavik_MobileAnalyticsApp;
import com.beltavik.notification.Beltavik_GCMNotificationIntentService;
import com.beltavik.restapi.Beltavik_QBQueries;
import com.beltavik.restapi.Beltavik_QBQueries.QBQueryType;
import com.beltavik.restapi.Beltavik_Query;
import com.beltavik.restapi.Beltavik_QueryMethod;
import com.beltavik.restapi.Beltavik_ResultDelegate;
import com.beltavik.restapi.Beltavik_TAG;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Winners (tab_3): the current contest with its winner, and the top users by likes received.
 * Winner and contest push messages open it without extras, the notification list with "n_id".
 */
public class Beltavik_winner_activity extends Activity implements Beltavik_ResultDelegate {

	/**
	 * These point to the views of the most recent instance's tab bar, assigned in onCreate.
	 */
	public static Button tab_1, tab_2, tab_3, tab_4, tab_5;
	public static FrameLayout hide_noti_layout;

	Beltavik_tab_bar tab_bar;
	TextView win_title, win_description, win_date, win_user_name;
	ImageView win_photo, win_user_photo;
	ListView win_top_user_list;
	private Beltavik_TransparentProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beltavik_winner_layout);
		overridePendingTransition(R.anim.beltavik_activity_open_translate, R.anim.beltavik_activity_close_scale);
		Tracker t = ((Beltavik_MobileAnalyticsApp) getApplication()).getTracker(Beltavik_MobileAnalyticsApp.TrackerName.APP_TRACKER);
		t.setScreenName("Beltavik_winner_activity");
		t.send(new HitBuilders.AppViewBuilder().build());
		// Opening this screen counts as having seen winner and contest pushes, so both counters
		// restart from zero.
		Beltavik_GCMNotificationIntentService.numMessages_winner = 0;
		Beltavik_GCMNotificationIntentService.numMessages_contest = 0;

		tab_bar = new Beltavik_tab_bar(this, 3, "win_activity", "win");
		tab_1 = tab_bar.tabs[0];
		tab_2 = tab_bar.tabs[1];
		tab_3 = tab_bar.tabs[2];
		tab_4 = tab_bar.tabs[3];
		tab_5 = tab_bar.tabs[4];
		tab_bar.settings_grid((Button) findViewById(R.id.Btnover), findViewById(R.id.main_winner_layout));
		hide_noti_layout = tab_bar.hide_noti_layout;
		tab_bar.badge();

		win_title = (TextView) findViewById(R.id.win_title);
		win_description = (TextView) findViewById(R.id.win_description);
		win_date = (TextView) findViewById(R.id.win_date);
		win_user_name = (TextView) findViewById(R.id.win_user_name);
		win_photo = (ImageView) findViewById(R.id.win_photo);
		win_user_photo = (ImageView) findViewById(R.id.win_user_photo);
		win_top_user_list = (ListView) findViewById(R.id.win_top_user_list);
		progressDialog = new Beltavik_TransparentProgressDialog(this, R.drawable.beltavik_dialog1);

		// Only an opening from the notification list carries this id; a push opens the screen
		// without it and skips the status call.
		String n_id = getIntent().getStringExtra("n_id");
		if (n_id != null && !n_id.equals("null")) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("noti_id", n_id.trim()));
			// The reply to this status request also reaches getResultDelegate, with
			// QBQuery_notification_status as its type, and is dropped there by the type check.
			Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get, Beltavik_QBQueries.notification_status, params, this, QBQueryType.QBQuery_notification_status);
		}
		// The dialog is dismissed only when the winner data reply arrives, so it stays up until
		// that request answers.
		progressDialog.show();
		Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get, Beltavik_QBQueries.winner_data_select, new ArrayList<NameValuePair>(), this, QBQueryType.QBQuerywinner_data_select);
	}

	@Override
	public void getResultDelegate(QBQueryType type, String result) {
		// Any reply other than the winner data one is ignored, including the notification status
		// reply.
		if (type != QBQueryType.QBQuerywinner_data_select) {
			return;
		}
		// The dialog is dismissed before parsing, so a failed or malformed reply still closes it.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		try {
			JSONObject json = new JSONObject(result);
			// A reply whose success flag is anything but 1 leaves every view as the layout drew
			// it.
			if (json.getInt(Beltavik_TAG.TAG_SUCCESS) != 1) {
				return;
			}
			JSONArray winner = json.getJSONArray(Beltavik_TAG.TAG_WIN_ARRAY);
			// Only the first winner is shown. An empty array skips the winner views, but the top
			// users list is still filled.
			if (winner.length() > 0) {
				JSONObject c = winner.getJSONObject(0);
				win_title.setText(c.getString(Beltavik_TAG.TAG_WIN_NAME));
				win_description.setText(c.getString(Beltavik_TAG.TAG_WIN_DESCRPTION));
				win_date.setText(c.getString(Beltavik_TAG.TAG_WINNER_DATE));
				win_user_name.setText(StringEscapeUtils.unescapeJava(c.getString(Beltavik_TAG.TAG_WIN_USER_NAME)));
				Picasso.with(this).load(c.getString(Beltavik_TAG.TAG_WIN_PHOTO)).fit().centerCrop().into(win_photo);
				// The default user image is shown both while the photo loads and when it fails to
				// load.
				Picasso.with(this).load(c.getString(Beltavik_TAG.TAG_WIN_USER_PHOTO)).transform(new Beltavik_RoundedTransformation(5, 0)).fit().centerCrop()
						.placeholder(R.drawable.beltavik_no_user).error(R.drawable.beltavik_no_user).into(win_user_photo);
			}
			JSONArray top = json.getJSONArray(Beltavik_TAG.TAG_TOP_USER_ARRAY);
			// Each row keeps only the name, id and photo, stored under the same tag names the
			// reply uses.
			ArrayList<HashMap<String, String>> top_users = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < top.length(); i++) {
				JSONObject c = top.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(Beltavik_TAG.TAG_TOP_WIN_USER_NAME, c.getString(Beltavik_TAG.TAG_TOP_WIN_USER_NAME));
				map.put(Beltavik_TAG.TAG_TOP_WIN_USER_ID, c.getString(Beltavik_TAG.TAG_TOP_WIN_USER_ID));
				map.put(Beltavik_TAG.TAG_TOP_WIN_USER_PHOTO, c.getString(Beltavik_TAG.TAG_TOP_WIN_USER_PHOTO));
				top_users.add(map);
			}
			win_top_user_list.setAdapter(new Beltavik_adapter_winner_top_user(this, top_users));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void postResultDelegate(QBQueryType type, String result) {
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
		// Start and stop are reported in pairs from onStart and onStop, so the analytics library
		// sees this screen's visible span.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
}
