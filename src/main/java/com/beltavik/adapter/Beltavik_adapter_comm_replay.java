/*
 * Binds each reply row from a map of strings: |...| sections of the text become mention links to a
 * user's profile, #tags become links to search, the photo is sized to the screen, and the
 * signed-in user's own replies get edit and delete instead of flag. Like, delete and flag build
 * their parameters from ids kept in the row's TextViews. Once isOnline confirms a network, they
 * send async Get requests with this adapter as delegate. getResultDelegate branches on query type
 * to show toasts, dismiss the progress dialog, open the report dialog via flag_chk, or start the
 * question detail screen after a delete.
 */
package com.beltavik.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.beltavik.Beltavik_ImageLoadedCallback;
import com.beltavik.Beltavik_MyTextView;
import com.beltavik.Beltavik_RoundedTransformation;
import com.beltavik.Beltavik_Search_activity;
import com.beltavik.Beltavik_TouchImageView;
import com.beltavik.Beltavik_TransparentProgressDialog;
import com.beltavik.Beltavik_change_profile;
import com.beltavik.Beltavik_question_detail_activity;
import com.beltavik.R;
import com.beltavik.beltavik_LinkMovementMethodOverride;
import com.beltavik.beltavik_Replay_post_Activity;
import com.beltavik.restapi.Beltavik_QBQueries;
import com.beltavik.restapi.Beltavik_Query;
import com.beltavik.restapi.Beltavik_QueryMethod;
import com.beltavik.restapi.Beltavik_ResultDelegate;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Each getView call looks up every child view by id instead of caching them in a holder, which
 * this annotation lets pass the lint check.
 */
