/*
 * Binds each answer on a question-detail screen into a list row. For each row it parses the nested
 * replies into a child list, turns '|'-delimited mentions and '#' tags into clickable text, sizes
 * the attached thumbnail, and wires the like, flag, edit, delete, share and reply actions. Actions
 * send async requests through Beltavik_Query with this adapter as the delegate, and replies come
 * back by query type to getResultDelegate or postResultDelegate. Several actions read or change
 * static state on Beltavik_question_detail_activity, such as its shared list, adapter and views,
 * and a reply with success 1 in getResultDelegate closes that screen and reopens it. Flagging
 * takes two requests: a select whose answer decides whether the report dialog opens, then an
 * insert sent from that dialog.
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
import android.util.Log;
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.Beltavik_ImageLoadedCallback;
import com.beltavik.Beltavik_MyTextView;
import com.beltavik.Beltavik_RoundedTransformation;
import com.beltavik.Beltavik_Search_activity;
import com.beltavik.Beltavik_TouchImageView;
import com.beltavik.Beltavik_TransparentProgressDialog;
import com.beltavik.Beltavik_answer_post_activity;
import com.beltavik.Beltavik_change_profile;
import com.beltavik.Beltavik_question_detail_activity;
import com.beltavik.R;
import com.beltavik.beltavik_LinkMovementMethodOverride;
import com.beltavik.beltavik_MyListView;
import com.beltavik.beltavik_Replay_post_Activity;
import com.beltavik.restapi.Beltavik_QBQueries;
import com.beltavik.restapi.Beltavik_QBQueries.QBQueryType;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over a list of string maps, one per answer. Each map is expected to hold every key
 * getView reads, and all values are strings, including sizes that are parsed and flags compared
 * against "1".
 */
public class Beltavik_adapter_ListComment_Adapter extends BaseAdapter implements Beltavik_ResultDelegate {
	/**
	 * Map of the row bound most recently; getView reassigns it on every call, so click handlers
	 * read their row's ids from final locals or from the row's TextViews instead of from this
	 * field.
	 */
	HashMap<String, String> resultp = new HashMap<String, String>();

	Context context;
	ArrayList<HashMap<String, String>> data;
	/**
	 * Reply maps parsed from the current row's "replay" JSON; rebuilt on every getView and handed
	 * to the nested reply adapter.
	 */
	ArrayList<HashMap<String, String>> subcatlist1;
	private SharedPreferences _Preferences;
	private Handler handler;
	/**
	 * Replaced on every getView call. Flag clicks and the result handlers both go through this
	 * field, so they show and dismiss the same dialog, the one made by the latest bind.
	 */
	private Beltavik_TransparentProgressDialog progressDialog;
	private Runnable hideProgressTask;
	/**
	 * Loaded in the constructor and kept static, so every instance shares the faces the latest
	 * constructor loaded; flag_chk also uses them.
	 */
	public static Typeface font, DescriptionFont;
	public static int totalheight;
	/**
	 * Static, so these hold the nested list view and reply adapter of whichever row was bound
	 * last.
	 */
	public static beltavik_MyListView lv;
	public static Beltavik_adapter_comm_replay adapter;
	String currentUserId;
	public static ViewGroup.MarginLayoutParams mlp;
	LayoutInflater inflater;
	/**
	 * Delete confirmation dialog, kept in a field so getResultDelegate can dismiss it when the
	 * server reports success.
	 */
	Dialog dialog;

