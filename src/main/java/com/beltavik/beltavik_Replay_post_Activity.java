/*
 * Shows one answer with its replies and lets the user write or edit a reply to it, with @-mentions
 * and an optional photo. onCreate reads the ids from the launching intent and requests the answer,
 * its user list and the notification count through Beltavik_Query; every response comes back to
 * getResultDelegate, which branches on the query type. On send, the typed text and the mention ids
 * picked elsewhere (the shared Beltavik_Home lists) are joined with pipes and sent as an insert or
 * an update. A successful reply starts UploadTask, which posts the chosen photo and then reopens
 * the question detail screen. The fields filepath, newfilepath, insert_id and response_str carry
 * state from onActivityResult and getResultDelegate into UploadTask, so insert_id must be set
 * before the task starts.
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
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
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
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.beltavik.application.Beltavik_MobileAnalyticsApp;
import com.beltavik.restapi.Beltavik_QBQueries;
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
import java.util.Map;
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

/**
 * Implementing Beltavik_ResultDelegate is what lets the async queries started here hand their JSON
 * back to getResultDelegate. Each query is issued with Beltavik_QueryMethod.Get, so only that
 * callback has a body; the post, put and delete callbacks are empty.
 */
public class beltavik_Replay_post_Activity extends Activity implements Beltavik_ResultDelegate{

	Bundle extras;
	Intent intent;
	/**
	 * Filled from the intent extras in onCreate. A non-null replay_id switches sending from insert
	 * to update, and a non-null replay_static switches the result toast to its update wording.
	 */
	String idea_id,comment_id,comment_user_id,idea_user_id,replay_data,replay_photo,replay_id,replay_static;
	/**
	 * Static, so each onCreate overwrites it with the typeface loaded from the asset path stored
	 * in R.string.Font.
	 */
	public  static Typeface font;
	/**
	 * Holds the most recent all_user_fetch array from the server and is replaced on each fetch
	 * result.
	 */
	JSONArray _cat = null;
	/**
	 * Static button references assigned in onCreate; a later instance of this activity reassigns
	 * them.
	 */
	public static  Button typetext,write,replay_like,
	replay_flag_answer_page_answer_detail;
	Button replay_attach_pichture_answer,replay_dialogButtonOK;

	View parent;
	/**
	 * hide_noti_layout wraps the notification count badge, and fram_lay_replay_post is the bottom
	 * frame that the layout listener hides while the keyboard is up.
	 */
	public static FrameLayout hide_noti_layout,fram_lay_replay_post;

	public static  Button ideasubmit,tab_1,tab_2,tab_3,tab_4,tab_5,tab_6;

	// Progress Dialog
	private Beltavik_TransparentProgressDialog progressDialog;
	TextView title,comment_for_replay,replay_comment_user_name,replay_userstatus_comm_adapter,replay_multi_id;

	/**
	 * replay_dheart_no_intent_pass shows the favorite count as plain digits, and the like handler
	 * parses it back with Integer.parseInt to add one.
	 */
	TextView replay_txtuser_name,replay_txtduid,replay_total_image_count,replay_answer_date_1,replay_new_questi_answer_date_1,replay_dheart_no_intent_pass,total_replay_count;
	ImageView replay_ideaimage_Answer_111,replay_duser_image,replay_didea_photo,replay_user_image1,
	replay_badges_answer_user_imageview,replay_badges_question_user_imageview,replay_badges_followers_user_imageview,
	replay_beltavik_badges_answers_page,replay_beltavik_badges_question_page,replay_beltavik_badges_followers_page;

	/**
	 * The "user" preferences file; USER_ID is read with a default of "0" in every request that
	 * sends the current user id.
	 */
	private SharedPreferences _Preferences;
	/**
	 * The settings grid popup, built once in onCreate and shown by openPopWindow.
	 */
	PopupWindow popupWindow;

	/**
	 * Set to 5000 inside the text watcher each time the text changes, before the length check.
	 */
	int mMaxLength;
	/**
	 * Static contact list behind the mention adapter; it is cleared and refilled on each
	 * user-fetch result, so it reflects only the latest response.
	 */
	public static ArrayList<beltavik_Contact> people = new ArrayList<beltavik_Contact>();
	beltavik_SocialContactsCompletionView completionView;
	ArrayAdapter<beltavik_Contact> adapter;
	/**
	 * Dismisses the progress dialog when run. Each result branch removes any pending copy from
	 * progressHandler before dismissing the dialog directly, so a late run does nothing extra.
	 */
	private Runnable hideProgressTask;
	private Handler progressHandler;
	/**
	 * Request codes that onActivityResult uses to tell a gallery pick (2) from a camera capture
	 * (4).
	 */
	private static final int  PICK_FROM_GALLERY= 2;
	private Uri picUri;
	/**
	 * File URI handed to the camera as EXTRA_OUTPUT; onActivityResult reads it back to notify the
	 * content resolver.
	 */
	private Uri targetURI;
	public static final String  MY_PREFS_CHECK_BOX = "CHECKBOX_PRF";
	/**
	 * Preferences file MY_PREFS_CHECK_BOX; its "CHECK" value decides whether the notification
	 * badge may show.
	 */
	SharedPreferences CHECKBOX;
	/**
	 * Read once in onCreate with default "NO". Any other value keeps the badge hidden, and a
	 * change made on another screen is seen only after this activity is created again.
	 */
	String CHECK_BOX_VALUE;
	public static final String  MY_PREFS_FACEBOOK_LOGIN = "FACEBOOK_LOGIN";
	/**
	 * Static handle to the FACEBOOK_LOGIN preferences, assigned and cleared only when the logout
	 * item of the settings grid is chosen.
	 */
	public static SharedPreferences FACEBOOK_LOGIN;
	Beltavik_MyTextView notification_number;
	Beltavik_MyTextView replay_report_text,fav_textview;
	public static  Typeface DescriptionFont;
	private static final int PICK_FROM_CAMERA = 4;

