/*
 * Shows one user's profile (name, status, photo and five counters) and, depending on whose profile
 * it is, offers follow/unfollow or editing. uid is the profile shown and user_id the signed-in
 * user; own is true when the two are the same. The follow button first asks whether a follow
 * exists, then deletes or inserts accordingly. Editing first fetches the current values into a
 * form, then posts the update. A picked gallery photo is uploaded on a background thread. Most
 * paths finish by calling load(), which fetches the profile again and redraws it.
 */
package com.beltavik;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * A user's profile (tab_1). Opened with the String extra "id" (a user id); with none, or null, it shows the signed-in user's own profile.
 * Another user's profile can be followed; one's own name, status and photo changed. The five counters open Beltavik_All_profile_state_activity.
 */
public class Beltavik_change_profile extends Activity implements Beltavik_ResultDelegate {

	public static Button tab_1, tab_2, tab_3, tab_4, tab_5;
	public static FrameLayout hide_noti_layout;

	/**
	 * Request code that onActivityResult matches to recognise the gallery pick.
	 */
	static final int PICK_FROM_GALLERY = 2;
	/** Per counter: its reply key, the extra Beltavik_All_profile_state_activity reads it under, the extra that opens that list, its label. */
	static final String[] COUNT_KEYS = {"comment", "idea", "follow", "winner", "rank"};
	static final String[] COUNT_EXTRAS = {"ANS", "total_likes", "total_followers", "total_wins", "total_ranks"};
	static final String[] LIST_EXTRAS = {"answers_uniq", "queston_uniq", "follower_uniq", "win_uniq", "rank_uniq"};
	static final int[] COUNT_LABELS = {R.string.answers_label, R.string.questions_label, R.string.followers_label, R.string.wins_label, R.string.rank_label};
	static final int[] COUNT_IDS = {R.id.profile_answers, R.id.profile_questions, R.id.profile_followers, R.id.profile_wins, R.id.profile_ranks};