	/**
	 * Keeps the caller's list without copying it, so getCount and getView see later changes to
	 * that list. Font asset paths come from string resources, and USER_ID falls back to "0" when
	 * no user is stored.
	 */
	public Beltavik_adapter_ListComment_Adapter(Context context,
			ArrayList<HashMap<String, String>> arraylist) {
		this.context = context;
		data = arraylist;
		font = Typeface.createFromAsset(context.getAssets(), context
				.getResources().getString(R.string.Font));
		DescriptionFont = Typeface.createFromAsset(context.getAssets(), context
				.getResources().getString(R.string.DescriptionFont));
		_Preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		currentUserId = _Preferences.getString("USER_ID", "0");
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view;
		// Reuses a recycled row when one is given. Texts, visibilities, colours and listeners
		// below are set again on every call, so a reused row shows the new item's state.
		if (contentView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(
					R.layout.beltavik_comment_list_item, parent,
					false);
		} else {
			view = contentView;
		}

		resultp = data.get(position);
		final TextView cid = (TextView) view.findViewById(R.id.commentid1);
		final TextView c_multi_id = (TextView) view
				.findViewById(R.id.c_multi_id);
		final TextView user_id = (TextView) view.findViewById(R.id.user_id);
		final TextView cname = (TextView) view.findViewById(R.id.commentdata);
		final TextView ideafav_ans = (TextView) view
				.findViewById(R.id.heart_no_answer);
		final TextView ideaIdView = (TextView) view.findViewById(R.id.dideaid);
		final TextView cuname = (TextView) view
				.findViewById(R.id.comment_user_name);
		final TextView userstatus_comm_adapter = (TextView) view
				.findViewById(R.id.userstatus_comm_adapter);
		final ImageView commentArrow = (ImageView) view
				.findViewById(R.id.commentarrow);
		final ImageView photo = (ImageView) view
				.findViewById(R.id.comment_image);
		final ImageView answer_photo = (ImageView) view
				.findViewById(R.id.anser_upload11_photo);
		lv = (beltavik_MyListView) view
				.findViewById(R.id.replay_inner_listview);
		
		final ImageView badges_answer_inner_list_imageview = (ImageView)  view.findViewById(R.id.badges_answer_inner_list_imageview1);
		final ImageView badges_question_inner_list_imageview= (ImageView)  view.findViewById(R.id.badges_question_inner_list_imageview1);
		final ImageView badges_followers_inner_list_imageview= (ImageView)  view.findViewById(R.id.badges_followers_inner_list_imageview1);
		

		final Button idea_detail_ans_delete = (Button) view
				.findViewById(R.id.idea_detail_ans_delete);
		final Button idea_detail_ans_edit = (Button) view
				.findViewById(R.id.idea_detail_ans_edit);
		final Button btnheart = (Button) view.findViewById(R.id.heart_answer_new);
		final Button btnshare = (Button) view.findViewById(R.id.share_answer);
		final Button flag_answer_comment_list1 = (Button) view
				.findViewById(R.id.flag_answer_comment_list1);
		final Button answer_comment_button = (Button) view
				.findViewById(R.id.answer_comment_button);
		final View view_gone_for_blue = view
				.findViewById(R.id.view_gone_for_blue);

		// Each bind makes a fresh handler and progress dialog and stores them in the fields,
		// replacing those of the previous row.
		handler = new Handler();
		progressDialog = new Beltavik_TransparentProgressDialog(context,
				R.drawable.beltavik_dialog1);
		progressDialog.setCancelable(true);
		hideProgressTask = new Runnable() {

			@Override
			public void run() {

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		};
		subcatlist1 = new ArrayList<HashMap<String, String>>();
		try {
			// "replay" holds a JSON array as a string; an empty array hides the view_gone_for_blue
			// separator, and any reply shows it.
			JSONArray _ans = new JSONArray(resultp.get("replay")
					.toString());
			if (_ans.length() == 0) {
				view_gone_for_blue.setVisibility(View.GONE);
			} else {
				view_gone_for_blue.setVisibility(View.VISIBLE);
			}
			subcatlist1.clear();
			// Each reply object must carry all 21 keys read below. getString throws JSONException
			// for a missing key, the catch below skips the remaining replies, and lv then gets no
			// new adapter on this bind.
			for (int j = 0; j < _ans.length(); j++) {
				JSONObject c1 = _ans.getJSONObject(j);
				String replay_id = c1.getString("replay_id");
				String replay_data = c1.getString("replay_data");
				String replay_user_status = c1.getString("replay_user_status");
				String replay_user_name = c1.getString("replay_username");
				String replay_user_photo = c1.getString("replay_user_photo");
				String replay_kpstaff = c1.getString("kittyparty_staff");
				String budges_flag = c1.getString("budges_flag");
				String budges_question_flag = c1.getString("budges_question_flag");
				String budges_follower_flag = c1.getString("budges_follower_flag");
				String multi_user_id = c1.getString("replay_multi_user_id");
				String replay_user_id = c1.getString("replay_user_id");
				String replay_question_id = c1.getString("replay_question_id");
				String replay_answer_id = c1.getString("replay_answer_id");
				String replay_fav_flag = c1.getString("fav_replay_flag");
				String replay_fav_count = c1.getString("replay_fav_count");
				String thumbnail_replay_photo = c1.getString("thumbnail_replay_photo");
				String real_replay_photo = c1.getString("real_replay_photo");
				String width = c1.getString("width");
				String height = c1.getString("height");
				String thumb_width = c1.getString("thumb_width");
				String thumb_height = c1.getString("thumb_height");


				HashMap<String, String> map1 = new HashMap<String, String>();
				map1.put("replay_id", replay_id);
				map1.put("replay_data", replay_data);
				map1.put("replay_user_status", replay_user_status);
				map1.put("replay_username", replay_user_name);
				map1.put("replay_user_photo", replay_user_photo);
				map1.put("kittyparty_staff", replay_kpstaff);
				map1.put("budges_flag", budges_flag);
				map1.put("budges_question_flag", budges_question_flag);
				map1.put("budges_follower_flag", budges_follower_flag);
				map1.put("replay_multi_user_id", multi_user_id);
				map1.put("replay_user_id", replay_user_id);
				map1.put("replay_question_id", replay_question_id);
				map1.put("replay_answer_id", replay_answer_id);
				map1.put("fav_replay_flag", replay_fav_flag);
				map1.put("replay_fav_count", replay_fav_count);
				map1.put("thumbnail_replay_photo", thumbnail_replay_photo);
				map1.put("real_replay_photo", real_replay_photo);
				map1.put("width",width);
				map1.put("height", height);
				map1.put("thumb_width", thumb_width);
				map1.put("thumb_height", thumb_height);

				subcatlist1.add(map1);
			}

			// A new reply adapter is made on every bind, assigned to the static field and set on
			// this row's own nested list view.
			adapter = new Beltavik_adapter_comm_replay(
					context, subcatlist1);

			lv.setAdapter(adapter);
			adapter.notifyDataSetChanged();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		cuname.setTypeface(font);
		userstatus_comm_adapter.setTypeface(font);
		ideafav_ans.setTypeface(font);
		cname.setTypeface(DescriptionFont);

		final View view1_commment_list = view
				.findViewById(R.id.view1_commment_list);
		final View view1_commment_list1 = view
				.findViewById(R.id.view1_commment_list1);

		// The author ids for the mentions, split on '|'. TextUtils.split takes a regular
		// expression, so the pipe is escaped; for example "12|34" gives ["12", "34"], in the same
		// order as the mentions in the text.
		String multi_id = StringEscapeUtils.unescapeJava(resultp
				.get("replay_multi_user_id").trim());

		String[] change_multi_id = TextUtils.split(multi_id, "\\|");

		final String post_text = StringEscapeUtils.unescapeJava(resultp
				.get("commdata").trim());

		// Each '|' becomes a space rather than being removed, so offsets computed on post_text
		// still point at the same characters in ssb and change_ssb.
		final SpannableStringBuilder ssb = new SpannableStringBuilder(
				post_text.replace("|", " "));
		final SpannableStringBuilder change_ssb = new SpannableStringBuilder(
				post_text.replace("|", " "));

		// Text between a pair of '|' is a user mention; the matching user id
		// is written at the same position into change_ssb
		String clickString;
		int idx2;
		// Counts the mentions handled so far and picks the matching id from change_multi_id.
		int tmp_index = 0;
		// Text between each pair of '|' is a mention. Every '|' must have a partner, and the k-th
		// pair takes the k-th id from change_multi_id. An unpaired '|' makes idx2 -1, and substring
		// then throws.
		for (int idx1 = post_text.indexOf("|"); idx1 != -1;) {
			idx2 = post_text.indexOf("|", idx1 + 1);
			clickString = post_text.substring(idx1 + 1, idx2);
			// The id is left-padded with spaces to the mention's length. For example, "hi |Ann| x"
			// with id "42" gives "%3s" -> " 42" at offsets 4..7. An id longer than its mention text
			// does not fit and shifts the offsets after it, so the click takes its id from mention_id.
			change_ssb.replace(idx1 + 1, idx2,
					String.format("%" + (clickString.length()) + "s",
							change_multi_id[tmp_index]));
			final String mention_id = change_multi_id[tmp_index];

			// The span covers only the name between the pipes, not the two spaces that replaced
			// them.
			ssb.setSpan(new ClickableSpan() {

				@Override
				public void onClick(View widget) {

					// The id of this mention, kept when the span was made.
					String user_id = mention_id.trim();

					Intent i = new Intent(context,
							Beltavik_change_profile.class);
					i.putExtra("id", user_id);
					context.startActivity(i);

				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setUnderlineText(false); // set to false to remove
					// underline
					ds.setColor(context.getResources().getColor(
							R.color.kittyparty_psd_Purple));
					// TextPaint takes this size in pixels, so mention text draws at 28 px whatever
					// the screen density.
					ds.setTextSize(28);
					ds.setFakeBoldText(true);

				}
			}, idx1 + 1, idx2, 0);

			idx1 = post_text.indexOf("|", idx2 + 1);
			tmp_index++;
		}

		// Matches '#' followed by one or more letters, digits, '_' or '-'; in "love #tea-time!" it
		// matches "#tea-time". It runs on ssb, where the pipes are already spaces, so a pipe ends
		// a tag.
		String hashtag = "#([A-Za-z0-9_-]+)";
		Matcher matcher = Pattern.compile(hashtag).matcher(ssb);
		while (matcher.find()) {

			ClickableSpan clickableSpan = new ClickableSpan() {

				@Override
				public void onClick(View textView) {
					TextView tv = (TextView) textView;
					Spanned s = (Spanned) tv.getText();

					// The tag is read back from this span's own range in the displayed text, '#'
					// included, so "#tea-time" is sent as the "#tag" extra.
					int start = s.getSpanStart(this);
					int end = s.getSpanEnd(this);
					Intent i = new Intent(context,
							Beltavik_Search_activity.class);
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
			ssb.setSpan(clickableSpan, matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}

		// Taps on the spans are handled through this touch listener; the text is set as SPANNABLE
		// so the spans stay on it.
		cname.setOnTouchListener(new beltavik_LinkMovementMethodOverride());
		cname.setText(ssb, TextView.BufferType.SPANNABLE);
		// The padded-id copy of the text; the mention clicks take their ids from their spans.
		c_multi_id.setText(change_ssb.toString());
		// cid and user_id keep this row's comment id and author id. The click handlers read them
		// back at click time, because resultp may describe another row by then.
		cid.setText(resultp.get("commid"));
		ideafav_ans.setText(resultp.get("commuserfav"));
		cuname.setText(StringEscapeUtils.unescapeJava(resultp.get("commusername")));
		user_id.setText(resultp.get("commuserid"));

		final String thumbnailImage = resultp.get("thumbnail_image_answer");
		final String photoUrl = resultp.get("idea_photo_answer");

		userstatus_comm_adapter.setText(StringEscapeUtils.unescapeJava(resultp
				.get("user_status")));
		// A staff flag of "1" gives the status line the green colour; any other value gives gray.
		if (resultp.get("kittyparty_staff").trim().equals("1")) {
			userstatus_comm_adapter.setTextColor(context.getResources()
					.getColor(R.color.kittyparty_status_psd_green_color));
		} else {
			userstatus_comm_adapter.setTextColor(context.getResources()
					.getColor(R.color.kittyparty_psd_gray_status));
		}
		// Any badge flag equal to "1" shows its badge and swaps the plain divider for the badge
		// divider. A recycled row first goes back to no badges and the plain divider.
		badges_answer_inner_list_imageview.setVisibility(View.GONE);
		badges_question_inner_list_imageview.setVisibility(View.GONE);
		badges_followers_inner_list_imageview.setVisibility(View.GONE);
		view1_commment_list1.setVisibility(View.GONE);
		view1_commment_list.setVisibility(View.VISIBLE);
		if (resultp.get("budges_flag").equals("1")) {
			badges_answer_inner_list_imageview.setVisibility(View.VISIBLE);
				view1_commment_list1.setVisibility(View.VISIBLE);
				view1_commment_list.setVisibility(View.GONE);
		}
				
		if (resultp.get("budges_question_flag").equals("1")) {
				badges_question_inner_list_imageview.setVisibility(View.VISIBLE);
				view1_commment_list1.setVisibility(View.VISIBLE);
				view1_commment_list.setVisibility(View.GONE);
		}
			
		if (resultp.get("budges_follower_flag").equals("1")) {
				badges_followers_inner_list_imageview.setVisibility(View.VISIBLE);
				view1_commment_list1.setVisibility(View.VISIBLE);
				view1_commment_list.setVisibility(View.GONE);
		}
			

		// Thumbnail size in pixels as sent with the answer; parseInt throws NumberFormatException
		// for an empty or non-numeric value.
		int width = Integer.parseInt(resultp.get("thumb_width"));
		int height = Integer.parseInt(resultp.get("thumb_height"));

		// The context must be an Activity; the same cast is used below for toasts and for
		// finish().
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		int screen_width = display.getWidth();

		// The image width allowed on screen: the screen width less 100 dp as computed by dpToPx.
		int width1 = (int) (screen_width - dpToPx(100));

		// Example with density 2.625: dpToPx(100) is 200, so on a 1080 px screen width1 is 880,
		// and a 1200x600 thumbnail is scaled to 880x440 by integer arithmetic.
		if (screen_width < width ) {
			int height11 = width1 * height / width;
			answer_photo.getLayoutParams().width = width1;
			answer_photo.getLayoutParams().height = height11;
		} else {
			// Thumbnails no wider than the screen are shown at twice their size, so 300x200
			// becomes 600x400. A width of 0 also lands here, so the division above never sees
			// zero.
			answer_photo.getLayoutParams().width = width *2;
			answer_photo.getLayoutParams().height = height *2;
		}

		// The name and the photo both open the author's profile with the id held in user_id.
		cuname.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(context,
						Beltavik_change_profile.class);
				i.putExtra("id", user_id.getText().toString());
				context.startActivity(i);

			}
		});
		photo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(context,
						Beltavik_change_profile.class);
				i.putExtra("id", user_id.getText().toString());
				context.startActivity(i);
			}
		});