	/**
	 * Order matters here: views must be found before listeners use them, and the extras must be
	 * read before the fetch at the end, which trims idea_id and comment_id.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kittyparty_replay_layout);
		Beltavik_Android_adjustPan.assistActivity(this);


		// Reads the badge preference once for the lifetime of this activity.
		CHECKBOX = getApplicationContext().getSharedPreferences(MY_PREFS_CHECK_BOX, Context.MODE_PRIVATE);
		CHECK_BOX_VALUE = CHECKBOX.getString("CHECK", "NO");

		// Get tracker.
		Tracker t = ((Beltavik_MobileAnalyticsApp) getApplication()).getTracker(
				Beltavik_MobileAnalyticsApp.TrackerName.APP_TRACKER);
		// Set screen name.
		t.setScreenName("Beltavik_replay_activity");
		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());

		// The popup content is a grid of settings items; getAdapter pairs icons with names and
		// ItemClickListener acts on the tapped position.
		View v = getLayoutInflater().inflate(R.layout.beltavik_popwindow, null);
		GridView gridView = (GridView) v.findViewById(R.id.gridView);
		gridView.setAdapter(getAdapter());
		gridView.setOnItemClickListener(new ItemClickListener());

		// Full width and wrap height. A focusable popup with a non-null background closes on the
		// back key or an outside touch.
		popupWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.animation);

		// Root of the screen; openPopWindow anchors the popup to it and the layout listener
		// compares its height with the window's to detect the keyboard.
		parent = findViewById(R.id.main_replat_layout);

		// Tapping the popup's inner bar closes the popup.
		LinearLayout setting_inner_bar = (LinearLayout)v.findViewById(R.id.setting_inner_bar);
		setting_inner_bar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if(popupWindow.isShowing()){
					popupWindow.dismiss(); 
				}

			}
		});


		// Bottom tab buttons; each click listener below resets the tab backgrounds and opens
		// another screen.
		tab_1=(Button)findViewById(R.id.tab_1);
		tab_2=(Button)findViewById(R.id.tab_2);
		tab_3=(Button)findViewById(R.id.tab_3);
		tab_4=(Button)findViewById(R.id.tab_4);
		tab_5=(Button)findViewById(R.id.tab_5);
		tab_6=(Button)findViewById(R.id.tab_6);
		hide_noti_layout=(FrameLayout)findViewById(R.id.hide_noti_layout);
		fram_lay_replay_post=(FrameLayout)findViewById(R.id.fram_lay_replay_post1);
		notification_number=(Beltavik_MyTextView)findViewById(R.id.notification_number);
		replay_report_text=(Beltavik_MyTextView)findViewById(R.id.replay_report_text);
		fav_textview=(Beltavik_MyTextView)findViewById(R.id.fav_textview);
		// Clears the shared mention lists so that ids picked on an earlier screen are not joined
		// into this reply.
		Beltavik_Home.replay_multi_user_id.clear();
		Beltavik_Home.replay_multi_user_name.clear();
		

		// The handler and runnable let result handlers cancel a scheduled dismiss before
		// dismissing the dialog themselves.
		progressHandler = new Handler();
		progressDialog = new Beltavik_TransparentProgressDialog(beltavik_Replay_post_Activity.this, R.drawable.beltavik_dialog1);

		hideProgressTask = new Runnable() {
			public void run() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		};

		_Preferences = getSharedPreferences("user",Context.MODE_PRIVATE);

		// Both typefaces load from assets whose paths come from string resources; titles and
		// counts use font, and the answer body uses DescriptionFont.
		font=Typeface.createFromAsset(getAssets(),getResources().getString(R.string.Font));
		DescriptionFont=Typeface.createFromAsset(getAssets(),getResources().getString(R.string.DescriptionFont));



		// BtnSlide acts as a back button through onBackPressed, and Btnover opens the settings
		// popup.
		typetext=(Button)findViewById(R.id.BtnSlide);
		write=(Button)findViewById(R.id.Btnover);
		replay_like=(Button)findViewById(R.id.replay_like);
		replay_flag_answer_page_answer_detail=(Button)findViewById(R.id.replay_flag_answer_page_answer_detail);
		replay_dialogButtonOK=(Button)findViewById(R.id.replay_dialogButtonOK);
		replay_attach_pichture_answer=(Button)findViewById(R.id.replay_attach_pichture_answer);



		title=(TextView)findViewById(R.id.txtTitle);
		replay_txtuser_name=(TextView)findViewById(R.id.replay_txtuser_name);
		replay_txtduid=(TextView)findViewById(R.id.replay_txtduid);
		comment_for_replay=(TextView)findViewById(R.id.comment_for_replay);
		replay_comment_user_name=(TextView)findViewById(R.id.replay_comment_user_name);
		replay_userstatus_comm_adapter=(TextView)findViewById(R.id.replay_userstatus_comm_adapter);
		replay_dheart_no_intent_pass=(TextView)findViewById(R.id.replay_dheart_no_intent_pass);
		replay_multi_id=(TextView)findViewById(R.id.replay_multi_id);
		total_replay_count=(TextView)findViewById(R.id.total_replay_count);
		replay_total_image_count=(TextView)findViewById(R.id.replay_total_image_count);
		replay_answer_date_1=(TextView)findViewById(R.id.replay_answer_date_1);
		replay_new_questi_answer_date_1=(TextView)findViewById(R.id.replay_new_questi_answer_date_1);
		completionView = (beltavik_SocialContactsCompletionView)findViewById(R.id.searchView);
		replay_user_image1=(ImageView)findViewById(R.id.replay_user_image1);
		replay_didea_photo=(ImageView)findViewById(R.id.replay_didea_photo);
		replay_duser_image=(ImageView)findViewById(R.id.replay_duser_image);
		replay_badges_answer_user_imageview=(ImageView)findViewById(R.id.replay_badges_answer_user_imageview);
		replay_badges_question_user_imageview=(ImageView)findViewById(R.id.replay_badges_question_user_imageview);
		replay_badges_followers_user_imageview=(ImageView)findViewById(R.id.replay_badges_followers_user_imageview);
		replay_beltavik_badges_answers_page=(ImageView)findViewById(R.id.replay_beltavik_badges_answers_page);
		replay_beltavik_badges_question_page=(ImageView)findViewById(R.id.replay_beltavik_badges_question_page);
		replay_beltavik_badges_followers_page=(ImageView)findViewById(R.id.replay_beltavik_badges_followers_page);
		replay_ideaimage_Answer_111=(ImageView)findViewById(R.id.replay_ideaimage_Answer_111);


		title.setTypeface(font);
		replay_comment_user_name.setTypeface(font);
		replay_userstatus_comm_adapter.setTypeface(font);
		comment_for_replay.setTypeface(DescriptionFont);
		total_replay_count.setTypeface(font);
		replay_total_image_count.setTypeface(font);
		replay_answer_date_1.setTypeface(font);
		replay_new_questi_answer_date_1.setTypeface(font);

		title.setText(R.string.replay);
		typetext.setVisibility(View.VISIBLE);
		
		// Runs on every layout pass. Example: a root height of 1920 and a parent height of 1100
		// give a difference of 820, so the bottom frame is hidden; once the keyboard closes and
		// the heights match, the difference of 0 shows it again.
		parent.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener()
		{

			@Override
			public void onGlobalLayout() {
				int heightDiff = parent.getRootView().getHeight() - parent.getHeight();
				if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
					fram_lay_replay_post.setVisibility(View.GONE);
				}
				else
				{
					fram_lay_replay_post.setVisibility(View.VISIBLE);
				}
			}
		});
		
		
		// tab_2 starts highlighted. Clicking it opens Beltavik_Home and finishes this screen, so
		// back does not return here.
		tab_2.setBackgroundResource(R.drawable.beltavik_tab21);
		tab_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
				tab_2.setBackgroundResource(R.drawable.beltavik_tab21);
				tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
				tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
				tab_5.setBackgroundResource(R.drawable.beltavik_tab5);
				Intent i=new Intent(getApplicationContext(),Beltavik_Home.class);
				startActivity(i);
				finish();
			}
		});

		// Opens the profile screen without an id extra and finishes this one.
		tab_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tab_1.setBackgroundResource(R.drawable.beltavik_tab1);
				tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
				tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
				tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
				tab_5.setBackgroundResource(R.drawable.beltavik_tab5);
				Intent i=new Intent(getApplicationContext(),Beltavik_change_profile.class);
				startActivity(i);
				finish();
			}
		});	

		// Opens the winner screen and finishes this one.
		tab_3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
				tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
				tab_3.setBackgroundResource(R.drawable.beltavik_tab31);
				tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
				tab_5.setBackgroundResource(R.drawable.beltavik_tab5);
				
				Intent i=new Intent(getApplicationContext(),Beltavik_winner_activity.class);
				startActivity(i);
				finish();
			}
		});

		// Fires the notification status query when online, then starts the notification screen
		// without finishing this one, so back returns here. The intent is started even when
		// isOnline returned false.
		tab_5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tab_1.setBackgroundResource(R.drawable.beltavik_tab11);
				tab_2.setBackgroundResource(R.drawable.beltavik_tab2);
				tab_3.setBackgroundResource(R.drawable.beltavik_tab3);
				tab_4.setBackgroundResource(R.drawable.beltavik_tab4);
				tab_5.setBackgroundResource(R.drawable.beltavik_tab51);

				// The result for this query is handled in getResultDelegate, which dismisses the
				// progress dialog only when success is 1.
				if(isOnline())
				{
					progressDialog.show();
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("u_id",_Preferences.getString("USER_ID","0")));
					Beltavik_Query.performQueryAsync(getApplicationContext(),
							Beltavik_QueryMethod.Get, Beltavik_QBQueries.notification_all_status,params, beltavik_Replay_post_Activity.this, Beltavik_QBQueries.QBQueryType.QBQuery_notification_all_status);
				}

				Intent i=new Intent(getApplicationContext(),beltavik_notification_activity.class);
				i.putExtra("kittyparty", "replay_activity");
				startActivity(i);
			}
		});

		// Finishes first and then starts the question post screen; the intent is still delivered
		// because startActivity does not depend on this activity staying alive.
		tab_6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),Beltavik_question_post_activity.class);
				finish();
				startActivity(intent);

			}
		});

		// Caps the reply at 5000 characters. The cast to Editable relies on the view passing its
		// own editable buffer. Example: pasting text that brings it to 5003 characters keeps the
		// first 5000 and shows the limit dialog; at exactly 5000 nothing is deleted but the dialog
		// still appears.
		completionView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				mMaxLength = 5000;
				if(s.length()>=mMaxLength)
				{
					((Editable) s).delete(mMaxLength, s.length());

					// The no-internet dialog layout is reused here, with its image hidden and its
					// two texts replaced by the limit message.
					final Dialog dialog = new Dialog(beltavik_Replay_post_Activity.this, R.style.TransparentProgressDialog);
					dialog.setContentView(R.layout.beltavik_internet_for_custom_alert_dialog);
					dialog.show();

					ImageView image_internet=(ImageView)dialog.findViewById(R.id.image_internet);
					image_internet.setVisibility(View.GONE);

					Beltavik_MyTextView label_internet=(Beltavik_MyTextView)dialog.findViewById(R.id.label_internet);
					label_internet.setText("Character limit exceeded");
					label_internet.setPadding(20, 0, 0, 0);

					Beltavik_MyTextView text_internet=(Beltavik_MyTextView)dialog.findViewById(R.id.text_internet);
					text_internet.setText("Input cannot exceed more than 5000 characters.");
					text_internet.setPadding(20, 20, 0, 0);
					text_internet.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

					Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
					dialogButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							dialog.dismiss();

						}
					});
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


		// Opens the settings popup and hides the keyboard.
		write.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {

				openPopWindow(v);


			}
		});


		intent=getIntent();
		extras=intent.getExtras();

		// Without extras, idea_id and comment_id stay null, and later calls to trim on them
		// fail. The screen must be opened with them.
		if(extras!=null){
			idea_id= (String) extras.get("idea_id");
			comment_id=(String) extras.get("comment_id"); 
			comment_user_id=(String) extras.get("comment_user_id");
			idea_user_id=(String) extras.get("idea_user_id");
			replay_id=(String) extras.get("replay_id");
			replay_data=(String) extras.get("replay_data");
			// In edit mode the editor starts with the existing reply text and the preview shows
			// the existing photo through Picasso, rounded, fitted and center-cropped, with the
			// same drawable used as placeholder and on error.
			completionView.setText(replay_data);
			replay_photo=(String) extras.get("replay_photo");

			Picasso
			.with(beltavik_Replay_post_Activity.this)
			.load(replay_photo)
			.transform(new Beltavik_RoundedTransformation(5, 0))
			.fit()
			.centerCrop()
			.placeholder(R.drawable.beltavik_no_potfoliyo1)
			.error(R.drawable.beltavik_no_potfoliyo1)
			.into(replay_ideaimage_Answer_111);		

			replay_static=(String) extras.get("replay_static_value");
		}

		// Offers camera, gallery or cancel; the chosen picture comes back through
		// onActivityResult.
		replay_attach_pichture_answer.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {

				showImageDialog();

			}
		});


		try{
			// Builds the mention-marked reply and the id list, validates the raw editor text, then
			// sends an insert or an update.
			replay_dialogButtonOK.setOnClickListener(new OnClickListener() {	
				@SuppressLint("NewApi")
				@SuppressWarnings("unused")
				@Override
				public void onClick(View v) {

					String token_text = updateTokenConfirmation();

					String final_string = "";
					String final_string_id = "";

					// Splits the trimmed text at each ",," separator. An empty text gives one
					// empty piece, while a text made only of separators, such as ",,", gives no
					// pieces, which is the case handled just below.
					String tmp_data[] = token_text.split(",,");



					// With no pieces and exactly one mention picked, the reply becomes just that
					// name between pipes.
					if(tmp_data.length==0&&Beltavik_Home.replay_multi_user_id.size()==1)
					{
						final_string = final_string + "|" + Beltavik_Home.replay_multi_user_name.get(0)+ "|";
					}



					// After each piece except possibly the last, the next mention name is added
					// between pipes. Example with pieces "Hi " and " ok" and two names name0 and
					// name1: the first pass gives "Hi |name0|" and the last gives "Hi |name0|
					// ok|name1|". With only one name picked, the last piece is added bare, giving
					// "Hi |name0| ok".
					try{

						for (int i = 0; i < tmp_data.length; i++) {


							if(tmp_data.length==1)
							{
								if(Beltavik_Home.replay_multi_user_id.size()==1)
								{
									final_string = final_string + tmp_data[i] +"|"+Beltavik_Home.replay_multi_user_name.get(i)+ "|";	
								}
								else
								{
									final_string = final_string + tmp_data[i];
								}
							}
							else
							{
								if (i == tmp_data.length -1) {

									if(i<Beltavik_Home.replay_multi_user_id.size())
									{
										final_string = final_string + tmp_data[i] +"|"+Beltavik_Home.replay_multi_user_name.get(i)+ "|";					
									}
									else
									{
										final_string = final_string + tmp_data[i];
									}
								}
								else
								{
									final_string = final_string + tmp_data[i] +"|"+Beltavik_Home.replay_multi_user_name.get(i)+ "|";						
								}
							}
						}

					}catch (Exception e)
					{

					}

					try{

						// Joins the picked ids with pipes in the order picked. Example: ids 7 and
						// 12 give "7|12", and a single id 7 gives "7".
						for (int i = 0; i < Beltavik_Home.replay_multi_user_id.size(); i++) {

							if(i==0)
							{
								final_string_id = Beltavik_Home.replay_multi_user_id.get(i);
							}
							else
							{
								final_string_id = final_string_id + "|"+Beltavik_Home.replay_multi_user_id.get(i);
							}
						}
					}catch (Exception e){}




					// Rejects a send that has neither text nor an accepted photo. filepath is null
					// when no photo was picked or when the picked file was over the size limit.
					if((completionView.getText().toString().trim().length()==0) && filepath==null) 
					{
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.beltavik_toast,
								(ViewGroup) findViewById(R.id.toast_layout_root));

						TextView text = (TextView) layout.findViewById(R.id.toast_text);
						text.setText(R.string.Please_enter_replay_toast);

						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
					}

					else if(completionView.getText().toString().trim().contains("|"))
					{
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.beltavik_toast,
								(ViewGroup) findViewById(R.id.toast_layout_root));

						TextView text = (TextView) layout.findViewById(R.id.toast_text);
						text.setText(R.string.you_can_not_use_pipe_sign);

						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_SHORT);
						toast.setView(layout);
						toast.show();
					}
					else
					{

						// Text and ids go through escapeJava so quotes, backslashes and non-ASCII
						// characters travel as escapes; the fetch handler reverses this with
						// unescapeJava.
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("idea_id",idea_id.trim()));
						params.add(new BasicNameValuePair("comment_id",comment_id.trim()));
						params.add(new BasicNameValuePair("replay_user_id",_Preferences.getString("USER_ID","0")));
						params.add(new BasicNameValuePair("comment_user_id",comment_user_id.trim()));
						params.add(new BasicNameValuePair("idea_user_id",idea_user_id.trim()));
						params.add(new BasicNameValuePair("replay_data",StringEscapeUtils.escapeJava(final_string)));
						params.add(new BasicNameValuePair("replay_data_id",StringEscapeUtils.escapeJava(final_string_id)));	

						if(isOnline())
						{
							progressDialog.show();

							// A replay_id from the intent means the reply already exists, so it is
							// updated by id; without one a new reply is inserted. Either result
							// arrives in getResultDelegate, which starts UploadTask on success.
							if(replay_id!=null)
							{
								params.add(new BasicNameValuePair("replay_id",replay_id.trim()));
								Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get, Beltavik_QBQueries.UPDATE_REPLAY, params, beltavik_Replay_post_Activity.this, Beltavik_QBQueries.QBQueryType.QBQuery_UPDATE_REPLAY);

							}
							else
							{
								Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get, Beltavik_QBQueries.replay_insert, params, beltavik_Replay_post_Activity.this, Beltavik_QBQueries.QBQueryType.QBQuery_REPLAY_insert);
							}
						}
					}

				}

			});

		}catch (Exception e){ }



		// Initial fetch of the answer, its reply data and the user list. The progress dialog shown
		// here is dismissed in the QBQuery_REPLAY_all_user_fetch branch of getResultDelegate.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("u_id",_Preferences.getString("USER_ID","0")));
		params.add(new BasicNameValuePair("idea_id",idea_id.trim()));
		params.add(new BasicNameValuePair("comment_id",comment_id.trim()));

		if(isOnline())
		{
			progressDialog.show();
			Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get, Beltavik_QBQueries.replay_all_user_fetch, params, beltavik_Replay_post_Activity.this, Beltavik_QBQueries.QBQueryType.QBQuery_REPLAY_all_user_fetch);
		}

		// The back button in the title bar goes through onBackPressed, which reopens the question
		// detail screen.
		typetext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});


	}
	
	/**
	 * Returns the editor text trimmed; the send handler splits it into pieces around the mentions.
	 */
	private String updateTokenConfirmation() {
		return completionView.getText().toString().trim();
	}


