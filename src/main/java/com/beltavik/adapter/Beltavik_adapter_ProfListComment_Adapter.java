/*
 * Binds a list of answer rows, each a map of strings, into list items and carries out the actions
 * those items offer, with the class below serving as both list adapter and receiver of request
 * results. getView fills each row from its map, turns pipe-marked names in the answer text into
 * tappable profile links and hashtags into tappable search links, and wires the like, edit,
 * delete, report and image buttons. Like, delete and report check isOnline, then send requests
 * through Beltavik_Query.performQueryAsync with this adapter as delegate; the replies return to
 * getResultDelegate or postResultDelegate, matched by QBQueryType. Reporting takes two calls in
 * order: a check request whose reply, unless success is 1, opens flag_chk, which then sends the
 * report itself. Rows and callbacks share the fields reassigned on each bind, the USER_ID stored
 * in preferences, and static members of Beltavik_All_profile_state_activity.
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
import android.widget.Toast;

import com.beltavik.Beltavik_All_profile_state_activity;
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
import org.json.JSONObject;

/**
 * Adapter over a list of answer maps that also receives the async replies for the requests its
 * rows send; rows are refilled from the map on every getView call without a holder, so each bind
 * repeats all view lookups and creates fresh listeners.
 */
@SuppressLint("ViewHolder")
public class Beltavik_adapter_ProfListComment_Adapter extends BaseAdapter implements
		Beltavik_ResultDelegate
{
	/**
	 * Replaced by each getView call, so between calls it holds the map of whichever row was bound
	 * last.
	 */
	HashMap<String, String> resultp = new HashMap<String, String>();
	Context context;
	/**
	 * Static, so every instance shares them and each constructor call reloads both from the asset
	 * paths named by R.string.Font and R.string.DescriptionFont; flag_chk also uses them.
	 */
	public static Typeface font, DescriptionFont;
	/**
	 * Row maps indexed by list position; getCount and the ordinal shown in each row depend on its
	 * size.
	 */
	ArrayList<HashMap<String, String>> data;

	LayoutInflater inflater;
	/**
	 * These three fields are replaced on every getView call; the report click and the reply
	 * handlers go through the fields, so they show and dismiss the dialog made by the most recent
	 * bind.
	 */
	private Handler handler;
	private Beltavik_TransparentProgressDialog progressDialog;
	private Runnable dismissTask;
	/**
	 * The "user" preferences file; its USER_ID entry, "0" when absent, decides which rows belong
	 * to the current user and is sent as the acting user in every request built here.
	 */
	private SharedPreferences _Preferences;

	/**
	 * Keeps the list by reference and opens the preferences once; because the fonts are static,
	 * building another adapter also replaces the fonts this one uses.
	 */
	public Beltavik_adapter_ProfListComment_Adapter(Context context,
			ArrayList<HashMap<String, String>> arraylist)
	{
		
		this.context = context;
		data = arraylist;
		font = Typeface.createFromAsset(context.getAssets(), context
				.getResources().getString(R.string.Font));
		
		DescriptionFont = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.DescriptionFont));
		_Preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	@Override
	public int getCount()
	{

		return data.size();
	}

	/**
	 * Nothing here calls getItem; rows read data.get(position) directly.
	 */
	@Override
	public Object getItem(int position)
	{

		return null;
	}

	@Override
	public long getItemId(int position)
	{

		return 0;
	}

	/**
	 * Binds one row: reuses or inflates the view, fills text, spans, badges and images from
	 * data.get(position), and attaches listeners that capture this position and the row's own
	 * views. Every key read with trim(), equals() or parseInt must be present in the map, or the
	 * bind throws.
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent)
	{

		View itemView = convertView;
		
		// Inflating with the parent but attachToRoot false gives the item the parent's layout
		// parameters without adding it; the list adds the returned view itself.
		if (convertView == null)
		{

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemView = inflater.inflate(R.layout.beltavik_idea_layout,
					parent, false);
		}
		else
		{

			itemView = convertView;
		}

		resultp = data.get(position);
		
		final TextView pro_multi_ans_que_id = (TextView) itemView.findViewById(R.id.pro_multi_ans_que_id);
		final TextView profil_multi_id = (TextView) itemView.findViewById(R.id.profil_multi_id);
		final TextView real_idea_id = (TextView) itemView.findViewById(R.id.real_idea_id);
		final TextView userstatus_profile_ans_adapter = (TextView) itemView.findViewById(R.id.userstatus_profile_ans_adapter);
		final TextView uname = (TextView) itemView.findViewById(R.id.user_name);
		final TextView heart_no_answer11_profile = (TextView) itemView.findViewById(R.id.heart_no_answer11_profile);
		final Button btnheart = (Button) itemView.findViewById(R.id.heart_answer11);

		final Button profile_ans_edit = (Button) itemView.findViewById(R.id.profile_ans_edit);
		final Button profile_ans_delete = (Button) itemView.findViewById(R.id.profile_ans_delete);

		final TextView comm_id = (TextView) itemView.findViewById(R.id.ideaid);
		final TextView ideano = (TextView) itemView.findViewById(R.id.idea_no);
		final TextView uid = (TextView) itemView.findViewById(R.id.user_id);
		final TextView ideadata = (TextView) itemView.findViewById(R.id.idea_state);
		final TextView question_title = (TextView) itemView.findViewById(R.id.question_title);

		final ImageView userimg = (ImageView) itemView.findViewById(R.id.user_image);
		final ImageView ideaimg = (ImageView) itemView.findViewById(R.id.image_answer_profile);
		
		ImageView badges_profile_answer_imageview = (ImageView) itemView.findViewById(R.id.badges_profile_answer_imageview);
		ImageView badges_profile_question_imageview = (ImageView) itemView.findViewById(R.id.badges_profile_question_imageview);
		ImageView badges_profile_followers_imageview = (ImageView) itemView.findViewById(R.id.badges_profile_followers_imageview);
		
		Button flag_answer_comment_list_report = (Button) itemView.findViewById(R.id.flag_answer_comment_list_report);
		
		// A new handler and progress dialog for each bind; the dialog is cancelable, so the user
		// can back out of it while a report request is pending.
		handler = new Handler();
		
		progressDialog = new Beltavik_TransparentProgressDialog(context, R.drawable.beltavik_dialog1);
		progressDialog.setCancelable(true);
		dismissTask = new Runnable()
		{

			@Override
			public void run()
			{

				if (progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
			}
		};

		View view1_idea_layout = itemView.findViewById(R.id.view1_idea_layout);
		// Only the final row hides view1_idea_layout; with five rows that is position 4.
		if (position == getCount() - 1)
		{
			view1_idea_layout.setVisibility(View.GONE);
		}
		
		uname.setVisibility(View.VISIBLE);
		
		uname.setTypeface(font);
		question_title.setTypeface(font);
		userstatus_profile_ans_adapter.setTypeface(font);
		
		ideadata.setTypeface(DescriptionFont);
		
		// Rows are numbered from the end: with 5 rows, position 0 shows "5" and position 4 shows
		// "1".
		ideano.setText(String.valueOf((data.size() - position)));

		SpannableStringBuilder ssb ;
		int tmp_index = 0;
		int idx1;
		
		String multi_id = StringEscapeUtils.unescapeJava(resultp.get("idea_title_multi_user_id").trim());
		String[] change_multi_id = TextUtils.split(multi_id, "\\|");
		
		// Each pipe becomes one space, so the title keeps its length, and pro_multi_ans_que_id
		// gets the same text as a plain string; no link spans are added to the title.
		String post_text = StringEscapeUtils.unescapeJava(resultp.get("idea_data").trim());
		 ssb = new SpannableStringBuilder(post_text.replace("|", " "));
		SpannableStringBuilder  change_ssb = new SpannableStringBuilder(post_text.replace("|", " "));
		
		question_title.setOnTouchListener(new beltavik_LinkMovementMethodOverride());
		question_title.setText(ssb, TextView.BufferType.SPANNABLE);
		pro_multi_ans_que_id.setText(change_ssb.toString());
		
		tmp_index = 0;
		// Ids of the people mentioned in the answer text, pipe-separated, in the order the
		// mentions appear; "42|7" gives the array {"42", "7"}.
		String multi_id1 = StringEscapeUtils.unescapeJava(resultp.get("replay_multi_user_id").trim());
		final String[] change_multi_id1 = TextUtils.split(multi_id1, "\\|");

		final String post_text1 = StringEscapeUtils.unescapeJava(resultp.get("comment_data").trim());
		SpannableStringBuilder  ssb1 = new SpannableStringBuilder(post_text1.replace("|", " "));
		SpannableStringBuilder  change_ssb1 = new SpannableStringBuilder(post_text1.replace("|", " "));

		// First opening pipe; -1 when the text has no mentions, so the loop is skipped and both
		// builders keep the spaced text.
		idx1 = post_text1.indexOf("|");
		
		
		
		// Each pair of pipes in comment_data wraps one mention, and the n-th pair takes the n-th
		// id from replay_multi_user_id. Every pipe became a space and each id is padded to the
		// name's width in change_ssb1. Example: "hi |Ann|" shows as "hi  Ann " and id "42" gives
		// "hi   42 ". Each span keeps its own id, since a longer id would shift the offsets.
		while (idx1 != -1)
		{
			int idx2 = post_text1.indexOf("|", idx1 + 1);

			// Clickable Span
			final String clickString1 = post_text1.substring(idx1 + 1, idx2);
			
			// "%Ns" pads on the left and never truncates. Pipes must come in pairs, or idx2 is -1
			// and substring throws. There must be at least as many ids as pairs.
			change_ssb1
					.replace(
							idx1 + 1,
							idx2,
							String.format("%" + clickString1.length() + "s",
									change_multi_id1[tmp_index]));
			final String mention_id = change_multi_id1[tmp_index];

			// Because the pipe-to-space swap keeps every character in place, offsets found in
			// post_text1 land on the same name in ssb1; the span covers just the name, not the
			// spaces on either side.
			ssb1.setSpan(new ClickableSpan()
			{
				@Override
				public void onClick(View widget)
				{

					// The id of this mention, kept when the span was made.
					String user_id = mention_id.trim();
					Intent i = new Intent(context, Beltavik_change_profile.class);
					i.putExtra("id", user_id);
					context.startActivity(i);
				}

				@Override
				public void updateDrawState(TextPaint ds1)
				{

					super.updateDrawState(ds1);
					ds1.setUnderlineText(false);
					ds1.setColor(context.getResources().getColor(R.color.kittyparty_psd_Purple));
					// TextPaint sizes are in pixels, so link text is drawn bold at 28 px whatever
					// the screen density.
					ds1.setTextSize(28);
					ds1.setFakeBoldText(true);
				}

			}, idx1 + 1, idx2, 0);
			
			
			// The search resumes after the closing pipe, so the next pipe found opens the next
			// mention.
			idx1 = post_text1.indexOf("|", idx2 + 1);
			tmp_index++;
		}
		
        // Runs on ssb1, where the pipes are already spaces; a tag is '#' followed by one or more
        // letters, digits, '_' or '-', so "try #cat-food!" matches "#cat-food".
        final Matcher matcher1 = Pattern.compile("#([A-Za-z0-9_-]+)").matcher(ssb1);

        while (matcher1.find())
        {
			// hash tag color
			ClickableSpan clickableSpan1 = new ClickableSpan()
	        {
	            @Override
	            public void onClick(View textView)
	            {

	                // The range is read back from the tapped view's text instead of keeping the
	                // match, so the search receives the tag with its '#', for example "#cat-food".
	                TextView tv = (TextView) textView;
	                Spanned s = (Spanned) tv.getText();
	                int start = s.getSpanStart(this);
	                int end = s.getSpanEnd(this);
	                
	                Intent i1 = new Intent(context, Beltavik_Search_activity.class);
					i1.putExtra("#tag", s.subSequence(start, end).toString().trim());
					context.startActivity(i1);
	            }

	            @Override
	            public void updateDrawState(TextPaint ds1)
	            {

	                super.updateDrawState(ds1);
	                ds1.setUnderlineText(false);
	                ds1.setColor(context.getResources().getColor(R.color.kittyparty_psd_Purple));
	                ds1.setTextSize(28);
	                ds1.setFakeBoldText(true);
	            }
	        };
            ssb1.setSpan(clickableSpan1, matcher1.start(), matcher1.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
		ideadata.setOnTouchListener(new beltavik_LinkMovementMethodOverride());
		ideadata.setText(ssb1, TextView.BufferType.SPANNABLE);
		// Holds the answer text with each name replaced by its right-aligned id, as built in the
		// loop above.
		profil_multi_id.setText(change_ssb1.toString());
		
		final String thumbnailUrl = resultp.get("thumbnail_image_answer");
		final String photoUrl = resultp.get("idea_photo_answer");

		uname.setText(StringEscapeUtils.unescapeJava(resultp.get("username")));
		comm_id.setText(resultp.get("comment_id"));
		heart_no_answer11_profile.setText(resultp.get("no_favorite_answer"));
		uid.setText(resultp.get("userid"));

		real_idea_id.setText(resultp.get("idea_id"));
		userstatus_profile_ans_adapter.setText(StringEscapeUtils.unescapeJava(resultp.get("user_status")));
		
		// The staff flag is trimmed before the check; the three badge flags below are compared as
		// given, so " 1" would hide a badge.
		if (resultp.get("kittyparty_staff").trim().equals("1"))
		{
			userstatus_profile_ans_adapter.setTextColor(context.getResources().getColor(R.color.kittyparty_status_psd_green_color));
		} else
		{
			userstatus_profile_ans_adapter.setTextColor(context.getResources().getColor(R.color.kittyparty_psd_gray_status));
		}
		
		if(resultp.get("budges_flag").equals("1"))
		{
			badges_profile_answer_imageview.setVisibility(View.VISIBLE);
		}
		else
		{
			badges_profile_answer_imageview.setVisibility(View.GONE);
		}
		
		if(resultp.get("budges_question_flag").equals("1"))
		{
			badges_profile_question_imageview.setVisibility(View.VISIBLE);
		}
		else
		{
			badges_profile_question_imageview.setVisibility(View.GONE);
		}
		
		if(resultp.get("budges_follower_flag").equals("1"))
		{
			badges_profile_followers_imageview.setVisibility(View.VISIBLE);
		}
		else
		{
			badges_profile_followers_imageview.setVisibility(View.GONE);
		}

		// Both entries must be integer text; a missing or non-numeric value makes parseInt throw
		// NumberFormatException.
		int width = Integer.parseInt(resultp.get("width"));
		int height = Integer.parseInt(resultp.get("height"));

		int screen_width;

		// The adapter's context must be an Activity; this cast, the toasts and the finish calls
		// throw ClassCastException otherwise.
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		screen_width = display.getWidth();
		int width1 = (int) (screen_width - dpToPx(70));
		int height1;
		if (screen_width < width)
		{
			height1 = (width1 * height / width);
		}

		// Title and answer text both open the question detail for the id shown in real_idea_id;
		// "n_id" carries the literal string "null", not a null value.
		question_title.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent i = new Intent(context,	Beltavik_question_detail_activity.class);
				i.putExtra("i_id", real_idea_id.getText().toString().trim());
				i.putExtra("n_id", "null");
				i.putExtra("home_back", "home_back");
				context.startActivity(i);
			}
		});
		ideadata.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent i = new Intent(context, Beltavik_question_detail_activity.class);
				i.putExtra("i_id", real_idea_id.getText().toString().trim());
				i.putExtra("n_id", "null");
				i.putExtra("home_back", "home_back");
				context.startActivity(i);
			}
		});
		
		// "1" means the current user already liked this answer, so the heart starts disabled with
		// the filled drawable; any other value leaves it tappable.
		if (resultp.get("fav_flag_answer").equals("1"))
		{
			btnheart.setClickable(false);
			btnheart.setEnabled(false);
			btnheart.setBackgroundResource(R.drawable.beltavik_already_like);
		} else
		{
			btnheart.setClickable(true);
			btnheart.setEnabled(true);
			btnheart.setBackgroundResource(R.drawable.beltavik_like);
		}

		btnheart.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Tapping the heart on one's own answer only shows a toast: no count change and no
				// request.
				if (uid.getText().toString().equals(_Preferences.getString("USER_ID", "0")))
				{
					LayoutInflater inflater = ((Activity) context).getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast, (ViewGroup) ((Activity) context).findViewById(R.id.toast_layout_root));

					TextView text1 = (TextView) layout.findViewById(R.id.toast_text);
					text1.setText(R.string.You_can_not_like_own_posted_answer_toast);

					Toast toast = new Toast(context);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				}
				else if (isOnline())
				{
					// The count and the button change as the request is sent; offline, isOnline
					// shows its dialog and nothing changes. The count text must parse as an int,
					// or NumberFormatException is thrown.
					heart_no_answer11_profile.setText(String.valueOf(Integer.parseInt(heart_no_answer11_profile.getText().toString().trim()) + 1).trim());
					// Disabling at once means a second tap cannot send a second like while the
					// first is in flight.
					btnheart.setClickable(false);
					btnheart.setEnabled(false);
					btnheart.setBackgroundResource(R.drawable.beltavik_already_like);

					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// The idea id comes from the row's map by the captured position, while the
					// comment and poster ids come from the row's text views set above; the reply
					// arrives in postResultDelegate as QBQueryfav.
					params.add(new BasicNameValuePair("idea_id", data.get(position).get("idea_id")));
					params.add(new BasicNameValuePair("comment_id", comm_id.getText().toString().trim()));
					params.add(new BasicNameValuePair("user_id", _Preferences.getString("USER_ID", "0")));
					params.add(new BasicNameValuePair("ans_posted_user_id", uid.getText().toString().trim()));

					if (isOnline())
					{
						Beltavik_Query.performQueryAsync(context,
								Beltavik_QueryMethod.Post,
								Beltavik_QBQueries.FAVORITE_ANSWER,
								params,
								Beltavik_adapter_ProfListComment_Adapter.this,
								Beltavik_QBQueries.QBQueryType.QBQueryfav);
					}
				}
			}
		});

		uname.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(context, Beltavik_change_profile.class);
				i.putExtra("id", uid.getText().toString());
				context.startActivity(i);
			}
		});

		userimg.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(context, Beltavik_change_profile.class);
				i.putExtra("id", uid.getText().toString());
				context.startActivity(i);
			}
		});
		
		// Owners get edit and delete and everyone else gets report, by comparing the row's user id
		// with the stored USER_ID.
		if (uid.getText().toString().equals(_Preferences.getString("USER_ID", "0")))
		{
			profile_ans_delete.setVisibility(View.VISIBLE);
			profile_ans_edit.setVisibility(View.VISIBLE);
			
			flag_answer_comment_list_report.setVisibility(View.GONE);
		}
		else
		{
			profile_ans_delete.setVisibility(View.GONE);
			profile_ans_edit.setVisibility(View.GONE);
			
			flag_answer_comment_list_report.setVisibility(View.VISIBLE);
		}

		profile_ans_edit.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The tapped row's map; the field holds whichever row was bound last.
				HashMap<String, String> resultp = data.get(position);
				// The current activity is finished before the editor starts; finish() does not
				// stop this method, so the extras below are still set and startActivity still runs
				// from this context.
				Intent intent = new Intent(context, Beltavik_answer_post_activity.class);
				((Activity) context).finish();

				intent.putExtra("ideaid", real_idea_id.getText().toString().trim());
				intent.putExtra("iuimg", resultp.get("que_userimage"));
				intent.putExtra("iimage", resultp.get("que_thumbnail_image"));
				intent.putExtra("iimage_dialog", resultp.get("que_ideaimage"));

				intent.putExtra("ideadata", question_title.getText().toString().trim());
				intent.putExtra("ideatitle", resultp.get("que_ideatitle"));
				// The raw pipe-separated id strings go to the editor, not the spaced display text.
				intent.putExtra("multi_title_id", multi_id.trim());
				intent.putExtra("multi_data_id", multi_id1.trim());

				intent.putExtra("new_date_ago", resultp.get("que_question_date_time"));
				intent.putExtra("ideadate", resultp.get("que_idea_date_time"));
				intent.putExtra("uname", resultp.get("que_username"));
				intent.putExtra("ideafav_count", resultp.get("que_idfav"));
				intent.putExtra("idea_fav_flag", resultp.get("que_ufav"));
				intent.putExtra("badges_flag", resultp.get("budges_flag1"));
				intent.putExtra("badges_question_flag", resultp.get("budges_question_flag1"));
				intent.putExtra("badges_follower_flag", resultp.get("budges_follower_flag1"));
				intent.putExtra("total_answer", resultp.get("que_total_answer"));
				intent.putExtra("userstatus", resultp.get("que_user_status"));
				intent.putExtra("userid", resultp.get("que_userid"));
				intent.putExtra("kittyparty_staff", resultp.get("que_kittyparty_staff"));
				
				// que_thumb_width and que_thumb_height must be integer text, or the tap throws
				// NumberFormatException before the editor starts.
				intent.putExtra("width2", Integer.parseInt(resultp.get("que_thumb_width")));
				intent.putExtra("height2", Integer.parseInt(resultp.get("que_thumb_height")));

				intent.putExtra("idea_detail_activity", "idea_detail_activity");
				// The unescaped answer text still with its pipes, unlike the display text.
				intent.putExtra("comment_description", post_text1);
				intent.putExtra("comment_id", comm_id.getText().toString().trim());
				intent.putExtra("comment_photo", photoUrl.trim());
				intent.putExtra("Update_answer", "ANS");

				intent.putExtra("image_count", resultp.get("total_image"));
				context.startActivity(intent);
			}
		});

		profile_ans_delete.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				// Confirmation dialog: nothing is sent until dialog_ok is tapped, and
				// dialog_cancel only closes it.
				final Dialog dialog = new Dialog(context,
						android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.kittyparty_delete_dialog_layout);
				dialog.show();
				Beltavik_MyTextView dialog_info = (Beltavik_MyTextView) dialog
						.findViewById(R.id.dialog_info);
				dialog_info.setText(R.string.kittyparty_delete_answer_alert);

				Beltavik_MyTextView dialog_ok = (Beltavik_MyTextView) dialog
						.findViewById(R.id.dialog_ok1);
				dialog_ok.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("comment_id", comm_id.getText().toString().trim()));
						params.add(new BasicNameValuePair("user_id", _Preferences.getString("USER_ID", "0")));

						// When offline, isOnline shows its dialog, this dialog stays open and no
						// row is removed.
						if (isOnline())
						{
							// The row is removed from the activity's static list, by the position
							// captured at bind time, as the request is sent.
							Beltavik_All_profile_state_activity.subcatlist.remove(position);
							Beltavik_All_profile_state_activity.adapter.notifyDataSetChanged();
							// The reply arrives in getResultDelegate as QBQuery_DELETE_ANSWER; by
							// then the row is already gone, whatever the reply says.
							Beltavik_Query.performQueryAsync(context,
									Beltavik_QueryMethod.Get,
									Beltavik_QBQueries.DELETE_ANSWER_API,
									params,
									Beltavik_adapter_ProfListComment_Adapter.this,
									Beltavik_QBQueries.QBQueryType.QBQuery_DELETE_ANSWER);
							dialog.dismiss();
						}
					}
				});

				ImageView dialog_cancel = (ImageView) dialog
						.findViewById(R.id.dialog_cancel);
				dialog_cancel.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						dialog.dismiss();
					}
				});
			}
		});
		
		// First step of reporting: asks whether this answer is already reported; the reply, as
		// QBQueryReported_answer_diff, decides in postResultDelegate between an already-reported
		// toast and the flag_chk form.
		flag_answer_comment_list_report.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("comment_id", comm_id.getText().toString().trim()));
				params.add(new BasicNameValuePair("reported_user_id", _Preferences.getString("USER_ID", "0")));
				params.add(new BasicNameValuePair("ans_posted_user_id", uid.getText().toString().trim()));
				
				if (isOnline())
				{
					// Shown through the field, which the reply handler dismisses; when offline,
					// neither the dialog nor the request happens.
					progressDialog.show();
					
					Beltavik_Query.performQueryAsync(context,
							Beltavik_QueryMethod.Post,
							Beltavik_QBQueries.reported_answer_select,
							params,
							Beltavik_adapter_ProfListComment_Adapter.this,
							Beltavik_QBQueries.QBQueryType.QBQueryReported_answer_diff);
				}
			}
		});

		// A missing or failed user image falls back to the beltavik_no_user drawable.
		Picasso.with(context).load(resultp.get("userimage"))
				.transform(new Beltavik_RoundedTransformation(5, 0)).fit().centerCrop()
				.placeholder(R.drawable.beltavik_no_user).error(R.drawable.beltavik_no_user).into(userimg);


		final ProgressBar progressBar;


			if (itemView != null)
			{


				progressBar = (ProgressBar) itemView.findViewById(R.id.profile_answer_image_ProgressBar1);
				progressBar.setVisibility(View.VISIBLE);

			} else
			{

				progressBar = null;
			}

			// The thumbnail shows only when something follows the last '/': ".../img/a.jpg" gives
			// "a.jpg" and shows, ".../img/" gives "" and hides it; with no '/' at all, lastIndexOf
			// is -1 and the whole string is tested. A null URL throws.
			if (thumbnailUrl.substring(thumbnailUrl.lastIndexOf("/") + 1).length() != 0)
			{
				ideaimg.setVisibility(View.VISIBLE);
				// The row's spinner stays visible until the load succeeds, when onSuccess hides
				// it.
				Picasso.with(context).load(thumbnailUrl).fit().centerCrop().into(ideaimg, new
						Beltavik_ImageLoadedCallback
						(
							progressBar)
				{

					@Override
					public void onSuccess()
					{

						if (this.progressBar != null)
						{
							this.progressBar.setVisibility(View.GONE);
						}
					}
				});

			} else
			{
				ideaimg.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);

			}
		
		// Tapping the thumbnail loads the full-size idea_photo_answer URL into a fullscreen dialog
		// with its own spinner; btnClose dismisses it.
		ideaimg.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.beltavik_layout_full);
				dialog.show();
				
				final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.dialog_image_ProgressBar);
				progressBar.setVisibility(View.VISIBLE);
				Beltavik_TouchImageView imgDisplay = (Beltavik_TouchImageView) dialog
						.findViewById(R.id.imgDisplay);
				Picasso.with(context).load(photoUrl).into(imgDisplay, new Beltavik_ImageLoadedCallback(progressBar) {

							@Override
							public void onSuccess() {

								if (this.progressBar != null) {
									this.progressBar.setVisibility(View.GONE);
								}
							}
						});

				Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
				btnClose.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{

						dialog.dismiss();
					}
				});
			}
		});
		return itemView;
	}

	
	/**
	 * Only the delete reply is handled here. success, question_count and answer_count are all read
	 * before the check, so a reply missing any of them raises JSONException, which is swallowed:
	 * no toast and no count update. On success 1 the new totals go straight into the static text
	 * views of Beltavik_All_profile_state_activity.
	 */
	@Override
	public void getResultDelegate(QBQueryType _QueryType, String result)
	{

		if (_QueryType == QBQueryType.QBQuery_DELETE_ANSWER)
		{
			try
			{

				JSONObject json = new JSONObject(result);

				int success = json.getInt("success");
				String question_count = json.getString("question_count");
				String answer_count = json.getString("answer_count");
								
				if (success == 1)
				{
					LayoutInflater inflater = ((Activity) context).getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast, (ViewGroup) ((Activity) context).findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout.findViewById(R.id.toast_text);
					text.setText(R.string.kittyparty_delete_answer);

					Toast toast = new Toast(context);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();

					Beltavik_All_profile_state_activity.total_question_new_activity.setText(question_count);
					Beltavik_All_profile_state_activity.total_answer_new_activity.setText(answer_count);
				
				}
			}
			catch (Exception e)
			{
				
			}
		}
	}

	/**
	 * Handles the replies to the like, report-check and report posts, each matched by its
	 * QBQueryType, with parse errors swallowed in each branch. For a like only success 2 has an
	 * effect, an already-liked toast; the count and button changed on tap are left as they are.
	 */
	@Override
	public void postResultDelegate(QBQueryType _QueryType, String result)
	{

		if (_QueryType == QBQueryType.QBQueryfav)
		{

			try
			{
				JSONObject json = new JSONObject(result);
				int success = json.getInt("success");
				if (success == 2 ) 
				{
					LayoutInflater inflater = ((Activity) context).getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast, (ViewGroup) ((Activity) context).findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout.findViewById(R.id.toast_text);
					text.setText(R.string.already_favorite_answer_toast);

					Toast toast = new Toast(context);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				}
			}
			catch (Exception e) { }
		}
		
		// Reply to the report sent from flag_chk: success 1 gives the reported toast, any other
		// value the error toast, and both branches dismiss the progress dialog.
		if (_QueryType == QBQueryType.QBQueryReported_answer)
		{
			try
			{
				JSONObject json = new JSONObject(result);

				int success = json.getInt("success");
		
				if (success == 1)
				{					
					handler.removeCallbacks(dismissTask);
					if (progressDialog.isShowing())
					{
						progressDialog.dismiss();
					}
					
					LayoutInflater inflater = ((Activity) context).getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast, (ViewGroup) ((Activity) context).findViewById(R.id.toast_layout_root));
		
					TextView text = (TextView) layout.findViewById(R.id.toast_text);
					text.setText(R.string.reported_answer_toast);
		
					Toast toast = new Toast(context);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				}
				else
				{
					LayoutInflater inflater = ((Activity) context).getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast, (ViewGroup) ((Activity) context).findViewById(R.id.toast_layout_root));
		
					TextView text = (TextView) layout.findViewById(R.id.toast_text);
					text.setText(R.string.something_wrong_toast);
		
					Toast toast = new Toast(context);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
					
					handler.removeCallbacks(dismissTask);
					if (progressDialog.isShowing())
					{
						progressDialog.dismiss();
					}
				}
		
			}
			catch (Exception e) { }
		}
		
		if (_QueryType == QBQueryType.QBQueryReported_answer_diff)
		{
			try
			{
				JSONObject json = new JSONObject(result);

				int success = json.getInt("success");
				// Both ids are read before success is checked, so the reply must carry comment_id
				// and ans_posted_user_id for either branch to run. Success 1 means already
				// reported and only shows a toast; any other value opens flag_chk with the ids the
				// server returned.
				String comment_ids = json.getString("comment_id");
				String ans_posted_user_ids = json.getString("ans_posted_user_id");
				
				if (success == 1)
				{
					handler.removeCallbacks(dismissTask);
					if (progressDialog.isShowing())
					{
						progressDialog.dismiss();
					}
					
					LayoutInflater inflater = ((Activity) context).getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast, (ViewGroup) ((Activity) context).findViewById(R.id.toast_layout_root));
		
					TextView text = (TextView) layout.findViewById(R.id.toast_text);
					text.setText(R.string.already_reported_answer_toast);
		
					Toast toast = new Toast(context);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
				}
				else
				{
					handler.removeCallbacks(dismissTask);
					if (progressDialog.isShowing())
					{
						progressDialog.dismiss();
					}
					
					flag_chk(comment_ids, ans_posted_user_ids);		
				}
			}
			catch (Exception e) { }
		}
	}
	
	@Override
	public void putResultDelegate(QBQueryType _QueryType, String result)
	{
		
	}
	
	@Override
	public void deleteResultDelegate(QBQueryType _QueryType, String result)
	{
		
	}
	
	/**
	 * Rounds the screen density down to a fixed bucket before multiplying, so the result can be
	 * below density times dp. Density 2.625 gives scale 2.0 and 70 dp becomes 140 px; density 1.75
	 * gives 1.5 and 105 px. Each density falls in exactly one of the six ranges, so scale never
	 * stays 0.
	 */
	public float dpToPx(int dp)
	{
		double density = context.getResources().getDisplayMetrics().density;
		float scale = 0;
		if (density >= 4.0)
		{
			// xxxhdpi
			scale = 4.0f;
		}
		if (density >= 3.0 && density < 4.0)
		{
			// xxhdpi
			scale = 3.0f;
		}
		if (density >= 2.0 && density < 3.0)
		{
			// xhdpi
			scale = 2.0f;
		}
		if (density >= 1.5 && density < 2.0)
		{
			// hdpi
			scale = 1.5f;
		}

		if (density >= 1.0 && density < 1.5)
		{
			// mdpi
			scale = 1.0f;
		}
		if (density < 1.0)
		{
			// ldpi
			scale = 0.75f;
		}
		return (dp * scale);
	}
	
	/**
	 * Second step of reporting: a form for the reason, sent with the ids from the check reply and
	 * the current user id to reported_answer_insert, whose reply returns to postResultDelegate as
	 * QBQueryReported_answer. The form closes on send even when offline, where isOnline shows its
	 * own dialog and nothing is sent; an empty reason is sent as an empty string.
	 */
	private void flag_chk(final String comment_ids, final String ans_posted_user_ids)
	{
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);    
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);    
		dialog.setContentView(R.layout.beltavik_report_user_dialog);    
		dialog.show();
		
		final EditText reporting_user = (EditText) dialog.findViewById(R.id.reporting_user);    
		final Button report_send_button = (Button) dialog.findViewById(R.id.report_send_button);   
		
		Beltavik_MyTextView reported_textview = (Beltavik_MyTextView) dialog.findViewById(R.id.reported_textview);
		reported_textview.setText(R.string.report_answer);
		
		reporting_user.setTypeface(DescriptionFont);
		
		report_send_button.setTypeface(font);
		report_send_button.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("comment_id", comment_ids));
				params.add(new BasicNameValuePair("reported_user_id", _Preferences.getString("USER_ID", "0")));
				params.add(new BasicNameValuePair("reported_answer_content", reporting_user.getText().toString().trim()));
				params.add(new BasicNameValuePair("ans_posted_user_id", ans_posted_user_ids));
				
				if (isOnline())
				{
					progressDialog.show();
					
					Beltavik_Query.performQueryAsync(context,
							Beltavik_QueryMethod.Post,
							Beltavik_QBQueries.reported_answer_insert,
							params,
							Beltavik_adapter_ProfListComment_Adapter.this,
							Beltavik_QBQueries.QBQueryType.QBQueryReported_answer);
				}
				
				dialog.dismiss();
			}          
		});
		
		ImageView close_imageview_id = (ImageView) dialog.findViewById(R.id.close_imageview_id);
		close_imageview_id.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}          
		});
	}

	/**
	 * Returns true only when an active network exists and reports itself both connected and
	 * available. Otherwise it shows a no-connection dialog whose OK button also finishes the
	 * activity, and returns false; if building that dialog throws, the error is dropped and false
	 * is still returned.
	 */
	public boolean isOnline()
	{

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if ((netInfo != null) && (netInfo.isConnected())
				&& (netInfo.isAvailable()))
		{

			return true;
		}
		else
		{

			try
			{

				// custom dialog
				final Dialog dialog = new Dialog(context,
						R.style.TransparentProgressDialog);
				dialog.setContentView(R.layout.beltavik_internet_for_custom_alert_dialog);

				Button dialogButton = (Button) dialog
						.findViewById(R.id.dialogButtonOK);
				// if button is clicked, close the custom dialog
				dialogButton.setOnClickListener(new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{

						dialog.dismiss();
						((Activity) context).finish();
					}
				});

				dialog.show();

			}
			catch (Exception e)
			{

			}

			return false;

		}
	}
	
	
}