		// A flag of "1" means the current user already liked this answer, so the heart is disabled
		// and the count turns purple.
		if (resultp.get("fav_ans_flag").equals("1")) {
			btnheart.setClickable(false);
			btnheart.setEnabled(false);
			btnheart.setBackgroundResource(R.drawable.beltavik_already_like);
			ideafav_ans.setTextColor(context.getResources().getColor(
					R.color.kittyparty_psd_Purple));
		} else {
			btnheart.setClickable(true);
			btnheart.setEnabled(true);
			btnheart.setBackgroundResource(R.drawable.beltavik_like);
			ideafav_ans.setTextColor(context.getResources().getColor(
					R.color.kittyparty_fav_count_gray_color));
		}

		// Sends reported_answer_select when online; the reply arrives in postResultDelegate under
		// QBQueryReported_answer_diff, which either reports an earlier flag or opens the report
		// dialog.
		flag_answer_comment_list1
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("comment_id", cid
								.getText().toString().trim()));
						params.add(new BasicNameValuePair("reported_user_id",
								_Preferences.getString("USER_ID", "0")));
						params.add(new BasicNameValuePair("ans_posted_user_id",
								user_id.getText().toString().trim()));

						if (isOnline()) {
							progressDialog.show();
							Beltavik_Query
									.performQueryAsync(
											context,
											Beltavik_QueryMethod.Post,
											Beltavik_QBQueries.reported_answer_select,
											params,
											Beltavik_adapter_ListComment_Adapter.this,
											Beltavik_QBQueries.QBQueryType.QBQueryReported_answer_diff);
						}

					}
				});

		btnheart.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// An author liking their own answer gets a custom toast and no request. The toast
				// layout is inflated against the activity's toast_layout_root view.
				if (user_id.getText()
						.toString()
						.equals(_Preferences.getString("USER_ID", "0"))) {
					LayoutInflater inflater = ((Activity) context)
							.getLayoutInflater();
					View layout = inflater
							.inflate(
									R.layout.beltavik_toast,
									(ViewGroup) ((Activity) context)
											.findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.You_can_not_like_own_posted_answer_toast);
					Toast toast = new Toast(context);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				} else if (isOnline()) {

					// The count and button change as the request is sent; offline, isOnline shows
					// its dialog and nothing changes. parseInt throws if the count text is not a
					// plain integer.
					int actual = Integer.parseInt(ideafav_ans.getText().toString()
							.trim())
							+ 1;
					ideafav_ans.setText(String.valueOf(actual)
							.trim());
					btnheart.setClickable(false);
					btnheart.setBackgroundResource(R.drawable.beltavik_already_like);
					ideafav_ans.setTextColor(context.getResources().getColor(
							R.color.kittyparty_psd_Purple));

					btnheart.setEnabled(false);

					List<NameValuePair> params = new ArrayList<NameValuePair>();

					// The question id comes from a static TextView on
					// Beltavik_question_detail_activity, so that screen must have set it up before
					// this click.
					params.add(new BasicNameValuePair("idea_id",
							Beltavik_question_detail_activity.ideaid
									.getText().toString().trim()));

					params.add(new BasicNameValuePair("comment_id", cid
							.getText().toString().trim()));

					params.add(new BasicNameValuePair("user_id",
							_Preferences.getString("USER_ID", "0")));
					params.add(new BasicNameValuePair("ans_posted_user_id",
							user_id.getText().toString().trim()));

					// Reached only after the first isOnline call returned true, so connectivity is
					// checked twice in a row.
					if (isOnline()) {
						Beltavik_Query
								.performQueryAsync(
										context,
										Beltavik_QueryMethod.Get,
										Beltavik_QBQueries.FAVORITE_ANSWER,
										params,
										Beltavik_adapter_ListComment_Adapter.this,
										Beltavik_QBQueries.QBQueryType.QBQueryfav);
					}
				}
			}
		});

		// The author sees edit and delete; everyone else sees the flag button instead.
		if (user_id.getText().toString()
				.equals(_Preferences.getString("USER_ID", "0"))) {
			idea_detail_ans_delete.setVisibility(View.VISIBLE);
			idea_detail_ans_edit.setVisibility(View.VISIBLE);
			flag_answer_comment_list1.setVisibility(View.GONE);
		} else {
			idea_detail_ans_delete.setVisibility(View.GONE);
			idea_detail_ans_edit.setVisibility(View.GONE);
			flag_answer_comment_list1.setVisibility(View.VISIBLE);
		}
		final String answer_text = StringEscapeUtils.unescapeJava(resultp
				.get("commdata").trim());
		// Closes the current screen, then opens the answer editor with the question's details
		// copied from static fields of Beltavik_question_detail_activity, plus this answer's text,
		// id and photo. "Update_answer" set to "ANS" goes along with them.
		idea_detail_ans_edit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(context,
						Beltavik_answer_post_activity.class);
				((Activity) context).finish();
				intent.putExtra("ideaid",
						Beltavik_question_detail_activity.ideaid.getText()
								.toString().trim());
				intent.putExtra("iuimg",
						Beltavik_question_detail_activity.duimg);
				intent.putExtra("iimage",
						Beltavik_question_detail_activity.thumb_image);
				intent.putExtra("iimage_dialog",
						Beltavik_question_detail_activity.diimg);
				intent.putExtra("ideadata",
						Beltavik_question_detail_activity.dideadata
								.toString());
				intent.putExtra("ideatitle",
						Beltavik_question_detail_activity.dideatitle
								.toString());
				intent.putExtra("multi_title_id",
						Beltavik_question_detail_activity.title_multi_id
								.toString());
				intent.putExtra("multi_data_id",
						Beltavik_question_detail_activity.data_multi_id
								.toString());
				intent.putExtra(
						"new_date_ago",
						Beltavik_question_detail_activity.idea_detail_new_answer_date
								.getText().toString());
				intent.putExtra(
						"ideadate",
						Beltavik_question_detail_activity.answer_date_1
								.getText().toString());

				intent.putExtra("uname",
						Beltavik_question_detail_activity.uname.getText()
								.toString());

				intent.putExtra("ideafav_count",
						Beltavik_question_detail_activity.ideafav.getText()
								.toString());
				intent.putExtra("idea_fav_flag",
						Beltavik_question_detail_activity.ufav);
				intent.putExtra("badges_flag",
						Beltavik_question_detail_activity.badges_flag);
				intent.putExtra("badges_question_flag",
						Beltavik_question_detail_activity.budges_question_flag);
				intent.putExtra("badges_follower_flag",
						Beltavik_question_detail_activity.budges_follower_flag);
				intent.putExtra("total_answer",
						Beltavik_question_detail_activity.total_answer_count
								.getText().toString());
				intent.putExtra(
						"userstatus",
						Beltavik_question_detail_activity.username_status_anser111
								.getText().toString());
				intent.putExtra("userid",
						Beltavik_question_detail_activity.uid.getText()
								.toString());
				intent.putExtra("width2",Beltavik_question_detail_activity.width2);
				intent.putExtra("height2", Beltavik_question_detail_activity.height2);
				intent.putExtra("idea_detail_activity", "idea_detail_activity");
				intent.putExtra("kittyparty_staff",Beltavik_question_detail_activity.string_kittyparty_status);
				intent.putExtra("comment_description", answer_text.trim());
				intent.putExtra("comment_id", cid.getText().toString().trim());
				intent.putExtra("comment_photo", photoUrl.trim());
				intent.putExtra("Update_answer", "ANS");
				intent.putExtra("image_count",Beltavik_question_detail_activity.idea_detail_total_image_count.getText().toString().trim());

				context.startActivity(intent);

			}
		});
		// Opens a confirmation dialog kept in the dialog field. When offline, OK leaves it open
		// and isOnline shows its own dialog on top.
		idea_detail_ans_delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				Beltavik_question_detail_activity.listview
						.getPositionForView((View) v.getParent());
				dialog = new Dialog(context,
						android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.kittyparty_delete_dialog_layout);
				dialog.show();

				Beltavik_MyTextView dialog_info = (Beltavik_MyTextView) dialog
						.findViewById(R.id.dialog_info);
				dialog_info.setText(R.string.kittyparty_delete_answer_alert);

				Beltavik_MyTextView	dialog_ok = (Beltavik_MyTextView) dialog
						.findViewById(R.id.dialog_ok1);
				dialog_ok.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						List<NameValuePair> params = new ArrayList<NameValuePair>();

						params.add(new BasicNameValuePair("comment_id", cid
								.getText().toString().trim()));

						params.add(new BasicNameValuePair("user_id",
								_Preferences.getString("USER_ID", "0")));

						if (isOnline()) {
							// The row is removed from the shared list and the list refreshed as
							// the server is asked to delete. position is the one captured when
							// this row was bound.
							Beltavik_question_detail_activity.commlist
									.remove(position);
							Beltavik_question_detail_activity.adapter
									.notifyDataSetChanged();
							Beltavik_Query
									.performQueryAsync(
											context,
											Beltavik_QueryMethod.Get,
											Beltavik_QBQueries.DELETE_ANSWER_API,
											params,
											Beltavik_adapter_ListComment_Adapter.this,
											Beltavik_QBQueries.QBQueryType.QBQuery_DELETE_ANSWER);
							dialog.dismiss();
						}
					}
				});
				ImageView dialog_cancel = (ImageView) dialog.findViewById(R.id.dialog_cancel);
				dialog_cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});

		// Shares the answer's visible text, with mentions shown as names, then a newline and the
		// author name, as text/plain with no chooser.
		btnshare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.putExtra(
						android.content.Intent.EXTRA_TEXT,
						cname.getText().toString().trim()
								+ "\n"
								+ cuname.getText().toString().trim());
				i.setType("text/plain");
				context.startActivity(i);

			}

		});

		// Opens the reply screen with the question id, this comment's id and author, and the
		// question author's id, read from statics on Beltavik_question_detail_activity.
		answer_comment_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(context,
						beltavik_Replay_post_Activity.class);
				i.putExtra("idea_id",
						Beltavik_question_detail_activity.dideaid
								.toString());
				i.putExtra("comment_id", cid.getText().toString().trim());
				i.putExtra("comment_user_id", user_id.getText().toString().trim());
				i.putExtra("idea_user_id",Beltavik_question_detail_activity.duid.toString());

				context.startActivity(i);
			}
		});

		// The author's photo, with the same default drawable shown while it loads and on error.
		Picasso.with(context).load(resultp.get("commuserphoto"))
				.transform(new Beltavik_RoundedTransformation(5, 0)).fit()
				.centerCrop()
				.error(R.drawable.beltavik_no_user)
				.placeholder(R.drawable.beltavik_no_user)
				.into(photo);
		
		// The spinner is shown first; it is hidden when the thumbnail loads or when there is no
		// thumbnail.
		final ProgressBar progressBar;
		if (view != null) {
			progressBar = (ProgressBar) view.findViewById(R.id.idea_detail_answer_image_ProgressBar);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar = null;
		}
		
		
		// The last path segment of the thumbnail value; "img/a.jpg" gives "a.jpg". An empty value,
		// or one ending in '/', gives "", and then both the image and the spinner are hidden.
		String thum_image = thumbnailImage.substring(thumbnailImage
				.lastIndexOf("/") + 1);

		if (thum_image.length() != 0) {
			answer_photo.setVisibility(View.VISIBLE);
			// The callback's onSuccess hides the spinner it was given once the thumbnail is drawn.
			Picasso.with(context).load(thumbnailImage)
					.into(answer_photo,new Beltavik_ImageLoadedCallback(progressBar) {
                        @Override
                        public void onSuccess() {
                        	if (this.progressBar != null) {
                				this.progressBar.setVisibility(View.GONE);
                			}
                        }

                    });
		} else {
			progressBar.setVisibility(View.GONE);
			answer_photo.setVisibility(View.GONE);
		}

		// A tap opens a full-screen dialog that loads the full photo (idea_photo_answer), not the
		// thumbnail, into a Beltavik_TouchImageView.
		answer_photo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				final Dialog dialog = new Dialog(context,
						android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.beltavik_layout_full);
				dialog.show();
				
				
				final ProgressBar progressBar;
				progressBar = (ProgressBar) dialog.findViewById(R.id.dialog_image_ProgressBar);
				progressBar.setVisibility(View.VISIBLE);

				Beltavik_TouchImageView imgDisplay = (Beltavik_TouchImageView) dialog
						.findViewById(R.id.imgDisplay);

				Picasso.with(context).load(photoUrl).into(imgDisplay,new Beltavik_ImageLoadedCallback(progressBar) {
                    @Override
                    public void onSuccess() {
                    	if (this.progressBar != null) {
        					this.progressBar.setVisibility(View.GONE);
        				}
                    }

                });

				Button btnClose = (Button) dialog.findViewById(R.id.btnClose);

				btnClose.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

			}

		});

		return view;
	}

	/**
	 * Handles replies to the delete and like requests by query type, then runs a shared block for
	 * every type. A delete with success 1 shows its toast and then reloads the screen. A like with
	 * success 2 only shows the "already favorite" toast, while success 1 reloads.
	 */
	@Override
	public void getResultDelegate(QBQueryType _QueryType, String result) {

		if (_QueryType == QBQueryType.QBQuery_DELETE_ANSWER) {
			try {
				JSONObject json = new JSONObject(result);
				int success = json.getInt("success");
				if (success == 1) {

					LayoutInflater inflater = ((Activity) context)
							.getLayoutInflater();
					View layout = inflater
							.inflate(
									R.layout.beltavik_toast,
									(ViewGroup) ((Activity) context)
											.findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.kittyparty_delete_answer);
					Toast toast = new Toast(context);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				}
			} catch (Exception e) {

			}
		}

		if (_QueryType == QBQueryType.QBQueryfav) {
			try {
				JSONObject json = new JSONObject(result);
				int success = json.getInt("success");
				if (success == 2) {

					LayoutInflater inflater = ((Activity) context)
							.getLayoutInflater();
					View layout = inflater
							.inflate(
									R.layout.beltavik_toast,
									(ViewGroup) ((Activity) context)
											.findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.already_favorite_answer_toast);
					Toast toast = new Toast(context);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				}
			} catch (Exception e) {

			}
		}

		// Runs for every query type that reaches this method, after the blocks above. It parses
		// the reply again, and JSON errors are ignored.
		try {
			JSONObject json = new JSONObject(result);
			int success = json.getInt("success");
			if (success == 1) {
				Intent i = new Intent(context,
						Beltavik_question_detail_activity.class);
				// Reopens the question screen for the same question, read from the static ideaid
				// view, after finishing the current one.
				i.putExtra("i_id",Beltavik_question_detail_activity.ideaid.getText().toString().trim());
				// Only a delete opens the dialog; after a like it is still null.
				if (dialog != null) {
					dialog.dismiss();
				}
				((Activity) context).finish();
				context.startActivity(i);

			}
		} catch (Exception e) {

		}
	}

	@Override
	public void postResultDelegate(QBQueryType _QueryType, String result) {
		// Reply to the report insert from flag_chk: success 1 gives the "reported" toast, and any
		// other value gives the "something wrong" toast.
		if (_QueryType == QBQueryType.QBQueryReported_answer) {
			try {
				JSONObject json = new JSONObject(result);
				int success = json.getInt("success");

				if (success == 1) {

					handler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

					LayoutInflater inflater = ((Activity) context)
							.getLayoutInflater();
					View layout = inflater
							.inflate(
									R.layout.beltavik_toast,
									(ViewGroup) ((Activity) context)
											.findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.reported_answer_toast);
					Toast toast = new Toast(context);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();

				} else {

					LayoutInflater inflater = ((Activity) context)
							.getLayoutInflater();
					View layout = inflater
							.inflate(
									R.layout.beltavik_toast,
									(ViewGroup) ((Activity) context)
											.findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.something_wrong_toast);
					Toast toast = new Toast(context);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();

					handler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			} catch (Exception e) {

			}
		}

		// Reply to the select sent by the flag button. Both ids are read before success is
		// checked, so the reply must carry them whatever its outcome.
		if (_QueryType == QBQueryType.QBQueryReported_answer_diff) {
			try {
				JSONObject json = new JSONObject(result);
				int success = json.getInt("success");
				String comment_ids = json.getString("comment_id");
				String ans_posted_user_ids = json.getString("ans_posted_user_id");

				// Success 1 means this user already reported the answer; any other value opens the
				// report dialog with the ids the server echoed back.
				if (success == 1) {

					handler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

					LayoutInflater inflater = ((Activity) context)
							.getLayoutInflater();
					View layout = inflater
							.inflate(
									R.layout.beltavik_toast,
									(ViewGroup) ((Activity) context)
											.findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.already_reported_answer_toast);
					Toast toast = new Toast(context);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();

				} else {

					handler.removeCallbacks(hideProgressTask);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					flag_chk(comment_ids, ans_posted_user_ids);
				}
			} catch (Exception e) {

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
	 * Report dialog: the send button posts reported_answer_insert with the typed reason and the
	 * current user. The dialog closes on send even when offline, in which case nothing is posted.
	 */
	private void flag_chk(final String comment_ids,
			final String ans_posted_user_ids) {

		final Dialog dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.beltavik_report_user_dialog);
		dialog.show();

		final EditText reporting_user = (EditText) dialog
				.findViewById(R.id.reporting_user);
		final Button report_send_button = (Button) dialog
				.findViewById(R.id.report_send_button);
		Beltavik_MyTextView reported_textview = (Beltavik_MyTextView) dialog
				.findViewById(R.id.reported_textview);
		reported_textview.setText(R.string.report_answer);
		reporting_user.setTypeface(DescriptionFont);
		report_send_button.setTypeface(font);

		report_send_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("comment_id", comment_ids));
				params.add(new BasicNameValuePair("reported_user_id",
						_Preferences.getString("USER_ID", "0")));
				params.add(new BasicNameValuePair("reported_answer_content",
						reporting_user.getText().toString().trim()));
				params.add(new BasicNameValuePair("ans_posted_user_id",
						ans_posted_user_ids));
				if (isOnline()) {
					progressDialog.show();

					Beltavik_Query
							.performQueryAsync(
									context,
									Beltavik_QueryMethod.Post,
									Beltavik_QBQueries.reported_answer_insert,
									params,
									Beltavik_adapter_ListComment_Adapter.this,
									Beltavik_QBQueries.QBQueryType.QBQueryReported_answer);
				}

				dialog.dismiss();

			}
		});

		ImageView close_imageview_id = (ImageView) dialog
				.findViewById(R.id.close_imageview_id);
		close_imageview_id.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * Rounds the screen density down to one of 0.75, 1, 1.5, 2, 3 or 4 and multiplies. For
	 * example, a density of 2.625 becomes 2, so 100 dp gives 200 px, and 3.5 becomes 3.
	 */
	public float dpToPx(int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		float scale = 0;

		if (density >= 4.0) {
			scale = (float) (4.0);
		}
		if (density >= 3.0 && density < 4.0) {
			scale = (float) (3.0);
		}
		if (density >= 2.0 && density < 3.0) {
			scale = (float) (2.0);
		}
		if (density >= 1.5 && density < 2.0) {
			scale = (float) (1.5);
		}
		if (density >= 1.0 && density < 1.5) {
			scale = (float) (1);
		}
		if (density < 1.0) {
			scale = (float) (0.75);
		}

		return (scale * dp);
	}

	/**
	 * Returns false when there is no active network, or it is not connected or not available. It
	 * also shows a dialog whose OK button finishes the activity; an error while building that
	 * dialog is ignored, and false is still returned.
	 */
	public boolean isOnline() {
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

		if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable()) {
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
			} catch (Exception e) {
			}
			return false;
		}
		return true;
	}

	/**
	 * Sets the list's height to fit all its rows. Each row is built fresh with a null convertView,
	 * measured with unspecified specs, and summed, and the dividers between rows are added. Three
	 * rows of 100 px with a 2 px divider give 304.
	 */
	public static void setListViewHeightBasedOnItems(ListView myListView) {

		// Get list adapter of the listview.
		ListAdapter myListAdapter = myListView.getAdapter();

		if (myListAdapter != null) {

			int totalHeight = 0;

			for (int size = 0; size < myListAdapter.getCount(); size++) {

				View listItem = myListAdapter.getView(size, null, myListView);
				listItem.measure(0, 0);

				// Add total height of all items, in final result you will get
				// the total height of listview
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = myListView.getLayoutParams();

			// items plus the dividers between them
			params.height = totalHeight
					+ (myListView.getDividerHeight() * (myListAdapter.getCount() - 1));

			myListView.setLayoutParams(params);

			Log.i("height of listItem:", String.valueOf(totalHeight));
		}

	}

}