	/**
	 * Full-screen translucent dialog with three choices; each choice dismisses the dialog itself.
	 */
	private void showImageDialog() {

		final Dialog dialog = new Dialog(beltavik_Replay_post_Activity.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen); 
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.setContentView(R.layout.beltavik_image_dialog);
		dialog.setTitle("Custom Dialog");





		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;


		Beltavik_MyTextView  take_photo = (Beltavik_MyTextView) dialog.findViewById(R.id.take_photo);
		Beltavik_MyTextView  take_gallary= (Beltavik_MyTextView) dialog.findViewById(R.id.take_gallary);
		Beltavik_MyTextView  take_cancle=(Beltavik_MyTextView) dialog.findViewById(R.id.take_cancle);

		dialog.show();

		//////// take photo!!!!!!!!!!!!!!!!!!!!!
		take_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					// Ensures the target folder exists so the camera app can write
					// camera_snap.jpg; each capture writes to that same file name, replacing the
					// previous one. targetURI keeps the same file for onActivityResult.
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

					String fileName = "user";
					File mediaStorageDir;

					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						mediaStorageDir = new File(
								Environment.getExternalStorageDirectory(), fileName
								+ "/camera");
					} else {
						mediaStorageDir = getCacheDir();
					}
					if (!mediaStorageDir.exists()) {
						mediaStorageDir.mkdirs();
					}
					File _photo=new File(Environment.getExternalStorageDirectory(),fileName+"/camera/camera_snap.jpg");

					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(_photo));
					targetURI=Uri.fromFile(_photo);


					startActivityForResult(intent, PICK_FROM_CAMERA);
					dialog.dismiss();

				} catch (ActivityNotFoundException anfe) {
					// display an error message

					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout.findViewById(R.id.toast_text);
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
		/////////// take gallary!!!!!!!!!!!!
		take_gallary.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Asks any gallery app for an image from external media; the returned content URI
				// is turned into a file path in onActivityResult.
				Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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


	/**
	 * Only RESULT_OK is handled; a cancelled pick or capture leaves filepath and the preview as
	 * they were.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {


			if (requestCode ==PICK_FROM_CAMERA) {

				// Tells observers of the captured file's URI that its content changed.
				getContentResolver().notifyChange(targetURI, null);
				ContentResolver cr = getContentResolver();
				Bitmap bitmap;


				try {
					bitmap = android.provider.MediaStore.Images.Media
							.getBitmap(cr, targetURI);

				} catch (Exception e) {
					e.printStackTrace();
				}

				// This must name the same file that showImageDialog gave the camera as EXTRA_OUTPUT. The
				// upload reads the picture from here.
				filepath = Environment.getExternalStorageDirectory() + "/user/camera/camera_snap.jpg";

				// Cache path where UploadTask writes the rotated copy before uploading it.
				newfilepath = getCacheDir() + "/newrotate.jpg";


				File filenew = new File(filepath.trim());
				// Integer division gives whole megabytes rounded down. Example: 5,000,000 bytes
				// gives 4882 KB and then 4 MB, so it is accepted; 5,300,000 bytes gives 5175 KB
				// and then 5 MB, so it is rejected, filepath is cleared and the size toast shows.
				long file_size = filenew.length()/1024/1024;
				if(file_size<=4)
				{
					// decodeFile gives a small preview. The EXIF rotation is applied so the
					// preview shows upright; if either step throws, the unrotated bitmap is kept.
					Bitmap bitmap1 = decodeFile(filepath);

					try{
						ExifInterface exif = new ExifInterface(filepath);
						int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
						Matrix matrix = new Matrix();

						if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
							matrix.postRotate(90);

						} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
							matrix.postRotate(180);

						} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
							matrix.postRotate(270);

						}
						bitmap1 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, true); 
					}catch(Exception e){}

					replay_ideaimage_Answer_111.setImageBitmap(bitmap1);
				}
				else
				{
					filepath = null;
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout.findViewById(R.id.toast_text);
					text.setText(R.string.beltavik_image_upload_restriction);

					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				}

			}




			// getPath resolves the gallery's content URI to a file path through the DATA column;
			// any failure in this block, such as missing data, shows the toast in the catch below.
			if (requestCode == PICK_FROM_GALLERY) {

				try{
					picUri = data.getData();
					String selectedImagePath = getPath(picUri,this);
					filepath=selectedImagePath;
					newfilepath = getCacheDir() + "/newrotate.jpg";

					File filenew = new File(filepath.trim());
					long file_size = filenew.length()/1024/1024;
					if(file_size<=4)
					{
						Bitmap bitmap1 = decodeFile(filepath);
						try{
							ExifInterface exif = new ExifInterface(filepath);
							int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
							Matrix matrix = new Matrix();
							if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
								matrix.postRotate(90);
							} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
								matrix.postRotate(180);
							} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
								matrix.postRotate(270);
							}
							bitmap1 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, true); 
						}catch(Exception e)
						{}
						replay_ideaimage_Answer_111.setImageBitmap(bitmap1);
					}
					else
					{
						filepath = null;
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.beltavik_toast,
								(ViewGroup) findViewById(R.id.toast_layout_root));

						TextView text = (TextView) layout.findViewById(R.id.toast_text);
						text.setText(R.string.beltavik_image_upload_restriction);

						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();
					}
				}
				catch(Exception e) {

					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout.findViewById(R.id.toast_text);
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
	 * Queries the DATA column for the URI and returns the first row's value. managedQuery lets the
	 * activity manage the cursor's lifecycle.
	 */
	public String getPath(Uri uri, Activity activity) {

		String[] projection = { MediaStore.MediaColumns.DATA };  
		Cursor cursor = managedQuery(uri, projection, null, null, null);  
		int column_index = cursor  
		.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);  
		cursor.moveToFirst();  
		return cursor.getString(column_index);  


	}
	/**
	 * Set from the server's reply to the photo upload; UploadTask reads it to tell whether the
	 * upload reached the server.
	 */
	String response_str;
	/**
	 * Cache file for the rotated copy; uploadFile deletes it after a response when the rotation
	 * was nonzero.
	 */
	String newfilepath;
	/**
	 * Reply id the photo is attached to: the server's insert_id for a new reply or replay_id for
	 * an edit. It must be set before UploadTask runs.
	 */
	String insert_id;
	/**
	 * Path of the accepted photo, or null when none is attached; UploadTask skips the upload when
	 * it is null.
	 */
	String filepath;
	/**
	 * Runs the photo upload off the main thread, then opens the question detail screen and posts
	 * the result toast and the progress dismissal to the UI thread.
	 */
	public class UploadTask extends AsyncTask<Void, Void, Void> {
		protected Void doInBackground(Void... params) {


			if(filepath!= null)
			{


				// Rotation in degrees, taken from EXIF first and from MediaStore otherwise. A
				// nonzero value makes the task upload a rotated copy instead of the original file.
				int orientation = getImageOrientation(getApplicationContext(),filepath);


				if(orientation!=0)
				{
					String photopath =filepath;
					// Decodes the full image, rotates it, writes it to newfilepath as JPEG at
					// quality 50 and uploads that copy. The rotation is passed on so uploadFile
					// deletes the copy after a response.
					Bitmap bmp = BitmapFactory.decodeFile(photopath);
					Matrix matrix = new Matrix();
					matrix.postRotate(orientation);

					bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true); 
					try{

						FileOutputStream fOut = new FileOutputStream(newfilepath);
						bmp.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
						fOut.flush();fOut.close();

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					uploadFile(newfilepath,insert_id,orientation);

				}
				else
				{
					// A rotation of 0 uploads the original file unchanged, and the 0 tells
					// uploadFile there is no temporary copy to delete.
					uploadFile(filepath,insert_id,0);
				}


			}


			// Runs whether or not a photo was sent: it finishes this screen and opens the question
			// detail for idea_id.
			Intent i1 = new Intent(getApplicationContext(), Beltavik_question_detail_activity.class);
			finish();
			i1.putExtra("i_id", idea_id.trim());
			i1.putExtra("n_id", "null");
			i1.putExtra("home_back", "home_back");
			startActivity(i1);

			// uploadFile leaves response_str null when the photo did not reach the server.
			final boolean upload_failed = filepath != null && response_str == null;
			runOnUiThread(new Runnable() {
				public void run() {

					// Chooses the update or add wording; upload_failed switches either one to the
					// generic error text.
					if(replay_static!=null)
					{

						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.beltavik_toast,
								(ViewGroup) findViewById(R.id.toast_layout_root));

						TextView text = (TextView) layout.findViewById(R.id.toast_text);
						text.setText(upload_failed ? R.string.something_wrong_toast : R.string.your_replay_successfully_UPDATE_toast);

						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();

					}
					else
					{
						LayoutInflater inflater = getLayoutInflater();
						View layout = inflater.inflate(R.layout.beltavik_toast,
								(ViewGroup) findViewById(R.id.toast_layout_root));

						TextView text = (TextView) layout.findViewById(R.id.toast_text);
						text.setText(upload_failed ? R.string.something_wrong_toast : R.string.your_replay_successfully_added_toast);

						Toast toast = new Toast(getApplicationContext());
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.setView(layout);
						toast.show();

					}
					// Closes the progress dialog opened when the reply was sent, since the update
					// and insert branches leave it showing.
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
	 * Sends the file as multipart field uploaded_file together with id, width and height. The size
	 * comes from a bounds-only decode, so no pixels are loaded: a 3000 by 4000 photo sends width
	 * 3000 and height 4000.
	 */
	public void uploadFile(String sourceFileUri,String id,int rotation) {

		final File sourceFile = new File(sourceFileUri); 


		try{
			HttpClient client = new DefaultHttpClient();
			// Limits connecting to 10000 ms; the wait for the response itself is not limited here.
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000); //Timeout Limit
			HttpResponse response;

			try {

				HttpPost post = new HttpPost(Beltavik_QBQueries.UPLOADIDEA_REPLAY);
				MultipartEntity reqEntity = new MultipartEntity();
				FileBody cbFile=new FileBody(sourceFile);

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(sourceFileUri, options);
				int width = options.outWidth;
				int height = options.outHeight;

				reqEntity.addPart("uploaded_file", cbFile);
				reqEntity.addPart("id", new StringBody("" +id));
				reqEntity.addPart("width",new StringBody(""+ width));
				reqEntity.addPart("height", new StringBody(""+ height));

				post.setEntity(reqEntity);
				response = client.execute(post);
				// After any response, the temporary rotated copy is removed and the body is kept
				// in response_str, which is still set even when the server reports an error.
				if (response != null) {
					if(rotation!=0)
					{
						try{
							File file = new File(newfilepath);
							file.delete();
						} catch(Exception e){};
					}

					response_str = EntityUtils.toString(response.getEntity());


					runOnUiThread(new Runnable() {
						public void run()
						{

						}
					});
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}  

		}
		catch (Exception ex){
			ex.printStackTrace();
		}

	}  

	/**
	 * Handles every Get response; exactly one branch matches the query type, and each reads the
	 * "success" field from the JSON.
	 */
	@Override
	public void getResultDelegate(Beltavik_QBQueries.QBQueryType _QueryType, String result) {
		// Notification status only closes the progress dialog, and only when success is 1.
		if(_QueryType== Beltavik_QBQueries.QBQueryType.QBQuery_notification_all_status)
		{
			JSONObject json;
			try {
				json = new JSONObject(result);

				int success = json.getInt("success");

				if(success==1)
				{



					progressHandler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}


		// Fills the answer view and the mention list. Every entry writes to the same views, so
		// when the array has several entries the last one decides what is shown.
		if(_QueryType== Beltavik_QBQueries.QBQueryType.QBQuery_REPLAY_all_user_fetch)
		{
			JSONObject json;
			try {
				json = new JSONObject(result);

				int success = json.getInt("success");
				String noti_no=json.getString("notification_count");

				try{
					// A count of "0" hides the badge. Any other count is shown only while the
					// check box preference is "NO".
					if(noti_no.equals("0"))
					{
						hide_noti_layout.setVisibility(View.GONE);
					}
					else
					{
						if(CHECK_BOX_VALUE.equals("NO"))
						{
							hide_noti_layout.setVisibility(View.VISIBLE);
							notification_number.setText(noti_no);
						}
						else
						{
							hide_noti_layout.setVisibility(View.GONE);
						}
					}
				}catch(Exception e){}


				// Cleared before success is checked, so a failed fetch leaves the mention list
				// empty.
				people.clear();

				if(success==1)
				{

					_cat=json.getJSONArray("all_user_fetch");
					for(int i=0;i<_cat.length();i++)
					{
						JSONObject c = _cat.getJSONObject(i);

						String uname=c.getString("user_name");
						String uid=c.getString("u_id");
						String uimg=c.getString("user_photo");
						String prf_uname=c.getString("pref_user_name");
						String prf_uid=c.getString("prefu_id");
						String prf_uimg=c.getString("pref_user_photo");
						String badges_flag=c.getString("budges_flag");
						String budges_question_flag=c.getString("budges_question_flag");
						String budges_follower_flag=c.getString("budges_follower_flag");

						String comment_data=c.getString("replay_comment_data");
						String thumbnail_comment_photo=c.getString("replay_thambnail_idea_photo_answer");
						String simple_comment_photo=c.getString("replay_simple_idea_photo_answer");
						final String comment_uid=c.getString("replay_comm_u_id");
						String comment_thumbnail_u_photo=c.getString("replay_comm_user_photo");
						String comment_u_status=c.getString("replay_comm_user_status");
						String comment_uname=c.getString("replay_comm_user_name");
						String replay_badges_flag=c.getString("replay_budges_flag");
						String replay_budges_question_flag=c.getString("replay_budges_question_flag");
						String replay_budges_follower_flag=c.getString("replay_budges_follower_flag");
						String total_fav=c.getString("no_favorite");
						String fav_flag=c.getString("fav_ans_flag");
						String kittyparty_status=c.getString("kittyparty_staff");
						String multi_id=c.getString("replay_multi_user_id");
						String total_replay=c.getString("total_replay");
						String total_image=c.getString("total_replay_image");
						String answer_date=c.getString("latest_answer_date");
						String answer_time_ago=c.getString("latest_answer_date_time_ago");


						// Mention ids arrive as one escaped, pipe-separated string; the pipe is
						// escaped because TextUtils.split takes a regex. Example: "7|12" gives 7
						// and 12, and an empty string gives an empty array.
						final String multi_id1 = StringEscapeUtils.unescapeJava(multi_id.trim());
						final String change_multi_id1[] = TextUtils.split(multi_id1, "\\|");

						// The displayed copy turns each pipe into a space, which keeps its length,
						// so offsets found in str1 point at the same characters in ssb1.
						String post_text1=StringEscapeUtils.unescapeJava(comment_data.trim());
						String str1 = post_text1;

						SpannableStringBuilder ssb1= new SpannableStringBuilder(post_text1.replace("|", " "));
						// A second copy in which each mentioned name is overwritten by its id,
						// padded to the name's length; it ends up in replay_multi_id.
						SpannableStringBuilder change_ssb1= new SpannableStringBuilder(post_text1.replace("|", " "));

						// Pipes are read in open/close pairs. Each pair marks one mentioned name
						// and uses the next entry of change_multi_id1. So the id list needs at
						// least as many entries as pairs.
						int idx11=str1.indexOf("|");
						int idx21=0;
						int tmp_index1=0;
						while (idx11 != -1)
						{
							idx21 = str1.indexOf("|", idx11+1);

							final String clickString1=str1.substring(idx11+1,idx21);

							String stringGenerated = "";
							// Right-aligns the id within the name's width. Example: in "Hi |name0|
							// ok" the name spans offsets 4 to 9; id 7 becomes "    7" and the copy
							// reads "Hi      7  ok", while ssb1 gets a link over "name0".
							stringGenerated = String.format("%"+clickString1.length()+"s", change_multi_id1[tmp_index1] );
							change_ssb1.replace(idx11+1,idx21,stringGenerated);

							String clickString2=change_ssb1.toString().substring(idx11+1,idx21);
							// The link keeps its own id, as an id longer than its name shifts the
							// offsets of the id string.
							final String user_id = change_multi_id1[tmp_index1].trim();
							// Each mention becomes a link to the profile of its own id, drawn
							// purple, bold, without underline and at 28 pixels.
							ssb1.setSpan(new ClickableSpan() {

								@Override
								public void onClick(View widget) {

									Intent i=new Intent(beltavik_Replay_post_Activity.this,Beltavik_change_profile.class);
									i.putExtra("id", user_id);
									startActivity(i);

								}

								public void updateDrawState(TextPaint ds)
								{
									super.updateDrawState(ds);
									ds.setUnderlineText(false);
									ds.setColor(getApplicationContext().getResources().getColor(R.color.kittyparty_psd_Purple));  
									ds.setTextSize(28);  
									ds.setFakeBoldText(true);
								}

							}, idx11+1,idx21, 0);

							idx11 = str1.indexOf("|", idx21+1);
							tmp_index1++;
						}


						// Finds hashtags made of letters, digits, underscore and hyphen. Example:
						// in "#red_car-2!" the match is "#red_car-2". The click handler reads its
						// own span bounds from the view's text, so the search screen gets the tag
						// with its "#".
						Pattern p = Pattern.compile("#([A-Za-z0-9_-]+)");
						Matcher m = p.matcher(ssb1);
						while (m.find()) {
							ClickableSpan clickableSpan = new ClickableSpan() {
								@Override
								public void onClick(View textView) {
									TextView tv = (TextView) textView;
									Spanned s = (Spanned) tv.getText();
									int start = s.getSpanStart(this);
									int end = s.getSpanEnd(this);

									Intent i1 = new Intent(beltavik_Replay_post_Activity.this,Beltavik_Search_activity.class);
									i1.putExtra("#tag", s.subSequence(start, end).toString().trim());
									startActivity(i1);							
								}

								public void updateDrawState(TextPaint ds)
								{
									super.updateDrawState(ds);
									ds.setUnderlineText(false);  
									ds.setColor(getApplicationContext().getResources().getColor(R.color.kittyparty_psd_Purple));  
									ds.setTextSize(28);  
									ds.setFakeBoldText(true);
								}
							};
							ssb1.setSpan(clickableSpan, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}



						// BufferType.SPANNABLE keeps the spans in the view so the links and
						// hashtags stay clickable.
						comment_for_replay.setOnTouchListener(new beltavik_LinkMovementMethodOverride());
						comment_for_replay.setText(ssb1, TextView.BufferType.SPANNABLE);
						replay_multi_id.setText(change_ssb1.toString());
						replay_userstatus_comm_adapter.setText(StringEscapeUtils.unescapeJava(comment_u_status.trim()));
						replay_comment_user_name.setText(StringEscapeUtils.unescapeJava(comment_uname.trim()));
						replay_dheart_no_intent_pass.setText(total_fav.trim());
						total_replay_count.setText(total_replay.trim());
						replay_total_image_count.setText(total_image.trim());
						replay_answer_date_1.setText(answer_date.trim());
						replay_new_questi_answer_date_1.setText(answer_time_ago.trim());



						// Tapping the author's name acts like tapping the author's picture, which
						// opens the author's profile.
						replay_comment_user_name.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {


								replay_duser_image.performClick();

							}
						});

						replay_duser_image.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								Intent i=new Intent(getApplicationContext(),Beltavik_change_profile.class);
								i.putExtra("id", comment_uid.trim());
								startActivity(i);	
							}
						});

						// When the server says the user already liked this answer, the like button
						// starts disabled and the count shows purple.
						if(fav_flag.equals("1"))
						{
							replay_like.setClickable(false);
							replay_like.setEnabled(false);
							replay_like.setBackgroundResource(R.drawable.beltavik_already_like);
							replay_dheart_no_intent_pass.setTextColor(getResources().getColor(R.color.kittyparty_psd_Purple));
							fav_textview.setTextColor(getResources().getColor(R.color.kittyparty_psd_Purple));


						}

						// Users cannot like their own answer. Otherwise the count is raised right
						// away, for example from 12 to 13, and the button is disabled before the
						// server replies; the fav branch only reports success 2 as already liked.
						replay_like.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								if(comment_uid.equals(_Preferences.getString("USER_ID","0")))
								{
									LayoutInflater inflater = getLayoutInflater();
									View layout = inflater.inflate(R.layout.beltavik_toast,
											(ViewGroup) findViewById(R.id.toast_layout_root));

									TextView text = (TextView) layout.findViewById(R.id.toast_text);
									text.setText(R.string.You_can_not_like_own_posted_answer_toast);

									Toast toast = new Toast(getApplicationContext());
									toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
									toast.setDuration(Toast.LENGTH_LONG);
									toast.setView(layout);
									toast.show();

								}
								else
								{

									int Click_count=Integer.parseInt(replay_dheart_no_intent_pass.getText().toString().trim());
									int Click_count1=Click_count+1;
									replay_dheart_no_intent_pass.setText(String.valueOf(Click_count1).trim());

									replay_like.setClickable(false);
									replay_like.setBackgroundResource(R.drawable.beltavik_already_like);
									replay_like.setEnabled(false);
									replay_dheart_no_intent_pass.setTextColor(getResources().getColor(R.color.kittyparty_psd_Purple));
									fav_textview.setTextColor(getResources().getColor(R.color.kittyparty_psd_Purple));

									List<NameValuePair> params = new ArrayList<NameValuePair>();
									params.add(new BasicNameValuePair("idea_id",idea_id.trim()));
									params.add(new BasicNameValuePair("comment_id",comment_id.trim()));
									params.add(new BasicNameValuePair("user_id",_Preferences.getString("USER_ID","0")));
									params.add(new BasicNameValuePair("ans_posted_user_id",comment_user_id.trim()));
									if(isOnline())
									{
										Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get, Beltavik_QBQueries.FAVORITE_ANSWER, params, beltavik_Replay_post_Activity.this, Beltavik_QBQueries.QBQueryType.QBQueryfav);
									}
								}

							}
						});



						// The report text forwards its tap to the flag button so both run the same
						// checks.
						replay_report_text.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								replay_flag_answer_page_answer_detail.performClick();
							}
						});

						// Users cannot report their own answer. Otherwise the server is first
						// asked whether this user already reported it; the
						// QBQueryReported_answer_diff branch either says so or opens flag_chk.
						replay_flag_answer_page_answer_detail.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								if(comment_uid.equals(_Preferences.getString("USER_ID","0")))
								{
									LayoutInflater inflater = getLayoutInflater();
									View layout = inflater.inflate(R.layout.beltavik_toast,
											(ViewGroup) findViewById(R.id.toast_layout_root));

									TextView text = (TextView) layout.findViewById(R.id.toast_text);
									text.setText(R.string.You_can_not_report_own_posted_answer_toast);

									Toast toast = new Toast(getApplicationContext());
									toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
									toast.setDuration(Toast.LENGTH_LONG);
									toast.setView(layout);
									toast.show();
								}
								else
								{

									List<NameValuePair> params = new ArrayList<NameValuePair>();
									params.add(new BasicNameValuePair("comment_id",comment_id.trim()));
									params.add(new BasicNameValuePair("reported_user_id",_Preferences.getString("USER_ID","0")));
									params.add(new BasicNameValuePair("ans_posted_user_id",comment_user_id.trim()));

									if(isOnline())
									{
										progressDialog.show();
										Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get, Beltavik_QBQueries.reported_answer_select, params, beltavik_Replay_post_Activity.this, Beltavik_QBQueries.QBQueryType.QBQueryReported_answer_diff);
									}
								}

							}
						});



						if(kittyparty_status.trim().equals("1"))
						{
							replay_userstatus_comm_adapter.setTextColor(getResources().getColor(R.color.kittyparty_status_psd_green_color));
						}
						else
						{
							replay_userstatus_comm_adapter.setTextColor(getResources().getColor(R.color.kittyparty_psd_gray_status));
						}

						// Badges are only made visible here and are not hidden again in this
						// class.
						if(replay_badges_flag.equals("1"))
						{
							replay_beltavik_badges_answers_page.setVisibility(View.VISIBLE);
						}
						if(replay_budges_question_flag.equals("1"))
						{
							replay_beltavik_badges_question_page.setVisibility(View.VISIBLE);
						}
						if(replay_budges_follower_flag.equals("1"))
						{
							replay_beltavik_badges_followers_page.setVisibility(View.VISIBLE);
						}



						Picasso
						.with(getApplicationContext())
						.load(comment_thumbnail_u_photo)
						.transform(new Beltavik_RoundedTransformation(5, 0))
						.fit()
						.centerCrop()
						.placeholder(R.drawable.beltavik_no_user)
						.error(R.drawable.beltavik_no_user)
						.into(replay_duser_image);

						// The spinner is hidden when the thumbnail loads, or at once when there is
						// no thumbnail to load.
						final ProgressBar progressBar = (ProgressBar) findViewById(R.id.replay_main_page_answer_image_ProgressBar);
						progressBar.setVisibility(View.VISIBLE);

						String s =thumbnail_comment_photo;
						final String s1 =simple_comment_photo;

						// A URL ending in "/" has an empty file name and counts as no photo.
						// Example: ".../answer/" hides the image, while ".../answer/a.jpg" loads
						// it.
						if(s.substring(s.lastIndexOf("/") + 1).length()!=0){

							Picasso
							.with(this)
							.load(s)
							.into(replay_didea_photo, new Beltavik_ImageLoadedCallback(progressBar) {
								@Override
								public void onSuccess() {
									if (this.progressBar != null) {
										this.progressBar.setVisibility(View.GONE);
									}
								}
							});
						}
						else
						{
							progressBar.setVisibility(View.GONE);	
							replay_didea_photo.setVisibility(View.GONE);
						}

						// Tapping the thumbnail opens a full-screen zoomable dialog that loads the
						// full-size photo URL, which is different from the thumbnail URL.
						replay_didea_photo.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {


								final Dialog dialog = new Dialog(beltavik_Replay_post_Activity.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen); 
								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
								dialog.setContentView(R.layout.beltavik_layout_full);
								dialog.show();

								final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.dialog_image_ProgressBar);
								progressBar.setVisibility(View.VISIBLE);

								Beltavik_TouchImageView imgDisplay=(Beltavik_TouchImageView)dialog.findViewById(R.id.imgDisplay);
								Picasso.with(getApplicationContext())
								.load(s1)
								.into(imgDisplay, new Beltavik_ImageLoadedCallback(progressBar) {
									@Override
									public void onSuccess() {
										if (this.progressBar != null) {
											this.progressBar.setVisibility(View.GONE);
										}
									}
								});


								Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
								btnClose.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {

										dialog.dismiss();

									}
								});

							}
						});	


						// The current user's header is filled only when the server's pref user id
						// matches the stored USER_ID.
						String user_prf_id=_Preferences.getString("USER_ID","0");

						if(prf_uid.equals(user_prf_id))
						{

							replay_txtduid.setText(prf_uid.trim());
							replay_txtuser_name.setText(StringEscapeUtils.unescapeJava(prf_uname.trim()));

							Picasso
							.with(getApplicationContext())
							.load(prf_uimg)
							.transform(new Beltavik_RoundedTransformation(5, 0))
							.fit()
							.centerCrop()
							.placeholder(R.drawable.beltavik_no_user)
							.error(R.drawable.beltavik_no_user)
							.into(replay_user_image1);	

							if(badges_flag.equals("1"))
							{
								replay_badges_answer_user_imageview.setVisibility(View.VISIBLE);
							}
							if(budges_question_flag.equals("1"))
							{
								replay_badges_question_user_imageview.setVisibility(View.VISIBLE);
							}
							if(budges_follower_flag.equals("1"))
							{
								replay_badges_followers_user_imageview.setVisibility(View.VISIBLE);
							}


							replay_user_image1.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {

									replay_txtuser_name.performClick();

								}
							});

							replay_txtuser_name.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {

									Intent i=new Intent(getApplicationContext(),Beltavik_change_profile.class);
									i.putExtra("id", replay_txtduid.getText().toString());
									startActivity(i);	

								}
							});
						}


						// Each entry adds one candidate for mention completion.
						people.add(new beltavik_Contact(uname, uid,uimg));

					}

					// Rows reuse convertView when the list hands one back; each row shows the
					// contact's name, rounded icon and id.
					adapter = new beltavik_FilteredArrayAdapter<beltavik_Contact>(this, R.layout.kittyparty_token_contact_layout, people) {

						@Override
						public View getView(int position, View convertView, ViewGroup parent) {
							if (convertView == null) {
								LayoutInflater l = (LayoutInflater)getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
								convertView = l.inflate(R.layout.kittyparty_token_contact_layout, parent, false);
							}

							beltavik_Contact p = getItem(position);
							((Beltavik_MyTextView)convertView.findViewById(R.id.name)).setText(p.getName());



							Picasso
							.with(getApplicationContext())
							.load(p.getIcon())
							.transform(new Beltavik_RoundedTransformation(5, 0))
							.fit()
							.centerCrop()
							.placeholder(R.drawable.beltavik_no_user)
							.error(R.drawable.beltavik_no_user)
							.into(((ImageView)convertView.findViewById(R.id.icon_image)));

							((TextView)convertView.findViewById(R.id._user_id)).setText(p.getid());

							return convertView;
						}

						// Completion runs only after an "@". Example: the mask "hi @Jo" becomes
						// "jo" after lowercasing, which keeps a contact named "Joy" and drops
						// "Bo".
						@Override
						protected boolean keepObject(beltavik_Contact obj, String mask) {
							mask = mask.toLowerCase(Locale.getDefault());
							return mask.contains("@") && obj.getName().toLowerCase(Locale.getDefault()).startsWith(mask.substring(mask.lastIndexOf("@") + 1));
						}
					};

					completionView.setAdapter(adapter);

					progressHandler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
				else
				{

					progressHandler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Only success 2 is acted on, with an already-liked toast; the count raised by the click
		// is left as it is.
		if(_QueryType== Beltavik_QBQueries.QBQueryType.QBQueryfav)
		{
			JSONObject json = null;
			try {
				json = new JSONObject(result);
				int success = json.getInt("success");
				if(success==2)
				{
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout.findViewById(R.id.toast_text);
					text.setText(R.string.already_favorite_answer_toast);

					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				}

			} catch (Exception e) {
			}

		}

		// success 1 means this user already reported the answer. Any other value opens the report
		// dialog with the ids the server returned.
		if(_QueryType== Beltavik_QBQueries.QBQueryType.QBQueryReported_answer_diff)
		{
			JSONObject json = null;
			try {
				json = new JSONObject(result);

				int success = json.getInt("success");
				String comment_ids=json.getString("comment_id");
				String ans_posted_user_ids=json.getString("ans_posted_user_id");

				if(success==1)
				{
					progressHandler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout.findViewById(R.id.toast_text);
					text.setText(R.string.already_reported_answer_toast);

					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				}
				else
				{
					progressHandler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

					flag_chk(comment_ids,ans_posted_user_ids);

				}

			} catch (Exception e) {
			}
		}

		// Result of the report sent from flag_chk: 1 confirms the report, and any other value
		// shows the generic error.
		if(_QueryType== Beltavik_QBQueries.QBQueryType.QBQueryReported_answer)
		{
			JSONObject json = null;
			try {
				json = new JSONObject(result);
				int success = json.getInt("success");

				if(json.getInt("success")==1)
				{
					progressHandler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout.findViewById(R.id.toast_text);
					text.setText(R.string.reported_answer_toast);

					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();

				}
				else
				{
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout.findViewById(R.id.toast_text);
					text.setText(R.string.something_wrong_toast);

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
			}
			catch (Exception e) {
			}
		}

		// On success the upload targets the existing reply id. The progress dialog stays open
		// until UploadTask dismisses it.
		if(_QueryType== Beltavik_QBQueries.QBQueryType.QBQuery_UPDATE_REPLAY)
		{
			JSONObject json = null;
			try {
				json = new JSONObject(result);
				int success = json.getInt("success");

				if(success==1)
				{
					insert_id = replay_id;
					
					new UploadTask().execute();

				}
				else
				{
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout.findViewById(R.id.toast_text);
					text.setText(R.string.something_wrong_toast);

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
			}catch (JSONException e) {
				e.printStackTrace();
				progressHandler.removeCallbacks(hideProgressTask);
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

		}
		
		// A new reply's id comes from the server's insert_id, which UploadTask attaches the photo
		// to.
		if(_QueryType== Beltavik_QBQueries.QBQueryType.QBQuery_REPLAY_insert)
		{
			JSONObject json = null;
			try {
				json = new JSONObject(result);
				int success = json.getInt("success");

				if(success==1)
				{
					insert_id = json.getString("insert_id");

					new UploadTask().execute();

				}
				else
				{
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,
							(ViewGroup) findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout.findViewById(R.id.toast_text);
					text.setText(R.string.something_wrong_toast);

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
			}catch (JSONException e) {
				e.printStackTrace();
				progressHandler.removeCallbacks(hideProgressTask);
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

		}

	}

	/**
	 * The three remaining callbacks are empty because every request here is a Get.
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
	 * Shows the report dialog. Send posts the typed reason with the ids from the check response,
	 * and the dialog closes whether or not the device is online.
	 */
	private void flag_chk(final String comment_ids, final String ans_posted_user_ids) {

		final Dialog dialog = new Dialog(beltavik_Replay_post_Activity.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen); 
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.setContentView(R.layout.beltavik_report_user_dialog);


		dialog.show();

		final EditText reporting_user = (EditText)dialog.findViewById(R.id.reporting_user);
		Button report_send_button=(Button)dialog.findViewById(R.id.report_send_button);


		Beltavik_MyTextView reported_textview=(Beltavik_MyTextView)dialog.findViewById(R.id.reported_textview);
		reported_textview.setText(R.string.report_answer);

		reporting_user.setTypeface(DescriptionFont);
		report_send_button.setTypeface(font);


		report_send_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("comment_id",comment_ids));
				params.add(new BasicNameValuePair("reported_user_id",_Preferences.getString("USER_ID","0")));
				params.add(new BasicNameValuePair("reported_answer_content",reporting_user.getText().toString().trim()));
				params.add(new BasicNameValuePair("ans_posted_user_id",ans_posted_user_ids));
				if(isOnline())
				{
					progressDialog.show();
					Beltavik_Query.performQueryAsync(getApplicationContext(), Beltavik_QueryMethod.Get, Beltavik_QBQueries.reported_answer_insert, params, beltavik_Replay_post_Activity.this, Beltavik_QBQueries.QBQueryType.QBQueryReported_answer);
				}

				dialog.dismiss();

			}
		});

		//////cancle flag//////
		ImageView close_imageview_id = (ImageView) dialog.findViewById(R.id.close_imageview_id);
		close_imageview_id.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

			}
		});


	}


	/**
	 * Returns true only when an active network is both connected and available. Otherwise it shows
	 * a dialog whose OK button finishes this activity, and returns false; callers decide for
	 * themselves whether to continue.
	 */
	public boolean isOnline() {
		ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
		.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()&&netInfo.isAvailable())
			return true;
		else {	
			try{
				final Dialog dialog = new Dialog(beltavik_Replay_post_Activity.this, R.style.TransparentProgressDialog);
				dialog.setContentView(R.layout.beltavik_internet_for_custom_alert_dialog);

				ImageView image_internet=(ImageView)dialog.findViewById(R.id.image_internet);
				Beltavik_MyTextView label_internet=(Beltavik_MyTextView)dialog.findViewById(R.id.label_internet);
				Beltavik_MyTextView text_internet=(Beltavik_MyTextView)dialog.findViewById(R.id.text_internet);
				Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);

				dialogButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						dialog.dismiss();
						finish();

					}
				});
				dialog.show();
			}catch (Exception e){ }

			return false;
		}
	}

	/**
	 * Pairs eight icons with names by index, so the right_setting_menu array needs at least eight
	 * entries. The grid positions 0 to 7 are the ones ItemClickListener acts on.
	 */
	private ListAdapter getAdapter() {
		int[] images = { R.drawable.beltavik_setting_about, R.drawable.beltavik_setting_contactus,
				R.drawable.beltavik_setting_help,
				R.drawable.beltavik_setting_announcement,
				R.drawable.beltavik_setting_setting,
				R.drawable.beltavik_setting_shareus,
				R.drawable.beltavik_setting_rateus,
				R.drawable.beltavik_setting_logout};

		String[] names = getResources().getStringArray(R.array.right_setting_menu);
		List<Map<String, Object>> data = new ArrayList();
		for (int i = 0; i < images.length; i++) {
			Map< String, Object> item = new HashMap();
			item.put("image", images[i]);
			item.put("name", names[i]);
			data.add(item);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, data,
				R.layout.beltavik_grid_item, new String[] { "image",
			"name" }, new int[] { R.id.imageView, R.id.textView });
		return simpleAdapter;
	}





	/**
	 * Shows the settings grid over the root view and hides the keyboard using the window token of
	 * the view that has focus.
	 */
	public void openPopWindow(View view) {
		popupWindow.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
		InputMethodManager inputManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

	}

	/**
	 * Closes the popup, then acts on the grid position; positions 0 to 4 and 7 finish this screen
	 * before opening the next one.
	 */
	private final class ItemClickListener implements OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(popupWindow.isShowing()){
				popupWindow.dismiss();
			}
			
			if(position==4)
			{
				Intent intent = new Intent(getApplicationContext(),beltavik_setting_menu_activity.class);
				intent.putExtra("home_change_password", true);	
				finish();
				startActivity(intent);
			}

			if(position==0)
			{
				Intent intent = new Intent(getApplicationContext(),Beltavik_about_activity.class);
				intent.putExtra("home_about_activity", true);	
				finish();
				startActivity(intent);
			}
			if(position==1)
			{
				Intent intent = new Intent(getApplicationContext(),Beltavik_contact_us_activity.class);		
				intent.putExtra("home_contact_us_activity", true);	
				finish();
				startActivity(intent);
			}
			if(position==2)
			{
				Intent intent = new Intent(getApplicationContext(),Beltavik_help_activity.class);
				intent.putExtra("home_help_activity", true);	
				finish();
				startActivity(intent);

			}
			if(position==3)
			{
				Intent i=new Intent(getApplicationContext(),beltavik_announcement_activity.class);
				i.putExtra("home_announcement_activity", true);	
				i.putExtra("n_id", "null");
				finish();
				startActivity(i);

			}
			if(position==5)
			{
				beltavik_share_rate_app share_rate=new beltavik_share_rate_app(beltavik_Replay_post_Activity.this);
				share_rate.share_app();
			}
			if(position==6)
			{
				beltavik_share_rate_app share_rate=new beltavik_share_rate_app(beltavik_Replay_post_Activity.this);
				share_rate.rate_us();
			}

			// Position 7 logs out: it clears the "user" and FACEBOOK_LOGIN preferences, committing
			// each at once, then opens the login screen.
			if(position==7)
			{

				_Preferences=getSharedPreferences("user", Context.MODE_PRIVATE);
				Editor editor=_Preferences.edit();
				editor.clear();
				editor.commit();

				FACEBOOK_LOGIN=getApplicationContext().getSharedPreferences(MY_PREFS_FACEBOOK_LOGIN, Context.MODE_PRIVATE);
				Editor edit=FACEBOOK_LOGIN.edit();
				edit.clear();
				edit.commit();

				Intent intent=new Intent(getApplicationContext(),Beltavik_login_activity.class);					
				finish();
				startActivity(intent);
			}

		}
	}

	/**
	 * Back always goes to the question detail for idea_id rather than the previous screen. finish
	 * runs before startActivity, and super.onBackPressed then has an already-finishing activity to
	 * close.
	 */
	@Override
	public void onBackPressed() {

		Intent i1 = new Intent(getApplicationContext(), Beltavik_question_detail_activity.class);

		finish();
		i1.putExtra("i_id", idea_id.trim());
		i1.putExtra("n_id", "null");
		i1.putExtra("home_back", "home_back");
		startActivity(i1);
		super.onBackPressed();



	}

	/**
	 * Start and stop are reported in matching lifecycle callbacks so Google Analytics can track
	 * the time this screen is visible.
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

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}


	/**
	 * Two passes: read only the bounds, then decode with a power-of-two sample size. Example: 4000
	 * by 3000 doubles the scale to 32, since at 32 the halved width 62 falls under 70, and gives
	 * about 125 by 93. A missing file returns null.
	 */
	private Bitmap decodeFile(String imagePath){
		Bitmap b = null;
		int IMAGE_MAX_SIZE =70;

		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(new FileInputStream(imagePath), null, o);

			// halve the sample size until either side would drop below the limit
			int scale = 1;
			while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE && o.outHeight / scale / 2 >= IMAGE_MAX_SIZE) {
				scale *= 2;
			}

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			b = BitmapFactory.decodeStream(new FileInputStream(imagePath), null, o2);

		} catch (FileNotFoundException e1) {
		}

		return b;
	}

	/**
	 * EXIF is tried first. A result of 0 or below, meaning normal or unknown, falls back to the
	 * MediaStore orientation column.
	 */
	public static int getImageOrientation(Context context, String imagePath){
		int rotate = getOrientationFromExif(imagePath);

		if (rotate <= 0){
			rotate = getOrientationFromMediaStore(context, imagePath);
		}

		return rotate;
	}

	/**
	 * A missing tag reads as ORIENTATION_NORMAL and gives 0. Values not listed, or an IOException,
	 * leave -1.
	 */
	private static int getOrientationFromExif(String imagePath){
		int rotate = -1;

		try {
			ExifInterface exif = new ExifInterface(imagePath);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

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
			default:
				break;
			}

		} catch (IOException e) {

		}

		return rotate;
	}

	/**
	 * Returns the ORIENTATION column for the image's MediaStore row, or -1 when there is no URI or
	 * no row.
	 */
	private static int getOrientationFromMediaStore(Context context, String imagePath){
		Uri imageUri = getImageContentUri(context, imagePath);

		if (imageUri == null){
			return -1;
		}

		String[] projection = {MediaStore.Images.ImageColumns.ORIENTATION};
		Cursor cursor = context.getContentResolver().query(imageUri, projection, null, null, null);

		int rotate = -1;
		if (cursor != null && cursor.moveToFirst()){
			rotate = cursor.getInt(0);
			cursor.close();
		}

		return rotate;
	}

	/**
	 * Looks up the MediaStore row whose DATA column equals the path. If there is none but the file
	 * exists, a new row is inserted for it, so this lookup can add an entry to the media store; a
	 * missing file returns null.
	 */
	private static Uri getImageContentUri(Context context, String imagePath){
		String[] projection = {MediaStore.Images.Media._ID};
		String selection = MediaStore.Images.Media.DATA + "=? ";
		String[] selectionArgs = new String[] { imagePath };
		Uri baseUri = Uri.parse("content://media/external/images/media");

		Cursor cursor = context.getContentResolver().query(baseUri, projection, selection, selectionArgs, null);

		if (cursor != null && cursor.moveToFirst()){
			int id = cursor.getInt(0);
			cursor.close();

			return Uri.withAppendedPath(baseUri, Integer.toString(id));
		}
		else if (new File(imagePath).exists()){
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, imagePath);

			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		else{
			return null;
		}
	}

	/**
	 * Multiplies by a bucketed density rather than the exact one. Example: a density of 2.625
	 * falls in the 2.0 bucket, so 10 dp gives 20 px.
	 */
	public float dpToPx(int dp) {
		float px = 0;

		DisplayMetrics metrics = new DisplayMetrics();
		metrics= getApplicationContext().getResources().getDisplayMetrics();

		double density= metrics.density;
		if(density>=4.0)
			px=4;

		if(density>=3.0 && density<4)
			px=3;
		if(density>=2.0 && density<3)
			px=(float) 2;
		if(density>=1.5 && density<2)
			px=(float) 1.5;
		if(density>=1.0 && density<1.5)
			px=(float) 1;
		if(density< 1.0)
			px=(float) 0.75;

		return (dp * px);
	}

}
