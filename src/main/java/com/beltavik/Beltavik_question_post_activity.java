/*
 * Lets the user write a question as a title and a description with @-mentions, choose a
 * sub-category, optionally attach a photo, and send it to the server. A new question is sent as a
 * POST; when the launching intent carries extras, an existing question is updated with a GET
 * instead. Startup requests chain through the result callbacks: the category list, then the
 * notification count, then the user list that feeds the mention adapters. On submit,
 * first_edittext and second_edittext build pipe-delimited strings from the text and from mention
 * lists held in Beltavik_Home. The success callback then runs UploadTask, which uploads the
 * picture chosen in onActivityResult (through filepath) against insert_id and returns to
 * Beltavik_Home.
 */
package com.beltavik;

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
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.os.StrictMode.ThreadPolicy;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.beltavik.adapter.Beltavik_adapter_CustomSpinnerAdapter;
import com.beltavik.application.Beltavik_MobileAnalyticsApp;
import com.beltavik.restapi.Beltavik_QBQueries;
import com.beltavik.restapi.Beltavik_QBQueries.QBQueryType;
import com.beltavik.restapi.Beltavik_Query;
import com.beltavik.restapi.Beltavik_QueryMethod;
import com.beltavik.restapi.Beltavik_ResultDelegate;
import com.beltavik.tokenautocomplete.beltavik_FilteredArrayAdapter;
import com.beltavik.tokenautocomplete.social.beltavik_Contact;
import com.beltavik.tokenautocomplete.social.beltavik_Second_SocialContactsCompletionView;
import com.beltavik.tokenautocomplete.social.beltavik_SocialContactsCompletionView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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

