/*
 * Loads one question with its answers, shows them, and handles liking, reporting, answering and
 * Back. onCreate builds the tab bar, binds the views and starts the detail request.
 * getResultDelegate passes that reply to show(), which fills the public static fields and the
 * shared commlist that the answer adapter and the answer-post screen read. Liking and reporting
 * post requests whose replies come back through postResultDelegate. A report is a two-step
 * exchange: the first reply says whether the user already reported the question, and only if not
 * does flag_chk open the reason dialog that sends the report itself.
 */
package com.beltavik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.beltavik.adapter.Beltavik_adapter_ListComment_Adapter;
import com.beltavik.application.Beltavik_MobileAnalyticsApp;
import com.beltavik.restapi.Beltavik_QBQueries;
import com.beltavik.restapi.Beltavik_QBQueries.QBQueryType;
import com.beltavik.restapi.Beltavik_Query;
import com.beltavik.restapi.Beltavik_QueryMethod;
import com.beltavik.restapi.Beltavik_ResultDelegate;
import com.beltavik.restapi.Beltavik_TAG;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A question with all its answers and their replies. Opened with the String extra "i_id" (the question id), "n_id" and a "*_back" extra that says where Back goes.
 */
public class Beltavik_question_detail_activity extends Activity implements Beltavik_ResultDelegate {

	/** The question shown, read by the answer rows' adapters and handed on to the answer screen. */
	public static TextView ideaid, uid, uname, ideafav, total_answer_count, username_status_anser111,
			answer_date_1, idea_detail_new_answer_date, idea_detail_total_image_count;
	/**
	 * Defaults before the detail arrives: "0" means not liked, no badge and not staff. show()
	 * overwrites them all, and the answer button passes them on as extras.
	 */
	public static String dideaid = "", duid = "", cuid = "", dideadata = "", dideatitle = "", title_multi_id = "",
			data_multi_id = "", duimg = "", thumb_image = "", diimg = "", ufav = "0", badges_flag = "0",
			budges_question_flag = "0", budges_follower_flag = "0", string_kittyparty_status = "0";
	/**
	 * Thumbnail size from the server, used here to size the photo and also passed to the answer
	 * screen.
	 */
	public static Integer width2 = 0, height2 = 0;
	/** The answers and the list that shows them. */
	public static ArrayList<HashMap<String, String>> commlist = new ArrayList<HashMap<String, String>>();
	public static BaseAdapter adapter;
	public static ListView listview;

	public static Button tab_1, tab_2, tab_3, tab_4, tab_5;
	public static FrameLayout hide_noti_layout;

