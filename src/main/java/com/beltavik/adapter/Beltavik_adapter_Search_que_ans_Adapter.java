/*
 * Builds each row of a search result list from a Beltavik_adapter_Search_que_ans item. It fills
 * the text views, turns |name| sections of the title into profile links and #words into search
 * links, loads the author photo and question thumbnail with Picasso, and sends taps to the
 * profile, question detail, answer and search screens. Like state and like count for each question
 * live in the "flag" SharedPreferences under the keys "<id>f" and "<id>count"; they are seeded
 * from the row's server values while unliked and raised locally on a like. Like and report taps
 * post through Beltavik_Query with this adapter as delegate, and postResultDelegate picks the
 * reply by query type; a report check whose reply is not 1 opens flag_chk's dialog, whose send
 * posts the report and returns as a second reply type. nameFilter matches typed text against the
 * copy of the list taken in the constructor and refills the adapter.
 */
package com.beltavik.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.Beltavik_ImageLoadedCallback;
import com.beltavik.Beltavik_MyTextView;
import com.beltavik.Beltavik_RoundedTransformation;
import com.beltavik.Beltavik_Search_activity;
import com.beltavik.Beltavik_TouchImageView;
import com.beltavik.Beltavik_answer_post_activity;
import com.beltavik.Beltavik_change_profile;
import com.beltavik.Beltavik_question_detail_activity;
import com.beltavik.R;
import com.beltavik.beltavik_LinkMovementMethodOverride;
import com.beltavik.restapi.Beltavik_QBQueries;
import com.beltavik.restapi.Beltavik_QBQueries.QBQueryType;
import com.beltavik.restapi.Beltavik_Query;
import com.beltavik.restapi.Beltavik_QueryMethod;
import com.beltavik.restapi.Beltavik_ResultDelegate;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * List adapter for search results: questions, their author, badges, likes and report actions. It
 * also filters by title or data text. Server replies for like and report come back through the
 * Beltavik_ResultDelegate methods below.
 */
public class Beltavik_adapter_Search_que_ans_Adapter extends ArrayAdapter<Beltavik_adapter_Search_que_ans> implements Beltavik_ResultDelegate {
	/**
	 * The context used for inflating, resources, Picasso, dialogs and starting screens; the OK
	 * button of isOnline's dialog casts it to Activity, so that path needs an Activity here.
	 */
	Context context = null;
	/**
	 * The list handed to the superclass; getView reads each row from it by position.
	 */
	List<Beltavik_adapter_Search_que_ans> items;
	/**
	 * Copy taken once in the constructor. Every filter run searches this copy, so rows hidden by
	 * one query come back on a wider one, while rows added to the adapter later are never
	 * searched.
	 */
	List<Beltavik_adapter_Search_que_ans> tempItems;
	/**
	 * One list reused by every filter run: cleared at the start of each run with a non-null
	 * constraint, then handed to publishResults as the result values.
	 */
	List<Beltavik_adapter_Search_que_ans> suggestions;
	int textViewResourceId;
	/**
	 * Static, so each new adapter reloads both fonts for all instances; they are used for rows,
	 * toasts and the report dialog.
	 */
	public static Typeface font, DescriptionFont;
	/**
	 * "user" is read only for USER_ID, defaulting to "0"; "flag" holds the per-question like keys
	 * built from the question id.
	 */
	private SharedPreferences _Preferences, _Preferences_flag;
	/**
	 * Static editor on the "flag" file, replaced by each new adapter; every write through it here
	 * is committed at once.
	 */
	public static SharedPreferences.Editor ed;