public class Beltavik_question_post_activity extends Activity implements
		Beltavik_ResultDelegate {

	/**
	 * The "user" preferences; USER_ID is read from here with "0" as the fallback, and logout
	 * clears the whole file.
	 */
	private SharedPreferences _Preferences;

	/**
	 * Badge text for the unread notification count, filled by the notification_count result.
	 */
	Beltavik_MyTextView notification_number;
	public static Typeface DescriptionFont;
	public static Typeface font;
	public static Button ideasubmit, write, typetext, select_category;
	public static Button tab_1;
	public static Button tab_2;
	public static Button tab_3;
	public static Button tab_4;
	public static Button tab_5; //tab
	public static Button tab_6; //tab
	LinearLayout category_outer_layout,ok_layout;
	public static Button question_post_button, Attach_Picture;
	RelativeLayout setting_item_relative_layout, main_categorty_layout;
	/**
	 * Shared by both text watchers; each one writes its own limit here (30 or 1000) just before it
	 * compares.
	 */
	int mMaxLength;
	/**
	 * Sub-category id taken from the edit extras. The category result compares it with each scid
	 * to find getquestion_sub_cat_name.
	 */
	String getquestion_sub_cat_id;
	/**
	 * Stays null unless the screen is in edit mode and some sub-category's scid matched; the
	 * ideacat listener only preselects when it is non-null.
	 */
	String getquestion_sub_cat_name;
	ImageView ideaimg;
	/**
	 * Reused for two payloads: the "cat" array of the category result and the "all_user_fetch"
	 * array of the user result.
	 */
	JSONArray _cat = null;
	JSONArray _subcat = null;
	beltavik_Second_SocialContactsCompletionView ideadescription;
	beltavik_SocialContactsCompletionView ideatitle;
	Spinner ideacat, ideasubcat;
	PopupWindow popupWindow;
	public static final String MY_PREFS_CHECK_BOX = "CHECKBOX_PRF";
	public static final String MY_PREFS_FACEBOOK_LOGIN = "FACEBOOK_LOGIN";
	FrameLayout framlayout; //frame layout
	public static FrameLayout hide_noti_layout;//frame layout
	FrameLayout frame_lay_que_post_hide;//frame layout
	/**
	 * All three lists start with a "Select Category" placeholder at index 0, added when the
	 * category result arrives; submit rejects that placeholder.
	 */
	ArrayList<String> _catarray = new ArrayList<String>();
	ArrayList<String> _subcatarray = new ArrayList<String>();
	/**
	 * Sub-categories whose catid is "2". The ideacat listener shows this list when the selected
	 * category's label is "Games".
	 */
	ArrayList<String> _subcatgamearray = new ArrayList<String>();
	/**
	 * Category name to cid. A name that appears twice keeps the id from its last occurrence.
	 */
	Map<String, String> mapcat = new HashMap<String, String>();
	/**
	 * Sub-category name to scid, filled from both sub-category lists. Submit turns the spinner's
	 * label back into the catid parameter through this map.
	 */
	Map<String, String> mapsubcat = new HashMap<String, String>();
	/**
	 * Static and shared by both mention adapters, so clearing it empties the suggestions of both
	 * fields. The category result and the user result each clear it before they parse.
	 */
	public static ArrayList<beltavik_Contact> people = new ArrayList<beltavik_Contact>();
	ArrayAdapter<beltavik_Contact> Contact_adapter;
	ArrayAdapter<beltavik_Contact> second_Contact_adapter;


	View parent;
	TextView title;
	/**
	 * Dismisses the progress dialog if it is showing; every completion path calls removeCallbacks
	 * on it before dismissing the dialog directly.
	 */
	private Runnable hideProgressTask;
	private Handler progressHandler; 
	/**
	 * Body of the photo upload response. UploadTask reads null here as a photo that never reached
	 * the server.
	 */
	String response_str;

	private Beltavik_TransparentProgressDialog progressDialog;
	/**
	 * Question id sent with the photo. It comes from insert_id in the POST response, or from
	 * getquestion_id after an update.
	 */
	String insert_id;
	Intent intent;
	Bundle extras;
	/**
	 * Request codes for startActivityForResult; onActivityResult tells the camera and gallery
	 * results apart by them.
	 */
	private static final int PICK_FROM_CAMERA = 4;
	/**
	 * File URI handed to the camera as EXTRA_OUTPUT and used again when the capture returns.
	 */
	private Uri targetURI;
	String filename1;
	SharedPreferences FACEBOOK_LOGIN;
	/**
	 * Path of the picture to upload. Null means no picture or one that failed the size check, and
	 * UploadTask then skips the upload.
	 */
	String filepath;
	/**
	 * Cache file that receives the rotated JPEG when the picture needs rotation. uploadFile
	 * deletes it after a response when rotation is non-zero.
	 */
	String newfilepath;
	private static final int PICK_FROM_GALLERY = 2;
	private Uri picUri;
	SharedPreferences CHECKBOX;
	/**
	 * Badge preference value, "NO" by default; the unread count is shown only when it is "NO".
	 */
	String CHECK_BOX_VALUE;
	/**
	 * Pipe-delimited text and id strings for the two fields. first_edittext and second_edittext
	 * rebuild them on every submit click.
	 */
	String final_string;
	String second_final_string;
	String final_string_id;
	String second_final_string_id;
	String getquestion_id;
	


	/**
	 * The content view must be set before __initAllElement looks up the views, and the CHECKBOX
	 * value must be read before the notification count result uses it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.beltavik_write_idea);
		CHECKBOX = getApplicationContext().getSharedPreferences(
				MY_PREFS_CHECK_BOX, MODE_PRIVATE);
		CHECK_BOX_VALUE = CHECKBOX.getString("CHECK", "NO");

		System.gc();
		//Google analytics
		Tracker t = ((Beltavik_MobileAnalyticsApp) getApplication())
				.getTracker(Beltavik_MobileAnalyticsApp.TrackerName.APP_TRACKER);

		t.setScreenName("Beltavik_share_write_idea");
		t.send(new HitBuilders.AppViewBuilder().build());
//Animation
		overridePendingTransition(R.anim.beltavik_activity_open_translate,
				R.anim.beltavik_activity_close_scale);
		// Cache path for the rotated upload copy; the camera result path sets the same value
		// again.
		newfilepath = getCacheDir() + "/newrotate.jpg";

		__initAllElement();
	}

	/**
	 * Wires every view and listener, builds the settings popup, starts the category request and
	 * then, if the intent has extras, prefills edit mode. The category result handler reads extras
	 * and getquestion_sub_cat_id, which are assigned after fetch() is issued, so it only sees them
	 * if that result comes back after this method has returned.
	 */
	private void __initAllElement() {

		/* allow network and disk access on the main thread */
		if (Build.VERSION.SDK_INT >= 9) {
			ThreadPolicy policy = new ThreadPolicy.Builder().permitAll()
					.build();
			StrictMode.setThreadPolicy(policy);
		}
		_Preferences = getSharedPreferences("user", MODE_PRIVATE);

		/* initializing all layout button imageview and text */
		setting_item_relative_layout = (RelativeLayout) findViewById(R.id.setting_item_relative_layout);
		tab_1 = (Button) findViewById(R.id.tab_1);
		tab_2 = (Button) findViewById(R.id.tab_2);
		tab_3 = (Button) findViewById(R.id.tab_3);
		tab_4 = (Button) findViewById(R.id.tab_4);
		tab_5 = (Button) findViewById(R.id.tab_5); //tab
		tab_6 = (Button) findViewById(R.id.tab_6); //tab
		notification_number = (Beltavik_MyTextView) findViewById(R.id.notification_number);
		main_categorty_layout = (RelativeLayout) findViewById(R.id.main_categorty_layout1);
		hide_noti_layout = (FrameLayout) findViewById(R.id.hide_noti_layout);
		framlayout = (FrameLayout) findViewById(R.id.framlayout);
		frame_lay_que_post_hide = (FrameLayout) findViewById(R.id.frame_lay_que_post_hide);//frame layout
		ok_layout=(LinearLayout)findViewById(R.id.ok_layout);
		question_post_button = (Button) findViewById(R.id.question_post_button);
		ideasubmit = (Button) findViewById(R.id.ideasubmit);
		Attach_Picture = (Button) findViewById(R.id.attach_pichture);//attach pichture
		typetext = (Button) findViewById(R.id.BtnSlide);//write idea call layout
		write = (Button) findViewById(R.id.Btnover);//writeidea dialog
		select_category = (Button) findViewById(R.id.select_category1);
		ideaimg = (ImageView) findViewById(R.id.ideaimage);//write idea image 
		ideadescription = (beltavik_Second_SocialContactsCompletionView) findViewById(R.id.writeideatitle);//description text
		ideatitle = (beltavik_SocialContactsCompletionView) findViewById(R.id.writeideadata);//title text
		ideacat = (Spinner) findViewById(R.id.writecat);//spinner
		ideasubcat = (Spinner) findViewById(R.id.writecatname);
		title = (TextView) findViewById(R.id.txtTitle);
		category_outer_layout = (LinearLayout) findViewById(R.id.category_outer_layout1);

		// Handler and task used to cancel a pending dialog dismissal; the progress dialog is shown
		// before each request and dismissed in the result callbacks.
		progressHandler = new Handler();
		progressDialog = new Beltavik_TransparentProgressDialog(this,
				R.drawable.beltavik_dialog1);

		hideProgressTask = new Runnable() {
			public void run() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		};

		/*
		 * Calling all the font from assets
		 */
		font = Typeface.createFromAsset(getAssets(),
				getResources().getString(R.string.Font));

		// Typefaces are stored in static fields, so every instance of this activity overwrites the
		// same two values.
		DescriptionFont = Typeface.createFromAsset(getAssets(),
				getResources().getString(R.string.DescriptionFont));
		ideadescription.setTypeface(DescriptionFont);
		ideatitle.setTypeface(font);
		ideasubmit.setTypeface(font);
		Attach_Picture.setTypeface(font);
		title.setTypeface(font);

		/*
		 * Set Visiblity for All camera sign, cancle sign and submit sign
		 */
		ideasubmit.setVisibility(View.GONE);
		write.setVisibility(View.VISIBLE);
		title.setText(R.string.ask);

		/* Applying popup window in side bar layout */

		View contentView = getLayoutInflater().inflate(
				R.layout.beltavik_popwindow, null);
		GridView gridView = (GridView) contentView.findViewById(R.id.gridView);
		gridView.setAdapter(getAdapter());
		gridView.setOnItemClickListener(new ItemClickListener());
		popupWindow = new PopupWindow(contentView,
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// An empty BitmapDrawable is set as the background so the focusable popup can be dismissed
		// by touching outside it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.animation);

		parent = findViewById(R.id.main_question_post_layout);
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

		// The write button only opens the settings popup and hides the keyboard, via
		// openPopWindow.
		write.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openPopWindow(v);
			}
		});

		/*
		 * restrict to characters for the title description 
		 * 
		 */
		ideatitle.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}

			// Fires on each change of the title. At 30 characters or more it cuts the text back to
			// 30 and shows a limit dialog; a 35-character paste, for example, keeps the first 30.
			// Typing the 30th character also shows the dialog, even though nothing is removed. The
			// cast to Editable relies on the view passing its own editable text.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				mMaxLength = 30;
				if (s.length() >= mMaxLength) {

					((Editable) s).delete(mMaxLength, s.length());

					/* Character limit alert */
					final Dialog dialog = new Dialog(
							Beltavik_question_post_activity.this,
							R.style.TransparentProgressDialog);
					dialog.setContentView(R.layout.beltavik_internet_for_custom_alert_dialog);
					dialog.show();

					ImageView image_internet = (ImageView) dialog
							.findViewById(R.id.image_internet);
					image_internet.setVisibility(View.GONE);

					Beltavik_MyTextView label_internet=(Beltavik_MyTextView)dialog.findViewById(R.id.label_internet);
					label_internet.setText("Character limit exceeded");
					label_internet.setPadding(20, 0, 0, 0);

					Beltavik_MyTextView text_internet = (Beltavik_MyTextView) dialog
							.findViewById(R.id.text_internet);
					text_internet.setText("Input cannot exceed more than 30 characters.");
					text_internet.setPadding(20, 20, 0, 0);
					text_internet.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);

					Button dialogButton = (Button) dialog
							.findViewById(R.id.dialogButtonOK);
					dialogButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}

			}
		});

		ideadescription.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}

			// Same scheme as the title watcher, with a 1000-character limit for the description.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				mMaxLength = 1000;
				if (s.length() >= mMaxLength) {

					((Editable) s).delete(mMaxLength, s.length());

					/* Character limit alert */
					final Dialog dialog = new Dialog(
							Beltavik_question_post_activity.this,
							R.style.TransparentProgressDialog);
					dialog.setContentView(R.layout.beltavik_internet_for_custom_alert_dialog);
					dialog.show();

					ImageView image_internet = (ImageView) dialog
							.findViewById(R.id.image_internet);
					image_internet.setVisibility(View.GONE);

					Beltavik_MyTextView label_internet=(Beltavik_MyTextView)dialog.findViewById(R.id.label_internet);
					label_internet.setText("Character limit exceeded");
					label_internet.setPadding(20, 0, 0, 0);
					
					Beltavik_MyTextView text_internet = (Beltavik_MyTextView) dialog
							.findViewById(R.id.text_internet);
					text_internet.setText("Input cannot exceed more than 1000 characters.");
					text_internet.setPadding(20, 20, 0, 0);
					text_internet.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);

					Button dialogButton = (Button) dialog
							.findViewById(R.id.dialogButtonOK);
					dialogButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}

			}
		});

		/* hide keyboard */
		ideasubcat.setOnTouchListener(new OnTouchListener() {
			// Returns false so the touch still reaches the spinner and opens it; the only extra
			// work is hiding the keyboard first.
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				hideKeyboard(v);
				return false;
			}

		});

		/* set drop down menu click handler */
		category_outer_layout.setOnClickListener(new OnClickListener() {
			// The outer layout, the select_category button and the main layout all open the
			// sub-category spinner and hide the keyboard.
			@Override
			public void onClick(View v) {
				ideasubcat.performClick();
				hideKeyboard(v);
			}
		});

		/* set drop down menu click handler */
		select_category.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ideasubcat.performClick();
				hideKeyboard(v);
			}
		});

		/* set drop down menu click handler */
		main_categorty_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ideasubcat.performClick();
				hideKeyboard(v);
			}
		});

		// Tab 2 starts out highlighted. Each tab swaps the five tab drawables to show its own
		// highlighted version before it leaves the screen.
		tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
		// Tabs 1, 2 and 3 start their screen and finish this activity, so back does not return
		// here.
		tab_2.setOnClickListener(new OnClickListener() {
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

		tab_1.setOnClickListener(new OnClickListener() {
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

		tab_3.setOnClickListener(new OnClickListener() {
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
		tab_5.setOnClickListener(new OnClickListener() {//Tab notification
			public void onClick(View v) {
				// Sends the notification status request only when online; the notification screen
				// opens either way, and this activity stays on the back stack. The result is
				// handled in getResultDelegate, which dismisses the progress dialog only when
				// success is 1.
				if (isOnline()) {
					progressDialog.show();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("u_id", _Preferences
							.getString("USER_ID", "0")));
					Beltavik_Query.performQueryAsync(
							getApplicationContext(),
							Beltavik_QueryMethod.Get,
							Beltavik_QBQueries.notification_all_status,
							params, Beltavik_question_post_activity.this,
							Beltavik_QBQueries.QBQueryType.QBQuery_notification_all_status);
				}
				tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
				tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
				tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
				tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
				tab_5.setBackgroundResource(R.drawable.beltavik_tab51);
				Intent i = new Intent(getApplicationContext(),
						beltavik_notification_activity.class);
				// The "kittyparty" extra tells the notification screen which activity started it.
				i.putExtra("kittyparty", "write_ques_activity");
				startActivity(i);

			}
		});

		// Restarts this activity with a fresh intent that has no extras, which gives an empty form
		// in new-question mode.
		tab_6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Beltavik_question_post_activity.class);
				finish();
				startActivity(intent);
			}
		});

		// The frame layout and the typetext button open Beltavik_Home without finishing this
		// activity.
		framlayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				Intent i = new Intent(getApplicationContext(),
						Beltavik_Home.class);
				startActivity(i);
			}
		});
		typetext.setVisibility(View.VISIBLE);
		typetext.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(getApplicationContext(),
						Beltavik_Home.class);
				startActivity(i);
			}
		});

		ideacat.setOnItemSelectedListener(new OnItemSelectedListener() {
			// Switches the sub-category list to match the chosen category. The label "Games" picks
			// the catid-2 list, and any other label picks the general list. The catch also absorbs
			// a call that comes before ideacat has an adapter, when getSelectedItem() is null.
			@Override
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				try {
					if (ideacat.getSelectedItem().toString().trim()
							.equals("Games")) {
						String[] _subcatgame = _subcatgamearray
								.toArray(new String[_subcatgamearray.size()]);
						ideasubcat
								.setAdapter(new Beltavik_adapter_CustomSpinnerAdapter(
										getApplicationContext(),
										R.layout.beltavik_write_idea,
										_subcatgame, getLayoutInflater()));
					} else {
						String[] _subcat = null;
						_subcat = _subcatarray.toArray(new String[_subcatarray
								.size()]);
						ideasubcat
								.setAdapter(new Beltavik_adapter_CustomSpinnerAdapter(
										getApplicationContext(),
										R.layout.beltavik_write_idea,
										_subcat, getLayoutInflater()));
					}
					// In edit mode the list just set shows the question's sub-category when it holds it.
					if (getquestion_sub_cat_name != null) {
						// indexOf returns -1 when the name belongs to the other list, and Math.max
						// turns that into 0, the "Select Category" placeholder.
						ArrayList<String> shown = ideacat.getSelectedItem().toString().trim().equals("Games") ? _subcatgamearray : _subcatarray;
						ideasubcat.setSelection(Math.max(0, shown.indexOf(getquestion_sub_cat_name)));
					}

				} catch (Exception e) {

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});
		
		/**
		 * @see On click Ok button
		 */
		ok_layout.setOnClickListener(new OnClickListener() {
			// The OK area performs the same submit as the question button.
			@Override
			public void onClick(View v) {
				question_post_button.performClick();			
			}
		});
		
		
		/**
		 *@see QUESTION button click 
		 */
		try
		{
		question_post_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {				
				// Builds the four mention strings first, then validates in a fixed order: empty
				// title, empty description, placeholder sub-category, and a pipe in either field.
				// The first failure shows a toast and sends nothing.
				try{
							first_edittext();
							second_edittext();		
							/** Empty Title EditText**/
							if (ideatitle.getText().toString().trim()
									.equals("")) {
								//Popup window for validation
								LayoutInflater inflater = getLayoutInflater();
								View layout = inflater
										.inflate(
												R.layout.beltavik_toast,
												(ViewGroup) findViewById(R.id.toast_layout_root));

								TextView text = (TextView) layout
										.findViewById(R.id.toast_text);
								text.setText(getResources().getString(R.string.enter_title_toast));

								Toast toast = new Toast(
										getApplicationContext());
								toast.setGravity(
										Gravity.CENTER_VERTICAL, 0, 0);
								toast.setDuration(Toast.LENGTH_SHORT);
								toast.setView(layout);
								toast.show();
							} 
							
							
							/** Empty Description EditText**/
							else if (ideadescription.getText().toString().trim()
									.equals("")) {
								//Popup window for validation
								LayoutInflater inflater = getLayoutInflater();
								View layout = inflater
										.inflate(
												R.layout.beltavik_toast,
												(ViewGroup) findViewById(R.id.toast_layout_root));

								TextView text = (TextView) layout
										.findViewById(R.id.toast_text);
								text.setText(getResources().getString(R.string.enter_description_toast));

								Toast toast = new Toast(
										getApplicationContext());
								toast.setGravity(
										Gravity.CENTER_VERTICAL, 0, 0);
								toast.setDuration(Toast.LENGTH_SHORT);
								toast.setView(layout);
								toast.show();
							} 
							
							/** Selecting Category Spineer**/
							else if (ideasubcat
							.getSelectedItem()
							.equals("Select Category")) {
								//Popup window for validation
								LayoutInflater inflater = getLayoutInflater();
								View layout = inflater
										.inflate(
												R.layout.beltavik_toast,
												(ViewGroup) findViewById(R.id.toast_layout_root));

								TextView text = (TextView) layout
										.findViewById(R.id.toast_text);
								text.setText(getResources().getString(R.string.select_category_toast));

								Toast toast = new Toast(
										getApplicationContext());
								toast.setGravity(
										Gravity.CENTER_VERTICAL, 0, 0);
								toast.setDuration(Toast.LENGTH_SHORT);
								toast.setView(layout);
								toast.show();
							} 
							
							else {
								
								/**Forbidden Special( | ) on substring**/
								 String _edittext = ideatitle.getText().toString().trim();
								 String _edittext1 = ideadescription.getText().toString().trim();

								// "|" is the delimiter that first_edittext and second_edittext
								// insert around mentioned names, so the user's text may not
								// contain it.
								if (_edittext.contains("|") == true || _edittext1.contains("|") == true) {
									//Popup window for validation
									LayoutInflater inflater = getLayoutInflater();
									View layout = inflater
											.inflate(
													R.layout.beltavik_toast,
													(ViewGroup) findViewById(R.id.toast_layout_root));

									TextView text = (TextView) layout
											.findViewById(R.id.toast_text);
									text.setText(getResources().getString(R.string.you_can_not_use_pipe_sign));

									Toast toast = new Toast(
											getApplicationContext());
									toast.setGravity(
											Gravity.CENTER_VERTICAL, 0, 0);
									toast.setDuration(Toast.LENGTH_SHORT);
									toast.setView(layout);
									toast.show();
								} else {
									
									List<NameValuePair> params = new ArrayList<NameValuePair>();

									// The selected sub-category name is looked up in mapsubcat. A
									// name that is not there makes get return null and the
									// trim throws. The catch around this handler then ends the
									// submit with no message and no request.
									params.add(new BasicNameValuePair("catid",
											mapsubcat.get(
													ideasubcat.getSelectedItem()
															.toString().trim())
													.trim()));
									// Keys and sources cross over. "ideatitle" carries the
									// ideadescription text and "ideadata" carries the ideatitle text.
									// The id lists are swapped: "idea_data_multi_user_id" takes
									// the ideadescription mentions and "idea_title_multi_user_id" takes
									// the ideatitle mentions.
									params.add(new BasicNameValuePair(
											"ideatitle",StringEscapeUtils.escapeJava(second_final_string)));
									params.add(new BasicNameValuePair(
											"ideadata",StringEscapeUtils.escapeJava(final_string)));
									params.add(new BasicNameValuePair(
											"idea_data_multi_user_id",StringEscapeUtils.escapeJava(second_final_string_id)));
									params.add(new BasicNameValuePair(
											"idea_title_multi_user_id",StringEscapeUtils.escapeJava(final_string_id)));
									params.add(new BasicNameValuePair("uid",
											_Preferences.getString(
													"USER_ID", "0")));
									// filename1 is sent as idea_photo as it stands. The picture
									// itself goes separately through uploadFile once the question
									// has an id.
									params.add(new BasicNameValuePair(
											"idea_photo", filename1));
									// When offline, isOnline shows its own dialog and returns
									// false, and the click ends without a request or a progress
									// dialog.
									if (isOnline()) {
										progressDialog.show();
										// Edit mode depends only on extras being non-null. It
										// sends a GET to UPDATE_QUESTION with question_id, and the
										// result reaches getResultDelegate. If extras lack
										// question_id, the trim throws and the outer catch ends
										// the submit silently.
										if (extras != null) {
											params.add(new BasicNameValuePair(
													"question_id",
													getquestion_id
															.trim()));
											Beltavik_Query.performQueryAsync(
													getApplicationContext(),
													Beltavik_QueryMethod.Get,
													Beltavik_QBQueries.UPDATE_QUESTION,
													params,
													Beltavik_question_post_activity.this,
													Beltavik_QBQueries.QBQueryType.QBQuery_UPDATE_QUESTION);
										} else {
											// New questions go as a POST, and the result reaches
											// postResultDelegate.
											Beltavik_Query.performQueryAsync(
													getApplicationContext(),
													Beltavik_QueryMethod.Post,
													Beltavik_QBQueries.WRITE_IDEA,
													params,
													Beltavik_question_post_activity.this,
													Beltavik_QBQueries.QBQueryType.QBQueryDoclist);
										}

									}
								}
							}
						

				
				}catch(Exception e)
				{
					
				}

			}
		});
		}catch(Exception e)
		{
			
		}
		/**
		 *@see Attach picture button click 
		 */
		Attach_Picture.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showImageDialog();
			}
		});

		/**
		 *@see load the categories from the server
		 */
		fetch();
		/**
		 *@see prefill title, description and photo when editing an existing question
		 */
		intent = getIntent();
		extras = intent.getExtras();
		if (extras != null) {
			String getquestion_title = (String) extras.get("question_title");
			ideatitle.setText(getquestion_title);
			
			String getquestion_description = (String) extras.get("question_description");
			ideadescription.setText(getquestion_description);
			
			getquestion_sub_cat_id = (String) extras
					.get("question_sub_cat_id");
			
			getquestion_id = (String) extras
					.get("question_id");
			
			// The existing photo is only displayed. filepath stays null, so UploadTask uploads
			// nothing unless the user picks a new picture.
			String getquestion_photo = (String) extras.get("question_photo");
			Picasso.with(this).load(getquestion_photo)
					.transform(new Beltavik_RoundedTransformation(5, 0))
					.fit().centerCrop()
					.placeholder(R.drawable.beltavik_no_potfoliyo1)
					.error(R.drawable.beltavik_no_potfoliyo1).into(ideaimg);
		}
	}
	
	/**
	 *@see for creating the string for send the server 
	 */
	public void first_edittext() {
		// Splits the trimmed title on ",," and puts "|name|" after each segment, taking names in
		// order from Beltavik_Home.replay_multi_user_name. Example: "hi ,,there" with names [A]
		// gives segments ["hi ","there"]. Segment 0 is not last, so it becomes "hi |A|"; for the
		// last segment 1 < 1 is false, so the result is "hi |A|there".
		String s = updateTokenConfirmation();
		final_string = "";
		final_string_id = "";

		String[] tmp_data = s.split(",,");

		// split drops trailing empty strings, so a text made only of ",," pairs gives zero
		// segments; with exactly one mention the string is then just "|A|". An empty title gives
		// one empty segment instead, not zero.
		if (tmp_data.length == 0 && Beltavik_Home.replay_multi_user_id.size() == 1) {
			
			final_string = final_string + "|"+Beltavik_Home.replay_multi_user_name.get(0)+"|";
		}
		
		try
		{
		for (int i = 0; i < tmp_data.length; i++) {

			// With a single segment, a name is added only when exactly one user is mentioned.
			if (tmp_data.length == 1) {

				if(Beltavik_Home.replay_multi_user_id.size() == 1){
					final_string = final_string + tmp_data[i]+"|"+Beltavik_Home.replay_multi_user_name.get(i)+"|";
				}else {
					final_string = final_string + tmp_data[i];
				}
			}

			else if (i == tmp_data.length - 1) {
				
				if(i < Beltavik_Home.replay_multi_user_id.size()){
					final_string = final_string + tmp_data[i]+"|"+Beltavik_Home.replay_multi_user_name.get(i)+"|";
				}else {
					final_string = final_string + tmp_data[i];
				}

			} else {

				final_string = final_string + tmp_data[i]+"|"+Beltavik_Home.replay_multi_user_name.get(i)+"|";
			}
		}
		}
		catch(Exception e){}
		try
		{
		// Joins the mentioned ids with "|"; for example, ids [5, 9] give "5|9", and no mentions
		// give "".
		for (int j = 0; j < Beltavik_Home.replay_multi_user_id.size(); j++) {

			if (j == 0)
				final_string_id = Beltavik_Home.replay_multi_user_id.get(j);
			else {
				final_string_id = final_string_id + "|"+ Beltavik_Home.replay_multi_user_id.get(j);
			}
		}
		}
		catch(Exception e){}
	}
	
	/**
	 *@see for creating the string for send the server 
	 */
	public void second_edittext() {
		// Same algorithm as first_edittext for the description, using the second_replay lists. It
		// has no try blocks, so an index error goes up to the submit handler's catch and the
		// submit ends with no message.
		String s = updateTokenConfirmation_second();
		second_final_string = "";
		second_final_string_id = "";

		String[] tmp_data = s.split(",,");
		
		if (tmp_data.length == 0 && Beltavik_Home.second_replay_multi_user_id.size() == 1) {
			
			second_final_string = second_final_string + "|"+Beltavik_Home.second_replay_multi_user_name.get(0)+"|";
		}
		
		for (int i = 0; i < tmp_data.length; i++) {

			if (tmp_data.length == 1) {

				if(Beltavik_Home.second_replay_multi_user_id.size() == 1){
					
					second_final_string = second_final_string + tmp_data[i]+"|"+Beltavik_Home.second_replay_multi_user_name.get(i)+"|";
				}else {
						second_final_string = second_final_string + tmp_data[i];
				}
			}

			else if (i == tmp_data.length - 1) {

				if(i < Beltavik_Home.second_replay_multi_user_id.size()){
					
					second_final_string = second_final_string + tmp_data[i]+"|"+Beltavik_Home.second_replay_multi_user_name.get(i)+"|";
				}else {
					second_final_string = second_final_string + tmp_data[i];
				}

			} else {

				second_final_string = second_final_string + tmp_data[i]+"|"+Beltavik_Home.second_replay_multi_user_name.get(i)+"|";
			}
		}

		for (int j = 0; j < Beltavik_Home.second_replay_multi_user_id.size(); j++) {

			if (j == 0)
				second_final_string_id = Beltavik_Home.second_replay_multi_user_id.get(j);
			else {
				second_final_string_id = second_final_string_id + "|"+ Beltavik_Home.second_replay_multi_user_id.get(j);
			}
		}
	}

	/**
	 * Both token readers return the trimmed field text, which includes the ",," separators the
	 * split relies on.
	 */
	private String updateTokenConfirmation() {
		return ideatitle.getText().toString().trim();
	}

	private String updateTokenConfirmation_second() {
		return ideadescription.getText().toString().trim();
	}

	/* fetch the unread notification count */
	public void fetch_name() {
		// Asks for the unread notification count. The result updates the badge and then calls
		// fetch_all_user.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", _Preferences.getString(
				"USER_ID", "0")));

		if (isOnline()) {
			Beltavik_Query.performQueryAsync(getApplicationContext(),
					Beltavik_QueryMethod.Get,
					Beltavik_QBQueries.notification_count, params,
					Beltavik_question_post_activity.this,
					Beltavik_QBQueries.QBQueryType.QBQuery_notification_count);
		}
	}
