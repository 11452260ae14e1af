/*
 * Shows a posted question passed in through intent extras and lets the user stored under USER_ID
 * write, or edit, an answer with @mentions and an optional photo. __initAllElement binds the
 * views, fills the question from the extras, and asks the server for the user list that feeds the
 * mention dropdown and the notification badge. The OK button turns the typed text and the mention
 * lists kept in Beltavik_Home into pipe-delimited strings, then sends a write or update query. The
 * reply, routed by QBQueryType to getResultDelegate, sets insert_id and starts UploadTask.
 * UploadTask rotates and uploads the photo chosen in onActivityResult (filepath), then returns to
 * the question detail screen or home and shows the outcome.
 */
package com.beltavik;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.beltavik.application.Beltavik_MobileAnalyticsApp;
import com.beltavik.application.Beltavik_MobileAnalyticsApp.TrackerName;
import com.beltavik.restapi.Beltavik_QBQueries;
import com.beltavik.restapi.Beltavik_QBQueries.QBQueryType;
import com.beltavik.restapi.Beltavik_Query;
import com.beltavik.restapi.Beltavik_QueryMethod;
import com.beltavik.restapi.Beltavik_ResultDelegate;
import com.beltavik.tokenautocomplete.beltavik_FilteredArrayAdapter;
import com.beltavik.tokenautocomplete.social.beltavik_Contact;
import com.beltavik.tokenautocomplete.social.beltavik_SocialContactsCompletionView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Beltavik_answer_post_activity extends Activity implements
		Beltavik_ResultDelegate {
	/**
	 * Preference file name whose contents the logout item, grid position 7, clears along with the
	 * "user" file.
	 */
	public static final String MY_PREFS_FACEBOOK_LOGIN = "FACEBOOK_LOGIN";
	beltavik_SocialContactsCompletionView completionView;
	/**
	 * Dismisses progressDialog if it is showing; every result branch removes it from
	 * progressHandler before dismissing the dialog itself.
	 */
	private Runnable hideProgressTask;
	/**
	 * One shared progress dialog, shown before each request and dismissed by the reply branches.
	 */
	private Beltavik_TransparentProgressDialog progressDialog;
	private Handler progressHandler;
	/**
	 * Preference file holding the "CHECK" key; while it reads "NO", the default, a non-zero
	 * notification count is shown in hide_noti_layout.
	 */
	public static final String MY_PREFS_CHECK_BOX = "CHECKBOX_PRF";
	/**
	 * Static, so each new instance of this screen overwrites it in __initAllElement; shown or
	 * hidden from the notification_count of the user-fetch reply.
	 */
	public static FrameLayout hide_noti_layout;

	Beltavik_MyTextView answer_report_text;

	FrameLayout frame_lay_ans_post_hide;
	View parent;
	LinearLayout header;
	/**
	 * Content URI returned by the gallery picker; getPath turns it into filepath.
	 */
	private Uri picUri;

	SharedPreferences CHECKBOX;

	SharedPreferences FACEBOOK_LOGIN;

	String CHECK_BOX_VALUE;

	Beltavik_MyTextView notification_number, answer_page_fav_textview;

	/**
	 * Static contact list for the mention dropdown, cleared and refilled on every user-fetch
	 * reply, so all instances share the latest server list.
	 */
	public static ArrayList<beltavik_Contact> people = new ArrayList<beltavik_Contact>();

	/**
	 * Request codes handed to startActivityForResult in showImageDialog and matched again in
	 * onActivityResult.
	 */
	private static final int PICK_FROM_GALLERY = 2, PICK_FROM_CAMERA = 4;

	/**
	 * Last "all_user_fetch" array read from the user-fetch reply.
	 */
	JSONArray _cat = null;

	/**
	 * Static typefaces loaded in __initAllElement and reused later by flag_chk for its dialog.
	 */
	public static Typeface font, DescriptionFont;
	FrameLayout framlayout;
	private SharedPreferences _Preferences, _Preferences_flag;

	/**
	 * Static button references, rebound by each new instance in __initAllElement.
	 */
	public static Button tab_1, tab_2, tab_3, tab_4, tab_5, tab_6, Btn_answer,
			ideasubmit, Btnover, btnheart, ok, write, typetext,
			attach_pichture_answer;
	public static Button flag_answer_page_answer_detail;
	ImageView ideaimage_Answer_111;
	ArrayList<HashMap<String, String>> commlist;

	TextView answer_date_1;
	TextView total_answer_count, answer_total_image_count;
	TextView inner_title_multi_id, inner_data_multi_id;

	ImageView beltavik_badges_answers_page, beltavik_badges_followers_page, beltavik_badges_question_page;

	ImageView badges_answer_user_imageview, badges_question_user_imageview, badges_followers_user_imageview;
	ImageView iuimg, iimg, uimg;
	TextView current_uname;
	TextView uname;
	TextView uid;
	TextView ideaid, catname, subcatname, new_questi_answer_date_1;
	TextView ideadata;
	TextView ideatitle, status_user, ideafav;
	TextView ideashare;
	TextView title;

	PopupWindow popupWindow;
	RelativeLayout setting_item_relative_layout;

	/**
	 * Id the photo is uploaded against: the server's insert_id for a new answer, or getcomment_id
	 * when editing.
	 */
	String insert_id;
	/**
	 * filepath is the chosen picture, null meaning no photo, and is reset to null when the picture
	 * is over the size limit; newfilepath is the cache file that receives a rotated copy before
	 * upload.
	 */
	String filepath, newfilepath;
	/**
	 * Non-null when the extras carry idea_detail_activity; every exit path then reopens the
	 * question detail screen instead of home.
	 */
	String idea_activity;
	/**
	 * Sent as the idea_photo_answer parameter with each write or update.
	 */
	String filename1;
	/**
	 * Body of the last upload response, read by UploadTask to pick the toast text.
	 */
	String response_str;

	/**
	 * File URI given to the camera as EXTRA_OUTPUT and read back in onActivityResult.
	 */
	private Uri targetURI;

	/**
	 * Edit-mode extras: a non-null getcomment_static_value makes OK send an update for
	 * getcomment_id instead of a new answer.
	 */
	String getcomment_id, getcomment_static_value, getcomm_image;

	/**
	 * Character cap applied by the answer field's TextWatcher.
	 */
	int mMaxLength;

	/**
	 * Mention adapter rebuilt from people on each successful user fetch.
	 */
	ArrayAdapter<beltavik_Contact> Contact_adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first because __initAllElement looks up its views by id.
		setContentView(R.layout.beltavik_answer_write_layout);
		__initAllElement();

	}

	/**
	 * Binds views, listeners and the question shown from the extras, then starts the user fetch;
	 * the extras handling reads views bound earlier in this method, so the binding must come
	 * first.
	 */
	private void __initAllElement() {

		System.gc();
		// Reports one screen view to the app tracker each time the screen is built.
		Tracker t = ((Beltavik_MobileAnalyticsApp) this.getApplication())
				.getTracker(TrackerName.APP_TRACKER);
		t.setScreenName("Beltavik_answer_write_activity");
		t.send(new HitBuilders.AppViewBuilder().build());

		overridePendingTransition(R.anim.beltavik_activity_open_translate,
				R.anim.beltavik_activity_close_scale);

		// "user" holds USER_ID, read with "0" as the fallback in every request here; "flag" holds
		// per-question booleans keyed by question id plus "f".
		_Preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		_Preferences_flag = getSharedPreferences("flag", Context.MODE_PRIVATE);

		CHECKBOX = getApplicationContext().getSharedPreferences(
				MY_PREFS_CHECK_BOX, MODE_PRIVATE);
		CHECK_BOX_VALUE = CHECKBOX.getString("CHECK", "NO");

		{
			// The settings popup is built once here and only shown later by openPopWindow; tapping
			// its inner bar dismisses it.
			LayoutInflater mInflater = LayoutInflater.from(this);
			View contentView = mInflater.inflate(
					R.layout.beltavik_popwindow, null);

			GridView gridView = (GridView) contentView
					.findViewById(R.id.gridView);
			gridView.setAdapter(getAdapter());
			gridView.setOnItemClickListener(new ItemClickListener());

			popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.animation);

			parent = findViewById(R.id.main_answer_layout);

			LinearLayout setting_inner_bar = (LinearLayout) contentView
					.findViewById(R.id.setting_inner_bar);
			setting_inner_bar.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
			});

		}

		// Clears the mention names and ids left by an earlier screen, since the OK handler weaves
		// every entry of these shared lists into the answer.
		Beltavik_Home.replay_multi_user_id.clear();
		Beltavik_Home.replay_multi_user_name.clear();
		// Cache path for the rotated upload copy; the camera branch of onActivityResult sets it
		// again.
		newfilepath = getCacheDir() + "/newrotate.jpg";
		Beltavik_Android_adjustPan
				.assistActivity(Beltavik_answer_post_activity.this);
		attach_pichture_answer = (Button) findViewById(R.id.attach_pichture_answer);
		flag_answer_page_answer_detail = (Button) findViewById(R.id.flag_answer_page_answer_detail);

		// write and Btnover are both bound to R.id.Btnover, and Btn_answer is bound twice, so each
		// pair names one view.
		typetext = (Button) findViewById(R.id.BtnSlide);
		write = (Button) findViewById(R.id.Btnover);
		Btn_answer = (Button) findViewById(R.id.Btn_answer);
		ideasubmit = (Button) findViewById(R.id.ideasubmit);
		Btnover = (Button) findViewById(R.id.Btnover);
		btnheart = (Button) findViewById(R.id.dheart);
		Btn_answer = (Button) findViewById(R.id.Btn_answer);
		ok = (Button) findViewById(R.id.dialogButtonOK);

		tab_1 = (Button) findViewById(R.id.tab_1);
		tab_2 = (Button) findViewById(R.id.tab_2);
		tab_3 = (Button) findViewById(R.id.tab_3);
		tab_4 = (Button) findViewById(R.id.tab_4);
		tab_5 = (Button) findViewById(R.id.tab_5);
		tab_6 = (Button) findViewById(R.id.tab_6);

		status_user = (TextView) findViewById(R.id.username_status_anser2222);
		total_answer_count = (TextView) findViewById(R.id.total_answer_count);
		ideafav = (TextView) findViewById(R.id.dheart_no_intent_pass);
		title = (TextView) findViewById(R.id.txtTitle);
		ideadata = (TextView) findViewById(R.id.didea);
		ideashare = (TextView) findViewById(R.id.dshare_no);
		ideatitle = (TextView) findViewById(R.id.dideatitle);
		uname = (TextView) findViewById(R.id.duser_name);
		uid = (TextView) findViewById(R.id.duser_id);
		ideaid = (TextView) findViewById(R.id.dideaid);
		catname = (TextView) findViewById(R.id.dcatname);
		subcatname = (TextView) findViewById(R.id.dsubcatname);
		answer_date_1 = (TextView) findViewById(R.id.answer_date_1);
		current_uname = (TextView) findViewById(R.id.txtuser_name);
		new_questi_answer_date_1 = (TextView) findViewById(R.id.new_questi_answer_date_1);
		answer_total_image_count = (TextView) findViewById(R.id.answer_total_image_count);
		inner_title_multi_id = (TextView) findViewById(R.id.inner_title_multi_id);
		inner_data_multi_id = (TextView) findViewById(R.id.inner_data_multi_id);

		ideaimage_Answer_111 = (ImageView) findViewById(R.id.ideaimage_Answer_111);

		iuimg = (ImageView) findViewById(R.id.duser_image);
		iimg = (ImageView) findViewById(R.id.didea_photo);

		uimg = (ImageView) findViewById(R.id.user_image1);

		badges_answer_user_imageview = (ImageView) findViewById(R.id.badges_answer_user_imageview);
		badges_question_user_imageview = (ImageView) findViewById(R.id.badges_question_user_imageview);
		badges_followers_user_imageview = (ImageView) findViewById(R.id.badges_followers_user_imageview);

		beltavik_badges_answers_page = (ImageView) findViewById(R.id.beltavik_badges_answers_page);
		beltavik_badges_question_page = (ImageView) findViewById(R.id.beltavik_badges_question_page);
		beltavik_badges_followers_page = (ImageView) findViewById(R.id.beltavik_badges_followers_page);

		framlayout = (FrameLayout) findViewById(R.id.framlayout);
		frame_lay_ans_post_hide = (FrameLayout) findViewById(R.id.frame_lay_ans_post_hide);

		hide_noti_layout = (FrameLayout) findViewById(R.id.hide_noti_layout);
		framlayout = (FrameLayout) findViewById(R.id.framlayout);
		setting_item_relative_layout = (RelativeLayout) findViewById(R.id.setting_item_relative_layout);
		header = (LinearLayout) findViewById(R.id.header);
		completionView = (beltavik_SocialContactsCompletionView) findViewById(R.id.desc1111);

		notification_number = (Beltavik_MyTextView) findViewById(R.id.notification_number);
		answer_report_text = (Beltavik_MyTextView) findViewById(R.id.answer_report_text);

		answer_page_fav_textview = (Beltavik_MyTextView) findViewById(R.id.answer_page_fav_textview);

		commlist = new ArrayList<HashMap<String, String>>();

		ideadata.setSelected(true);

		// Both fonts come from asset paths stored in string resources; the static fields are
		// replaced on each creation.
		font = Typeface.createFromAsset(this.getAssets(),
				getResources().getString(R.string.Font));

		DescriptionFont = Typeface.createFromAsset(this.getAssets(),
				getResources().getString(R.string.DescriptionFont));

		progressHandler = new Handler();
		progressDialog = new Beltavik_TransparentProgressDialog(this,
				R.drawable.beltavik_dialog1);

		hideProgressTask = new Runnable() {

			@Override
			public void run() {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
			}
		};

		uname.setTypeface(font);
		ideadata.setTypeface(font);
		ideafav.setTypeface(font);

		status_user.setTypeface(font);
		answer_date_1.setTypeface(font);
		total_answer_count.setTypeface(font);
		title.setTypeface(font);
		attach_pichture_answer.setTypeface(font);
		current_uname.setTypeface(font);
		completionView.setTypeface(DescriptionFont);

		ok.setTypeface(font);
		ideatitle.setTypeface(DescriptionFont);

		new_questi_answer_date_1.setTypeface(font);
		answer_total_image_count.setTypeface(font);

		title.setText(R.string.answer);
		Btn_answer.setVisibility(View.VISIBLE);
		ideasubmit.setVisibility(View.GONE);
		Btnover.setVisibility(View.GONE);
		typetext.setVisibility(View.VISIBLE);
		// Overrides the VISIBLE set a few lines up, so Btn_answer ends hidden and typetext is the
		// visible back control.
		Btn_answer.setVisibility(View.GONE);

		parent.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {

						// Example: a 1920 px root over a parent shrunk to 1100 px gives 820, so
						// frame_lay_ans_post_hide stays hidden until the difference drops back to
						// 100 or less.
						int heightDiff = parent.getRootView().getHeight()
								- parent.getHeight();
						// IF height diff is more then 100, consider keyboard
						// as visible.
						if (heightDiff > 100) {
							frame_lay_ans_post_hide.setVisibility(View.GONE);
						} else {
							frame_lay_ans_post_hide.setVisibility(View.VISIBLE);
						}
					}
				});

		completionView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// The cap is reapplied on each change. Example: pasting until the text is 5120
				// characters deletes indices 5000 to 5119 and shows the warning; at exactly 5000
				// the delete removes nothing but the warning still appears. The cast works because
				// the field hands its Editable to this watcher.
				mMaxLength = 5000;
				if (s.length() >= mMaxLength) {
					((Editable) s).delete(mMaxLength, s.length());
					// Reuses the no-internet alert layout with its image hidden and its texts
					// replaced.
					final Dialog dialog = new Dialog(Beltavik_answer_post_activity.this,
							R.style.TransparentProgressDialog);
					dialog.setContentView(R.layout.beltavik_internet_for_custom_alert_dialog);
					dialog.show();
					ImageView view1 = (ImageView) dialog
							.findViewById(R.id.image_internet);
					view1.setVisibility(View.GONE);
					Beltavik_MyTextView view2 = (Beltavik_MyTextView) dialog
							.findViewById(R.id.label_internet);
					view2.setText("Character limit exceeded");
					view2.setPadding(20, 0, 0, 0);
					Beltavik_MyTextView view3 = (Beltavik_MyTextView) dialog
							.findViewById(R.id.text_internet);
					view3.setText("Input cannot exceed more than 5000 characters.");
					view3.setPadding(20, 20, 0, 0);
					view3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					Button dialogButton = (Button) dialog
							.findViewById(R.id.dialogButtonOK);
					dialogButton
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});

				}
			}
		});

		// Marks the home tab as selected when the screen opens.
		tab_2.setBackgroundResource(R.drawable.beltavik_tab21);

		// Each tab handler repaints the five tab backgrounds to mark itself and then leaves this
		// screen; only tab_5 keeps this screen in the back stack.
		tab_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
				tab_2.setBackgroundResource(R.drawable.beltavik_tab21);
				tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
				tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
				tab_5.setBackgroundResource(R.drawable.beltavik_tab5);

				Intent i = new Intent(getApplicationContext(), Beltavik_Home.class);

				startActivity(i);
				finish();

			}
		});

		tab_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tab_1.setBackgroundResource(R.drawable.beltavik_tab1);
				tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
				tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
				tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
				tab_5.setBackgroundResource(R.drawable.beltavik_tab5);

				Intent i = new Intent(getApplicationContext(), Beltavik_change_profile.class);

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

				Intent i = new Intent(getApplicationContext(), Beltavik_winner_activity.class);

				startActivity(i);
				finish();

			}
		});

		tab_5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
				tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
				tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
				tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
				tab_5.setBackgroundResource(R.drawable.beltavik_tab51);

				// The status query's reply dismisses the progress dialog only when success is 1;
				// the notification screen is started whether or not the device is online.
				if (isOnline() == true) {

					progressDialog.show();

					final List<NameValuePair> params_notification_status = new ArrayList<NameValuePair>();

					params_notification_status.add(new BasicNameValuePair("u_id", _Preferences.getString("USER_ID", "0")));

					Beltavik_Query.performQueryAsync(getApplicationContext(),
							Beltavik_QueryMethod.Get,
							Beltavik_QBQueries.notification_all_status,
							params_notification_status,
							Beltavik_answer_post_activity.this,
							QBQueryType.QBQuery_notification_all_status);
				}

				Intent i = new Intent(getApplicationContext(), beltavik_notification_activity.class);
				i.putExtra("kittyparty", "ans_activity");
				startActivity(i);

			}
		});

		// Opens the question post screen and finishes this one.
		tab_6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Beltavik_question_post_activity.class);
				finish();
				startActivity(intent);
			}
		});

		// Close control: finishes and reopens the detail of the same question, by the ideaid text,
		// when launched from it, or home otherwise; typetext, onBackPressed and UploadTask use the
		// same rule.
		framlayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

				if (idea_activity != null) {
					Intent i1 = new Intent(getApplicationContext(),
							Beltavik_question_detail_activity.class);
					i1.putExtra("i_id", ideaid.getText().toString().trim());
					i1.putExtra("home_back", "home_back");
					i1.putExtra("n_id", "null");
					startActivity(i1);
				} else {
					Intent i1 = new Intent(getApplicationContext(), Beltavik_Home.class);
					startActivity(i1);
				}
			}
		});

		typetext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				if (idea_activity != null) {
					Intent i1 = new Intent(getApplicationContext(),
							Beltavik_question_detail_activity.class);
					i1.putExtra("i_id", ideaid.getText().toString().trim());
					i1.putExtra("n_id", "null");
					i1.putExtra("home_back", "home_back");
					startActivity(i1);
				} else {
					Intent i1 = new Intent(getApplicationContext(), Beltavik_Home.class);
					startActivity(i1);
				}
			}
		});

		// write is the same view as Btnover, so this undoes the GONE above and leaves the settings
		// button visible.
		write.setVisibility(View.VISIBLE);

		write.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openPopWindow(v);
			}
		});

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		// With no extras the question area stays blank, and the heart, report and image listeners
		// below are never attached.
		if (extras != null) {
			// Edit-mode values prefill the answer; for a new answer these extras are absent and
			// the fields stay null or empty.
			getcomment_id = (String) extras.get("comment_id");
			getcomment_static_value = (String) extras.get("Update_answer");

			String getcomment_description = (String) extras.get("comment_description");
			completionView.setText(getcomment_description);

			getcomm_image = (String) extras.get("comment_photo");

			// Only previews the earlier answer photo; filepath stays null unless a new picture is
			// picked, so an edit sends no photo by default.
			Picasso.with(this).load(getcomm_image)
					.transform(new Beltavik_RoundedTransformation(5, 0))
					.fit().centerCrop()
					.placeholder(R.drawable.beltavik_no_potfoliyo1)
					.error(R.drawable.beltavik_no_potfoliyo1)
					.into(ideaimage_Answer_111);

			String getid = (String) extras.get("ideaid");
			ideaid.setText(getid);

			String get_multi_idea_title_id = (String) extras.get("multi_title_id");

			String get_multi_idea_data_id = (String) extras.get("multi_data_id");

			String getdata = (String) extras.get("ideadata");

			String gettitle = (String) extras.get("ideatitle");

			String image_count = (String) extras.get("image_count");
			answer_total_image_count.setText(image_count);

			// multi_title_id, multi_data_id, ideadata and ideatitle must all be present, since
			// each is trimmed without a null check.
			String multi_id = get_multi_idea_title_id.trim();

			multi_id = StringEscapeUtils.unescapeJava(multi_id);

			// The question body is shown with each pipe turned into a space and no links; the same
			// plain text goes into the hidden inner_title_multi_id.
			String post_text = StringEscapeUtils.unescapeJava(getdata.trim());

			SpannableStringBuilder ssb2 = new SpannableStringBuilder(
					post_text.replace("|", " "));
			SpannableStringBuilder change_ssb = new SpannableStringBuilder(
					post_text.replace("|", " "));

			ideadata.setOnTouchListener(new beltavik_LinkMovementMethodOverride());
			ideadata.setText(ssb2, BufferType.SPANNABLE);

			inner_title_multi_id.setText(change_ssb.toString());

			String multi_id1 = get_multi_idea_data_id.trim();

			multi_id1 = StringEscapeUtils.unescapeJava(multi_id1);
			// TextUtils.split takes a regex, hence the escaped pipe; "12|7" yields {"12", "7"},
			// one id per pipe-wrapped name in the title, in order.
			String[] change_multi_id1 = TextUtils.split(multi_id1, "\\|");

			String post_text1 = StringEscapeUtils.unescapeJava(gettitle.trim());
			String str1 = post_text1;

			// Replacing each pipe with one space keeps every offset in str1 valid in ssb1 and
			// change_ssb1, which the loop below relies on.
			SpannableStringBuilder ssb1 = new SpannableStringBuilder(
					post_text1.replace("|", " "));
			SpannableStringBuilder change_ssb1 = new SpannableStringBuilder(
					post_text1.replace("|", " "));

			// Example: str1 "Hi |Ann| and |Bob|" with ids {"12","7"}. First pass: idx11 3, idx21
			// 7, so "Ann" at 4..7 links to 12. Second pass: idx11 13, idx21 17, so "Bob" links to
			// 7. The next search from 18 returns -1. Pipes must come in pairs, with at least as
			// many ids as pairs, or substring or the array index throws.
			int idx11 = str1.indexOf("|");
			int idx21 = 0;
			int tmp_index1 = 0;

			// Names between pipes become links, each opening its own user id; the id is also
			// written into the hidden copy at the same offsets.
			while (idx11 != -1) {

				idx21 = str1.indexOf("|", idx11 + 1);

				String clickString1 = str1.substring(idx11 + 1, idx21);

				// %Ns right-aligns the id in a field as wide as the name, so a shorter id keeps
				// the hidden copy's length: "12" under "Ann" becomes " 12".
				change_ssb1.replace(idx11 + 1, idx21,
						String.format("%" + clickString1.length() + "s",
								change_multi_id1[tmp_index1]));

				// The link keeps its own id: an id longer than its name shifts the hidden copy.
				final String mention_id = change_multi_id1[tmp_index1].trim();
				ssb1.setSpan(new ClickableSpan() {

					@Override
					public void onClick(View widget) {
						Intent i_sub = new Intent(getApplicationContext(),
								Beltavik_change_profile.class);

						i_sub.putExtra("id", mention_id);
						startActivity(i_sub);

					}

					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						ds.setUnderlineText(false);
						ds.setColor(getApplicationContext().getResources()
								.getColor(R.color.kittyparty_psd_Purple));
						// Paint sizes are raw pixels, so 28 does not scale with screen density.
						ds.setTextSize(28.0f);
						ds.setFakeBoldText(true);

					}
				}, idx11 + 1, idx21, 0);

				idx11 = str1.indexOf("|", idx21 + 1);
				tmp_index1++;
			}

			// Runs over the title after the mention spans are set; a tag such as "#kitty_party-2"
			// gets its own link, and any character outside letters A to Z, digits, underscore and
			// hyphen ends the tag.
			Matcher matcher = Pattern.compile("#([A-Za-z0-9_-]+)").matcher(ssb1);

			// make every hashtag in the text clickable
			while (matcher.find()) {

				ClickableSpan clickableSpan1 = new ClickableSpan() {

					@Override
					public void onClick(View textView) {
						// Reads its own range back from the TextView, so the search extra holds
						// the tag with its leading "#".
						TextView tv = (TextView) textView;
						Spanned s = (Spanned) tv.getText();
						int start = s.getSpanStart(this);
						int end = s.getSpanEnd(this);

						Intent i = new Intent(getApplicationContext(), Beltavik_Search_activity.class);
						i.putExtra("#tag", s.subSequence(start, end).toString()
								.trim());
						startActivity(i);

					}

					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						ds.setUnderlineText(false);
						ds.setColor(getApplicationContext().getResources()
								.getColor(R.color.kittyparty_psd_Purple));
						ds.setTextSize(28.0f);
						ds.setFakeBoldText(true);
					}
				};
				ssb1.setSpan(clickableSpan1, matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			ideatitle.setOnTouchListener(new beltavik_LinkMovementMethodOverride());
			ideatitle.setText(ssb1, BufferType.SPANNABLE);

			// Set only after the loop has written every id into the hidden copy.
			inner_data_multi_id.setText(change_ssb1.toString());

			String getName = (String) extras.get("uname");
			uname.setText(StringEscapeUtils.unescapeJava(getName));

			String get_time_ago = (String) extras.get("new_date_ago");

			new_questi_answer_date_1.setText(get_time_ago);

			String getdate = (String) extras.get("ideadate");

			answer_date_1.setText(getdate);

			String getstatus = (String) extras.get("userstatus");

			status_user.setText(StringEscapeUtils.unescapeJava(getstatus));

			String kittyparty_staff_flag = (String) extras.get("kittyparty_staff");

			// A staff flag of "1" colours the author status green, any other value grey; a missing
			// extra throws here.
			if (kittyparty_staff_flag.trim().equals("1")) {
				status_user.setTextColor(getResources().getColor(
						R.color.kittyparty_status_psd_green_color));
			} else {
				status_user.setTextColor(getResources().getColor(
						R.color.kittyparty_psd_gray_status));
			}
			String getfav = (String) extras.get("ideafav_count");
			ideafav.setText(getfav);

			String gettotal_answer = (String) extras.get("total_answer");
			total_answer_count.setText(gettotal_answer);

			String getuserid = (String) extras.get("userid");
			uid.setText(getuserid);

			// width2 and height2 must be Integer extras; a missing one fails on unboxing.
			int width = (Integer) extras.get("width2");
			int height = (Integer) extras.get("height2");

			idea_activity = (String) extras.get("idea_detail_activity");

			Display display1 = getWindowManager().getDefaultDisplay();
			int screen_width = display1.getWidth();

			// Example: a 1080 px screen at density 3 gives 1080 - 210 = 870; a 2000x1500 image is
			// wider than the screen, so it is sized 870 by 652 (1305000 / 2000 truncated). An
			// image no wider than the screen keeps its own size, even when wider than 870.
			int target_width = (int) (screen_width - dpToPx(70));

			if (screen_width < width) {
				int new_height = (target_width * height) / width;

				iimg.getLayoutParams().width = target_width;
				iimg.getLayoutParams().height = new_height;
			} else {
				iimg.getLayoutParams().width = width;
				iimg.getLayoutParams().height = height;
			}

			// Badges are only switched on here; they keep the layout's visibility when the flag is
			// anything but "1".
			if (((String) extras.get("badges_flag")).equals("1")) {
				beltavik_badges_answers_page.setVisibility(View.VISIBLE);
			}

			if (((String) extras.get("badges_question_flag")).equals("1")) {
				beltavik_badges_question_page.setVisibility(View.VISIBLE);
			}

			if (((String) extras.get("badges_follower_flag")).equals("1")) {
				beltavik_badges_followers_page.setVisibility(View.VISIBLE);
			}

			String getidea_fav_flag = (String) extras.get("idea_fav_flag");

			// A missing id+"f" key reads as true, so the heart starts disabled unless false was
			// stored for this question; only then does idea_fav_flag decide, any non-zero value
			// meaning already liked. parseInt throws on a non-numeric flag.
			if (_Preferences_flag
					.getBoolean(ideaid.getText().toString() + "f", true)) {
				btnheart.setClickable(false);
				btnheart.setEnabled(false);
				btnheart.setBackgroundResource(R.drawable.beltavik_dfav1);
				ideafav.setTextColor(getResources().getColor(
						R.color.kittyparty_psd_Purple));

				answer_page_fav_textview.setTextColor(getResources().getColor(
						R.color.kittyparty_psd_Purple));
			} else {
				if (Integer.parseInt(getidea_fav_flag) != 0) {
					btnheart.setClickable(false);
					btnheart.setEnabled(false);
					btnheart.setBackgroundResource(R.drawable.beltavik_dfav1);
					ideafav.setTextColor(getResources().getColor(
							R.color.kittyparty_psd_Purple));

					answer_page_fav_textview.setTextColor(getResources().getColor(
							R.color.kittyparty_psd_Purple));
				} else {
					btnheart.setClickable(true);
					btnheart.setEnabled(true);
					btnheart.setBackgroundResource(R.drawable.beltavik_fav);
					ideafav.setTextColor(getResources().getColor(
							R.color.kittyparty_fav_count_gray_color));

					answer_page_fav_textview.setTextColor(getResources().getColor(
							R.color.kittyparty_fav_count_gray_color));
				}
			}

			answer_report_text.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The report label forwards to the flag button so both share one handler.
					flag_answer_page_answer_detail.performClick();

				}
			});

			flag_answer_page_answer_detail
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							// Authors cannot report their own question. Otherwise a check query
							// goes out, and postResultDelegate reads its reply, either saying it
							// was already reported or opening flag_chk for the reason.
							if (uid.getText().toString()
									.equals(_Preferences.getString("USER_ID", "0"))) {
								LayoutInflater inflater = getLayoutInflater();
								View layout = inflater.inflate(
										R.layout.beltavik_toast,
										(ViewGroup) findViewById(R.id.toast_layout_root));

								TextView text = (TextView) layout
										.findViewById(R.id.toast_text);
								text.setText(R.string.You_can_not_report_own_posted_question_toast);

								Toast toast = new Toast(getApplicationContext());
								toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
								toast.setDuration(Toast.LENGTH_LONG);
								toast.setView(layout);
								toast.show();
							} else {

								final List<NameValuePair> Reported_count = new ArrayList<NameValuePair>();

								Reported_count.add(new BasicNameValuePair(
										"idea_id", ideaid.getText().toString()
												.trim()));

								Reported_count.add(new BasicNameValuePair(
										"reported_user_id", _Preferences
												.getString("USER_ID", "0")));

								Reported_count.add(new BasicNameValuePair(
										"que_posted_user_id", uid.getText()
												.toString().trim()));

								if (isOnline() == true) {

									progressDialog.show();

									Beltavik_Query
											.performQueryAsync(
													getApplicationContext(),
													Beltavik_QueryMethod.Post,
													Beltavik_QBQueries.reported_queston_select,
													Reported_count,
													Beltavik_answer_post_activity.this,
													QBQueryType.QBQueryReported_Question_diff);

								}

							}

						}
					});

			btnheart.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					if (uid.getText().toString()
							.equals(_Preferences.getString("USER_ID", "0"))) {
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(
								R.layout.beltavik_toast,
								(ViewGroup) findViewById(R.id.toast_layout_root));

						TextView text = (TextView) layout
								.findViewById(R.id.toast_text);
						text.setText(R.string.You_can_not_like_own_posted_question_toast);

						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
					} else {
						// The count is raised and the heart locked before the online check, so an
						// offline tap still shows the new count without sending it. Example: "14"
						// becomes "15"; a non-numeric count throws here.
						int increment_favorite = Integer.parseInt(ideafav
								.getText().toString().trim()) + 1;

						String increment_favorite_string = String.valueOf(
								increment_favorite).trim();

						ideafav.setText(increment_favorite_string);

						btnheart.setClickable(false);
						btnheart.setBackgroundResource(R.drawable.beltavik_dfav1);
						btnheart.setEnabled(false);
						ideafav.setTextColor(getResources().getColor(
								R.color.kittyparty_psd_Purple));

						answer_page_fav_textview.setTextColor(getResources()
								.getColor(R.color.kittyparty_psd_Purple));

						final List<NameValuePair> params_favorite = new ArrayList<NameValuePair>();

						params_favorite.add(new BasicNameValuePair("idea_id", ideaid
								.getText().toString().trim()));
						params_favorite.add(new BasicNameValuePair("user_id",
								_Preferences.getString("USER_ID", "0")));

						params_favorite.add(new BasicNameValuePair(
								"que_posted_user_id", uid.getText().toString()
										.trim()));

						if (isOnline() == true) {
							Beltavik_Query.performQueryAsync(
									getApplicationContext(),
									Beltavik_QueryMethod.Post,
									Beltavik_QBQueries.FAVORITE, params_favorite,
									Beltavik_answer_post_activity.this,
									QBQueryType.QBQueryfav);
						}
					}
				}
			});

			String getuserimag = (String) extras.get("iuimg");

			Picasso.with(this).load(getuserimag)
					.transform(new Beltavik_RoundedTransformation(5, 0))
					.fit().centerCrop()
					.placeholder(R.drawable.beltavik_no_user)
					.error(R.drawable.beltavik_no_user).into(iuimg);

			final ProgressBar progressBar = (ProgressBar) findViewById(R.id.main_page_answer_image_ProgressBar);
			progressBar.setVisibility(View.VISIBLE);
			final String getquestionimag = (String) extras.get("iimage");
			final String getquestionimag_dialog = (String) extras.get("iimage_dialog");

			// Text after the last slash; when there is no slash, lastIndexOf gives -1, so the
			// whole string is kept. A URL ending in "/" gives an empty name, and the image and its
			// spinner are hidden instead of loaded.
			String extractedName = getquestionimag.substring(getquestionimag.lastIndexOf("/") + 1);

			if (extractedName.length() != 0) {
				// The spinner is hidden in onSuccess once the picture is in place.
				Picasso.with(this)
						.load(getquestionimag)
						.into(iimg,
								new Beltavik_ImageLoadedCallback(progressBar) {
									@Override
									public void onSuccess() {

										if (this.progressBar != null) {

											this.progressBar
													.setVisibility(View.GONE);
										}
									}

								});
			} else {
				progressBar.setVisibility(View.GONE);
				iimg.setVisibility(View.GONE);
			}

			iimg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The full-screen viewer loads the separate iimage_dialog URL, not the inline
					// picture.
					final Dialog dialog = new Dialog(
							Beltavik_answer_post_activity.this,
							android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

					dialog.setContentView(R.layout.beltavik_layout_full);
					dialog.show();

					final ProgressBar progressBar = (ProgressBar) dialog
							.findViewById(R.id.dialog_image_ProgressBar);
					progressBar.setVisibility(View.VISIBLE);

					Beltavik_TouchImageView imgDisplay = (Beltavik_TouchImageView) dialog
							.findViewById(R.id.imgDisplay);

					Picasso.with(getApplicationContext())
							.load(getquestionimag_dialog).into(imgDisplay,
									new Beltavik_ImageLoadedCallback(progressBar) {
										@Override
										public void onSuccess() {

											if (this.progressBar != null) {

												this.progressBar
														.setVisibility(View.GONE);
											}
										}

									});

					Button btnClose = (Button) dialog
							.findViewById(R.id.btnClose);

					btnClose.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			});

		}

		uname.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Author name and photo open the author's profile by the id in uid; the current
				// user's name and photo below use USER_ID instead.
				Intent i = new Intent(getApplicationContext(), Beltavik_change_profile.class);

				i.putExtra("id", uid.getText().toString());
				startActivity(i);

			}
		});

		iuimg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), Beltavik_change_profile.class);

				i.putExtra("id", uid.getText().toString());
				startActivity(i);

			}
		});

		current_uname.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), Beltavik_change_profile.class);

				i.putExtra("id", _Preferences.getString("USER_ID", "0"));
				startActivity(i);

			}
		});

		uimg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), Beltavik_change_profile.class);

				i.putExtra("id", _Preferences.getString("USER_ID", "0"));
				startActivity(i);

			}
		});

		attach_pichture_answer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showImageDialog();
			}
		});

		try {
			ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Example: text "hello ,,see you" with one mention Ann, id 12, splits into
					// {"hello ", "see you"}. Index 0 is not last, so it gets "|Ann|"; index 1 is
					// last and not below the one-entry list size, so it is added alone, giving
					// "hello |Ann|see you".
					String s = updateTokenConfirmation();
					String[] tmp_data;
					String final_string = "", final_string_id = "";

					tmp_data = s.split(",,");

					// split drops trailing empty strings, so this holds only when the text is
					// nothing but ",," runs such as ",,"; with one mention the answer becomes
					// "|Ann|".
					if (tmp_data.length == 0
							&& Beltavik_Home.replay_multi_user_id.size() == 1) {
						final_string += "|" + Beltavik_Home.replay_multi_user_name.get(0) + "|";
					}

					// An IndexOutOfBoundsException from a name list shorter than the segments is
					// swallowed, leaving final_string as built so far.
					try {
						for (int tmp_index = 0; tmp_index < tmp_data.length; ++tmp_index) {

							// A single segment gets a name appended only when exactly one user was
							// mentioned: "hi" with Ann gives "hi|Ann|".
							if (tmp_data.length == 1) {
								if (Beltavik_Home.replay_multi_user_id
										.size() == 1) {
									final_string += tmp_data[tmp_index]
											+ "|"
											+ Beltavik_Home.replay_multi_user_name
													.get(tmp_index) + "|";
								} else {
									final_string += tmp_data[tmp_index];
								}
							} else {
								if (tmp_index == tmp_data.length - 1) {
									if (tmp_index < Beltavik_Home.replay_multi_user_id
											.size()) {
										final_string += tmp_data[tmp_index]
												+ "|"
												+ Beltavik_Home.replay_multi_user_name
														.get(tmp_index) + "|";
									} else {
										final_string += tmp_data[tmp_index];
									}
								} else {
									final_string += tmp_data[tmp_index]
											+ "|"
											+ Beltavik_Home.replay_multi_user_name
													.get(tmp_index) + "|";
								}
							}

						}

					} catch (Exception e) {
					}

					try {
						// Ids are joined with pipes in list order: {"12","7"} gives "12|7"; an
						// empty list leaves "".
						for (int tmp_index = 0; tmp_index < Beltavik_Home.replay_multi_user_id
								.size(); ++tmp_index) {
							if (tmp_index == 0) {
								final_string_id = Beltavik_Home.replay_multi_user_id
										.get(tmp_index);
							} else {
								final_string_id += "|"
										+ Beltavik_Home.replay_multi_user_id
												.get(tmp_index);
							}
						}

					} catch (Exception e) {
					}

					// Text may be empty only when a photo was picked. Pipes are refused because
					// the stored text uses them to wrap mentioned names.
					if (completionView.getText().toString().trim().length() == 0
							&& filepath == null) {

						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(
								R.layout.beltavik_toast,
								(ViewGroup) findViewById(R.id.toast_layout_root));

						TextView text = (TextView) layout
								.findViewById(R.id.toast_text);
						text.setText(R.string.Please_enter_answer_toast);

						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();

					} else if (completionView.getText().toString().trim()
							.contains("|")) {

						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(
								R.layout.beltavik_toast,
								(ViewGroup) findViewById(R.id.toast_layout_root));

						TextView text = (TextView) layout
								.findViewById(R.id.toast_text);
						text.setText(R.string.you_can_not_use_pipe_sign);

						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_SHORT);
						toast.setView(layout);
						toast.show();

					} else {
						final List<NameValuePair> answer_user_value = new ArrayList<NameValuePair>();

						answer_user_value.add(new BasicNameValuePair("i_id",
								ideaid.getText().toString().trim()));
						answer_user_value.add(new BasicNameValuePair("u_id",
								_Preferences.getString("USER_ID", "0")));
						// escapeJava turns newlines, quotes and non-ASCII characters into
						// backslash escapes, the form the question text above is unescaped from.
						answer_user_value.add(new BasicNameValuePair("c_data",
								StringEscapeUtils.escapeJava(final_string)));
						answer_user_value.add(new BasicNameValuePair(
								"idea_photo_answer", filename1));
						answer_user_value.add(new BasicNameValuePair(
								"comment_multi_user_id", StringEscapeUtils
										.escapeJava(final_string_id)));

						if (isOnline() == true) {

							progressDialog.show();

							// The update branch also sends comment_id, and its reply comes back as
							// QBQuery_UPDATE_ANSWER; a new answer comes back as QBQueryDoclist.
							// getResultDelegate handles both.
							if (getcomment_static_value != null) {
								answer_user_value.add(new BasicNameValuePair(
										"comment_id", getcomment_id.trim()));

								Beltavik_Query
										.performQueryAsync(
												getApplicationContext(),
												Beltavik_QueryMethod.Get,
												Beltavik_QBQueries.UPDATE_ANSWER,
												answer_user_value,
												Beltavik_answer_post_activity.this,
												QBQueryType.QBQuery_UPDATE_ANSWER);

							} else {
								Beltavik_Query
										.performQueryAsync(
												getApplicationContext(),
												Beltavik_QueryMethod.Get,
												Beltavik_QBQueries.WRITE_COMMENT,
												answer_user_value,
												Beltavik_answer_post_activity.this,
												QBQueryType.QBQueryDoclist);
							}
						}
						// Disabled after any valid tap, online or not; only the failure paths of
						// getResultDelegate enable it again.
						ok.setEnabled(false);
					}
				}
			});
		} catch (Exception e) {
		}

		// Fetches every user for the mention list plus the notification count; its reply arrives
		// as QBQuery_REPLAY_all_user_fetch.
		final List<NameValuePair> get_Data = new ArrayList<NameValuePair>();

		get_Data.add(new BasicNameValuePair("u_id", _Preferences.getString("USER_ID", "0")));

		if (isOnline() == true) {
			progressDialog.show();

			Beltavik_Query.performQueryAsync(getApplicationContext(),
					Beltavik_QueryMethod.Get,
					Beltavik_QBQueries.replay_all_user_fetch, get_Data,
					Beltavik_answer_post_activity.this,
					QBQueryType.QBQuery_REPLAY_all_user_fetch);

		}
	}

	/**
	 * Returns the answer text trimmed; the OK handler splits it on ",,".
	 */
	private String updateTokenConfirmation() {
		StringBuilder sb = new StringBuilder();
		sb.append(completionView.getText().toString().trim());
		return sb.toString();
	}

	/**
	 * Offers camera, gallery or cancel; each choice closes the dialog, and the picture is handled
	 * in onActivityResult.
	 */
	private void showImageDialog() {
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.beltavik_image_dialog);
		dialog.setTitle("Custom Dialog");

		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		Beltavik_MyTextView take_photo = (Beltavik_MyTextView) dialog
				.findViewById(R.id.take_photo);

		Beltavik_MyTextView take_gallary = (Beltavik_MyTextView) dialog
				.findViewById(R.id.take_gallary);

		Beltavik_MyTextView take_cancle = (Beltavik_MyTextView) dialog
				.findViewById(R.id.take_cancle);

		dialog.show();

		take_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// use standard intent to capture an image
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);

					File cameraFolder;

					// cameraFolder is created if missing, but the photo path below is always under
					// external storage, matching the path onActivityResult reads.
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED))

						cameraFolder = new File(Environment
								.getExternalStorageDirectory(), "user/camera");

					else

						cameraFolder = Beltavik_answer_post_activity.this.getCacheDir();

					if (!cameraFolder.exists())

						cameraFolder.mkdirs();

					File photo = new File(Environment
							.getExternalStorageDirectory(),
							"user/camera/camera_snap.jpg");

					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					// Kept because the camera returns the picture in this file; onActivityResult
					// uses it to notify and read the result.
					targetURI = Uri.fromFile(photo);

					startActivityForResult(intent, PICK_FROM_CAMERA);

					dialog.dismiss();
				} catch (ActivityNotFoundException e) {

					// No camera app can take the intent: a toast explains and the dialog closes.
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(
							R.layout.beltavik_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.does_not_support_capturing_images_toast);

					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();

					dialog.dismiss();
				}
			}
		});

		take_gallary.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The gallery result carries a content URI that onActivityResult resolves to a
				// file path.
				Intent i = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				startActivityForResult(i, PICK_FROM_GALLERY);

				dialog.dismiss();
			}
		});

		take_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks change nothing, so an earlier filepath stays selected.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == PICK_FROM_CAMERA) {

				getContentResolver().notifyChange(targetURI, null);

				ContentResolver cr = getContentResolver();

				Bitmap bitmap;

				try {
					bitmap = android.provider.MediaStore.Images.Media
							.getBitmap(cr, targetURI);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The preview and the later upload both read the file showImageDialog gave the camera.
				filepath = Environment.getExternalStorageDirectory() + "/user/camera/camera_snap.jpg";

				newfilepath = getCacheDir() + "/newrotate.jpg";
				File filenew = new File(filepath.trim());

				// The size check uses truncated division: 5,242,879 bytes gives 5119 KB and 4 MB
				// and passes, while 5,242,880 gives 5 MB and is refused. A missing file has length
				// 0 and passes.
				long fileSizeInBytes = filenew.length();
				// Convert the bytes to Kilobytes
				// (1 KB = 1024 Bytes)
				long fileSizeInKB = fileSizeInBytes / 1024;
				// Convert the KB to MegaBytes (1 MB = 1024 KBytes)
				long fileSizeInMB = fileSizeInKB / 1024;

				if (fileSizeInMB <= 4) {
					Bitmap selectedImage;

					// decodeFile returns a downsampled thumbnail, enough for the preview; the full
					// file is read again at upload time.
					selectedImage = (decodeFile(filepath));

					try {
						ExifInterface exif = new ExifInterface(filepath);
						int orientation = exif.getAttributeInt(
								ExifInterface.TAG_ORIENTATION,
								ExifInterface.ORIENTATION_NORMAL);

						Matrix matrix = new Matrix();

						// Only the 90°, 180° and 270° rotations turn the matrix. Other codes,
						// including mirrored ones, leave it as identity. This rotation is for the
						// preview only; UploadTask rotates the file separately.
						if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
							matrix.postRotate(90);
						}

						else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
							matrix.postRotate(180);
						}

						else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
							matrix.postRotate(270);
						}

						// If decodeFile returned null, getWidth throws inside the try, the empty
						// catch swallows it, and the preview is set to null.
						selectedImage = Bitmap.createBitmap(selectedImage, 0, 0,
								selectedImage.getWidth(),
								selectedImage.getHeight(), matrix, true);
					} catch (Exception e1) {

					}
					{
						ideaimage_Answer_111.setImageBitmap(selectedImage);
					}
				}

				else {
					// Clearing filepath drops the photo, so OK and UploadTask send none.
					filepath = null;
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(
							R.layout.beltavik_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.beltavik_image_upload_restriction);

					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				}

			}

			if (requestCode == PICK_FROM_GALLERY) {
				try {
					// Any failure here, such as missing data or a path that cannot be resolved,
					// falls to the catch and its unsupported-image toast.
					picUri = data.getData();

					filepath = getPath(picUri,
							Beltavik_answer_post_activity.this);
					File filenew = new File(filepath.trim());

					long fileSizeInBytes = filenew.length();
					// Convert the bytes to Kilobytes
					// (1 KB = 1024 Bytes)
					long fileSizeInKB = fileSizeInBytes / 1024;
					// Convert the KB to MegaBytes (1 MB = 1024 KBytes)
					long fileSizeInMB = fileSizeInKB / 1024;

					if (fileSizeInMB <= 4) {

						Bitmap myBitmap = decodeFile(filepath);

						try {
							ExifInterface exif = new ExifInterface(filepath);
							int orientation = exif.getAttributeInt(
									ExifInterface.TAG_ORIENTATION,
									ExifInterface.ORIENTATION_NORMAL);

							Matrix matrix = new Matrix();

							if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
								matrix.postRotate(90);
							}

							else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
								matrix.postRotate(180);
							}

							else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
								matrix.postRotate(270);
							}

							myBitmap = Bitmap.createBitmap(myBitmap, 0, 0,
									myBitmap.getWidth(), myBitmap.getHeight(),
									matrix, true);
						} catch (Exception e1) {

						}
						{
							ideaimage_Answer_111.setImageBitmap(myBitmap);
						}
					} else {
						filepath = null;
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(
								R.layout.beltavik_toast,
								(ViewGroup) findViewById(R.id.toast_layout_root));

						TextView text = (TextView) layout
								.findViewById(R.id.toast_text);
						text.setText(R.string.beltavik_image_upload_restriction);

						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
					}
				} catch (Exception e) {
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(
							R.layout.beltavik_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.does_not_support_images_toast);

					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				}
			}
		}
	}

	/**
	 * Resolves a media content URI to a file path through the DATA column of the first row; an
	 * empty cursor makes getString throw, which the gallery branch catches.
	 */
	public String getPath(Uri uri, Activity activity) {
		String[] projection = { MediaColumns.DATA };
		@SuppressWarnings("deprecation")
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Sends the picture as multipart with the answer id and its pixel size. This is a blocking
	 * call, so it must run off the UI thread, as UploadTask does. When rotation is non-zero,
	 * sourceFileUri is the rotated temporary copy, and it is deleted once the server responds.
	 */
	public void uploadFile(String sourceFileUri, String id, int rotation) {

		File sourceFile = new File(sourceFileUri);

		try {
			HttpClient client = new DefaultHttpClient();
			// Only the connect phase is limited, to 10 seconds; no limit is set here for reading
			// the reply.
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000); // Timeout

			try {
				HttpPost post = new HttpPost(Beltavik_QBQueries.UPLOADIDEA_ANSWER);

				MultipartEntity reqEntity = new MultipartEntity();
				FileBody cbFile = new FileBody(sourceFile);

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				// A bounds-only decode reads the size without loading pixels; for a rotated copy
				// these are the dimensions of the file actually sent, swapped after a 90 or 270
				// turn.
				BitmapFactory.decodeFile(sourceFileUri, options);
				int width = options.outWidth;
				int height = options.outHeight;

				reqEntity.addPart("uploaded_file", cbFile); // image

				reqEntity.addPart("id", new StringBody("" + id));

				reqEntity.addPart("width", new StringBody("" + width));
				reqEntity.addPart("height", new StringBody("" + height));

				post.setEntity(reqEntity);

				HttpResponse response = client.execute(post);

				// response_str is set only on this path; an exception skips it and keeps its
				// previous value.
				if (response != null) {

					if (rotation != 0) {
						try {
							File file = new File(newfilepath);
							file.delete();
						} catch (Exception e) {

						}

					}

					response_str = EntityUtils.toString(response.getEntity());

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
						}
					});

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the upload and the exit in doInBackground: optional rotate and upload, then navigation,
	 * then a toast posted to the UI thread. onPostExecute adds nothing.
	 */
	public class UploadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			{
				if (filepath != null) {
					// Example: a photo tagged ROTATE_90 gives 90, so the full-size bitmap is
					// rotated, saved to newfilepath as JPEG at quality 50, and uploaded with
					// rotation 90 so uploadFile deletes the copy. A result of 0 uploads the
					// original file untouched.
					int orientation = getImageOrientation(getApplicationContext(),
							filepath);

					if (orientation != 0) {

						// Get image
						Bitmap bmp = BitmapFactory.decodeFile(filepath);

						// Rotate it
						Matrix matrix = new Matrix();
						matrix.postRotate(orientation);
						bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
								bmp.getHeight(), matrix, true);
						// Save image
						FileOutputStream fOut;
						try {
							fOut = new FileOutputStream(newfilepath);
							bmp.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
							fOut.flush();
							fOut.close();
						} catch (FileNotFoundException e1) {
							e1.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

						uploadFile(newfilepath, insert_id, orientation);
					} else {
						// Upload the file
						uploadFile(filepath, insert_id, 0);
					}
				}
			}

			// The screen is left only after the upload returns, using the same detail-or-home rule
			// as onBackPressed.
			finish();
			if (idea_activity != null) {
				Intent i1 = new Intent(getApplicationContext(),
						Beltavik_question_detail_activity.class);
				i1.putExtra("i_id", ideaid.getText().toString().trim());
				i1.putExtra("n_id", "null");

				i1.putExtra("home_back", "home_back");
				startActivity(i1);
			} else {
				Intent i1 = new Intent(getApplicationContext(), Beltavik_Home.class);
				startActivity(i1);
			}

			// uploadFile leaves response_str null when the picture did not reach the server.
			final boolean upload_failed = filepath != null && response_str == null;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// In edit mode the toast says updated, otherwise added; upload_failed switches
					// either to the generic error text.
					if (getcomment_static_value != null) {
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(
								R.layout.beltavik_toast,
								(ViewGroup) findViewById(R.id.toast_layout_root));

						TextView text = (TextView) layout
								.findViewById(R.id.toast_text);
						text.setText(upload_failed ? R.string.something_wrong_toast : R.string.answer_successfully_update_toast);

						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();

					} else {

						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(
								R.layout.beltavik_toast,
								(ViewGroup) findViewById(R.id.toast_layout_root));

						TextView text = (TextView) layout
								.findViewById(R.id.toast_text);
						text.setText(upload_failed ? R.string.something_wrong_toast : R.string.answer_successfully_added_toast);

						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
					}

					// Ends the progress dialog shown by the OK handler.
					progressHandler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing())
						progressDialog.dismiss();

				}
			});
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}
	}

	/**
	 * Handles replies to the Get queries sent here: write, update, notification status and user
	 * fetch. Each branch checks its own type, so one call runs one branch.
	 */
	@Override
	public void getResultDelegate(QBQueryType _QueryType, String result) {
		if (_QueryType == QBQueryType.QBQueryDoclist) {
			JSONObject json = null;
			try {
				json = new JSONObject(result);

				int success = json.getInt("success");
				// success 1 starts UploadTask even with no photo, since it also navigates away and
				// shows the result toast.
				if (success == 1) {

					insert_id = json.getString("insert_id");

					new UploadTask().execute();

				} else {
					// Failure keeps the user here with OK enabled again to retry; a JSON error
					// does the same without a toast.
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(
							R.layout.beltavik_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.something_wrong_toast);

					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();

					progressHandler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					ok.setEnabled(true);
				}
			} catch (Exception e) {
				progressHandler.removeCallbacks(hideProgressTask);
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				ok.setEnabled(true);
			}
		}

		if (_QueryType == QBQueryType.QBQuery_UPDATE_ANSWER) {
			JSONObject json = null;
			try {
				json = new JSONObject(result);

				int success = json.getInt("success");
				if (success == 1) {

					// An edited answer keeps its id, so a new photo is uploaded against
					// getcomment_id.
					insert_id = getcomment_id;

					new UploadTask().execute();

				} else {
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(
							R.layout.beltavik_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.something_wrong_toast);

					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();

					progressHandler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					ok.setEnabled(true);
				}
			} catch (Exception e) {
				progressHandler.removeCallbacks(hideProgressTask);
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				ok.setEnabled(true);
			}
		}

		if (_QueryType == QBQueryType.QBQuery_notification_all_status) {
			try {
				JSONObject json = new JSONObject(result);
				int success = json.getInt("success");
				// Only success 1 dismisses the progress dialog; other values or a parse error
				// leave it showing.
				if (success == 1) {
					progressHandler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing())
						progressDialog.dismiss();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		if (_QueryType == QBQueryType.QBQuery_REPLAY_all_user_fetch) {
			try {
				JSONObject json = new JSONObject(result);

				int success = json.getInt("success");

				String noti_no = json.getString("notification_count");

				try {
					// A count of "0" hides the badge; any other value shows it only when the
					// checkbox preference reads "NO".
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
				} catch (Exception e) {
				}

				// Cleared before the success check, so a failed reply leaves the list empty.
				people.clear();

				if (success == 1) {

					_cat = json.getJSONArray("all_user_fetch");

					for (int i = 0; i < _cat.length(); i++) {

						JSONObject c = _cat.getJSONObject(i);

						String uname = c.getString("user_name");

						String uid = c.getString("u_id");

						String uimg1 = c.getString("user_photo");

						String prf_uname = c.getString("pref_user_name");

						String prf_uid = c.getString("prefu_id");

						String prf_uimg = c.getString("pref_user_photo");

						String badges_flag = c.getString("budges_flag");

						String budges_question_flag = c
								.getString("budges_question_flag");

						String budges_follower_flag = c
								.getString("budges_follower_flag");

						String user_prf_id = _Preferences.getString("USER_ID",
								"0");

						// Each row carries the current user's pref fields; any row whose prefu_id
						// matches USER_ID fills the header name, photo and badges, which are only
						// ever turned on here.
						if (prf_uid.equals(user_prf_id)) {
							current_uname.setText(prf_uname.trim());

							Picasso.with(getApplicationContext())
									.load(prf_uimg)
									.transform(
											new Beltavik_RoundedTransformation(5,
													0)).fit().centerCrop()
									.placeholder(R.drawable.beltavik_no_user)
									.error(R.drawable.beltavik_no_user)
									.into(uimg);

							if (badges_flag.equals("1")) {
								badges_answer_user_imageview
										.setVisibility(View.VISIBLE);
							}

							if (budges_question_flag.equals("1")) {
								badges_question_user_imageview
										.setVisibility(View.VISIBLE);
							}

							if (budges_follower_flag.equals("1")) {
								badges_followers_user_imageview
										.setVisibility(View.VISIBLE);
							}

						}

						// Every user, including the current one, becomes a mention candidate.
						people.add(new beltavik_Contact(uname, uid, uimg1));

					}

					Contact_adapter = new beltavik_FilteredArrayAdapter<beltavik_Contact>(
							this, R.layout.kittyparty_token_contact_layout, people) {
						@SuppressLint("DefaultLocale")
						@Override
						public View getView(int position, View convertView,
								ViewGroup parent) {
							// Rows are recycled; a fresh row is inflated only when none is handed
							// back.
							if (convertView == null) {
								LayoutInflater l = (LayoutInflater) getContext()
										.getSystemService(
												Context.LAYOUT_INFLATER_SERVICE);
								convertView = l.inflate(
										R.layout.kittyparty_token_contact_layout, parent,
										false);
							}

							beltavik_Contact p = getItem(position);
							((Beltavik_MyTextView) convertView.findViewById(R.id.name))
									.setText(p.getName());

							Picasso.with(getApplicationContext())
									.load(p.getIcon())
									.transform(
											new Beltavik_RoundedTransformation(5,
													0))
									.fit()
									.centerCrop()
									.placeholder(R.drawable.beltavik_no_user)
									.error(R.drawable.beltavik_no_user)
									.into((ImageView) convertView
											.findViewById(R.id.icon_image));

							((TextView) convertView.findViewById(R.id._user_id))
									.setText(p.getid());

							return convertView;
						}

						@SuppressLint("DefaultLocale")
						@Override
						protected boolean keepObject(beltavik_Contact obj, String mask) {
							// Keeps a user only when the typed text has an "@" and the name
							// starts, ignoring case, with what follows the last "@". Example: "hi
							// @An" leaves "an", which keeps "Ann" but not "Dan"; text without "@"
							// keeps nobody.
							mask = mask.toLowerCase(Locale.getDefault());
							return mask.contains("@")
									&& obj.getName()
											.toLowerCase(Locale.getDefault())
											.startsWith(
													mask.substring(mask
															.lastIndexOf("@") + 1));

						}
					};
					completionView.setAdapter(Contact_adapter);

					progressHandler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing())
						progressDialog.dismiss();

				} else {

					progressHandler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing())
						progressDialog.dismiss();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Handles replies to the Post queries: favorite, report insert and the already-reported check.
	 */
	@Override
	public void postResultDelegate(QBQueryType _QueryType, String result) {
		if (_QueryType == QBQueryType.QBQueryfav) {
			try {
				JSONObject json = new JSONObject(result);

				int success = json.getInt("success");
				// Only success 2 gets a message, the already-liked toast; the count raised on tap
				// is not rolled back.
				if (success == 2) {
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(
							R.layout.beltavik_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.already_favorite_question_toast);

					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				}
			} catch (Exception e) {
			}

		}
		if (_QueryType == QBQueryType.QBQueryReported_Question) {
			try {
				JSONObject json = new JSONObject(result);

				int success = json.getInt("success");

				// success 1 confirms the report, anything else shows the generic error; the
				// progress dialog is dismissed in both cases.
				if (json.getInt("success") == 1) {

					progressHandler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing())
						progressDialog.dismiss();

					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(
							R.layout.beltavik_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.reported_question_toast);

					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				} else {

					progressHandler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing())
						progressDialog.dismiss();

					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(
							R.layout.beltavik_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.something_wrong_toast);

					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();

				}

			} catch (Exception e) {
			}

		}

		if (_QueryType == QBQueryType.QBQueryReported_Question_diff) {
			try {
				JSONObject json = new JSONObject(result);

				int success = json.getInt("success");

				// Both ids are read before the success check; a reply lacking either throws into
				// the empty catch, and the progress dialog stays up.
				String idea_ids = json.getString("idea_id");

				String que_posted_user_ids = json
						.getString("que_posted_user_id");

				// success 1 means this user already reported the question; otherwise the reason
				// dialog opens with the ids the server echoed.
				if (success == 1) {

					progressHandler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing())
						progressDialog.dismiss();

					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(
							R.layout.beltavik_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.already_reported_question_toast);

					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				} else {

					progressHandler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing())
						progressDialog.dismiss();

					flag_chk(idea_ids, que_posted_user_ids);

				}

			} catch (Exception e) {
			}

		}
	}

	/**
	 * Every query sent here uses Get or Post, so the Put and Delete callbacks have nothing to
	 * handle.
	 */
	@Override
	public void putResultDelegate(QBQueryType _QueryType, String result) {

	}

	@Override
	public void deleteResultDelegate(QBQueryType _QueryType, String result) {

	}

	@Override
	public void onBackPressed() {
		// Uses the same detail-or-home target as the close control before the default back
		// handling runs.
		finish();
		if (idea_activity != null) {
			Intent i1 = new Intent(getApplicationContext(), Beltavik_question_detail_activity.class);
			i1.putExtra("i_id", ideaid.getText().toString().trim());
			i1.putExtra("n_id", "null");

			i1.putExtra("home_back", "home_back");
			startActivity(i1);
		} else {
			Intent i1 = new Intent(getApplicationContext(), Beltavik_Home.class);
			startActivity(i1);
		}
		super.onBackPressed();

	}

	/**
	 * Reason dialog for reporting a question. Send posts the trimmed reason, which may be empty,
	 * with the ids from the check reply, and the reply returns as QBQueryReported_Question. The
	 * dialog closes whether or not the device is online.
	 */
	private void flag_chk(final String idea_ids, final String que_posted_user_ids) {
		final Dialog dialog = new Dialog(
				Beltavik_answer_post_activity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.beltavik_report_user_dialog);

		dialog.show();

		final EditText reporting_user = (EditText) dialog
				.findViewById(R.id.reporting_user);

		Button report_send_button = (Button) dialog
				.findViewById(R.id.report_send_button);

		Beltavik_MyTextView reported_textview = (Beltavik_MyTextView) dialog
				.findViewById(R.id.reported_textview);
		reported_textview.setText(R.string.report_question);

		reporting_user.setTypeface(DescriptionFont);
		report_send_button.setTypeface(font);

		report_send_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				final List<NameValuePair> Reported_question = new ArrayList<NameValuePair>();

				Reported_question.add(new BasicNameValuePair("idea_id",
						idea_ids));

				Reported_question.add(new BasicNameValuePair(
						"reported_user_id", _Preferences.getString("USER_ID",
								"0")));

				Reported_question
						.add(new BasicNameValuePair(
								"reported_question_content", reporting_user
										.getText().toString().trim()));

				Reported_question.add(new BasicNameValuePair(
						"que_posted_user_id", que_posted_user_ids));

				if (isOnline() == true) {

					progressDialog.show();

					Beltavik_Query
							.performQueryAsync(
									getApplicationContext(),
									Beltavik_QueryMethod.Post,
									Beltavik_QBQueries.REPORTED_QUESTION_INSERT,
									Reported_question,
									Beltavik_answer_post_activity.this,
									QBQueryType.QBQueryReported_Question);
				}

				dialog.dismiss();

			}
		});

		ImageView close_imageview_id = (ImageView) dialog
				.findViewById(R.id.close_imageview_id);
		close_imageview_id.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * Rounds the display density down to a bucket before scaling. Example: density 2.625 becomes
	 * 2, so 70 dp gives 140 px rather than 183.75; anything below 1 uses 0.75.
	 */
	public float dpToPx(int dp) {
		float density_pixel = 0.0f;

		double density = getApplicationContext().getResources()
				.getDisplayMetrics().density;

		if (density >= 4.0) {
			density_pixel = 4.0f;
		}

		if (density >= 3.0 && density < 4.0) {
			density_pixel = 3.0f;
		}

		if (density >= 2.0 && density < 3.0) {
			density_pixel = 2f;
		}

		if (density >= 1.5 && density < 2.0) {
			density_pixel = 1.5f;
		}

		if (density >= 1.0 && density < 1.5) {
			density_pixel = 1.0f;
		}

		if (density < 1.0) {
			density_pixel = 0.75f;
		}
		return dp * density_pixel;
	}

	/**
	 * Returns true only when an active network is both connected and available. Otherwise it shows
	 * a dialog whose OK button also closes this screen, and returns false; every request here
	 * waits for a true result.
	 */
	public boolean isOnline() {
		ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
			return true;
		} else {
			try {
				final Dialog dialog = new Dialog(this,
						R.style.TransparentProgressDialog);
				dialog.setContentView(R.layout.beltavik_internet_for_custom_alert_dialog);
				Button dialogButton = (Button) dialog
						.findViewById(R.id.dialogButtonOK);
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
		}

		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Pairs with reportActivityStop in onStop so analytics sees when the screen is visible.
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

	/**
	 * Method to get the orientation of an image on Android, from its EXIF data
	 * or else from the media store.
	 */
	public static int getImageOrientation(Context context, String imagePath) {
		// A value of 0 or less falls through to the media store, so even an EXIF tag of NORMAL is
		// replaced by the stored orientation; -1 from both means unknown.
		int rotate = getOrientationFromExif(imagePath);
		rotate = rotate <= 0 ? getOrientationFromMediaStore(context, imagePath)
				: rotate;
		return rotate;
	}

	private static int getOrientationFromExif(String imagePath) {
		// -1 stays for a tag outside the four listed codes, such as a mirrored one, or when the
		// file cannot be read.
		int rotate = -1;
		try {
			ExifInterface exif = new ExifInterface(imagePath);
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			case ExifInterface.ORIENTATION_NORMAL:
				rotate = 0;
				break;
			}
		} catch (IOException e) {

		}
		return rotate;
	}

	private static int getOrientationFromMediaStore(Context context,
			String imagePath) {
		// Returns -1 when no media row can be found or created for the path; otherwise the row's
		// ORIENTATION value in degrees.
		Uri imageUri = getImageContentUri(context, imagePath);
		if (imageUri == null)
			return -1;

		String[] projection = { MediaStore.Images.ImageColumns.ORIENTATION };
		ContentResolver res = context.getContentResolver();
		Cursor cursor = res.query(imageUri, projection, null, null, null);
		if (cursor == null || !cursor.moveToFirst())
			return -1;

		int rotation = cursor.getInt(0);
		cursor.close();
		return rotation;
	}

	/**
	 * Looks up the media row whose DATA equals the path. When none exists but the file does, it
	 * inserts a new row and returns that URI, so a lookup can register the file in the media
	 * store. A path with no row and no file gives null.
	 */
	private static Uri getImageContentUri(Context context, String imagePath) {
		String[] projection = { MediaStore.Images.ImageColumns._ID };
		String where = MediaStore.Images.ImageColumns.DATA + "=? ";
		String[] selectionArgs = { imagePath };
		Uri baseUri = Uri.parse("content://media/external/images/media");
		int id = -1;

		ContentResolver res = context.getContentResolver();
		Cursor cursor = res.query(baseUri, projection, where, selectionArgs,
				null);

		if (cursor != null && cursor.moveToFirst()) {
			id = cursor.getInt(0);
			cursor.close();
		} else {
			File file = new File(imagePath);
			if (file.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.ImageColumns.DATA, imagePath);
				Uri ret = context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				return ret;
			}
		}
		if (id != -1)
			return Uri.withAppendedPath(baseUri, Integer.toString(id));
		else
			return null;
	}

	/**
	 * Scale doubles while both halves stay at least 70 px. Example: 4000x3000 goes 1, 2, 4, 8, 16,
	 * 32; at 32 the halves are 62 and 46, so it stops and decodes about 125x93. A missing file
	 * returns null.
	 */
	private Bitmap decodeFile(String imagePath) {

		int IMAGE_MAX_SIZE = 70;

		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(new FileInputStream(imagePath), null, o);

			// Find the correct scale value. It should be the power of 2.
			int scale = 1;
			while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE
					&& o.outHeight / scale / 2 >= IMAGE_MAX_SIZE) {
				scale *= 2;
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			return BitmapFactory.decodeStream(new FileInputStream(imagePath),
					null, o2);
		} catch (FileNotFoundException e) {
		}
		return null;
	}

	private ListAdapter getAdapter() {

		// Entry order fixes the grid positions that ItemClickListener tests; names come from
		// right_setting_menu by the same index, which needs at least eight entries.
		int[] images = { R.drawable.beltavik_setting_about,
				R.drawable.beltavik_setting_contactus,
				R.drawable.beltavik_setting_help,
				R.drawable.beltavik_setting_announcement,
				R.drawable.beltavik_setting_setting,
				R.drawable.beltavik_setting_shareus,
				R.drawable.beltavik_setting_rateus,
				R.drawable.beltavik_setting_logout, };

		String[] names = getResources().getStringArray(
				R.array.right_setting_menu);
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < images.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("image", images[i]);
			item.put("name", names[i]);
			data.add(item);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, data,
				R.layout.beltavik_grid_item, new String[] { "image", "name" },
				new int[] { R.id.imageView, R.id.textView });
		return simpleAdapter;
	}

	public void openPopWindow(View v) {
		// Shows the settings grid over the main layout and hides the keyboard using the focused
		// view's window token.
		popupWindow.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Positions follow the order in getAdapter. Position 7 logs out: the user and login
	 * preferences are cleared and the login screen is started.
	 */
	private final class ItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// The popup is closed before any action runs.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}

			// Positions 0 to 4 each finish this screen and open another with a boolean extra set.
			if (position == 4) {
				Intent intent = new Intent(getApplicationContext(), beltavik_setting_menu_activity.class);
				intent.putExtra("answer_change_password", true);
				finish();
				startActivity(intent);
			}

			if (position == 0) {
				Intent intent = new Intent(getApplicationContext(), Beltavik_about_activity.class);
				intent.putExtra("answer_about_activity", true);
				finish();
				startActivity(intent);
			}

			if (position == 1) {
				Intent intent = new Intent(getApplicationContext(), Beltavik_contact_us_activity.class);
				intent.putExtra("answer_contact_us_activity", true);
				finish();
				startActivity(intent);
			}

			if (position == 2) {
				Intent intent = new Intent(getApplicationContext(), Beltavik_help_activity.class);
				intent.putExtra("answer_help_activity", true);
				finish();
				startActivity(intent);
			}

			if (position == 3) {
				Intent i = new Intent(getApplicationContext(), beltavik_announcement_activity.class);
				i.putExtra("answer_announcement_activity", true);
				i.putExtra("n_id", "null");
				finish();
				startActivity(i);

			}

			// Share and rate keep this screen open.
			if (position == 5) {
				beltavik_share_rate_app share_rate = new beltavik_share_rate_app(Beltavik_answer_post_activity.this);
				share_rate.share_app();
			}

			if (position == 6) {
				beltavik_share_rate_app share_rate = new beltavik_share_rate_app(Beltavik_answer_post_activity.this);
				share_rate.rate_us();
			}

			if (position == 7) {
				// Clears the user preferences, including USER_ID, and the login preferences before
				// opening the login screen.
				_Preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
				Editor editor = _Preferences.edit();
				editor.clear();
				editor.commit();

				FACEBOOK_LOGIN = getApplicationContext().getSharedPreferences(MY_PREFS_FACEBOOK_LOGIN, MODE_PRIVATE);
				Editor edit = FACEBOOK_LOGIN.edit();
				edit.clear();
				edit.commit();

				Intent intent = new Intent(getApplicationContext(), Beltavik_login_activity.class);
				finish();
				startActivity(intent);

			}
		}
	}

}