@SuppressLint("ViewHolder")
public class Beltavik_adapter_comm_replay extends BaseAdapter implements
		Beltavik_ResultDelegate {

	/**
	 * Shown before the delete, report-lookup and report-send requests and dismissed in
	 * getResultDelegate; the like request runs without it.
	 */
	private Beltavik_TransparentProgressDialog progressDialog;
	private Handler handler;
	/**
	 * Dismisses progressDialog only when it is showing; the result handlers remove it from handler
	 * before dismissing the dialog themselves.
	 */
	private Runnable dismissRunnable;

	Context context;
	String hastTagColorBlue = "#5BCFF2";
	LayoutInflater inflater;

	/**
	 * Both typefaces are static and reloaded from assets by every constructor call, so all
	 * instances share whichever pair was loaded last; getView and flag_chk apply them.
	 */
	public static Typeface font;
	public static Typeface DescriptionFont;
	private SharedPreferences _Preferences1_flag;
	/**
	 * Holds the signed-in user's USER_ID; every read defaults to "0", and the own-post checks
	 * compare it as plain text with the row's replay_user_id.
	 */
	private SharedPreferences _Preferences;
	public static int hashTagHyperLinkEnabled = 1;
	public static int hashTagHyperLinkDisabled = 0;

    /**
     * One map per row. getView calls trim() on several values and parses thumb_width and
     * thumb_height as integers, so each row needs those keys present and the sizes numeric, or
     * binding throws.
     */
    ArrayList<HashMap<String, String>> data;
	/**
	 * Static and reassigned to the current row on each getView call, so all instances share it;
	 * the click handlers don't read it, they read the row's TextViews or finals captured during
	 * binding.
	 */
	public static HashMap<String, String> resultp = new HashMap<String, String>();

	/**
	 * context must be an Activity: getView, isOnline and the result handlers cast it to one. The
	 * list is kept by reference, so the caller's later edits show up on the next refresh.
	 */
	public Beltavik_adapter_comm_replay(Context context,
                                            ArrayList<HashMap<String, String>> data) {
		this.context = context;
		this.data = data;
		font = Typeface.createFromAsset(context.getAssets(), context
				.getResources().getString(R.string.Font));
		DescriptionFont = Typeface.createFromAsset(context.getAssets(), context
				.getResources().getString(R.string.DescriptionFont));
		this._Preferences1_flag = context.getSharedPreferences("flag",
				Context.MODE_PRIVATE);
		this._Preferences = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
	}

	/**
	 * One row per map in data.
	 */
	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Rows are not exposed as items: every position yields null here and id 0 below.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Recycled rows skip inflation; every text, visibility, size and listener below is set
		// again, so the row's previous position doesn't carry over.
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// attachToRoot is false because the ListView adds the returned row to parent itself.
			convertView = inflater.inflate(
					R.layout.kittyparty_inner_list_replay_layout,parent, false);
		}
		resultp = data.get(position);

		// The question, answer, poster and reply id TextViews are filled below and read back at
		// click time by the like, delete, flag and profile handlers.
		TextView inner_replay_question_id = (TextView) convertView
				.findViewById(R.id.inner_replay_question_id);
		TextView inner_replay_answer_id = (TextView) convertView
				.findViewById(R.id.inner_replay_answer_id);
		TextView Most_inner_replay_count = (TextView) convertView
				.findViewById(R.id.Most_inner_replay_count1);
		TextView inner_replay_comm_id_user_id = (TextView) convertView
				.findViewById(R.id.inner_replay_comm_id_user_id);
		TextView innser_text_replay_id = (TextView) convertView
				.findViewById(R.id.innser_text_replay_id);
		final TextView innser_text_replay_data = (TextView) convertView
				.findViewById(R.id.innser_text_replay_data);
		final TextView innser_text_replay_data_id = (TextView) convertView
				.findViewById(R.id.innser_text_replay_data_id);
		final TextView username_inner_replay_adapter = (TextView) convertView
				.findViewById(R.id.username_inner_replay_adapter);
		TextView inner_replay_userstatus_fav_adapter = (TextView) convertView
				.findViewById(R.id.inner_replay_userstatus_fav_adapter);
		Button idea_detail_replay_edit = (Button) convertView
				.findViewById(R.id.idea_detail_replay_edit);
		final Button idea_detail_replay_delete = (Button) convertView
				.findViewById(R.id.idea_detail_replay_delete);
		Button flag_inner_replay_button = (Button) convertView
				.findViewById(R.id.flag_inner_replay_button);
		final ImageView badges_answer_replay_imageview = (ImageView) convertView
				.findViewById(R.id.badges_answer_replay_imageview);
		final ImageView badges_question_replay_imageview = (ImageView) convertView
				.findViewById(R.id.badges_question_replay_imageview);
		final ImageView badges_followers_replay_imageview = (ImageView) convertView
				.findViewById(R.id.badges_followers_replay_imageview);
		ImageView inner_replay_imageview = (ImageView) convertView
				.findViewById(R.id.inner_replay_imageview);
		final ImageView inner_replay_fav_image = (ImageView) convertView
				.findViewById(R.id.inner_replay_fav_image);
		final ImageView inner_replay_display_photo = (ImageView) convertView
				.findViewById(R.id.inner_replay_display_photo);

		innser_text_replay_data.setTypeface(DescriptionFont);
		username_inner_replay_adapter.setTypeface(font);
		inner_replay_userstatus_fav_adapter.setTypeface(font);

		// replay transparent progress
		this.handler = new Handler();
		// handler, progressDialog and dismissRunnable are fields replaced on every getView call. Click
		// handlers and result callbacks therefore use whichever dialog the most recent row built.
		this.progressDialog = new Beltavik_TransparentProgressDialog(context, R.drawable.beltavik_dialog1);
		// Back can dismiss the spinner while a request is still pending; the result handlers check
		// isShowing before dismissing.
		this.progressDialog.setCancelable(true);
		this.dismissRunnable = new Runnable() {
			@Override
			public void run() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		};

		// Unescaped ids of the mentioned users, one per |...| section, separated by bars;
		// TextUtils.split takes a regex, hence the escaped bar, and returns an empty array for an
		// empty string.
		final String multi_id = StringEscapeUtils.unescapeJava(resultp
				.get("replay_multi_user_id").trim());

		String[] change_multi_id = TextUtils.split(multi_id, "\\|");
		String post_text = StringEscapeUtils.unescapeJava(resultp.get(
				"replay_data").trim());
		final String thumbnailUrl, photoUrl;
		// Each bar becomes one space, so ssb and change_ssb keep post_text's length and every
		// index found in post_text is valid in both builders. Example: "hi |Ann| x" becomes "hi
		// Ann  x".
		SpannableStringBuilder ssb = new SpannableStringBuilder(
				post_text.replace("|", " "));
		SpannableStringBuilder change_ssb = new SpannableStringBuilder(
				post_text.replace("|", " "));

		// each |...| section is a user mention; its user id is padded into change_ssb at the same offsets
		int idx1 = post_text.indexOf("|");
		// tmp_index counts the sections seen so far and picks the matching entry of
		// change_multi_id.
		int idx2 = 0;
		int tmp_index = 0;
		// Bars are taken in pairs, the first opening a mention and the next closing it, so the
		// text needs an even number of bars; with an odd count the last indexOf returns -1 and
		// substring throws.
		while (idx1 != -1) {
			idx2 = post_text.indexOf("|", idx1 + 1);
			String clickString = post_text.substring(idx1 + 1, idx2);

			// The id is right-aligned to the mention's length in the hidden text. Example: in
			// "hi |Ann| x", idx1=3 and idx2=7, giving "%3s" with id "12", which yields " 12" at
			// offsets 4..7. %Ns pads but never truncates, so an id longer than its mention would
			// shift the offsets; each span therefore keeps its own id. The nth section takes the
			// nth entry of change_multi_id, so there must be at least as many ids as sections.
			change_ssb.replace(idx1 + 1, idx2,
					String.format("%" + clickString.length() + "s", change_multi_id[tmp_index]));
			final String mention_id = change_multi_id[tmp_index];

			// Clicking a mention opens Beltavik_change_profile with that user's id under the "id"
			// extra, the same extra the username click uses.
			ClickableSpan mentionSpan = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					// The id of this mention, kept when the span was made.
					String user_id = mention_id.trim();

					Intent i = new Intent(context, Beltavik_change_profile.class);
					i.putExtra("id", user_id);
					context.startActivity(i);
				}

				// setTextSize takes pixels, so mentions draw at 28 px whatever the screen density;
				// hashtags use the same style.
				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setUnderlineText(false);
					ds.setColor(context.getResources().getColor(
							R.color.kittyparty_psd_Purple));
					ds.setTextSize(28);
					ds.setFakeBoldText(true);
				}
			};

			// The span covers only the name, idx1+1 to idx2, so the spaces that replaced the bars
			// stay plain text; in the example above that is offsets 4 to 7, "Ann".
			ssb.setSpan(mentionSpan, idx1 + 1, idx2, 0);
			// The next search starts after the closing bar, so a closing bar is never taken as the
			// next opening one.
			idx1 = post_text.indexOf("|", idx2 + 1);
			tmp_index = tmp_index + 1;

		}
		// A tag is '#' followed by letters, digits, '_' or '-', ending at any other character, so
		// "#fun-day!" matches "#fun-day". The matcher runs over ssb, mention names included.
		Pattern pattern = Pattern.compile("#([A-Za-z0-9_-]+)");
		final Matcher matcher = pattern.matcher(ssb);

		while (matcher.find()) {
			
			// The span reads its own bounds from the clicked TextView's text, so the tag sent to
			// search keeps its leading '#', e.g. "#fun-day".
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View textView) {
					TextView tv = (TextView) textView;
					Spanned s = (Spanned) tv.getText();
					int start = s.getSpanStart(this);
					int end = s.getSpanEnd(this);
					Intent i = new Intent(context, Beltavik_Search_activity.class);
					i.putExtra("#tag", s.subSequence(start, end).toString()
							.trim());
					context.startActivity(i);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setUnderlineText(false);
					ds.setColor(context.getResources().getColor(
							R.color.kittyparty_psd_Purple));
					ds.setTextSize(28);
					ds.setFakeBoldText(true);
				}
			};

			// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
			ssb.setSpan(clickableSpan, matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		innser_text_replay_data.setOnTouchListener(new beltavik_LinkMovementMethodOverride());
		// SPANNABLE keeps the clickable spans on the text the view stores.
		innser_text_replay_data.setText(ssb, BufferType.SPANNABLE);
		// This view holds the padded id text; the mention clicks take their ids from their spans.
		innser_text_replay_data_id.setText(change_ssb.toString());

		innser_text_replay_id.setText(resultp.get("replay_id").trim());
		username_inner_replay_adapter.setText(StringEscapeUtils
				.unescapeJava(resultp.get("replay_username").trim()));
		inner_replay_userstatus_fav_adapter.setText(StringEscapeUtils
				.unescapeJava(resultp.get("replay_user_status").trim()));
		// Set untrimmed, unlike the reply id above; the own-post checks compare this text exactly
		// with USER_ID, while the like and flag requests send it trimmed.
		inner_replay_comm_id_user_id.setText(resultp.get("replay_user_id"));

		Most_inner_replay_count.setText(resultp.get("replay_fav_count"));
		inner_replay_question_id.setText(resultp.get("replay_question_id"));
		inner_replay_answer_id.setText(resultp.get("replay_answer_id"));
		// Picasso ties the request to the ImageView, so a recycled row's older avatar load is
		// replaced by this one; the same drawable stands in while loading and on error.
		Picasso.with(context)
				.load(resultp.get("replay_user_photo"))
				.transform(new Beltavik_RoundedTransformation(5, 0))
				.fit().centerCrop()
				.placeholder(R.drawable.beltavik_no_user)
				.error(R.drawable.beltavik_no_user)
				.into(inner_replay_imageview);

		// A badge shows only for the exact value "1"; any other value hides it. A missing key
		// makes get return null and equals throws.
		String badges_answer_no = resultp.get("budges_flag");
		String badges_question_no = resultp.get("budges_question_flag");
		String badges_follower_no = resultp.get("budges_follower_flag");

		// answer Badges
		if (badges_answer_no.equals("1")) {
			badges_answer_replay_imageview.setVisibility(View.VISIBLE);
		} else {
			badges_answer_replay_imageview.setVisibility(View.GONE);
		}
		// question Badges
		if (badges_question_no.equals("1")) {
			badges_question_replay_imageview.setVisibility(View.VISIBLE);
		} else {
			badges_question_replay_imageview.setVisibility(View.GONE);
		}
		// follower Badges
		if (badges_follower_no.equals("1")) {
			badges_followers_replay_imageview.setVisibility(View.VISIBLE);
		} else {
			badges_followers_replay_imageview.setVisibility(View.GONE);
		}

		// already liked or not
		if (resultp.get("fav_replay_flag").equals("1")) {
			inner_replay_fav_image.setClickable(false);
			inner_replay_fav_image.setEnabled(false);
			inner_replay_fav_image
					.setBackgroundResource(R.drawable.beltavik_already_like);
			Most_inner_replay_count.setTextColor(context.getResources()
					.getColor(R.color.kittyparty_psd_Purple));
		} else {
			inner_replay_fav_image.setClickable(true);
			inner_replay_fav_image.setEnabled(true);
			inner_replay_fav_image
					.setBackgroundResource(R.drawable.beltavik_like);
			Most_inner_replay_count.setTextColor(context.getResources()
					.getColor(R.color.kittyparty_fav_count_gray_color));

		}

		// Thumbnail size in pixels as sent for the row; the photo is laid out either shrunk to fit
		// the screen or doubled.
		int width = Integer.parseInt(resultp.get("thumb_width"));
		int height = Integer.parseInt(resultp.get("thumb_height"));
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();

		int screen_width = display.getWidth();
		// Available width is the screen width less 100 dp; on a density-3.0 screen 1080 px wide
		// that is 1080 - 300 = 780.
		int width1 = (int) (screen_width - dpToPx(100));

		// With 780 available, a 1200x900 thumbnail is wider than the 1080 screen, so it becomes
		// 780 x (780*900/1200) = 780x585; a 400x300 one is not, so it becomes 800x600. A width of
		// 0 never reaches the division, since this branch needs width above the screen width.
		if (screen_width < width) {

			int height11 = (width1 * height) / width;
			inner_replay_display_photo.getLayoutParams().width = width1;
			inner_replay_display_photo.getLayoutParams().height = height11;
		} else {

			inner_replay_display_photo.getLayoutParams().width = width * 2;
			inner_replay_display_photo.getLayoutParams().height = height * 2;
		}

		thumbnailUrl = resultp.get("thumbnail_replay_photo");
		photoUrl = resultp.get("real_replay_photo");
		ProgressBar progressBar1 = null;
		if (convertView != null)
		{
			// The spinner is shown first and hidden either by the load callback or by the no-photo
			// branch below.
			progressBar1 = (ProgressBar) convertView.findViewById(R.id.inner_replay_image_ProgressBar);
			progressBar1.setVisibility(View.VISIBLE); 
		}		
		if (thumbnailUrl.substring(thumbnailUrl.lastIndexOf("/") + 1).length() != 0) {
			inner_replay_display_photo.setVisibility(View.VISIBLE);
			final ProgressBar progressBar = progressBar1;
			// Only onSuccess is overridden here, to hide this row's spinner; the failure case is
			// left to Beltavik_ImageLoadedCallback.
			Picasso.with(context).load(thumbnailUrl).into(inner_replay_display_photo, new Beltavik_ImageLoadedCallback (progressBar1) {
				@Override
				public void onSuccess() {
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
					}
				}
			});
		} else {
			progressBar1.setVisibility(View.GONE);
			inner_replay_display_photo.setVisibility(View.GONE);
		}
		// Tapping the photo opens a full-screen dialog that loads real_replay_photo, not the
		// thumbnail, with its own spinner. A view set to GONE gets no clicks, so rows without a
		// photo never open it.
		inner_replay_display_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				final Dialog dialog = new Dialog(context,
						android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				// requestWindowFeature must come before setContentView, or the framework throws.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.beltavik_layout_full);
				dialog.show();

				final ProgressBar progressBar = (ProgressBar) dialog
						.findViewById(R.id.dialog_image_ProgressBar);
				progressBar.setVisibility(View.VISIBLE);

				Beltavik_TouchImageView imgDisplay = (Beltavik_TouchImageView) dialog
						.findViewById(R.id.imgDisplay);
				Picasso.with(context).load(photoUrl)
						.into(imgDisplay, new Beltavik_ImageLoadedCallback (progressBar) {
					@Override
					public void onSuccess() {
						if (progressBar != null) {
							progressBar.setVisibility(View.GONE);
						}
					}
				});

				// Close only dismisses the dialog; a new one is built on every tap.
				Button btnClose = (Button) dialog.findViewById(R.id.btnClose);

				btnClose.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});

			}
		});

		// The poster of a reply gets a toast and no request; anyone else, when online, sees the
		// count and icon change at once while FAV_REPLAY is sent.
		inner_replay_fav_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inner_replay_comm_id_user_id.getText().toString()
						.equals(_Preferences.getString("USER_ID", "0"))) {

					LayoutInflater inflater = ((Activity) context)
							.getLayoutInflater();
					View layout = inflater.inflate(
							R.layout.beltavik_toast, (ViewGroup) ((Activity) context)
									.findViewById(R.id.toast_layout_root));
					// set a message
					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.You_can_not_like_own_posted_replay_toast);
					// Toast...
					Toast toast = new Toast(context);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				} else if (isOnline()) {
					// The count and icon change locally as the request goes out; offline,
					// isOnline() shows its dialog and nothing changes. The count text must parse
					// as an integer, since it holds replay_fav_count.
					Most_inner_replay_count
							.setText(String
									.valueOf(
											Integer.parseInt(Most_inner_replay_count
													.getText().toString()
													.trim()) + 1)
									.trim());
					inner_replay_fav_image.setClickable(false);

					inner_replay_fav_image
							.setBackgroundResource(R.drawable.beltavik_already_like);
					Most_inner_replay_count.setTextColor(context
							.getResources().getColor(
									R.color.kittyparty_psd_Purple));
					inner_replay_fav_image.setEnabled(false);
					// idea_id, comment_id and replay_id come from the row's id TextViews; the
					// liker is the signed-in user and the poster the row's user id.
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("idea_id",
							inner_replay_question_id.getText().toString()
									.trim()));

					params.add(new BasicNameValuePair("comment_id",
							inner_replay_answer_id.getText().toString().trim()));
					params.add(new BasicNameValuePair("replay_id",
							innser_text_replay_id.getText().toString().trim()));
					params.add(new BasicNameValuePair("replay_fav_user_id",
							_Preferences.getString("USER_ID", "0")));
					params.add(new BasicNameValuePair("replay_posted_user_id",
							inner_replay_comm_id_user_id.getText().toString()
									.trim()));

					if (isOnline()) {

						// Sent as a Get with this adapter as delegate, so the reply comes back in
						// getResultDelegate tagged QBQuery_FAV_REPLAY.
						Beltavik_Query
								.performQueryAsync(
										context,
										Beltavik_QueryMethod.Get,
										Beltavik_QBQueries.FAV_REPLAY,
										params,
										Beltavik_adapter_comm_replay.this,
										Beltavik_QBQueries.QBQueryType.QBQuery_FAV_REPLAY);

					}
				}

			}
		});

		// Only the poster of a reply sees edit and delete; everyone else sees the flag button
		// instead. The comparison is exact text, so an id with surrounding spaces never matches.
		if (inner_replay_comm_id_user_id.getText().toString()
				.equals(_Preferences.getString("USER_ID", "0"))) {
			idea_detail_replay_delete.setVisibility(View.VISIBLE);
			idea_detail_replay_edit.setVisibility(View.VISIBLE);
			flag_inner_replay_button.setVisibility(View.GONE);
		} else {
			idea_detail_replay_delete.setVisibility(View.GONE);
			idea_detail_replay_edit.setVisibility(View.GONE);
			flag_inner_replay_button.setVisibility(View.VISIBLE);
		}
		// Taken from the raw replay_data with the |...| marks kept, unlike the spaced text shown,
		// so the editor gets the mention markup back.
		final String reply_text = StringEscapeUtils.unescapeJava(resultp.get("replay_data").trim());
		idea_detail_replay_edit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The hosting Activity is finished before the editor starts. The static cuid and
				// duid of Beltavik_question_detail_activity must already be set, or toString()
				// throws.
				Intent intent = new Intent(context, beltavik_Replay_post_Activity.class);
				((Activity) context).finish();

				intent.putExtra("idea_id", inner_replay_question_id.getText()
						.toString().trim());
				intent.putExtra("comment_id", inner_replay_answer_id.getText()
						.toString().trim());
				intent.putExtra("comment_user_id",
						Beltavik_question_detail_activity.cuid.toString().trim());
				intent.putExtra("idea_user_id",
						Beltavik_question_detail_activity.duid.toString());
				intent.putExtra("replay_data", reply_text
						.trim());
				intent.putExtra("replay_id", innser_text_replay_id.getText()
						.toString().trim());
				// The editor gets the thumbnail URL, not real_replay_photo.
				intent.putExtra("replay_photo", thumbnailUrl.trim());
				intent.putExtra("replay_static_value", "UPDATE");
				context.startActivity(intent);
			}
		});

		// Delete asks for confirmation first. The request goes out only from the dialog's OK text,
		// and the dialog closes only when online, so offline it stays open under the no-network
		// dialog.
		idea_detail_replay_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(context,
						android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.kittyparty_delete_dialog_layout);
				dialog.show();

				Beltavik_MyTextView dialog_info = (Beltavik_MyTextView) dialog
						.findViewById(R.id.dialog_info);

				dialog_info
						.setText(R.string.kittyparty_delete_reply_alert);
				Beltavik_MyTextView dialog_ok1 = (Beltavik_MyTextView) dialog
						.findViewById(R.id.dialog_ok1);
				dialog_ok1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The server's reply to this request carries idea_id, which the delete
						// handler uses to start that question's detail screen.
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("idea_id",
								inner_replay_question_id.getText().toString()
										.trim()));
						params.add(new BasicNameValuePair("comment_id",
								inner_replay_answer_id.getText().toString()
										.trim()));
						params.add(new BasicNameValuePair("replay_id",
								innser_text_replay_id.getText().toString()
										.trim()));
						params.add(new BasicNameValuePair("user_id",
								_Preferences.getString("USER_ID", "0")));
						if (isOnline()) {
							progressDialog.show();
							Beltavik_Query
									.performQueryAsync(
											context,
											Beltavik_QueryMethod.Get,
											Beltavik_QBQueries.DELETE_REPLAY_API,
											params,
											Beltavik_adapter_comm_replay.this,
											Beltavik_QBQueries.QBQueryType.QBQuery_DELETE_REPLAY);
							dialog.dismiss();
						}

					}
				});
				ImageView dialog_cancel = (ImageView) dialog
						.findViewById(R.id.dialog_cancel);
				dialog_cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}

		});

		// Flagging runs in two steps: reported_replay_select first asks whether this user already
		// reported the reply, then getResultDelegate shows a toast or, if not yet reported, calls
		// flag_chk with the ids echoed back by the server.
		flag_inner_replay_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("replay_id",
						innser_text_replay_id.getText().toString().trim()));
				params.add(new BasicNameValuePair("reported_user_id",
						_Preferences.getString("USER_ID", "0")));
				params.add(new BasicNameValuePair("replay_user_id",
						inner_replay_comm_id_user_id.getText().toString()
								.trim()));
				params.add(new BasicNameValuePair("idea_id",
						inner_replay_question_id.getText().toString().trim()));
				params.add(new BasicNameValuePair("comment_id",
						inner_replay_answer_id.getText().toString().trim()));
				if (isOnline()) {
					progressDialog.show();
					Beltavik_Query
							.performQueryAsync(
									context,
									Beltavik_QueryMethod.Get,
									Beltavik_QBQueries.reported_replay_select,
									params,
									Beltavik_adapter_comm_replay.this,
									Beltavik_QBQueries.QBQueryType.QBQueryReported_replay_diff);
				}

			}

		});

		// The avatar reuses the username's click handler.
		inner_replay_imageview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				username_inner_replay_adapter.performClick();
			}
		});
		username_inner_replay_adapter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the poster's profile with the untrimmed id text under the same "id" extra
				// as the mention spans.
				Intent i = new Intent(context, Beltavik_change_profile.class);
				i.putExtra("id", inner_replay_comm_id_user_id.getText()
						.toString());
				context.startActivity(i);
			}
		});

		return convertView;
	}

	/**
	 * Converts dp to pixels using a stepped screen density factor.
	 * */
	public float dpToPx(int dp) {
		// Each density range maps to one factor: below 1 uses 0.75, then 1, 1.5, 2 and 3, and 4
		// from 4 up. The ranges don't overlap, so exactly one branch sets px. Example: density
		// 2.625 falls in 2.0 to 3.0, so 100 dp gives 200 px.
		float px = 0;
		double density = context.getResources().getDisplayMetrics().density;
		if (density >= 4.0) {
			px = dp * 4.0f;
		}
		if (density >= 3.0 && density < 4.0) {
			px = dp * 3.0f;
		}
		if (density >= 2.0 && density < 3.0) {
			px = dp * 2.0f;
		}
		if (density >= 1.5 && density < 2.0) {
			px = dp * 1.5f;
		}
		if (density >= 1.0 && density < 1.5) {
			px = dp * (1.0f);
		}

		if (density < 1.0) {
			px = dp * (.75f);
		}

		return px;
	}

	/**
	 * Online means an active network that is both connected and available. Otherwise a no-network
	 * dialog is shown, whose OK button also finishes the hosting Activity, and false is returned
	 * even if building that dialog throws. Every request here is sent only after this returns
	 * true.
	 */
	public boolean isOnline() {
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
			return true;
		} else {
			try {
				final Dialog dialog = new Dialog(context,
						R.style.TransparentProgressDialog);
				dialog.setContentView(R.layout.beltavik_internet_for_custom_alert_dialog);
				Button dialogButton = (Button) dialog
						.findViewById(R.id.dialogButtonOK);
				dialogButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						((Activity) context).finish();
					}
				});
				dialog.show();
			} catch (Exception ex) {

			}
			return false;
		}

	}

	/**
	 * Opens the report dialog after the server said the user had not yet reported this reply. Send
	 * posts reported_replay_insert with the typed reason under reported_replay_content, answered
	 * as QBQueryReported_replay; the dialog closes after Send whether or not the request went out.
	 */
	private void flag_chk(final String replay_id, final String comment_id,
			final String idea_id, final String replay_posted_user_ids) {
		final Dialog dialog = new Dialog(context,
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
		reported_textview
					.setText(R.string.report_answer);

		reporting_user.setTypeface(DescriptionFont);
		report_send_button.setTypeface(font);
		report_send_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("replay_id", replay_id));
				params.add(new BasicNameValuePair("comment_id", comment_id));
				params.add(new BasicNameValuePair("idea_id", idea_id));
				params.add(new BasicNameValuePair("reported_user_id",
						_Preferences.getString("USER_ID", "0")));
				params.add(new BasicNameValuePair("reported_replay_content",
						reporting_user.getText().toString().trim()));
				params.add(new BasicNameValuePair("replay_posted_user_id",
						replay_posted_user_ids));
				if (isOnline()) {
					progressDialog.show();
					Beltavik_Query
							.performQueryAsync(
									context,
									Beltavik_QueryMethod.Get,
									Beltavik_QBQueries.reported_replay_insert,
									params,
									Beltavik_adapter_comm_replay.this,
									Beltavik_QBQueries.QBQueryType.QBQueryReported_replay);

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
	 * Handles every reply to this adapter's Get requests. Each query type has its own try block,
	 * and an exception in one is dropped there; each reply must be JSON with an integer success.
	 * Only the delete block dismisses the spinner when parsing fails.
	 */
	@Override
	public void getResultDelegate(Beltavik_QBQueries.QBQueryType _QueryType,
			String result) {

		try {

			// Only success 2 gets a response, an already-liked toast; the count and icon set at
			// click time stay as they are for every result.
			if (_QueryType == Beltavik_QBQueries.QBQueryType.QBQuery_FAV_REPLAY) {

				JSONObject json = new JSONObject(result);
				int success = json.getInt("success");

				if (success == 2) {
					LayoutInflater inflater = ((Activity) context)
							.getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,
							(ViewGroup) ((Activity) context)
									.findViewById(R.id.toast_layout_root));
					// set a message
					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.already_favorite_replay_toast);
					// Toast...
					Toast toast = new Toast(context);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				}
			}

		} catch (Exception ex) {

		}

		try {

			// Reply to the report sent from flag_chk: success 1 confirms the report, anything else
			// shows a generic error, and the spinner is dismissed either way.
			if (_QueryType == Beltavik_QBQueries.QBQueryType.QBQueryReported_replay) {

				JSONObject json = new JSONObject(result);
				int success = json.getInt("success");
				if (success == 1) {
					handler.removeCallbacks(dismissRunnable);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

					LayoutInflater inflater = ((Activity) context)
							.getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,
							(ViewGroup) ((Activity) context)
									.findViewById(R.id.toast_layout_root));
					// set a message
					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.reported_replay_toast);
					// Toast...
					Toast toast = new Toast(context);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();

				} else {
					LayoutInflater inflater = ((Activity) context)
							.getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,
							(ViewGroup) ((Activity) context)
									.findViewById(R.id.toast_layout_root));
					// set a message
					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.something_wrong_toast);
					// Toast...
					Toast toast = new Toast(context);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
					handler.removeCallbacks(dismissRunnable);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

				}

			}

		} catch (Exception ex) {

		}

		try {

			if (_QueryType == Beltavik_QBQueries.QBQueryType.QBQueryReported_replay_diff) {
				JSONObject json = new JSONObject(result);
				int success = json.getInt("success");
				// All four ids are read before success is tested, so both outcomes need them in
				// the reply; getString throws on a missing key and the catch drops it.
				final String replay_ids = json.getString("replay_id");
				final String comment_id = json.getString("comment_id");
				final String idea_id = json.getString("idea_id");
				final String replay_posted_user_ids = json
						.getString("replay_user_id");
				// 1 means this user already reported the reply; any other value opens the report
				// dialog with the ids from the reply.
				if (success == 1) {

					handler.removeCallbacks(dismissRunnable);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

					LayoutInflater inflater = ((Activity) context)
							.getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,
							(ViewGroup) ((Activity) context)
									.findViewById(R.id.toast_layout_root));
					// set a message
					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.already_reported_replay_toast);
					// Toast...
					Toast toast = new Toast(context);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();

				} else {

					handler.removeCallbacks(dismissRunnable);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

					flag_chk(replay_ids, comment_id, idea_id,
							replay_posted_user_ids);
				}

			}

		} catch (Exception ex) {

		}
		try {
			// On success the question detail screen is started for the reply's question, with
			// "home_back" and the literal string "null" as extras; the spinner is dismissed after
			// the new screen is started.
			if (_QueryType == Beltavik_QBQueries.QBQueryType.QBQuery_DELETE_REPLAY) {
				JSONObject json = new JSONObject(result);
				int success = json.getInt("success");
				String idea_id = json.getString("idea_id");
				// Any success value other than 1 only dismisses progressDialog and shows no message.
				if (success == 1) {

					LayoutInflater inflater = ((Activity) context)
							.getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,
							(ViewGroup) ((Activity) context)
									.findViewById(R.id.toast_layout_root));

					// set a message
					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.kittyparty_delete_replay);
					// Toast...
					Toast toast = new Toast(context);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();

					Intent i = new Intent(context,
							Beltavik_question_detail_activity.class);
					i.putExtra("i_id", idea_id.trim());
					i.putExtra("home_back", "home_back");
					i.putExtra("n_id", "null");

					context.startActivity(i);
					handler.removeCallbacks(dismissRunnable);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				} else {
					handler.removeCallbacks(dismissRunnable);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			}
		} catch (Exception ex) {
			handler.removeCallbacks(dismissRunnable);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	
	/**
	 * Left empty: every request in this adapter is sent with Beltavik_QueryMethod.Get.
	 */
	@Override
	public void postResultDelegate(
			Beltavik_QBQueries.QBQueryType QueryType, String result) {

	}

	@Override
	public void putResultDelegate(
			Beltavik_QBQueries.QBQueryType QueryType, String result) {

	}

	@Override
	public void deleteResultDelegate(
			Beltavik_QBQueries.QBQueryType QueryType, String result) {

	}

}