	public Beltavik_adapter_Search_que_ans_Adapter(Context context, int textViewResourceId, List<Beltavik_adapter_Search_que_ans> items) {
		super(context, textViewResourceId, items);
		this.context = context;
		this.textViewResourceId = textViewResourceId;
		this.items = items;
		tempItems = new ArrayList<Beltavik_adapter_Search_que_ans>(items);
		// Both typeface paths come from string resources and are read from the app's assets.
		font = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.Font));
		DescriptionFont = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.DescriptionFont));
		suggestions = new ArrayList<Beltavik_adapter_Search_que_ans>();
		_Preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		_Preferences_flag = context.getSharedPreferences("flag", Context.MODE_PRIVATE);
		ed = _Preferences_flag.edit();

	}

	/**
	 * Binds one row: texts and badges from the item, links inside the title, like state from
	 * preferences, images, and click listeners that capture this item. Returns the inflated or
	 * recycled view, left unfilled when the item at the position is null.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row is reused as it is; its texts, visibility and listeners are all set again
		// below for the new position.
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.beltavik_search_question_list, parent, false);
		}
		final Beltavik_adapter_Search_que_ans item = items.get(position);
		if (item != null) {

			TextView search_adapter_total_image_count = (TextView) v.findViewById(R.id.search_adapter_total_image_count);
			TextView new_search_question_date = (TextView) v.findViewById(R.id.new_search_question_date);
			/* new question column */
			final TextView search_dideatitle_id = (TextView) v.findViewById(R.id.search_dideatitle_id);
			final TextView search_dideadata_id = (TextView) v.findViewById(R.id.search_dideadata_id);
			// These two views hold the question id and the author id as text; the like, report,
			// answer and profile listeners read the ids back from them rather than from the item.
			final TextView search_question_id = (TextView) v.findViewById(R.id.search_question_id);
			final TextView search_duser_id = (TextView) v.findViewById(R.id.search_duser_id);
			final TextView lblName = (TextView) v.findViewById(R.id.serach_didea);
			TextView search_ideaid_text = (TextView) v.findViewById(R.id.search_ideaid);
			final TextView search_dideatitle = (TextView) v.findViewById(R.id.search_dideatitle);
			TextView search_total_answer_count = (TextView) v.findViewById(R.id.search_total_answer_count);
			final TextView search_duser_name = (TextView) v.findViewById(R.id.search_duser_name);
			TextView search_username_status = (TextView) v.findViewById(R.id.search_username_status_anser2222);
			/* _2nd row */
			final ImageView search_duser_image = (ImageView) v.findViewById(R.id.search_duser_image);
			final ImageView search_didea_photo_question_filter = (ImageView) v.findViewById(R.id.search_didea_photo_question_filter);
			TextView answer_date_1 = (TextView) v.findViewById(R.id.search_answer_date_1);

			TextView search_dheart_no_question_profile = (TextView) v.findViewById(R.id.search_dheart_no_question_profile);
			Button search_dheart = (Button) v.findViewById(R.id.search_dheart);
			Button search_flag_answer_page_profile_button = (Button) v.findViewById(R.id.search_flag_answer_page_profile_button);
			/* row ends */
			LinearLayout search_answer_click_layout = (LinearLayout) v.findViewById(R.id.search_answer_click_layout);
			LinearLayout search_more_click_layout = (LinearLayout) v.findViewById(R.id.search_more_click_layout);
			Button search_question_of_answer = (Button) v.findViewById(R.id.search_question_of_answer);
			Button search_more_question_detail = (Button) v.findViewById(R.id.search_more_question_detail);
			Beltavik_MyTextView reporting_textview = (Beltavik_MyTextView) v.findViewById(R.id.reporting_textview);
			Beltavik_MyTextView fav_textview = (Beltavik_MyTextView) v.findViewById(R.id.search_fav_textview);
			ImageView beltavik_badges_search_answers = (ImageView) v.findViewById(R.id.beltavik_badges_search_answers);
			ImageView beltavik_badges_search_questions = (ImageView) v.findViewById(R.id.beltavik_badges_search_questions);
			ImageView beltavik_badges_search_followers = (ImageView) v.findViewById(R.id.beltavik_badges_search_followers);
			TextView search_badges_flag_text = (TextView) v.findViewById(R.id.search_badges_flag);

	ProgressBar search_profile_question_image_ProgressBar = (ProgressBar) v.findViewById(R.id.search_profile_question_image_ProgressBar);
			// Shown at the start of every bind, and hidden once the thumbnail loads or at once
			// when there is none.
			search_profile_question_image_ProgressBar.setVisibility(View.VISIBLE);
			
			/* search_data */

			// *** multi_id_setup_title
			String multi_id = StringEscapeUtils.unescapeJava(item.gettitle_multi_id());
			TextUtils.split(multi_id, "\\|");

			// Each '|' becomes one space, so lengths and positions match the raw text; unlike the
			// title below, no link spans are added to this text.
			String post_text = StringEscapeUtils.unescapeJava(item.getlastName());
			SpannableStringBuilder ssb = new SpannableStringBuilder(post_text.replace("|", " "));
			SpannableStringBuilder change_ssb = new SpannableStringBuilder(post_text.replace("|", " "));
			// Lets taps reach spans in the text; lblName also gets a plain click listener further
			// down that opens the question detail.
			lblName.setOnTouchListener(new beltavik_LinkMovementMethodOverride());

			lblName.setText(ssb, TextView.BufferType.SPANNABLE);
			search_dideatitle_id.setText(change_ssb.toString());

			// *** first replay click
			String multi_id1 = StringEscapeUtils.unescapeJava(item.getdata_multi_id());
			// The '|' is escaped because split takes a regex; "42|7" gives ["42", "7"], one id per
			// name section in order.
			String[] multi_id_ids1 = TextUtils.split(multi_id1, "\\|");
			String post_text1 = StringEscapeUtils.unescapeJava(item.getName());
			// Kept with its pipes, so indexes found here are valid in title_ssb, where each pipe
			// became exactly one space.
			String title_text = post_text1;
			SpannableStringBuilder title_ssb = new SpannableStringBuilder(title_text.replace("|", " "));
			SpannableStringBuilder title_change_ssb = new SpannableStringBuilder(title_text.replace("|", " "));
			Pattern pn = null;
			Matcher mc = null;
			int first_sep, second_sep, i = 0;

			// Pipes are taken two at a time, an opener and the next closer around one name.
			// Example: "a |B| c |D|" gives the pairs (2, 4) and (8, 10).
			first_sep = title_text.indexOf("|");

			// each |name| section becomes a link to the profile of the id at the same index in the id list
			while (first_sep != -1) {
				// The pipes must pair up: with no closer, second_sep is -1 and substring throws.
				second_sep = title_text.indexOf("|", first_sep + 1);

				String click_text = title_text.substring(first_sep + 1, second_sep);
				// The i-th id goes into the data copy at the same place as the i-th name, padded
				// on the left to the name's width. Example: "Hi |Ann| x" with ids "42" gives "Hi
				// Ann  x" and "Hi   42  x". An id wider than its name shifts what follows, so the
				// link keeps its own id. There must be at least as many ids as name sections.
				title_change_ssb.replace((first_sep + 1), second_sep, String.format("%" + click_text.length() + "s", multi_id_ids1[i]));
				final String user_id = multi_id_ids1[i];
				// The span covers only the name between the pipes; the pipe positions are spaces
				// and stay unlinked. title_ssb itself is never edited, so the indexes from
				// title_text stay valid for every span.
				title_ssb.setSpan(new ClickableSpan() {

					@Override
					public void onClick(View widget) {
						// The id of this link's name, kept when the span was made.
						Intent i = new Intent(context, Beltavik_change_profile.class);
						i.putExtra("id", user_id.trim());
						// Needed to start an activity from a context that may not be an Activity.
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(i);

					}

					@Override
					public void updateDrawState(TextPaint ds) {// override
																// updateDrawState
						super.updateDrawState(ds);
						ds.setUnderlineText(false); // set to false to remove
													// underline
						ds.setColor(context.getResources().getColor(R.color.kittyparty_psd_Purple));
						// setTextSize on a TextPaint is in pixels, so this link size does not
						// follow the user's font scale.
						ds.setTextSize(28.0f);
						ds.setFakeBoldText(true);
					}
				}, first_sep + 1, second_sep, 0);
				// The next search starts after the closer, so a closer is never read as the next
				// opener; i then moves on to the next id.
				first_sep = title_text.indexOf("|", second_sep + 1);
				i = i + 1;
			}

			// *** For # clickable ***//
			pn = Pattern.compile("#([A-Za-z0-9_-]+)");
			mc = pn.matcher(title_ssb);

			while (mc.find()) {
				int startNum = mc.start();
				int endNum = mc.end();

				ClickableSpan tagSpan = new ClickableSpan() {

					@Override
					public void onClick(final View textView) {
						TextView tv = (TextView) textView;
						Spanned s = (Spanned) tv.getText();
						// The range is read from the view's text at tap time rather than from
						// startNum, so the extra holds the matched text with its '#', such as
						// "#red-hat".
						int start = s.getSpanStart(this);
						int end = s.getSpanEnd(this);
						Intent tag_intent = new Intent(context, Beltavik_Search_activity.class);
						tag_intent.putExtra("#tag", s.subSequence(start, end).toString().trim());
						tag_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(tag_intent);

					}

					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						ds.setUnderlineText(false);
						ds.setColor(context.getResources().getColor(R.color.kittyparty_psd_Purple));
						ds.setTextSize(28.0f);
						ds.setFakeBoldText(true);
					}
				};
				// Exclusive on both ends, so text inserted at either edge would not join the link.
				title_ssb.setSpan(tagSpan, startNum, endNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			}
			// *** For # clickable ***//
			// *** 1st parts starts ***//
			search_dideatitle.setOnTouchListener(new beltavik_LinkMovementMethodOverride());
			search_dideatitle.setText(title_ssb, TextView.BufferType.SPANNABLE);
			// The copy with ids in place of names goes into a second view, position for position.
			search_dideadata_id.setText(title_change_ssb.toString());
			// *** 1st parts ends ***//
			if (search_adapter_total_image_count != null) {
				search_adapter_total_image_count.setText(item.gettotal_image());
			}
			search_adapter_total_image_count.setTypeface(font);

			if (new_search_question_date != null) {
				new_search_question_date.setText(item.gettime_ago());
			}
			new_search_question_date.setTypeface(font);

			/* DIDEA DATA */
			if (lblName != null) {
				lblName.setTypeface(font);
			}
			// Only the exact string "1" shows a badge; any other value hides it.
			if (item.getbadges_flag().equals("1")) {
				beltavik_badges_search_answers.setVisibility(View.VISIBLE);
			} else {
				beltavik_badges_search_answers.setVisibility(View.GONE);
			}
			if (item.getbudges_question_flag().equals("1")) {
				beltavik_badges_search_questions.setVisibility(View.VISIBLE);
			} else {
				beltavik_badges_search_questions.setVisibility(View.GONE);
			}
			if (item.getbudges_follower_flag().equals("1")) {
				beltavik_badges_search_followers.setVisibility(View.VISIBLE);
			} else {
				beltavik_badges_search_followers.setVisibility(View.GONE);
			}
			/* DIDEA TITLE */
			if (search_dideatitle != null) {
				search_dideatitle.setTypeface(DescriptionFont);
			}

			if (search_total_answer_count != null) {
				search_total_answer_count.setText(item.gettotalanswer());
			}
			search_total_answer_count.setTypeface(font);

			if (search_duser_name != null) {
				// Names and statuses are unescaped like the title and data texts above, so
				// Java-style escapes in server text show as characters.
				search_duser_name.setText(StringEscapeUtils.unescapeJava(item.getusername()));
			}
			search_duser_name.setTypeface(font);

			/* user status update */

			if (search_username_status != null) {
				search_username_status.setText(StringEscapeUtils.unescapeJava(item.getuser_status()));
			}
			search_username_status.setTypeface(font);

			/* row 2nd */

			if (answer_date_1 != null) {
				answer_date_1.setText(item.getidea_date_time());
			}
			answer_date_1.setTypeface(font);

			if (search_dheart_no_question_profile != null) {
				search_dheart_no_question_profile.setText(item.getidfav()); // here
																				// idfav
																				// for
																				// favCount
			}
			search_dheart_no_question_profile.setTypeface(font);
			if (search_duser_id != null) {
				search_duser_id.setText(item.getuser_id());
			}
			search_duser_id.setTypeface(font);

			if (search_question_id != null) {
				search_question_id.setText(item.getId());
			}
			search_question_id.setTypeface(font);

			// Trimmed first, so "1" with surrounding spaces also picks the green color; any other
			// value is gray.
			if (item.getkittyparty_status().trim().equals("1")) {
				search_username_status.setTextColor(context.getResources().getColor(R.color.kittyparty_status_psd_green_color));
			} else {
				search_username_status.setTextColor(context.getResources().getColor(R.color.kittyparty_psd_gray_status));
			}
			// //////////////////flag work start///////
			// A question not liked locally takes the row's own like state and count from the server.
			if (!_Preferences_flag.getBoolean(item.getId() + "f", false)) {
				// A ufav of "0" stores not liked and any other value liked, and idfav must parse
				// as an integer. Example: id "15", ufav "1", idfav "3" stores "15f" = true and
				// "15count" = 3; after that the server values are not read again for question 15.
				ed.putBoolean(item.getId() + "f", !item.getufav().equals("0")).putInt(item.getId() + "count", Integer.parseInt(item.getidfav())).commit();
			}
			// The key always exists here, because the block above writes it whenever it was not
			// already true, so the default is never used.
			if (_Preferences_flag.getBoolean(item.getId() + "f", true)) {
				search_dheart.setClickable(false);
				search_dheart.setEnabled(false);
				search_dheart.setBackgroundResource(R.drawable.beltavik_dfav1);
				// This local count replaces the server count set a few lines above.
				search_dheart_no_question_profile.setText(String.valueOf(_Preferences_flag.getInt(item.getId() + "count", 1)));
				search_dheart_no_question_profile.setTextColor(context.getResources().getColor(R.color.kittyparty_psd_Purple));
				fav_textview.setTextColor(context.getResources().getColor(R.color.kittyparty_psd_Purple));

			} else {
				search_dheart.setClickable(true);
				search_dheart.setEnabled(true);
				search_dheart.setBackgroundResource(R.drawable.beltavik_fav);
				// Same count source as the liked branch; only the heart and colors differ, and the
				// heart stays tappable.
				search_dheart_no_question_profile.setText(String.valueOf(_Preferences_flag.getInt(item.getId() + "count", 1)));
				search_dheart_no_question_profile.setTextColor(context.getResources().getColor(R.color.kittyparty_fav_count_gray_color));
				fav_textview.setTextColor(context.getResources().getColor(R.color.kittyparty_fav_count_gray_color));
			}
			// The listener captures this row's item, so a recycled view gets a fresh listener for
			// its new question on each bind.
			search_dheart.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Compares the author id shown in the row with the signed-in id; with no
					// stored id the default "0" is compared.
					if (search_duser_id.getText().toString().equals(_Preferences.getString("USER_ID", "0"))) {
						Toast toast = Toast.makeText(context, R.string.You_can_not_like_own_posted_question_toast, Toast.LENGTH_LONG);
						View toast_view = toast.getView();
						toast_view.setBackgroundResource(R.drawable.beltavik_mycustom_toast_border);
						TextView message_view = (TextView) toast.getView().findViewById(android.R.id.message);
						message_view.setTextColor(context.getResources().getColor(R.color.kittyparty_toast_test_color));
						message_view.setTextSize(12);
						message_view.setTypeface(font);
						toast.setView(toast_view);
						toast.show();

					} else {
						// Local state is written before the network check, so the row shows as
						// liked on later binds even if no request was sent.
						ed.putBoolean(item.getId() + "f", true).commit();

						// Reads the stored count, adds one, then shows and stores the sum; a
						// stored 3 becomes 4 in both places.
						search_dheart_no_question_profile.setText(String.valueOf(Integer.parseInt(String.valueOf(_Preferences_flag.getInt(item.getId() + "count", 1))) + 1).toString().trim());
						ed.putInt(item.getId() + "count", Integer.parseInt(String.valueOf(_Preferences_flag.getInt(item.getId() + "count", 1))) + 1).commit();

						search_dheart.setBackgroundResource(R.drawable.beltavik_dfav1);
						search_dheart_no_question_profile.setTextColor(context.getResources().getColor(R.color.kittyparty_psd_Purple));
						fav_textview.setTextColor(context.getResources().getColor(R.color.kittyparty_psd_Purple));
						// Disabled so one row cannot send a second like.
						search_dheart.setClickable(false);
						search_dheart.setEnabled(false);
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("idea_id", String.valueOf(item.getId())));
						params.add(new BasicNameValuePair("user_id", _Preferences.getString("USER_ID", "0")));
						params.add(new BasicNameValuePair("que_posted_user_id", String.valueOf(item.getuser_id())));
						if (isOnline()) {
							// The reply comes back to postResultDelegate as QBQueryfav.
							Beltavik_Query.performQueryAsync(context, Beltavik_QueryMethod.Post, Beltavik_QBQueries.FAVORITE, params, Beltavik_adapter_Search_que_ans_Adapter.this, QBQueryType.QBQueryfav);
						}

					}

				}
			});
			// ////////////////flag work end
			reporting_textview.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Tapping the label runs the button's own listener.
					search_flag_answer_page_profile_button.performClick();

				}
			});
			search_flag_answer_page_profile_button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (search_duser_id.getText().toString().equals(_Preferences.getString("USER_ID", "0"))) {
						Toast toast = Toast.makeText(context, R.string.You_can_not_report_own_posted_question_toast, Toast.LENGTH_LONG);
						View toast_view = toast.getView();
						toast_view.setBackgroundResource(R.drawable.beltavik_mycustom_toast_border);
						TextView message_view = (TextView) toast.getView().findViewById(android.R.id.message);
						message_view.setTextColor(context.getResources().getColor(R.color.kittyparty_toast_test_color));
						message_view.setTextSize(12);
						message_view.setTypeface(font);
						toast.setView(toast_view);
						toast.show();

					} else {
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("idea_id", String.valueOf(item.getId())));
						params.add(new BasicNameValuePair("reported_user_id", _Preferences.getString("USER_ID", "0")));
						params.add(new BasicNameValuePair("que_posted_user_id", String.valueOf(item.getuser_id())));
						if (isOnline()) {
							// Asks whether the user already reported the question; the reply comes
							// back as QBQueryReported_Question_diff, and only a reply other than 1
							// opens the report dialog.
							Beltavik_Query.performQueryAsync(context, Beltavik_QueryMethod.Post, Beltavik_QBQueries.reported_queston_select, params, Beltavik_adapter_Search_que_ans_Adapter.this, QBQueryType.QBQueryReported_Question_diff);
						}
					}
				}
			});

			// The same drawable serves as placeholder and as error image for the author photo.
			Picasso.with(context).load(item.getuserimage()).transform(new Beltavik_RoundedTransformation(5, 0)).fit().centerCrop().placeholder(R.drawable.beltavik_no_user).error(R.drawable.beltavik_no_user).into(search_duser_image);

			final String idea_image = item.getideaimage();
			final String thumb_idea_image = item.getthumbideaimage();

			// A thumbnail counts as present only if something follows the last '/'; a path ending
			// in '/' gives an empty suffix and hides the image, while a value with no '/' is taken
			// whole.
			String thumb_suffix = thumb_idea_image.substring(thumb_idea_image.lastIndexOf("/") + 1);
			if (thumb_suffix.length() != 0) {
				search_didea_photo_question_filter.setVisibility(View.VISIBLE);
				// Only onSuccess is overridden here; it hides the bar passed in once the thumbnail
				// is shown.
				Picasso.with(context).load(thumb_idea_image).fit().centerCrop().into(search_didea_photo_question_filter, new Beltavik_ImageLoadedCallback(search_profile_question_image_ProgressBar) {
				@Override public void onSuccess() {
				    if (progressBar != null) {
				        progressBar.setVisibility(View.GONE);      
				    }
				}
				});
			} else {
				search_didea_photo_question_filter.setVisibility(View.GONE);
				search_profile_question_image_ProgressBar.setVisibility(View.GONE);
			}

			search_didea_photo_question_filter.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Opens the full image in a full-screen translucent dialog, with its own
					// progress bar shown until Picasso reports success.
					final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
					// Including the window of the dialog
					dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.beltavik_layout_full);
					dialog.show();
					final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.dialog_image_ProgressBar);
					progressBar.setVisibility(View.VISIBLE);

					Beltavik_TouchImageView imgDisplay = (Beltavik_TouchImageView) dialog.findViewById(R.id.imgDisplay);
					// Loads the full image, not the thumbnail, into the zoomable view.
					Picasso.with(context).load(idea_image).into(imgDisplay, new Beltavik_ImageLoadedCallback(progressBar) {
				@Override public void onSuccess() {
				    if (progressBar != null) {
				        progressBar.setVisibility(View.GONE);      
				    }
				}
				});

					Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
					btnClose.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

							dialog.dismiss();
						}
					});
				}
			});
			// Title, data text, the more area and the more button each open the question detail
			// screen with the same three extras; "n_id" carries the literal string "null", not a
			// null value.
			search_dideatitle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(context, Beltavik_question_detail_activity.class);
					i.putExtra("i_id", "" + item.getId());
					i.putExtra("search_back", "search_back");
					i.putExtra("n_id", "null");
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);

				}
			});
			lblName.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(context, Beltavik_question_detail_activity.class);
					i.putExtra("i_id", "" + item.getId());
					i.putExtra("search_back", "search_back");
					i.putExtra("n_id", "null");
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);

				}
			});
			search_more_click_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(context, Beltavik_question_detail_activity.class);
					i.putExtra("i_id", "" + item.getId());
					i.putExtra("search_back", "search_back");
					i.putExtra("n_id", "null");
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);

				}
			});
			search_more_question_detail.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(context, Beltavik_question_detail_activity.class);
					i.putExtra("i_id", "" + item.getId());
					i.putExtra("search_back", "search_back");
					i.putExtra("n_id", "null");
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);

				}
			});

			// The question button and the answers area open the same answer screen.
			OnClickListener open_answer_screen = new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context, Beltavik_answer_post_activity.class);
					// Read from the question id view, which this bind set to item.getId() above.
					intent.putExtra("ideaid", search_question_id.getText().toString());
					intent.putExtra("iuimg", item.getuserimage());
					intent.putExtra("iimage", item.getthumbideaimage());
					// The raw texts still carry their pipe markers and go along with both id
					// lists.
					intent.putExtra("ideadata", post_text);
					intent.putExtra("ideatitle", post_text1);
					intent.putExtra("multi_title_id", multi_id);
					intent.putExtra("multi_data_id", multi_id1);
					intent.putExtra("new_date_ago", item.gettime_ago());
					intent.putExtra("ideadate", item.getidea_date_time());
					intent.putExtra("uname", item.getusername());
					// Taken from the view, so it includes a like made in this row.
					intent.putExtra("ideafav_count", search_dheart_no_question_profile.getText().toString());
					intent.putExtra("idea_fav_flag", item.getufav());
					intent.putExtra("badges_flag", item.getbadges_flag());
					intent.putExtra("badges_question_flag", item.getbudges_question_flag());
					intent.putExtra("badges_follower_flag", item.getbudges_follower_flag());
					intent.putExtra("total_answer", item.gettotalanswer());
					intent.putExtra("userstatus", item.getuser_status());
					intent.putExtra("userid", item.getuser_id());
					// width and height must be integer strings; Integer.valueOf throws
					// NumberFormatException otherwise.
					intent.putExtra("width2", Integer.valueOf(item.getwidth()));
					intent.putExtra("height2", Integer.valueOf(item.getheight()));
					intent.putExtra("kittyparty_staff", item.getkittyparty_status());
					intent.putExtra("image_count", item.gettotal_image());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			};
			search_question_of_answer.setOnClickListener(open_answer_screen);
			search_answer_click_layout.setOnClickListener(open_answer_screen);
			// Name and photo both open the author's profile, using the id from the author id view.
			search_duser_name.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(context, Beltavik_change_profile.class);

					i.putExtra("id", search_duser_id.getText().toString());
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}
			});
			search_duser_image.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent i = new Intent(context, Beltavik_change_profile.class);

					i.putExtra("id", search_duser_id.getText().toString());
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}

			});
		}
		return v;

	}

	/**
	 * One filter instance, shared by every getFilter call.
	 */
	Filter nameFilter = new Filter() {
		@Override
		public CharSequence convertResultToString(Object resultValue) {
			// When a result is picked, the text put into the input is the item's name.
			return ((Beltavik_adapter_Search_que_ans) resultValue).getName();
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// A null constraint returns empty results with null values and count 0, and
			// publishResults then leaves the list as it is.
			if (constraint != null) {
				suggestions.clear();
				for (Beltavik_adapter_Search_que_ans item : tempItems) {
					// Case-insensitive substring match on name or lastName: "Cat" matches "my
					// cat", and an empty constraint matches every item.
					if (item.getName().toLowerCase().contains(constraint.toString().toLowerCase()) || item.getlastName().toLowerCase().contains(constraint.toString().toLowerCase())) {
						suggestions.add(item);
					}
				}
				FilterResults filterResults = new FilterResults();
				filterResults.values = suggestions;
				// publishResults acts on this count: zero with a non-null constraint empties the
				// adapter.
				filterResults.count = suggestions.size();
				return filterResults;
			} else {
				return new FilterResults();
			}
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			List<Beltavik_adapter_Search_que_ans> filterList = (ArrayList<Beltavik_adapter_Search_que_ans>) results.values;
			if (results != null && results.count > 0) {
				// Clears the adapter, then adds each match from the shared list, notifying after
				// each add.
				clear();
				for (Beltavik_adapter_Search_que_ans item : filterList) {
					add(item);
					notifyDataSetChanged();
				}
			} else if (constraint != null) {
				clear();
			}
		}
	};

	/**
	 * Returns the same filter each time, so all callers share the suggestions list.
	 */
	@Override
	public Filter getFilter() {
		return nameFilter;
	}

	/**
	 * Only POST replies are handled; GET replies are dropped.
	 */
	@Override
	public void getResultDelegate(QBQueryType _QueryType, String result) {
		}

	/**
	 * Picks the reply by query type; any parse failure or missing field is caught and nothing is
	 * shown.
	 */
	@Override
	public void postResultDelegate(QBQueryType _QueryType, String result) {
		if (_QueryType == QBQueryType.QBQueryfav) {
			try {
				JSONObject query_fav = new JSONObject(result);

				// success 2 means the like was already stored on the server; other values show
				// nothing, and the local like state set on tap stays either way.
				if (query_fav.getInt("success") == 2) {

					Toast toast = Toast.makeText(context, R.string.already_favorite_question_toast, Toast.LENGTH_LONG);
					View toast_view = toast.getView();
					toast_view.setBackgroundResource(R.drawable.beltavik_mycustom_toast_border);
					TextView message_view = (TextView) toast.getView().findViewById(android.R.id.message);
					message_view.setTextColor(context.getResources().getColor(R.color.kittyparty_toast_test_color));
					message_view.setTextSize(12);
					message_view.setTypeface(font);
					toast.setView(toast_view);
					toast.show();
				}
			} catch (Exception e) {
			}
		}
		// Reply to the report sent from flag_chk: 1 shows the reported toast, and any other value
		// shows the error toast.
		if (_QueryType == QBQueryType.QBQueryReported_Question) {
			try {
				final JSONObject query_reported_Question = new JSONObject(result);
				query_reported_Question.getInt("success");
				if (query_reported_Question.getInt("success") == 1) {
					Toast toast = Toast.makeText(context, R.string.reported_question_toast, Toast.LENGTH_LONG);
					View toast_view = toast.getView();
					toast_view.setBackgroundResource(R.drawable.beltavik_mycustom_toast_border);
					TextView message_view = (TextView) toast.getView().findViewById(android.R.id.message);
					message_view.setTextColor(context.getResources().getColor(R.color.kittyparty_toast_test_color));
					message_view.setTextSize(12);
					message_view.setTypeface(font);
					toast.setView(toast_view);
					toast.show();
				} else {
					Toast toast = Toast.makeText(context, R.string.something_wrong_toast, Toast.LENGTH_LONG);
					View toast_view = toast.getView();
					toast_view.setBackgroundResource(R.drawable.beltavik_mycustom_toast_border);
					TextView message_view = (TextView) toast.getView().findViewById(android.R.id.message);
					message_view.setTextColor(context.getResources().getColor(R.color.kittyparty_toast_test_color));
					message_view.setTextSize(12);
					message_view.setTypeface(font);
					toast.setView(toast_view);
					toast.show();
				}
			} catch (Exception e) {
			}
		}
		// Reply to the check made by the report button. idea_id and que_posted_user_id are read
		// before success is tested, so a reply missing either one throws and no toast or dialog
		// follows.
		if (_QueryType == QBQueryType.QBQueryReported_Question_diff) {
			try {
				JSONObject query_reported_Question_diff = new JSONObject(result);
				int success = query_reported_Question_diff.getInt("success");
				String idea_ids = query_reported_Question_diff.getString("idea_id");
				String que_posted_user_ids= query_reported_Question_diff.getString("que_posted_user_id");
				// 1 means already reported; any other value opens the report dialog with the ids
				// taken from the reply, not from the row.
				if (success == 1) {

					Toast toast = Toast.makeText(context, R.string.already_reported_question_toast, Toast.LENGTH_LONG);
					View toast_view = toast.getView();
					toast_view.setBackgroundResource(R.drawable.beltavik_mycustom_toast_border);
					TextView message_view = (TextView) toast.getView().findViewById(android.R.id.message);
					message_view.setTextColor(context.getResources().getColor(R.color.kittyparty_toast_test_color));
					message_view.setTextSize(12);
					message_view.setTypeface(font);
					toast.setView(toast_view);
					toast.show();

				} else {
					 flag_chk(idea_ids,que_posted_user_ids);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * PUT and DELETE replies are not handled.
	 */
	@Override
	public void putResultDelegate(QBQueryType _QueryType, String result) {

	}

	@Override
	public void deleteResultDelegate(QBQueryType _QueryType, String result) {

	}

	/**
	 * Shows the report dialog with a text box. Send posts the question id, the user id, the
	 * trimmed typed text and the author id, and the reply comes back to postResultDelegate as
	 * QBQueryReported_Question.
	 */
	private void flag_chk(final String idea_ids, final String que_posted_user_ids) {
		final Dialog popup_common_report = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		popup_common_report.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		popup_common_report.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popup_common_report.setContentView(R.layout.beltavik_report_user_dialog);
		popup_common_report.show();
		final EditText reporting_user = (EditText) popup_common_report.findViewById(R.id.reporting_user);
		Button report_send_button = (Button) popup_common_report.findViewById(R.id.report_send_button);
		Beltavik_MyTextView reported_textview = (Beltavik_MyTextView) popup_common_report.findViewById(R.id.reported_textview);
		reported_textview.setText(R.string.report_question);
		reporting_user.setTypeface(DescriptionFont);
		report_send_button.setTypeface(font);
		report_send_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("idea_id", idea_ids));
				params.add(new BasicNameValuePair("reported_user_id", _Preferences.getString("USER_ID", "0")));
				params.add(new BasicNameValuePair("reported_question_content", reporting_user.getText().toString().trim()));
				params.add(new BasicNameValuePair("que_posted_user_id", que_posted_user_ids));
				if (isOnline()) {
					Beltavik_Query.performQueryAsync(context, Beltavik_QueryMethod.Post, Beltavik_QBQueries.REPORTED_QUESTION_INSERT, params, Beltavik_adapter_Search_que_ans_Adapter.this, QBQueryType.QBQueryReported_Question);
				}
				// Dismissed after the send attempt whether or not a request went out.
				popup_common_report.dismiss();
			}
		});
		ImageView close_imageview_id = (ImageView) popup_common_report.findViewById(R.id.close_imageview_id);
		close_imageview_id.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popup_common_report.dismiss();
			}
		});
	}

	/**
	 * Returns true only when an active network is both connected and available. Otherwise it shows
	 * a dialog whose OK button closes it and finishes the activity, then returns false.
	 */
	public boolean isOnline() {
		ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		// status is never set to true; the only true result is the early return above.
		boolean status = false;
		if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
			return true;

		} else {
			// Any exception while building or showing the dialog is caught, and the result is
			// false either way.
			try {
				final Dialog dialog = new Dialog(context, R.style.TransparentProgressDialog);

				dialog.setContentView(R.layout.beltavik_internet_for_custom_alert_dialog);
				ImageView internet_image = (ImageView) dialog.findViewById(R.id.image_internet);
				Beltavik_MyTextView label_internet_text = (Beltavik_MyTextView) dialog.findViewById(R.id.label_internet);
				Beltavik_MyTextView text_internet_text = (Beltavik_MyTextView) dialog.findViewById(R.id.text_internet);
				Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
				// on OK, close the dialog and finish the activity
				dialogButton.setOnClickListener(new OnClickListener() {
					// The context is cast to Activity here, so this path needs an Activity
					// context.
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						((Activity) context).finish();
					}
				});

				dialog.show();
			} catch (Exception e) {
			}

		}
		return status;

	}
}