	Beltavik_tab_bar tab_bar;
	SharedPreferences _Preferences;
	Beltavik_TransparentProgressDialog progressDialog;
	TextView didea, dideatitle_view;
	ImageView duser_image, didea_photo;
	Button dheart;
	/** Where Back goes: the search screen for "search_back", else Home. */
	Class<?> back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beltavik_question_detail_layout);
		overridePendingTransition(R.anim.beltavik_activity_open_translate, R.anim.beltavik_activity_close_scale);
		Tracker t = ((Beltavik_MobileAnalyticsApp) getApplication()).getTracker(Beltavik_MobileAnalyticsApp.TrackerName.APP_TRACKER);
		t.setScreenName("Beltavik_question_detail_activity");
		t.send(new HitBuilders.AppViewBuilder().build());

		// Tab 2 is drawn selected. The caller and prefix strings are what the notification and
		// settings screens get back to find their way here.
		tab_bar = new Beltavik_tab_bar(this, 2, "que_detail_activity", "idea_detail");
		tab_1 = tab_bar.tabs[0];
		tab_2 = tab_bar.tabs[1];
		tab_3 = tab_bar.tabs[2];
		tab_4 = tab_bar.tabs[3];
		tab_5 = tab_bar.tabs[4];
		tab_bar.settings_grid((Button) findViewById(R.id.Btnover), findViewById(R.id.main_question_detail_layout));
		hide_noti_layout = tab_bar.hide_noti_layout;
		tab_bar.badge();

		_Preferences = getSharedPreferences("user", MODE_PRIVATE);
		progressDialog = new Beltavik_TransparentProgressDialog(this, R.drawable.beltavik_dialog1);
		ideaid = (TextView) findViewById(R.id.dideaid);
		uid = (TextView) findViewById(R.id.duser_id);
		uname = (TextView) findViewById(R.id.duser_name);
		ideafav = (TextView) findViewById(R.id.dheart_no_intent_pass);
		total_answer_count = (TextView) findViewById(R.id.total_answer_count);
		username_status_anser111 = (TextView) findViewById(R.id.username_status_anser111);
		answer_date_1 = (TextView) findViewById(R.id.answer_date_1);
		idea_detail_new_answer_date = (TextView) findViewById(R.id.idea_detail_new_answer_date);
		idea_detail_total_image_count = (TextView) findViewById(R.id.idea_detail_total_image_count);
		didea = (TextView) findViewById(R.id.didea);
		dideatitle_view = (TextView) findViewById(R.id.dideatitle);
		duser_image = (ImageView) findViewById(R.id.duser_image);
		didea_photo = (ImageView) findViewById(R.id.didea_photo);
		dheart = (Button) findViewById(R.id.dheart);

		// The list is static, so a fresh one per activity keeps the adapter bound to this screen's
		// list and not to a previous instance's.
		commlist = new ArrayList<HashMap<String, String>>();
		adapter = new Beltavik_adapter_ListComment_Adapter(this, commlist);
		listview = (ListView) findViewById(R.id.listview);
		listview.setAdapter(adapter);

		Bundle extras = getIntent().getExtras();
		// The push messages give the question id as an int under "question_id" or "question_id1".
		String i_id = extras.getString("i_id", String.valueOf(extras.getInt("question_id", extras.getInt("question_id1"))));
		back = extras.getString("search_back") != null ? Beltavik_Search_activity.class : Beltavik_Home.class;
		// "null" as a string marks "opened without a notification". Otherwise the server is told
		// that this notification was seen, and its reply is not handled.
		String n_id = extras.getString("n_id", "null");
		if (!n_id.equals("null")) {
			send(Beltavik_QueryMethod.Get, Beltavik_QBQueries.notification_status, QBQueryType.QBQuery_notification_status, "noti_id", n_id.trim());
		}
		// The progress dialog is dismissed in getResultDelegate when the detail reply
		// (QBQueryDoclist) arrives.
		progressDialog.show();
		send(Beltavik_QueryMethod.Get, Beltavik_QBQueries.GET_IDEA_DETAIL, QBQueryType.QBQueryDoclist, "i_id", i_id, "u_id", user_id());

		((Button) findViewById(R.id.BtnSlide)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		View.OnClickListener poster = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// duid is read at tap time, so it is the poster set by show(), or "" before the
				// detail loads.
				profile(duid);
			}
		};
		uname.setOnClickListener(poster);
		duser_image.setOnClickListener(poster);
		didea_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(Beltavik_question_detail_activity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.beltavik_layout_full);
				dialog.show();
				// Shows the full image URL diimg, not the thumbnail, in a zoomable view.
				Picasso.with(getApplicationContext()).load(diimg).into((Beltavik_TouchImageView) dialog.findViewById(R.id.imgDisplay));
				dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});
		dheart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (duid.equals(user_id())) {
					toast(R.string.You_can_not_like_own_posted_question_toast);
					return;
				}
				// As on the answer screen: the count goes up and the heart locks before the server answers.
				ideafav.setText(String.valueOf(Integer.parseInt(ideafav.getText().toString().trim()) + 1));
				heart(true);
				send(Beltavik_QueryMethod.Post, Beltavik_QBQueries.FAVORITE, QBQueryType.QBQueryfav, "idea_id", dideaid, "user_id", user_id(), "que_posted_user_id", duid);
			}
		});
		((Button) findViewById(R.id.flag_answer_page_answer_detail)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (duid.equals(user_id())) {
					toast(R.string.You_can_not_report_own_posted_question_toast);
					return;
				}
				// This first request only asks whether the user already reported the question;
				// postResultDelegate decides whether to open the reason dialog.
				progressDialog.show();
				send(Beltavik_QueryMethod.Post, Beltavik_QBQueries.reported_queston_select, QBQueryType.QBQueryReported_Question_diff, "idea_id", dideaid, "reported_user_id", user_id(),
						"que_posted_user_id", duid);
			}
		});
		((Button) findViewById(R.id.Btn_answer)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Everything the answer screen needs is passed as extras, so it can draw the
				// question without fetching it again. finish() then replaces this screen with it.
				Intent intent = new Intent(getApplicationContext(), Beltavik_answer_post_activity.class);
				intent.putExtra("ideaid", dideaid);
				intent.putExtra("iuimg", duimg);
				intent.putExtra("iimage", thumb_image);
				intent.putExtra("iimage_dialog", diimg);
				intent.putExtra("ideadata", dideadata);
				intent.putExtra("ideatitle", dideatitle);
				intent.putExtra("multi_title_id", title_multi_id);
				intent.putExtra("multi_data_id", data_multi_id);
				intent.putExtra("new_date_ago", idea_detail_new_answer_date.getText().toString());
				intent.putExtra("ideadate", answer_date_1.getText().toString());
				intent.putExtra("uname", uname.getText().toString());
				intent.putExtra("ideafav_count", ideafav.getText().toString());
				intent.putExtra("idea_fav_flag", ufav);
				intent.putExtra("badges_flag", badges_flag);
				intent.putExtra("badges_question_flag", budges_question_flag);
				intent.putExtra("badges_follower_flag", budges_follower_flag);
				intent.putExtra("total_answer", total_answer_count.getText().toString());
				intent.putExtra("userstatus", username_status_anser111.getText().toString());
				intent.putExtra("userid", duid);
				intent.putExtra("width2", width2);
				intent.putExtra("height2", height2);
				intent.putExtra("idea_detail_activity", "idea_detail_activity");
				intent.putExtra("kittyparty_staff", string_kittyparty_status);
				intent.putExtra("image_count", idea_detail_total_image_count.getText().toString());
				finish();
				startActivity(intent);
			}
		});
	}

	/**
	 * "0" when no user is stored, for example after logging out clears the "user" preferences.
	 */
	String user_id() {
		return _Preferences.getString("USER_ID", "0");
	}

	/** Sends the script the names and values given in pairs. */
	void send(Beltavik_QueryMethod method, String script, QBQueryType type, String... namesAndValues) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Names and values alternate; an odd trailing name is dropped. ("i_id","7","u_id","3")
		// gives two pairs, while a fifth argument is ignored because 4 + 1 < 5 fails.
		for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
			params.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
		}
		Beltavik_Query.performQueryAsync(getApplicationContext(), method, script, params, this, type);
	}

	void toast(int message) {
		View layout = getLayoutInflater().inflate(R.layout.beltavik_toast, (ViewGroup) findViewById(R.id.toast_layout_root));
		((TextView) layout.findViewById(R.id.toast_text)).setText(message);
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	void profile(String id) {
		Intent i = new Intent(getApplicationContext(), Beltavik_change_profile.class);
		i.putExtra("id", id);
		startActivity(i);
	}

	/** The question's heart: locked and purple once liked. */
	void heart(boolean liked) {
		// A liked heart is disabled, so it cannot be liked twice from this screen.
		dheart.setEnabled(!liked);
		dheart.setBackgroundResource(liked ? R.drawable.beltavik_dfav1 : R.drawable.beltavik_fav);
		ideafav.setTextColor(getResources().getColor(liked ? R.color.kittyparty_psd_Purple : R.color.kittyparty_fav_count_gray_color));
	}

	/** A mention or #tag link, drawn as in the other screens. */
	abstract class Link extends ClickableSpan {
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
			ds.setColor(getResources().getColor(R.color.kittyparty_psd_Purple));
			// The size is in raw pixels, so it does not scale with screen density.
			ds.setTextSize(28.0f);
			ds.setFakeBoldText(true);
		}
	}

	/** The text with "|name|" linked to the profile of the id in the same place of ids ("7|9"), and each #tag to the search. */
	CharSequence links(String text, String ids) {
		// Each bar becomes a space, so the text keeps its length and the bar positions found in
		// text still match ssb.
		SpannableStringBuilder ssb = new SpannableStringBuilder(text.replace("|", " "));
		String[] id = TextUtils.split(ids, "\\|");
		int k = 0;
		// Bars come in pairs, and the k-th pair links to the k-th id. Traced on "hi |Ann| and
		// |Bo|" with "7|9": bars at 3 and 7 link "Ann" (4..7) to 7, then the search from 8 finds
		// bars 13 and 16 and links "Bo" to 9.
		for (int start = text.indexOf("|"), end; start != -1; start = text.indexOf("|", end + 1)) {
			end = text.indexOf("|", start + 1);
			final String user = id[k++];
			ssb.setSpan(new Link() {
				@Override
				public void onClick(View widget) {
					profile(user);
				}
			}, start + 1, end, 0);
		}
		// The tag passed to search keeps its "#", for example "#party". Letters, digits, "_" and
		// "-" belong to the tag, and any other character ends it.
		Matcher matcher = Pattern.compile("#([A-Za-z0-9_-]+)").matcher(ssb);
		while (matcher.find()) {
			final String tag = matcher.group();
			ssb.setSpan(new Link() {
				@Override
				public void onClick(View widget) {
					Intent i = new Intent(getApplicationContext(), Beltavik_Search_activity.class);
					i.putExtra("#tag", tag);
					startActivity(i);
				}
			}, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ssb;
	}

	/** Shows the question and its answers from the ideadetail reply. */
	void show(JSONObject json) throws Exception {
		JSONObject q = json.getJSONObject(Beltavik_TAG.TAG_USER_IDEA_DETAIL);
		dideaid = q.getString(Beltavik_TAG.TAG_IDEAID_IDEA_DETAIL);
		ideaid.setText(dideaid);
		duid = q.getString(Beltavik_TAG.TAG_USERID_IDEA_DETAIL);
		uid.setText(duid);
		// Text fields arrive Java-escaped, matching how sign-up sends names, and are unescaped
		// before display.
		dideadata = StringEscapeUtils.unescapeJava(q.getString(Beltavik_TAG.TAG_DATA_IDEA_DETAIL));
		dideatitle = StringEscapeUtils.unescapeJava(q.getString(Beltavik_TAG.TAG_TITLE_IDEA_DETAIL));
		title_multi_id = StringEscapeUtils.unescapeJava(q.getString(Beltavik_TAG.TAG_REPLAY_TITLE_MULTI_USER_ID));
		data_multi_id = StringEscapeUtils.unescapeJava(q.getString(Beltavik_TAG.TAG_REPLAY_DATA_MULTI_USER_ID));
		// The question body shows its bars as spaces but gets no links; only the title is linked.
		didea.setText(dideadata.replace("|", " "));
		dideatitle_view.setOnTouchListener(new beltavik_LinkMovementMethodOverride());
		dideatitle_view.setText(links(dideatitle, data_multi_id), TextView.BufferType.SPANNABLE);
		uname.setText(StringEscapeUtils.unescapeJava(q.getString(Beltavik_TAG.TAG_USERNAME_IDEA_DETAIL)));
		username_status_anser111.setText(StringEscapeUtils.unescapeJava(q.getString(Beltavik_TAG.TAG_USER_STATUS_IDEA_DETAIL)));
		string_kittyparty_status = q.getString(Beltavik_TAG.TAG_kittyparty_staff);
		// Staff (flag "1") get a green status, everyone else gray.
		username_status_anser111.setTextColor(getResources().getColor(string_kittyparty_status.equals("1") ? R.color.kittyparty_status_psd_green_color : R.color.kittyparty_psd_gray_status));
		answer_date_1.setText(q.getString(Beltavik_TAG.TAG_IDEA_DATE_TIME_IDEA_DETAIL));
		idea_detail_new_answer_date.setText(q.getString(Beltavik_TAG.TAG_QUESTION_DATE_TIME));
		ideafav.setText(q.getString(Beltavik_TAG.TAG_FAV_IDEA_DETAIL));
		ufav = q.getString(Beltavik_TAG.TAG_UFAV_IDEA_DETAIL);
		heart(!ufav.equals("0"));
		// The answer screen draws its heart from these, as Home writes them for its rows.
		getSharedPreferences("flag", MODE_PRIVATE).edit().putBoolean(dideaid + "f", !ufav.equals("0"))
				.putInt(dideaid + "count", Integer.parseInt(ideafav.getText().toString())).commit();
		total_answer_count.setText(q.getString(Beltavik_TAG.TAG_TOTAL_ANSWER_IDEA_DETAIL));
		idea_detail_total_image_count.setText(q.getString(Beltavik_TAG.TAG_TOTAL_IMAGE));
		badges_flag = q.getString(Beltavik_TAG.TAG_BUDGES_FLAG_HOME);
		budges_question_flag = q.getString(Beltavik_TAG.TAG_BUDGES_QUESTION_FLAG_HOME);
		budges_follower_flag = q.getString(Beltavik_TAG.TAG_BUDGES_FOLLOWER_FLAG_HOME);
		findViewById(R.id.beltavik_badges_answers_page).setVisibility(badges_flag.equals("1") ? View.VISIBLE : View.GONE);
		findViewById(R.id.beltavik_badges_question_page).setVisibility(budges_question_flag.equals("1") ? View.VISIBLE : View.GONE);
		findViewById(R.id.beltavik_badges_followers_page).setVisibility(budges_follower_flag.equals("1") ? View.VISIBLE : View.GONE);
		duimg = q.getString(Beltavik_TAG.TAG_USERPHOTO_IDEA_DETAIL);
		Picasso.with(this).load(duimg).transform(new Beltavik_RoundedTransformation(5, 0)).fit().centerCrop()
				.placeholder(R.drawable.beltavik_no_user).error(R.drawable.beltavik_no_user).into(duser_image);
		thumb_image = q.getString(Beltavik_TAG.TAG_IDEA_THUMBNAIL_IDEA_DETAIL);
		diimg = q.getString(Beltavik_TAG.TAG_IIMG1);
		width2 = q.getInt(Beltavik_TAG.TAG_THUMB_WIDTH_IDEA_DETAIL);
		height2 = q.getInt(Beltavik_TAG.TAG_THUMB_HEIGHT_IDEA_DETAIL);
		// Sized as on the answer screen: a photo wider than the screen gets the screen less 70dp.
		int screen_width = getWindowManager().getDefaultDisplay().getWidth();
		// A photo wider than the screen gets the screen width less 70dp, and the height keeps the
		// ratio. Screen 720px, density 2, photo 1000x500 gives 580x290; a 400x300 photo stays
		// 400x300. A width of 0 gives height 0 instead of dividing by zero.
		int width = screen_width < width2 ? screen_width - (int) (70 * getResources().getDisplayMetrics().density) : width2;
		didea_photo.getLayoutParams().width = width;
		didea_photo.getLayoutParams().height = width2 == 0 ? 0 : width * height2 / width2;
		// A URL that ends in "/" has no file name, so the photo is hidden instead of loaded.
		if (thumb_image.substring(thumb_image.lastIndexOf("/") + 1).length() != 0) {
			Picasso.with(this).load(thumb_image).into(didea_photo);
		} else {
			didea_photo.setVisibility(View.GONE);
		}

		commlist.clear();
		JSONArray comments = json.getJSONArray(Beltavik_TAG.TAG_COMMENT_IDEA_DETAIL);
		for (int i = 0; i < comments.length(); i++) {
			JSONObject c = comments.getJSONObject(i);
			HashMap<String, String> map = new HashMap<String, String>();
			// Every key of an answer is copied as a string, so the adapter reads answers by
			// Beltavik_TAG keys from plain maps.
			for (Iterator<String> keys = c.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, c.getString(key));
			}
			// Each answer overwrites cuid, so after the loop it holds the last answer's user id,
			// or stays as before when there are none.
			cuid = map.get(Beltavik_TAG.TAG_COMMENTUSERID_IDEA_DETAIL);
			commlist.add(map);
		}
		// commlist was cleared and refilled in place, so the adapter only needs notifying.
		adapter.notifyDataSetChanged();
	}

	/** Asks for a reason and sends the report of the question, with the ids the server gave back. */
	void flag_chk(final String idea_id, final String que_posted_user_id) {
		// idea_id and que_posted_user_id come from the server's reply to the first report step,
		// not from this screen's fields.
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.beltavik_report_user_dialog);
		dialog.show();
		final EditText reporting_user = (EditText) dialog.findViewById(R.id.reporting_user);
		((TextView) dialog.findViewById(R.id.reported_textview)).setText(R.string.report_question);
		dialog.findViewById(R.id.report_send_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressDialog.show();
				send(Beltavik_QueryMethod.Post, Beltavik_QBQueries.REPORTED_QUESTION_INSERT, QBQueryType.QBQueryReported_Question, "idea_id", idea_id, "reported_user_id", user_id(),
						"reported_question_content", reporting_user.getText().toString().trim(), "que_posted_user_id", que_posted_user_id);
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.close_imageview_id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void getResultDelegate(QBQueryType type, String result) {
		// Only the detail reply is handled here; the notification-status reply falls through.
		if (type == QBQueryType.QBQueryDoclist) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			try {
				JSONObject json = new JSONObject(result);
				// A success other than 1 and a reply that fails to parse both end in the same
				// generic toast, and the screen stays empty.
				if (json.getInt(Beltavik_TAG.TAG_SUCCESS) == 1) {
					show(json);
				} else {
					toast(R.string.something_wrong_toast);
				}
			} catch (Exception e) {
				toast(R.string.something_wrong_toast);
			}
		}
	}

	@Override
	public void postResultDelegate(QBQueryType type, String result) {
		// Closes the dialog for every post, including a like that never opened it.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		try {
			JSONObject json = new JSONObject(result);
			int success = json.getInt(Beltavik_TAG.TAG_SUCCESS);
			if (type == QBQueryType.QBQueryfav && success == 2) {
				toast(R.string.already_favorite_question_toast);
			}
			// In the first report step a success of 1 means "already reported"; any other value
			// opens the reason dialog.
			if (type == QBQueryType.QBQueryReported_Question_diff) {
				String idea_id = json.getString(Beltavik_TAG.TAG_REPORTED_IDEA_ID);
				String que_posted_user_id = json.getString(Beltavik_TAG.TAG_REPORTED_QUE_POSTED_ID);
				if (success == 1) {
					toast(R.string.already_reported_question_toast);
				} else {
					flag_chk(idea_id, que_posted_user_id);
				}
			}
			if (type == QBQueryType.QBQueryReported_Question) {
				toast(success == 1 ? R.string.reported_question_toast : R.string.something_wrong_toast);
			}
		} catch (Exception e) {
			// no answer: nothing changes
		}
	}

	@Override
	public void putResultDelegate(QBQueryType type, String result) {
	}

	@Override
	public void deleteResultDelegate(QBQueryType type, String result) {
	}

	@Override
	public void onBackPressed() {
		// Back starts the remembered screen again instead of popping the stack, since the screens
		// before this one were finished.
		finish();
		startActivity(new Intent(getApplicationContext(), back));
	}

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
}