/*getting the online category of server*/
	public void fetch() {

		// First request of the startup chain; the "cat" parameter asks for the category and
		// sub-category lists, handled under QBQueryCat.
		List<NameValuePair> params1 = new ArrayList<NameValuePair>();
		params1.add(new BasicNameValuePair("cat", "cat"));
		if (isOnline()) {
			progressDialog.show();
			Beltavik_Query.performQueryAsync(getApplicationContext(),
					Beltavik_QueryMethod.Get,
					Beltavik_QBQueries.CAT_LIST, params1,
					Beltavik_question_post_activity.this,
					Beltavik_QBQueries.QBQueryType.QBQueryCat);
		}

	}
	
	
	/**
	 * @see Alert dialog for take photo from gallery or camera
	 */
	private void showImageDialog() {
		// Full-screen translucent chooser with three actions: camera, gallery and cancel. Each
		// action dismisses the dialog.
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.beltavik_image_dialog);
		dialog.setTitle("Custom Dialog");

		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		Beltavik_MyTextView take_photo = (Beltavik_MyTextView) dialog.findViewById(R.id.take_photo);
		Beltavik_MyTextView take_gallary = (Beltavik_MyTextView) dialog.findViewById(R.id.take_gallary);
		Beltavik_MyTextView take_cancle = (Beltavik_MyTextView) dialog.findViewById(R.id.take_cancle);

		dialog.show();

		/*****************
		 * Camera image *
		 **********/
		take_photo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The camera writes its full-size image to the EXTRA_OUTPUT file; onActivityResult
				// reads it back from the same path through targetURI.
				try {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File cameraFolder;
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED))
						cameraFolder = new File(
								Environment.getExternalStorageDirectory(),
								"user/camera");
					else
						cameraFolder = getCacheDir();
					if (!cameraFolder.exists())
						cameraFolder.mkdirs();

					File photo = new File(
							Environment.getExternalStorageDirectory(),
							"user/camera/camera_snap.jpg");
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));
					targetURI = Uri.fromFile(photo);
					startActivityForResult(intent, PICK_FROM_CAMERA);
					dialog.dismiss();
				} catch (ActivityNotFoundException anfe) {
					//Popup window for validation
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater
							.inflate(
									R.layout.beltavik_toast,
									(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(getResources().getString(R.string.does_not_support_capturing_images_toast));

					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();

					dialog.dismiss();
				}
			}
		});
		
		/*****************
		 *Gallery image  *
		 **********/
		take_gallary.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Picks from external images; the returned content URI is turned into a file path
				// in onActivityResult through getPath.
				Intent i = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				startActivityForResult(i, PICK_FROM_GALLERY);
				dialog.dismiss();
			}
		});

		take_cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled picks leave filepath and the preview as they were.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == PICK_FROM_CAMERA) {
				getContentResolver().notifyChange(targetURI, null);
				ContentResolver cr = getContentResolver();

				try {
					android.provider.MediaStore.Images.Media
							.getBitmap(cr, targetURI);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// This path must name the same file as the capture target in showImageDialog, because size,
				// preview and EXIF are all read back from it.
				filepath = Environment.getExternalStorageDirectory()
						+ "/user/camera/camera_snap.jpg";
				newfilepath = getCacheDir() + "/newrotate.jpg";
				// Size in whole MiB, using integer division. 5,000,000 bytes gives 4882 KiB and
				// then 4, which is accepted; 5,242,880 bytes gives 5, which is rejected, so
				// anything under 5 MiB passes.
				long length1 = 0;

				File filenew = new File(filepath
						.trim());

				length1 = (filenew.length() / 1024L) / 1024L;

				if (length1 <= 4) {
					// Decodes a small preview and rotates it by its EXIF angle. If decoding fails
					// the bitmap is null, createBitmap throws, and the catch leaves the preview
					// null.
					Bitmap bitmap = decodeFile(filepath);
					try {
						ExifInterface exif = new ExifInterface(filepath);
						int orientation = exif.getAttributeInt(
								ExifInterface.TAG_ORIENTATION,
								ExifInterface.ORIENTATION_NORMAL);

						int rotationAngle = 0;
						if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
							rotationAngle = 90;
						if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
							rotationAngle = 180;
						if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
							rotationAngle = 270;

						Matrix matrix = new Matrix();
						matrix.postRotate(rotationAngle);

						Bitmap b = Bitmap.createBitmap(bitmap, 0, 0,
								bitmap.getWidth(), bitmap.getHeight(), matrix,
								true);
						bitmap = b;

					} catch (Exception e) {
					}
					ideaimg.setImageBitmap(bitmap);
				} else {
					// A picture that is too large clears filepath, so UploadTask sends no photo.
					filepath = null;
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater
							.inflate(
									R.layout.beltavik_toast,
									(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(getResources()
							.getString(
									R.string.beltavik_image_upload_restriction));
					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				}

			}

			if (requestCode == PICK_FROM_GALLERY) {

				try {
					// A null data intent throws here, and the catch shows the "does not support
					// images" toast.
					picUri = data.getData();
					String selectedImagePath = getPath(picUri, this);

					long length = 0;

					filepath = selectedImagePath;
					File filenew = new File(filepath
							.trim());

					// getPath returns null for URIs with no DATA column, and filepath.trim()
					// then throws. The catch below turns that into the "does not support images"
					// toast.
					length = (filenew.length() / 1024) / 1024;
					if (length <= 4) {
						Bitmap bitmap = decodeFile(selectedImagePath);
						try {
							ExifInterface exif = new ExifInterface(
									selectedImagePath);
							int orientation = exif.getAttributeInt(
									ExifInterface.TAG_ORIENTATION,
									ExifInterface.ORIENTATION_NORMAL);

							int rotationAngle = 0;
							if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
								rotationAngle = 90;
							if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
								rotationAngle = 180;
							if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
								rotationAngle = 270;

							Matrix matrix = new Matrix();
							matrix.postRotate(rotationAngle);

							Bitmap b = Bitmap.createBitmap(bitmap, 0, 0,
									bitmap.getWidth(), bitmap.getHeight(),
									matrix, true);
							bitmap = b;

						} catch (Exception e) {

						}
						ideaimg.setImageBitmap(bitmap);

					} else {
						filepath = null;
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater
								.inflate(
										R.layout.beltavik_toast,
										(ViewGroup) findViewById(R.id.toast_layout_root));

						TextView text = (TextView) layout
								.findViewById(R.id.toast_text);
						text.setText(getResources()
								.getString(
										R.string.beltavik_image_upload_restriction));
						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
					}

				} catch (Exception e) {
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater
							.inflate(
									R.layout.beltavik_toast,
									(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(getResources().getString(R.string.does_not_support_images_toast));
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
	 * Resolves a content URI to a file path through the DATA column of the first row. A missing
	 * column throws; the caller's catch handles that.
	 */
	public String getPath(Uri uri, Activity activity) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null,
				null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/* returns the raw EXIF orientation value of the image */
	public int getRotationForImage(String path) {
		ExifInterface exif;
		int rotate = 0;
		try {
			exif = new ExifInterface(path);

			rotate = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return rotate;

	}

	/**
	 * Sends the picture as multipart: the file, the question id, and the pixel width and height
	 * read by a bounds-only decode of the file being sent. The connection timeout is 10 seconds.
	 * On any exception response_str keeps its previous value.
	 */
	public void uploadFile(String sourceFileUri, String id, int rotation) {

		File sourceFile = new File(sourceFileUri);
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
					10000);

			try {
				HttpPost postRequest = new HttpPost(
						Beltavik_QBQueries.UPLOADIDEA);

				// width and height describe the uploaded file, so for a rotated copy they are the
				// dimensions after rotation.
				MultipartEntity reqEntity = new MultipartEntity();
				FileBody cbFile = new FileBody(sourceFile);
				
				BitmapFactory.Options bitMapOptions = new BitmapFactory.Options();        
				bitMapOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(sourceFileUri,bitMapOptions);
	            
				int photoW = bitMapOptions.outWidth;
				int photoH = bitMapOptions.outHeight;          
				
				reqEntity.addPart("uploaded_file", cbFile);
				reqEntity.addPart("id", new StringBody("" + id));
				reqEntity.addPart("width", new StringBody("" +photoW));
				reqEntity.addPart("height", new StringBody("" +photoH));

				postRequest.setEntity(reqEntity);
				HttpResponse response = httpClient.execute(postRequest);
				if (response != null) {

					// A nonzero rotation means the upload came from the rotated copy at newfilepath.
					// That copy is deleted once any response arrives. A failed request throws
					// before this point, and the copy stays.
					if (rotation != 0) {
						try {
							File file = new File(newfilepath);
							file.delete();
						} catch (Exception e) {

						}
					}

					// Storing the body here is what UploadTask checks to decide between success
					// and failure toasts.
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

	public void fetch_all_user() {
		// Last startup request; its result builds the mention adapters for both fields.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("u_id", _Preferences.getString(
				"USER_ID", "0")));
		if (isOnline()) {
			Beltavik_Query.performQueryAsync(getApplicationContext(),
					Beltavik_QueryMethod.Get,
					Beltavik_QBQueries.replay_all_user_fetch, params,
					Beltavik_question_post_activity.this,
					Beltavik_QBQueries.QBQueryType.QBQuery_REPLAY_all_user_fetch);
		}
	}

	/**
	 * One callback for all GET results, dispatched by query type through separate if blocks rather
	 * than else-if.
	 */
	@Override
	public void getResultDelegate(QBQueryType _QueryType, String result) {
		int	success;
		if (_QueryType == Beltavik_QBQueries.QBQueryType.QBQuery_REPLAY_all_user_fetch) {
			try {

				
				JSONObject json = new JSONObject(result);
				 success = json.getInt("success");
				// people is cleared before success is checked, so a failed fetch leaves both
				// fields with no suggestions.
				people.clear();
				if (success == 1) {
					_cat = json.getJSONArray("all_user_fetch");
					for (int i = 0; i < _cat.length(); i++) {
						JSONObject c = _cat.getJSONObject(i);

						String uname = c.getString("user_name");
						String uid = c.getString("u_id");
						String uimg1 = c.getString("user_photo");

						String budges_flag = c.getString("budges_flag");

						String budges_question_flag = c
								.getString("budges_question_flag");
						String budges_follower_flag = c
								.getString("budges_follower_flag");
						people.add(new beltavik_Contact(uname, uid, uimg1));

					}

					// Each field gets its own adapter over the shared people list, so the two
					// fields filter independently.
					Contact_adapter = new beltavik_FilteredArrayAdapter<beltavik_Contact>(
							this, R.layout.kittyparty_token_contact_layout,
							people) {

						@Override
						public View getView(int position, View convertView,
								ViewGroup parent) {
							if (convertView == null) {
								LayoutInflater l = (LayoutInflater) getContext()
										.getSystemService(
												Context.LAYOUT_INFLATER_SERVICE);
								convertView = l
										.inflate(
												R.layout.kittyparty_token_contact_layout,
												parent, false);
							}

							beltavik_Contact p = getItem(position);
							((Beltavik_MyTextView) convertView.findViewById(R.id.name)).setText(p
									.getName());
							Picasso.with(getApplicationContext())
									.load(p.getIcon())
									.transform(
											new Beltavik_RoundedTransformation(
													5, 0)).fit().centerCrop()
									.placeholder(R.drawable.beltavik_no_user)
									.error(R.drawable.beltavik_no_user)
									.into((ImageView) convertView
											.findViewById(R.id.icon_image));
							((TextView) convertView.findViewById(R.id._user_id))
									.setText(p.getid());
							return convertView;
						}

						@Override
						protected boolean keepObject(beltavik_Contact obj, String mask) {
							// Keeps a contact only when the typed text has an "@" and the name
							// starts with what follows the last "@", ignoring case. For "ask @jo",
							// the prefix is "jo": "John" is kept and "Ajo" is not.
							mask = mask.toLowerCase(Locale.getDefault());
							return mask.contains("@")
									&& obj.getName()
											.toLowerCase(
													Locale.getDefault())
											.startsWith(
													mask.substring(mask
															.lastIndexOf("@") + 1));
						}
					};

					/* second adapter for creating the string for sever */
					second_Contact_adapter = new beltavik_FilteredArrayAdapter<beltavik_Contact>(
							this, R.layout.kittyparty_token_contact_layout,
							people) {

						@Override
						public View getView(int position, View convertView,
								ViewGroup parent) {
							if (convertView == null) {
								LayoutInflater l = (LayoutInflater) getContext()
										.getSystemService(
												Context.LAYOUT_INFLATER_SERVICE);
								convertView = l
										.inflate(
												R.layout.kittyparty_token_contact_layout,
												parent, false);
							}

							beltavik_Contact p = getItem(position);
							((Beltavik_MyTextView) convertView.findViewById(R.id.name)).setText(p
									.getName());
							Picasso.with(getApplicationContext())
									.load(p.getIcon())
									.transform(
											new Beltavik_RoundedTransformation(
													5, 0)).fit().centerCrop()
									.placeholder(R.drawable.beltavik_no_user)
									.error(R.drawable.beltavik_no_user)
									.into((ImageView) convertView
											.findViewById(R.id.icon_image));
							((TextView) convertView.findViewById(R.id._user_id))
									.setText(p.getid());
							return convertView;
						}

						@Override
						protected boolean keepObject(beltavik_Contact obj, String mask) {
							mask = mask.toLowerCase(Locale.getDefault());
							return mask.contains("@")
									&& obj.getName()
											.toLowerCase(
													Locale.getDefault())
											.startsWith(
													mask.substring(mask
															.lastIndexOf("@") + 1));
						}
					};

					ideatitle.setAdapter(Contact_adapter);
					ideadescription.setAdapter(second_Contact_adapter);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	
		// Update succeeded: the fields are cleared, the photo is tied to the existing question id,
		// and UploadTask finishes the flow and dismisses the progress dialog.
		if (Beltavik_QBQueries.QBQueryType.QBQuery_UPDATE_QUESTION.equals(_QueryType)) {
			try {
				JSONObject json = new JSONObject(result);
				 success = json.getInt("success");
				if (success == 1) {
					ideatitle.setText("");
					ideadescription.setText("");
					insert_id = getquestion_id;
					try {
						new UploadTask().execute();

					} catch (Exception e) {

					}
				} else {
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater
							.inflate(
									R.layout.beltavik_toast,
									(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(getResources().getString(R.string.something_wrong_toast));
					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();

					progressHandler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				progressHandler.removeCallbacks(hideProgressTask);
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		}
		
		if (Beltavik_QBQueries.QBQueryType.QBQueryCat.equals(_QueryType)) {
			try {

				// Placeholders go in before parsing, so each list has "Select Category" at index 0
				// even when the request fails.
				_catarray.add("Select Category");
				_subcatarray.add("Select Category");
				_subcatgamearray.add("Select Category");
				JSONObject json = new JSONObject(result);
				 success = json.getInt("success");
				people.clear();
				if (success == 1) {
					_cat = json.getJSONArray("cat");
					for (int i = 0; i < _cat.length(); i++) {
						JSONObject c = _cat.getJSONObject(i);
						String id = c.getString("cid");
						String name = c.getString("cname");
						_catarray.add(name);
						mapcat.put(name, id);
					}

					_subcat = json.getJSONArray("subcat");

					for (int i = 0; i < _subcat.length(); i++) {
						JSONObject c = _subcat.getJSONObject(i);

						String idcat = c.getString("catid");
						String id = c.getString("scid");
						String name = c.getString("scname");
						// catid "2" goes to the game list. The ideacat listener matches that list
						// only through the label "Games", so the server's id and label must agree.
						if (idcat.equals("2")) {
							_subcatgamearray.add(name);

						} else {
							_subcatarray.add(name);
						}
						mapsubcat.put(name, id);
						// In edit mode, this records the name of the question's sub-category for
						// preselection.
						if (id.equals(getquestion_sub_cat_id)) {
							getquestion_sub_cat_name = name;
						}
					}

					String[] _allcat = _catarray.toArray(new String[_catarray
							.size()]);
					String[] _allsubcat = _subcatarray
							.toArray(new String[_subcatarray.size()]);
					// ideasubcat starts with the general list; the ideacat listener replaces it
					// whenever a category is selected.
					ideacat.setAdapter(new Beltavik_adapter_CustomSpinnerAdapter(
							getApplicationContext(),
							R.layout.beltavik_write_idea, _allcat,
							getLayoutInflater()));
					ideasubcat.setAdapter(new Beltavik_adapter_CustomSpinnerAdapter(
							getApplicationContext(),
							R.layout.beltavik_write_idea, _allsubcat,
							getLayoutInflater()));

					if (extras != null) {
						// The category whose list holds the question's sub-category; ideacat's
						// listener then sets that list and selects the sub-category in it.
						ideacat.setSelection(_subcatgamearray
								.contains(getquestion_sub_cat_name) ? _catarray.indexOf("Games") : 0);
					}

					progressHandler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

					// The notification count request follows whether or not categories loaded; a
					// parse exception skips it, and the rest of the chain with it.
					fetch_name();

				} else {
					fetch_name();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Only success 1 dismisses the progress dialog that the tab 5 click showed.
		if (_QueryType == Beltavik_QBQueries.QBQueryType.QBQuery_notification_all_status) {
			try {
				JSONObject json = new JSONObject(result);
				 success = json.getInt("success");
				if (success == 1) {

					progressHandler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/* notification count */
		if (Beltavik_QBQueries.QBQueryType.QBQuery_notification_count
				.equals(_QueryType)) {
			try {

				JSONObject json = new JSONObject(result);
				
				 // "0" hides the badge. Any other count is shown only when the badge preference is
				 // "NO".
				 String noti_no=json.getString("notification_count");
				 
				 try {
						if(noti_no.equals("0"))
						{

						hide_noti_layout.setVisibility(View.GONE);
						
						}else 
						{
							
						if(CHECK_BOX_VALUE.equals("NO"))
						{
							
							hide_noti_layout.setVisibility(View.VISIBLE);
							notification_number.setText(noti_no);
						}else
							{
							
							hide_noti_layout.setVisibility(View.GONE);
							}
						}	
						 // Both branches call fetch_all_user. A missing success key throws inside
						 // this try, which ends the chain before the user list loads.
						 success = json.getInt("success");

						if (success == 1) {

							fetch_all_user();

						}

						else {
							
							fetch_all_user();
						}

					} catch (Exception e) {

					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The only POST sent from here is WRITE_IDEA, so the query type is not checked. insert_id
	 * comes from the response and becomes the upload's question id.
	 */
	@Override
	public void postResultDelegate(QBQueryType _QueryType, String result) {
		int success;
		{
			try {
				JSONObject json = new JSONObject(result);
				 success = json.getInt("success");
				if (success == 1) {
					ideatitle.setText("");
					ideadescription.setText("");
					insert_id = json.getString("insert_id");
					try {
						new UploadTask().execute();

					} catch (Exception e) {

					}
				} else {
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater
							.inflate(
									R.layout.beltavik_toast,
									(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(getResources().getString(R.string.something_wrong_toast));
					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();

					progressHandler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				progressHandler.removeCallbacks(hideProgressTask);
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		}

	}

	@Override
	public void putResultDelegate(QBQueryType _QueryType, String result) {
		
	}

	@Override
	public void deleteResultDelegate(QBQueryType _QueryType, String result) {
		
	}
	
	/**
	 * Requires a network that is both connected and available. When offline it shows a dialog
	 * whose OK button also finishes this activity, and returns false.
	 */
	public boolean isOnline() {
		ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
			return true;
		} else {
			try {
				/* Internet connectivity */
				final Dialog dialog = new Dialog(this,
						R.style.TransparentProgressDialog);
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
	 * Formats the current time as H:mm with the leading zero dropped for hours 1 to 9. "09:05"
	 * becomes "9:05", "00:30" stays unchanged because the hour is not above 0, and "14:20" stays
	 * unchanged.
	 */
	private String getTime() {
		String dt = "";
		DateFormat dateFormat = new SimpleDateFormat("HH:mm");
				
        Date date = new Date();
       String[] x = dateFormat.format(date).trim().split(":");
       if((Integer.parseInt(x[0].trim()))<10 && (Integer.parseInt(x[0].trim())>0)){
    	   
       dt = x[0].replaceFirst("0", "") + ":" + x[1];
       }
       else
       {
    	   
    	   dt = x[0] + ":" + x[1];
       }
       
        return dt;
	}
	
	private String getDate() {
		
		// Timestamp in the default time zone, for example "2000-01-31 14:05:09".
		DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// get current date time with Date()
        Date date = new Date();
		
		return dateFormat1.format(date);
	}

	@Override
	protected void onStart() {
		// Reports the start and stop of the activity to Google Analytics, alongside the screen hit
		// sent in onCreate.
		super.onStart();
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
	 * EXIF wins when it gives a positive angle. A 0 or -1 from EXIF falls back to the media
	 * store's ORIENTATION column, which can also return -1. UploadTask sends the original file
	 * only when the result is exactly 0.
	 */
	public static int getImageOrientation(Context context, String imagePath) {
		int rotate = getOrientationFromExif(imagePath);

		if (rotate <= 0) {
			rotate = getOrientationFromMediaStore(context, imagePath);
		}

		return rotate;
	}
	
	
	
	private static int getOrientationFromExif(String imagePath) {
		int rotate = -1;

		try {

			ExifInterface exif = new ExifInterface(imagePath);

			// A missing tag defaults to 1, the normal orientation. Mirrored or transposed codes
			// reach default and give -1.
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, 1);

			switch (orientation) {

			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;

			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;

			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;

			case ExifInterface.ORIENTATION_NORMAL:
				rotate = 0;
				break;

			default:
				rotate = -1;
				break;
			}

		} catch (IOException e) {
			rotate = -1;
		}

		return rotate;

	}
	
	
	private static int getOrientationFromMediaStore(Context context,
			String imagePath) {
		// No content URI for the path means -1, and so does a cursor with no rows.
		Uri imageUri = getImageContentUri(context, imagePath);

		if (imageUri == null)
			return -1;

		String[] projection = { MediaStore.Images.ImageColumns.ORIENTATION };

		Cursor cursor = null;
		if (imageUri != null)
			cursor = context.getContentResolver().query(imageUri, projection,
					null, null, null);

		if (cursor != null && cursor.moveToFirst()) {
			int orientation = cursor.getInt(0);
			cursor.close();
			return orientation;
		}

		return -1;
	}
	
	/**
	 * Looks up an external image row by file path. If there is none and the file exists, it
	 * inserts a new media store row for the path and returns that row's URI.
	 */
	private static Uri getImageContentUri(Context context, String imagePath) {
		String[] projection = { MediaStore.Images.Media._ID };
		String selection = MediaStore.Images.Media.DATA + "=? ";
		String[] selectionArgs = { imagePath };

		Uri baseUri = Uri.parse("content://media/external/images/media");

		Cursor cursor = context.getContentResolver().query(baseUri, projection,
				selection, selectionArgs, null);

		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(0);
			cursor.close();

			return Uri.withAppendedPath(baseUri, Integer.toString(id));
		} else {
			if (new File(imagePath).exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, imagePath);
				return context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
		}
		return null;
	}
	
	/**
	 * Bounds-only decode first, then picks the power-of-two sample size at which halving again
	 * would take either side below 70 px. Example: 4000x3000 doubles scale through 2, 4, 8, 16,
	 * 32; at 32, 4000/32/2 = 62 is under 70, so it stops and decodes about 125x93. IOException
	 * returns null.
	 */
	private Bitmap decodeFile(String f) {
		Bitmap b = null;

		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;

			FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();

			int IMAGE_MAX_SIZE = 70; // Maximum size to which the input image
										// will be compressed.
			int scale = 1;
			while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE
					&& o.outHeight / scale / 2 >= IMAGE_MAX_SIZE) {
				scale *= 2;
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			fis = new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis, null, o2);
			fis.close();

		} catch (IOException e) {
		}
		return b;
	}
	
	
	
	/**
	 * @see code to upload data to server in background 
	 */
	public class UploadTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Runs on a worker thread. With a picture, it uploads the original when the orientation is
		 * 0; otherwise it decodes the full image, rotates it, writes it to newfilepath as JPEG
		 * quality 50 and uploads that copy. It then returns to Beltavik_Home and posts the toast
		 * and dialog dismissal to the UI thread.
		 */
		@Override
		protected Void doInBackground(Void... unused) {
			if (filepath != null) {
				int val = getImageOrientation(getApplicationContext(),
						filepath);
				if (val == 0) {
					uploadFile(filepath, insert_id, 0);
				} else {

					String photopath = filepath;
					Bitmap bmp = BitmapFactory.decodeFile(photopath);
					Matrix matrix = new Matrix();
					matrix.postRotate(val);

					bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
							bmp.getHeight(), matrix, true);

					try {
						FileOutputStream fOut = new FileOutputStream(
								newfilepath);
						bmp.compress(Bitmap.CompressFormat.JPEG, 50, fOut);

						fOut.flush();
						fOut.close();
					} catch (FileNotFoundException notFound) {
						notFound.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					uploadFile(newfilepath, insert_id, val);
				}

			}
			// This activity finishes and Home starts before the toast; the toast still shows
			// because it uses the application context.
			Intent i = new Intent(getApplicationContext(), Beltavik_Home.class);
			finish();// finishing the current activity
			startActivity(i);// starting the next activity
			// uploadFile leaves response_str null when the picture did not reach the server.
			final boolean upload_failed = filepath != null && response_str == null;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// extras picks the update or the added message, and upload_failed replaces
					// either one with the generic error.
					if (extras != null) {
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater
								.inflate(
										R.layout.beltavik_toast,
										(ViewGroup) findViewById(R.id.toast_layout_root));

						TextView text = (TextView) layout
								.findViewById(R.id.toast_text);
						text.setText(getResources().getString(upload_failed ? R.string.something_wrong_toast : R.string.your_question_successfully_UPDATE_toast));

						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
					} else {
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater
								.inflate(
										R.layout.beltavik_toast,
										(ViewGroup) findViewById(R.id.toast_layout_root));

						TextView text = (TextView) layout
								.findViewById(R.id.toast_text);
						text.setText(getResources().getString(upload_failed ? R.string.something_wrong_toast : R.string.your_question_successfully_added_toast));

						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
					}

					progressHandler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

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
	 * The view argument is not used: the token comes from the focused view. With nothing focused,
	 * getCurrentFocus() returns null and the call throws.
	 */
	public void hideKeyboard(View view)
	{
		InputMethodManager inputManager = (InputMethodManager)
				getSystemService(Context.INPUT_METHOD_SERVICE); 

				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				    InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity, and Home is then started on top.
		super.onBackPressed();
		Intent i = new Intent(getApplicationContext(), Beltavik_Home.class);
		startActivity(i);
	}
	

	// ---------------------------------------create side bar
	// grid---------------------------------------------------//
	private ListAdapter getAdapter() {

		// Eight icons paired by index with the right_setting_menu strings; that array needs at
		// least eight entries. The order matches ItemClickListener's positions: 0 about, 1
		// contact, 2 help, 3 announcement, 4 settings, 5 share, 6 rate, 7 logout.
		int[] images = { R.drawable.beltavik_setting_about, R.drawable.beltavik_setting_contactus, R.drawable.beltavik_setting_help,R.drawable.beltavik_setting_announcement,R.drawable.beltavik_setting_setting, R.drawable.beltavik_setting_shareus, R.drawable.beltavik_setting_rateus,R.drawable.beltavik_setting_logout };
		String[] names = getResources().getStringArray(R.array.right_setting_menu);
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

	/**
	 * This has the same focused-view requirement as hideKeyboard.
	 */
	public void openPopWindow(View v) {
		// The popup is shown before the keyboard is hidden.
		popupWindow.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
		InputMethodManager inputManager = (InputMethodManager)
				getSystemService(Context.INPUT_METHOD_SERVICE); 

				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				    InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Closes the popup, then acts on the grid position. Positions 0 to 4 finish this activity and
	 * open a screen with an extra naming the caller; 5 and 6 share or rate without leaving.
	 */
	private final class ItemClickListener implements OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			if (position == 4) {
				
				Intent intent = new Intent(getApplicationContext(),
						beltavik_setting_menu_activity.class);
				intent.putExtra("write_idea_change_password", true);
				finish();
				startActivity(intent);
			}

			if (position == 0) {
				Intent intent = new Intent(getApplicationContext(),
						Beltavik_about_activity.class);
				intent.putExtra("write_idea_about_activity", true);
				finish();
				startActivity(intent);
			}
			if (position == 1) {
				Intent intent = new Intent(getApplicationContext(),
						Beltavik_contact_us_activity.class);
				intent.putExtra("write_idea_contact_us_activity", true);
				finish();
				startActivity(intent);
			}

			if (position == 2) {
				Intent intent = new Intent(getApplicationContext(),
						Beltavik_help_activity.class);
				intent.putExtra("write_idea_help_activity", true);
				finish();
				startActivity(intent);
			}
			if (position == 3) {

				Intent i = new Intent(getApplicationContext(),
						beltavik_announcement_activity.class);
				i.putExtra("write_idea_announcement_activity", true);
				// The announcement screen gets the literal string "null" as n_id.
				i.putExtra("n_id", "null");
				finish();
				startActivity(i);
			}

			if (position == 5) {
				beltavik_share_rate_app share_rate = new beltavik_share_rate_app(
						Beltavik_question_post_activity.this);
				share_rate.share_app();
			}

			if (position == 6) {
				beltavik_share_rate_app share_rate = new beltavik_share_rate_app(
						Beltavik_question_post_activity.this);
				share_rate.rate_us();
			}

			if (position == 7)
			{
				// Logout clears the "user" and FACEBOOK_LOGIN preference files with commit, then
				// finishes and opens the login screen.
				_Preferences = getSharedPreferences("user", MODE_PRIVATE);
				Editor editor1 = _Preferences.edit();
				editor1.clear();
				editor1.commit();
				
				
				FACEBOOK_LOGIN = getApplicationContext().getSharedPreferences(MY_PREFS_FACEBOOK_LOGIN, MODE_PRIVATE);
				Editor editor2 = FACEBOOK_LOGIN.edit();
			
				editor2.clear();
				editor2.commit();

				Intent intent = new Intent(getApplicationContext(),
						Beltavik_login_activity.class);
				finish();
				startActivity(intent);

			}

		}
	}
}