	Beltavik_tab_bar tab_bar;
	SharedPreferences _Preferences;
	/** uid: whose profile this is; user_id: the signed-in user. */
	String uid, user_id, user_name = "", filepath;
	boolean own;
	/**
	 * Starts at "0" so that a counter tapped before the reply still passes figures.
	 */
	String[] counts = {"0", "0", "0", "0", "0"};
	TextView title, profile_status;
	TextView[] counters = new TextView[5];
	ImageView profile_image;
	Button follow_button;
	LinearLayout edit_layout;
	EditText edit_name, edit_status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beltavik_change_profile_layout);
		overridePendingTransition(R.anim.beltavik_activity_open_translate, R.anim.beltavik_activity_close_scale);
		Tracker t = ((Beltavik_MobileAnalyticsApp) getApplication()).getTracker(Beltavik_MobileAnalyticsApp.TrackerName.APP_TRACKER);
		t.setScreenName("Beltavik_change_profile");
		t.send(new HitBuilders.AppViewBuilder().build());

		tab_bar = new Beltavik_tab_bar(this, 1, "change_profile_activity", "change_profile");
		tab_1 = tab_bar.tabs[0];
		tab_2 = tab_bar.tabs[1];
		tab_3 = tab_bar.tabs[2];
		tab_4 = tab_bar.tabs[3];
		tab_5 = tab_bar.tabs[4];
		tab_bar.settings_grid((Button) findViewById(R.id.Btnover), findViewById(R.id.main_change_profile_layout));
		hide_noti_layout = tab_bar.hide_noti_layout;
		tab_bar.badge();

		_Preferences = getSharedPreferences("user", MODE_PRIVATE);
		user_id = _Preferences.getString("USER_ID", "0");
		uid = getIntent().getStringExtra("id");
		// A missing extra or one's own id both count as one's own profile.
		own = uid == null || uid.equals(user_id);
		if (own) {
			uid = user_id;
		} else {
			// Someone else's profile: tab_1 is drawn unselected and opens one's own.
			tab_bar.select(0);
			tab_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tab_bar.select(1);
					startActivity(new Intent(getApplicationContext(), Beltavik_change_profile.class));
					// The current screen closes so that only the newly opened own profile remains.
					finish();
				}
			});
		}

		title = (TextView) findViewById(R.id.txtTitle);
		profile_status = (TextView) findViewById(R.id.profile_status);
		profile_image = (ImageView) findViewById(R.id.profile_image);
		follow_button = (Button) findViewById(R.id.follow_button);
		edit_layout = (LinearLayout) findViewById(R.id.edit_layout);
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_status = (EditText) findViewById(R.id.edit_status);
		for (int i = 0; i < 5; i++) {
			// A per-iteration final copy, so each listener opens its own list.
			final String list = LIST_EXTRAS[i];
			counters[i] = (TextView) findViewById(COUNT_IDS[i]);
			counters[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					open_list(list);
				}
			});
		}

		// Following is offered only on other users' profiles, and editing only on one's own.
		follow_button.setVisibility(own ? View.GONE : View.VISIBLE);
		follow_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks first whether the signed-in user already follows; the reply decides follow or unfollow.
				Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get, Beltavik_QBQueries.FOLLOW_USER_OR_NOT_SELECT, follow_params(),
						Beltavik_change_profile.this, QBQueryType.QBQuery_FOLLOW_USER_OR_NOT_SELECT);
			}
		});

		Button edit_button = (Button) findViewById(R.id.edit_button);
		edit_button.setVisibility(own ? View.VISIBLE : View.GONE);
		edit_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The form is filled from a fresh fetch rather than from the shown title, and
				// becomes visible only when that reply succeeds.
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("u_id", user_id));
				Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get, Beltavik_QBQueries.GETPROFILE, params,
						Beltavik_change_profile.this, QBQueryType.QBQuery_GETPROFILE);
			}
		});
		findViewById(R.id.profile_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the name is required; the status may be left empty.
				if (edit_name.getText().toString().trim().length() == 0) {
					toast(R.string.all_fields_correctly_toast);
					return;
				}
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("u_id", user_id));
				params.add(new BasicNameValuePair("uname", StringEscapeUtils.escapeJava(edit_name.getText().toString().trim())));
				params.add(new BasicNameValuePair("ustatus", StringEscapeUtils.escapeJava(edit_status.getText().toString().trim())));
				Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Post, Beltavik_QBQueries.UPDATEPROFILE, params,
						Beltavik_change_profile.this, QBQueryType.QBQueryupdate);
			}
		});
		findViewById(R.id.edit_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Picks from the shared image collection; onActivityResult receives the chosen
				// item's content URI.
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_FROM_GALLERY);
			}
		});

		load();
	}

	/** Asks for the profile: name, photo, status, the five counts and whether the signed-in user follows. */
	void load() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("u_id", uid));
		// Sending the viewer as well lets the reply carry "follw_flag" for this pair.
		params.add(new BasicNameValuePair("user_id", user_id));
		Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get, Beltavik_QBQueries.GET_USERPROFILE, params, this, QBQueryType.QBQueryGetUser);
	}

	List<NameValuePair> follow_params() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The profile owner is the one followed and the signed-in user is the follower.
		params.add(new BasicNameValuePair("user_id", uid));
		params.add(new BasicNameValuePair("follower_id", user_id));
		return params;
	}

	/** Opens one of the profile's lists with the figures shown here; "ids" only for someone else's profile. */
	void open_list(String list) {
		Intent i = new Intent(getApplicationContext(), Beltavik_All_profile_state_activity.class);
		if (!own) {
			// Without "ids" the list screen receives no user id in this intent.
			i.putExtra("ids", uid);
		}
		i.putExtra("user_name", user_name);
		for (int n = 0; n < 5; n++) {
			i.putExtra(COUNT_EXTRAS[n], counts[n]);
		}
		// The literal string "null" is sent, not a null value.
		i.putExtra("n_id", "null");
		// The list extra's name also serves as its value.
		i.putExtra(list, list);
		startActivity(i);
	}

	void toast(int text) {
		// A custom view gives the toast the app's layout, centred vertically.
		View layout = getLayoutInflater().inflate(R.layout.beltavik_toast, (ViewGroup) findViewById(R.id.toast_layout_root));
		((TextView) layout.findViewById(R.id.toast_text)).setText(text);
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PICK_FROM_GALLERY && resultCode == Activity.RESULT_OK) {
			try {
				// Reads the file path from the DATA column. Any failure (no data, an empty cursor,
				// a missing column) ends in the toast below, and no upload starts.
				Cursor cursor = getContentResolver().query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
				cursor.moveToFirst();
				filepath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				cursor.close();
				new UploadTask().execute();
			} catch (Exception e) {
				toast(R.string.does_not_support_images_toast);
			}
		}
	}

	/** Sends the picked photo to UPLOADUSER as the signed-in user's, as the posting screens upload theirs, then shows the profile again. */
	public class UploadTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... unused) {
			try {
				BitmapFactory.Options bitMapOptions = new BitmapFactory.Options();
				// With inJustDecodeBounds set, only the image's size is read, and that size is
				// sent as width and height.
				bitMapOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filepath, bitMapOptions);
				MultipartEntity reqEntity = new MultipartEntity();
				reqEntity.addPart("uploaded_file", new FileBody(new File(filepath)));
				reqEntity.addPart("id", new StringBody(user_id));
				reqEntity.addPart("width", new StringBody("" + bitMapOptions.outWidth));
				reqEntity.addPart("height", new StringBody("" + bitMapOptions.outHeight));
				HttpPost postRequest = new HttpPost(Beltavik_QBQueries.UPLOADUSER);
				postRequest.setEntity(reqEntity);
				HttpClient httpClient = new DefaultHttpClient();
				// The response is not read; any failure is only printed, and onPostExecute still
				// runs.
				httpClient.execute(postRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread after the upload attempt and redraws the profile either way.
			load();
		}
	}

	@Override
	public void getResultDelegate(QBQueryType _QueryType, String result) {
		try {
			JSONObject json = new JSONObject(result);
			// A reply without "success" throws and ends up in the catch below.
			int success = json.getInt("success");
			if (_QueryType == QBQueryType.QBQueryGetUser && success == 1) {
				// Only the first entry of the "user" array is read.
				JSONObject user = json.getJSONArray("user").getJSONObject(0);
				user_name = user.getString("uname");
				title.setText(StringEscapeUtils.unescapeJava(user_name));
				profile_status.setText(StringEscapeUtils.unescapeJava(user.getString("ustatus")));
				for (int i = 0; i < 5; i++) {
					counts[i] = user.getString(COUNT_KEYS[i]);
					counters[i].setText(counts[i] + "\n" + getString(COUNT_LABELS[i]));
				}
				// A flag of "1" means the signed-in user already follows, so the button offers to
				// unfollow.
				follow_button.setText(user.getString("follw_flag").equals("1") ? R.string.unfollow : R.string.follow);
				// Rounded with radius 5 and no inset, and cropped to fill the view; the no-user
				// image stands in while loading and on error.
				Picasso.with(this).load(user.getString("uphoto")).transform(new Beltavik_RoundedTransformation(5, 0)).fit().centerCrop()
						.placeholder(R.drawable.beltavik_no_user).error(R.drawable.beltavik_no_user).into(profile_image);
			} else if (_QueryType == QBQueryType.QBQuery_GETPROFILE && success == 1) {
				JSONObject user = json.getJSONArray("user").getJSONObject(0);
				edit_name.setText(StringEscapeUtils.unescapeJava(user.getString("uname")));
				edit_status.setText(StringEscapeUtils.unescapeJava(user.getString("ustatus")));
				edit_layout.setVisibility(View.VISIBLE);
			} else if (_QueryType == QBQueryType.QBQuery_FOLLOW_USER_OR_NOT_SELECT) {
				// A success reply means a follow exists, so it is deleted; otherwise one is
				// inserted. The delete goes by Get and reloads below, while the insert goes by
				// Post and its reply reloads in postResultDelegate.
				if (success == 1) {
					Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get, Beltavik_QBQueries.DELETE_FOLLOWER_USER, follow_params(), this,
							QBQueryType.QBQuery_DELETE_FOLLOWER_USER);
				} else {
					Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Post, Beltavik_QBQueries.FOLLOWER_INSERT, follow_params(), this,
							QBQueryType.QBQuery_FOLLOWER_INSERT);
				}
			} else if (_QueryType == QBQueryType.QBQuery_DELETE_FOLLOWER_USER) {
				load();
			}
		} catch (Exception e) {
			// no answer: the screen stays as it is
		}
	}

	@Override
	public void postResultDelegate(QBQueryType _QueryType, String result) {
		try {
			int success = new JSONObject(result).getInt("success");
			// Only the profile update shows a toast, but every Post reply that parses reloads the
			// profile, including a follow insert.
			if (_QueryType == QBQueryType.QBQueryupdate && success == 1) {
				toast(R.string.profile_updated_toast);
				edit_layout.setVisibility(View.GONE);
			} else if (_QueryType == QBQueryType.QBQueryupdate) {
				toast(R.string.something_wrong_toast);
			}
			load();
		} catch (Exception e) {
			// no answer: the screen stays as it is
		}
	}

	@Override
	public void putResultDelegate(QBQueryType _QueryType, String result) {
	}

	@Override
	public void deleteResultDelegate(QBQueryType _QueryType, String result) {
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics start and stop calls pair up with onStart and onStop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
}
