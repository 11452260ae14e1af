/*
 * Binds a list of answer rows, each a map of strings, into list items that show the answer text
 * with tappable user names and hashtags, the poster's photo, badges, a favourite count and an
 * optional attached image. getView reads the row, fills the views and attaches listeners that open
 * profiles, searches, the full question or a full-screen image. Tapping the heart or flag button
 * sends a POST through Beltavik_Query with this adapter as the delegate, and postResultDelegate
 * handles the reply by query type. Reporting takes two round trips: a select query whose reply
 * either says the answer was already reported or opens a form that sends the insert query. The
 * progress dialog, handler and dismiss runnable are fields rebuilt on every getView call, so
 * replies act on the ones made for the row bound last.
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.Beltavik_Home;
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
 * Implements Beltavik_ResultDelegate so the same object receives the replies to the queries its
 * rows send; only postResultDelegate does any work.
 */
@SuppressLint("ViewHolder")
public class Beltavik_adapter_Fav_answer extends BaseAdapter implements Beltavik_ResultDelegate{
		
	// Declare Variables
	Context context;	
	/**
	 * Set from the context each time getView has to inflate a new row.
	 */
	LayoutInflater inflater;
	/**
	 * Backing rows, kept by reference; getCount returns its size, and click handlers read idea_id
	 * from it by the row's position rather than from resultp.
	 */
	ArrayList<HashMap<String, String>> data;
	/**
	 * Row currently being bound; it is overwritten at the start of each getView, so values needed
	 * later by listeners are copied into finals or reread from data.
	 */
	HashMap<String, String> resultp = new HashMap<String, String>();
	
	/**
	 * Static editors; ed_ans, ed and ed2 are opened in the constructor, so a newer adapter
	 * replaces the editors an older one set.
	 */
	public static SharedPreferences.Editor ed_ans,ed,ed1,ed2;
	/**
	 * Preference files flag, user, answer_prf and badges_inner_page: user supplies USER_ID,
	 * answer_prf holds per-comment favourite flags and counts, and badges_inner_page holds
	 * per-user badge flags.
	 */
	private SharedPreferences _Preferences1_flag,_Preferences,ans_fav_prf1,badges_inner_page_prf;
	
	/**
	 * Created anew on each getView call, on the thread running it; postResultDelegate uses it to
	 * drop any queued dismissProgressRunnable.
	 */
	private Handler uiHandler;
	/**
	 * Replaced on each getView call; the flag flow shows it before sending a query and the replies
	 * dismiss it.
	 */
	private Beltavik_TransparentProgressDialog progressDialog ;
	private Runnable dismissProgressRunnable;
	/**
	 * Static typefaces loaded from the asset paths in R.string.Font and R.string.DescriptionFont;
	 * each new adapter reloads them for every instance.
	 */
	public static Typeface font,DescriptionFont;

	/**
	 * Keeps the context and row list, loads both typefaces and opens the preference files; the
	 * context must be an Activity, since getView, the toasts and isOnline cast it.
	 */
	public Beltavik_adapter_Fav_answer(Context context,
			ArrayList<HashMap<String, String>> arraylist) {
		this.context = context;
		this.data = arraylist;
		
		font = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.Font));
		DescriptionFont = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.DescriptionFont));
				
		_Preferences1_flag =  context.getSharedPreferences("flag", Context.MODE_PRIVATE);
		_Preferences =  context.getSharedPreferences("user", Context.MODE_PRIVATE);
		ans_fav_prf1 = context.getSharedPreferences("answer_prf", Context.MODE_PRIVATE);
		badges_inner_page_prf = context.getSharedPreferences("badges_inner_page", Context.MODE_PRIVATE);
		
		ed_ans = ans_fav_prf1.edit();
		ed = _Preferences1_flag.edit();
		ed2 = badges_inner_page_prf.edit();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Rows are reached through data inside getView, so no item object or id is handed out and both
	 * methods return fixed values.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Reuses convertView when given, else inflates beltavik_fav_answer, then fills the views from
	 * data.get(position); every row must carry the keys read below, and several are trimmed,
	 * parsed or cut, so a missing one throws.
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View itemView = convertView;
		
		// A new Handler per call replaces the shared field.
		uiHandler = new Handler();
		
		// A recycled convertView is kept as is, and each listener set below replaces the one it
		// already had.
		if (itemView == null) {
			
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemView = inflater.inflate(R.layout.beltavik_fav_answer,
					parent, false);
		}
		
		resultp = data.get(position);
		
		final TextView home_multi_comm_id = (TextView) itemView.findViewById(R.id.home_multi_comm_id);
		final TextView ideaAns = (TextView) itemView.findViewById(R.id.Most_fav_answer);
		final TextView anscount = (TextView) itemView.findViewById(R.id.Most_fav_answer_count);
		final TextView comm_id = (TextView) itemView.findViewById(R.id.comm_id);
		final TextView username = (TextView) itemView.findViewById(R.id.username_fav_adapter);
		final TextView ans_user_id = (TextView) itemView.findViewById(R.id.comm_id_user_id);
		final TextView userstatus = (TextView) itemView.findViewById(R.id.userstatus_fav_adapter);
		
		View view_pl = itemView.findViewById(R.id.view1_fav_answer);
		
		final ImageView fav_image = (ImageView) itemView.findViewById(R.id.fav_image);
		final ImageView comment_image = (ImageView) itemView.findViewById(R.id.display_photo);
		final ImageView fav_Anser_user = (ImageView) itemView.findViewById(R.id.fav_Anser_user);
		final ImageView badges_answer_imageview = (ImageView) itemView.findViewById(R.id.badges_answer_fav_imageview);
		final ImageView badges_question_imageview = (ImageView) itemView.findViewById(R.id.badges_question_fav_imageview);
		final ImageView badges_followers_imageview = (ImageView) itemView.findViewById(R.id.badges_followers_fav_imageview);
		
		final Button flag_anser_button = (Button) itemView.findViewById(R.id.flag_anser_button);
		
		//custom dialog
		progressDialog = new Beltavik_TransparentProgressDialog(context,R.drawable.beltavik_dialog1);
		// Cancelable, so the back key can close it even if no reply arrives.
		progressDialog.setCancelable(true);
		
		// Dismisses only if the dialog is showing; postResultDelegate removes any queued run of it
		// from uiHandler before dismissing directly.
		dismissProgressRunnable= new Runnable() {
			public void run() {
			
			if( progressDialog.isShowing()){
				progressDialog.dismiss();
				}
			}
		};
		
		//Typeface header
		anscount.setTypeface(font);
		username.setTypeface(font);
		//Typeface Description
		ideaAns.setTypeface(DescriptionFont);
		userstatus.setTypeface(font);
		
		// Ids for the names in comment_data, one per '|'-delimited pair and in the same order; for
		// example "42|7" splits into 42 and 7.
		String multi_id =  StringEscapeUtils.unescapeJava(resultp.get("replay_multi_user_id").trim());
		String change_multi_id[] = TextUtils.split(multi_id,"\\|");
		
		// Names to link are wrapped in '|' pairs, as in "hi |Ann| there"; the markers must pair up
		// and there must be at least one id per pair, or substring or the id array throws in the
		// loop below.
		String post_text =  StringEscapeUtils.unescapeJava(resultp.get("comment_data").trim());

		// Empty answer text hides the answer view.
		if(post_text.equalsIgnoreCase("")) {
			ideaAns.setVisibility(View.GONE);
		} else {
			ideaAns.setVisibility(View.VISIBLE);
		}
		
		// Swapping each '|' for one space keeps the length, so offsets found in post_text stay
		// valid in both builders.
		SpannableStringBuilder ssb = new SpannableStringBuilder(post_text.replace("|", " "));		//to hide | with only spaces
		SpannableStringBuilder change_ssb = new SpannableStringBuilder(post_text.replace("|", " "));	//to replace multiuser id with only spaces
		ClickableSpan clickableSpan;
		
		// For "hi |Ann| there" with id "42": idx1 is 3, idx2 is 7, clickString is "Ann", ssb links
		// offsets 4 to 7, and change_ssb becomes "hi   42  there", the id right-aligned in the
		// name's three places.
		int idx1 = post_text.indexOf("|");
		int tmp_index = 0; //index into the multi user ids
		
		//for multi change
		while (idx1 != -1) {
			// Closing marker of the current pair; searching from idx1 + 1 skips the opening one.
			int idx2 = post_text.indexOf("|", idx1 + 1);
			String clickString = post_text.substring(idx1+1, idx2); 
			
			//to replace changing string with given string with length of previous string id for multi
			change_ssb.replace(idx1+1, idx2,String.format("%"+clickString.length()+"s",change_multi_id[tmp_index]));
			// Each span keeps its own id: an id longer than its name shifts the offsets after it.
			final String user_id_multi = change_multi_id[tmp_index].trim();
			
			// Opens the profile screen for the id captured for this pair.
			clickableSpan = new ClickableSpan() {
	            @Override
	            public void onClick(View widget) {
					Intent i = new Intent(context,
							Beltavik_change_profile.class);
					i.putExtra("id", user_id_multi);
					context.startActivity(i);
	                
	            }

	            
	            //to change color of clickable string
	            @Override
	            public void updateDrawState(TextPaint ds) {
	            	
	                super.updateDrawState(ds);
	                ds.setUnderlineText(false);
	               
	                ds.setColor(context.getResources().getColor(R.color.kittyparty_psd_Purple));	//set color
	    			// TextPaint sizes are in pixels and are set on every draw, so linked names
	    			// draw at 27px whatever size the view uses.
	    			ds.setTextSize(27f);													//set text size														
	    			ds.setFakeBoldText(true);
	            }
	        };
	        
	        //set setonclick event to clickable string
	        ssb.setSpan(clickableSpan, idx1+1, idx2, 0);
			
			// The next pair is searched after this closing marker, and tmp_index moves to the next
			// id in step.
			idx1 = post_text.indexOf("|", idx2 + 1);
			tmp_index += 1;
		}	
			
			// For hashtag
			Matcher matcher = Pattern.compile("#([A-Za-z0-9_-]+)").matcher(ssb);
		    
	        // Runs on ssb, where the '|' marks are already spaces, so a tag such as "#tea_time"
	        // ends at the first character outside letters, digits, '_' and '-'.
	        while (matcher.find()) {
	           ClickableSpan clickableSpan1 = new ClickableSpan() {
	                @Override
	                public void onClick(View textView) {
	                    // Reads this span's bounds back from the view's text, so the extra is the
	                    // matched text with its '#', for example "#tea_time".
	                    TextView tv = (TextView) textView;
	                    Spanned s = (Spanned) tv.getText();
	                    int start = s.getSpanStart(this);
	                    int end = s.getSpanEnd(this);
	                    Intent i = new Intent(context, Beltavik_Search_activity.class);
	                	i.putExtra("#tag", s.subSequence(start, end).toString().trim());
	                    context.startActivity(i);	                    
	                }
	                
	                @Override
	                public void updateDrawState(TextPaint ds) {
	                    super.updateDrawState(ds);
	                    ds.setUnderlineText(false);
	                    ds.setColor(context.getResources().getColor(R.color.kittyparty_psd_Purple));
	        			ds.setTextSize(27f);            
	        			ds.setFakeBoldText(true);
	                }
	            };
	        	
		            ssb.setSpan(clickableSpan1, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	        }
		  	     
		//set clicable movement
		ideaAns.setOnTouchListener(new beltavik_LinkMovementMethodOverride());
		
		//set text
		ideaAns.setText(ssb,TextView.BufferType.SPANNABLE);
		
		//for multi id
		home_multi_comm_id.setText(change_ssb.toString());
		
		// Shows the server's favourite count first; the favourite-state block below may overwrite
		// it with a stored count.
		anscount.setText(resultp.get("no_favorite"));
		comm_id.setText(resultp.get("comment_id"));
		username.setText(StringEscapeUtils.unescapeJava(resultp.get("user_name_answer")));
		ans_user_id.setText(resultp.get("user_id"));
		userstatus.setText(StringEscapeUtils.unescapeJava(resultp.get("user_status")));
		
		// Staff users, flagged "1", get the green status colour; anything else gets gray.
		if( (resultp.get("kittyparty_staff").trim()).equals("1")) {
			userstatus.setTextColor(context.getResources().getColor(R.color.kittyparty_status_psd_green_color));				
		} else {
			userstatus.setTextColor(context.getResources().getColor(R.color.kittyparty_psd_gray_status));
		}

		// Badge flags are stored per poster under the user id plus a suffix; only the exact value
		// "yes" shows a badge, and a missing key counts as "no".
		String restored_text_answer = badges_inner_page_prf.getString(ans_user_id.getText().toString()+"badges_answer_flag1", "no");
		String restored_text_question = badges_inner_page_prf.getString(ans_user_id.getText().toString()+"badges_question_flag1", "no");
		String restored_text_followers = badges_inner_page_prf.getString(ans_user_id.getText().toString()+"badges_follower_flag1", "no");
		
		if(restored_text_answer.equals("yes")) {
			badges_answer_imageview.setVisibility(View.VISIBLE);
		} else {
			badges_answer_imageview.setVisibility(View.GONE);
		}
		
		if(restored_text_question.equals("yes")) {
			badges_question_imageview.setVisibility(View.VISIBLE);
		} else {
			badges_question_imageview.setVisibility(View.GONE);
		}
		
		if(restored_text_followers.equals("yes")) {
			badges_followers_imageview.setVisibility(View.VISIBLE);
		} else {
			badges_followers_imageview.setVisibility(View.GONE);
		}
		
		// Thumbnail size must be numeric, since Integer.parseInt throws otherwise.
		int width = Integer.parseInt(resultp.get("thumb_width"));
		int height = Integer.parseInt(resultp.get("thumb_height"));

		Display mdisp = ((Activity) context).getWindowManager().getDefaultDisplay();
		int screen_width = mdisp.getWidth();

		// Width leaves 70dp of margin: on a 1080px screen at density 3, dpToPx(70) is 210 so w is
		// 870; h is scaled only when the screen is narrower than the thumbnail, so 1200x800 gives
		// 870 * 800 / 1200 = 580.
		int w = (int) (screen_width - dpToPx(70));
		int h = 0;
		if(screen_width < width ) {
			 h = (w * height)/width;
		}
		
		// The last row hides its separator view.
		if (position == this.getCount() - 1) {
			view_pl.setVisibility(View.GONE);
		}
		
		//Change_profile
		fav_Anser_user.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, Beltavik_change_profile.class);
				i.putExtra("id", ans_user_id.getText().toString());
				context.startActivity(i);
			}
		});
		
		//displayed the user like or not
		if ((ans_fav_prf1.getBoolean(comm_id.getText().toString()+"ans_f", true))) {
			// The stored flag defaults to true, so a comment with no ans_f entry in answer_prf
			// also shows as liked, with the stored count or 1.
			fav_image.setClickable(false);
			fav_image.setEnabled(false);	
			fav_image.setBackgroundResource(R.drawable.beltavik_already_like);
			anscount.setTextColor(context.getResources().getColor(R.color.kittyparty_psd_Purple));
			anscount.setText(String.valueOf(ans_fav_prf1.getInt(comm_id.getText().toString()+"ans_count", 1)));
		} else if ((Beltavik_Home.array_ans[Integer.parseInt(comm_id.getText().toString())])) {
			fav_image.setBackgroundResource(R.drawable.beltavik_already_like);
			fav_image.setClickable(false);
			fav_image.setEnabled(false);
			anscount.setText(String.valueOf(ans_fav_prf1.getInt(comm_id.getText().toString()+"ans_count", 1)+1));
			anscount.setTextColor(context.getResources().getColor(R.color.kittyparty_psd_Purple));
		} else {
			// Otherwise the heart stays tappable and the server count set above is kept.
			fav_image.setClickable(true);
			fav_image.setEnabled(true);
			fav_image.setBackgroundResource(R.drawable.beltavik_like);
			anscount.setTextColor(context.getResources().getColor(R.color.kittyparty_fav_count_gray_color));
		}
		
		//to set Favourites Answer
		fav_image.setOnClickListener(new View.OnClickListener() {
			
			// When the poster id equals USER_ID from the user preferences, a custom toast says the
			// answer cannot be liked and no request goes out.
			@Override
			public void onClick(View arg0) {
				
				if(  ans_user_id.getText().toString().equals(_Preferences.getString("USER_ID", "0"))) {
					LayoutInflater inflater = ((Activity) context).getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,
					(ViewGroup) ((Activity) context).findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout.findViewById(R.id.toast_text);
					text.setText(R.string.You_can_not_like_own_posted_answer_toast);
					Toast toast = new Toast(context);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();

				} else if(isOnline()) {
					// The row is marked and its count raised as the request goes out; offline,
					// isOnline shows its dialog and nothing changes. The server answer only adds a
					// toast when success is 2.
					int co_id = Integer.parseInt(comm_id.getText().toString());
					Beltavik_Home.array_ans[co_id] = true;
					
					// The new count is the displayed number plus one, so it builds on whichever
					// count the row currently shows.
					int int_exist_comment = Integer.parseInt(anscount.getText().toString().trim()) + 1;
					anscount.setText(String.valueOf(int_exist_comment).trim());
							
					fav_image.setClickable(false);
					fav_image.setBackgroundResource(R.drawable.beltavik_already_like);
					anscount.setTextColor(context.getResources().getColor(R.color.kittyparty_psd_Purple));
					fav_image.setEnabled(false);
					
				    // The request carries the question id from data, the comment id, the liking
				    // user's id and the poster's id.
				    List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("idea_id", data.get(position)
							.get("idea_id")));
					params.add(new BasicNameValuePair("comment_id",
							comm_id.getText().toString().trim()));
					params.add(new BasicNameValuePair("user_id", _Preferences
							.getString("USER_ID", "0")));
					params.add(new BasicNameValuePair("ans_posted_user_id",
							ans_user_id.getText().toString().trim()));
					
					if(isOnline()) {
						Beltavik_Query.performQueryAsync(context, Beltavik_QueryMethod.Post, Beltavik_QBQueries.FAVORITE_ANSWER,params, Beltavik_adapter_Fav_answer.this, QBQueryType.QBQueryfav);
					}	
				}
			}
		});
		
		//to flag report user
		flag_anser_button.setOnClickListener(new View.OnClickListener() {
			// Own answers cannot be reported; otherwise a select query goes out whose reply,
			// handled as QBQueryReported_answer_diff, either shows the already-reported toast or
			// opens the report form.
			@Override
			public void onClick(View v) {
				if(  ans_user_id.getText().toString().equals(_Preferences.getString("USER_ID", "0"))) {
					LayoutInflater inflater = ((Activity) context).getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,
					(ViewGroup) ((Activity) context).findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout.findViewById(R.id.toast_text);
					text.setText(R.string.You_can_not_report_own_posted_answer_toast);
					Toast toast = new Toast(context);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();

				} else {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
	    			params.add(new BasicNameValuePair("comment_id", comm_id.getText().toString().trim()));
	    			params.add(new BasicNameValuePair("reported_user_id", _Preferences.getString("USER_ID", "0")));
	    			params.add(new BasicNameValuePair("ans_posted_user_id", ans_user_id.getText().toString().trim()));
					// Offline, isOnline shows its own dialog, and neither the progress dialog nor
					// the query starts.
					if (isOnline()) {
						progressDialog.show();
						Beltavik_Query.performQueryAsync(context, Beltavik_QueryMethod.Post,
								Beltavik_QBQueries.reported_answer_select,
								params,
								Beltavik_adapter_Fav_answer.this,
								QBQueryType.QBQueryReported_answer_diff); 
					}
				}	
			}
		});
		
		
		// The row's spinner shows until the thumbnail load succeeds or the row turns out to have
		// no thumbnail.
		ProgressBar answer_image_ProgressBar = null;
		if (itemView != null) {
			answer_image_ProgressBar = (ProgressBar) itemView.findViewById(R.id.answer_image_ProgressBar);
			answer_image_ProgressBar.setVisibility(View.VISIBLE);
		}
							
		Picasso.with(context)
		.load(resultp.get("user_photo"))
		.transform(new Beltavik_RoundedTransformation(5, 0))
		.fit().centerCrop()
		.placeholder(R.drawable.beltavik_no_user)
		.error(R.drawable.beltavik_no_user)
		.into(fav_Anser_user);
			
		final String thumbnailUrl = resultp.get("thumbnail_image_answer");
		final String photoUrl = resultp.get("idea_photo_answer");
		
		// The text after the last '/' is the file name; an empty one, as for a URL ending in '/',
		// hides both the image and its spinner.
		String filename = thumbnailUrl.substring(thumbnailUrl.lastIndexOf("/")+1);
        int fn_len = filename.length();
        if(fn_len == 0){
        	answer_image_ProgressBar.setVisibility(View.GONE);
        	comment_image.setVisibility(View.GONE);
	    } else {
	    	comment_image.setVisibility(View.VISIBLE);
	    	// Only onSuccess is overridden here; it hides the spinner handed to the callback.
	    	Picasso.with(context)
	    	.load(thumbnailUrl)
	    	.fit().centerCrop()
	        .into(comment_image, new Beltavik_ImageLoadedCallback(answer_image_ProgressBar) {
	             @Override
	             public void onSuccess() {
	                 if (this.progressBar != null) {
	                     this.progressBar.setVisibility(View.GONE);
	                 }
	             }
	        });
	    }
					    	
		//for view answer full image
							
		comment_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Opens a full-screen translucent dialog and loads the full photo,
				// idea_photo_answer, rather than the thumbnail, into a zoomable view.
				final Dialog dialog = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	            dialog.setContentView(R.layout.beltavik_layout_full);
	            dialog.show();
	            
	            ProgressBar dialog_image_ProgressBar = (ProgressBar)dialog.findViewById(R.id.dialog_image_ProgressBar);
	            dialog_image_ProgressBar.setVisibility(View.VISIBLE);
	
	            Beltavik_TouchImageView mImgView = (Beltavik_TouchImageView) dialog.findViewById(R.id.imgDisplay);
	            Picasso.with(context)
	            .load(photoUrl)
	            .into(mImgView, new Beltavik_ImageLoadedCallback(dialog_image_ProgressBar) {
	                 @Override
	                 public void onSuccess() {
	                     if (this.progressBar != null) {
	                         this.progressBar.setVisibility(View.GONE);
	                     }
	                 }
	            });
	            // The close button dismisses the dialog.
	            Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
	            btnClose.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});
							
		
		//for view full question
		ideaAns.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				// Tapping the answer text opens the question it belongs to; n_id is sent as the
				// literal string "null".
				Intent i = new Intent(
						context,
						Beltavik_question_detail_activity.class);
				i.putExtra("i_id", data.get(position).get("idea_id").trim());
				i.putExtra("home_back", "home_back");
				i.putExtra("n_id","null");	           
				context.startActivity(i);
			}
		});
		return itemView;
		
	}

	/**
	 * Only POST replies are handled; the GET, PUT and DELETE callbacks do nothing.
	 */
	@Override
	public void getResultDelegate(QBQueryType _QueryType, String result) {
	}

	/**
	 * Dispatches on the query type each request was sent with; every branch parses result as JSON
	 * and swallows any exception, so bad JSON or a missing key ends that branch silently.
	 */
	@Override
	public void postResultDelegate(QBQueryType _QueryType, String result) {
		if (_QueryType == QBQueryType.QBQueryfav) {
			try {
				JSONObject json = new JSONObject(result);
				int success = json.getInt("success");
				// success 2 means the answer was already liked and is shown as a toast; the row
				// keeps the count and state set when the heart was tapped.
				if (success == 2) {
					LayoutInflater inflater = ((Activity) context).getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,(ViewGroup) ((Activity) context).findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout.findViewById(R.id.toast_text);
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
		
		// Reply to the insert query sent from flag_chk: success 1 shows the reported toast,
		// anything else a something-wrong toast, and both close the progress dialog.
		if (_QueryType == QBQueryType.QBQueryReported_answer) {
			try {
				JSONObject json = new JSONObject(result);
				int success = json.getInt("success");

				if (success == 1) {
					// Drops any queued dismissProgressRunnable and closes the dialog before the
					// toast appears.
					uiHandler.removeCallbacks(dismissProgressRunnable);
					if (progressDialog.isShowing())
						progressDialog.dismiss();

					LayoutInflater inflater = ((Activity) context).getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,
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
										
					uiHandler.removeCallbacks(dismissProgressRunnable);
					if (progressDialog.isShowing())
						progressDialog.dismiss();

				} else {
					LayoutInflater inflater = ((Activity) context).getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,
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

					uiHandler.removeCallbacks(dismissProgressRunnable);
					if (progressDialog.isShowing())
						progressDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}
		
		// Reply to the select query from the flag button: success 1 means this answer was already
		// reported, anything else opens the report form.
		if (_QueryType == QBQueryType.QBQueryReported_answer_diff) {
			try {
				JSONObject json = new JSONObject(result);
				int success = json.getInt("success");
				// Both ids come back from the server and are read before success is checked; a
				// reply without either key goes to the catch, which leaves the progress dialog
				// showing.
				final String comment_ids = json.getString("comment_id");
				final String ans_posted_user_ids = json.getString("ans_posted_user_id");

				if (success == 1) {
					uiHandler.removeCallbacks(dismissProgressRunnable);
					if( progressDialog.isShowing())
						progressDialog.dismiss();

					LayoutInflater inflater = ((Activity) context).getLayoutInflater(); 
 				    View layout = inflater.inflate(R.layout.beltavik_toast,(ViewGroup) ((Activity) context).findViewById(R.id.toast_layout_root));
 				  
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
					uiHandler.removeCallbacks(dismissProgressRunnable);
					if( progressDialog.isShowing())
						progressDialog.dismiss();
					
					// The form is given the ids echoed by the server, so it needs no reference to
					// the row's views.
					flag_chk(comment_ids,ans_posted_user_ids);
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
	 * Shows a full-screen form for a report reason; Send posts reported_answer_insert with the
	 * typed text, shows the progress dialog and closes the form, and the reply returns as
	 * QBQueryReported_answer.
	 */
	private void flag_chk(final String comment_ids , final String ans_posted_user_ids){
		
		final Dialog dialog = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.beltavik_report_user_dialog);
		dialog.show();
		
		final EditText reporting_user = (EditText) dialog.findViewById(R.id.reporting_user);
		final Button report_send_button = (Button) dialog.findViewById(R.id.report_send_button);
		Beltavik_MyTextView reported_textview = (Beltavik_MyTextView) dialog.findViewById(R.id.reported_textview);
		reported_textview.setText(R.string.report_answer);
		
		reporting_user.setTypeface(DescriptionFont);
		report_send_button.setTypeface(font);
		
		report_send_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
    			params.add(new BasicNameValuePair("comment_id", comment_ids));
    			params.add(new BasicNameValuePair("reported_user_id", _Preferences.getString("USER_ID", "0")));
    			// The reason is trimmed, and an empty box still sends an empty string.
    			params.add(new BasicNameValuePair("reported_answer_content", reporting_user.getText().toString().trim()));
    			params.add(new BasicNameValuePair("ans_posted_user_id", ans_posted_user_ids));
    			
    			// The progress dialog shown is whichever one the last getView call created.
    			progressDialog.show();
				Beltavik_Query.performQueryAsync(context, Beltavik_QueryMethod.Post,
						Beltavik_QBQueries.reported_answer_insert,
						params,
						Beltavik_adapter_Fav_answer.this,
						QBQueryType.QBQueryReported_answer); 
    			
    			dialog.dismiss();
			}
		});
		
		// Closing the form with this image sends nothing.
		ImageView close_imageview_id = (ImageView) dialog.findViewById(R.id.close_imageview_id); 
		close_imageview_id.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}
	
	/**
	 * Rounds the display density down to a bucket of 0.75, 1, 1.5, 2, 3 or 4 and multiplies;
	 * density 2.625 gives 2, so 70dp becomes 140px.
	 */
	public float dpToPx(int dp) {
	    float scale = 0;
	    float density = context.getResources().getDisplayMetrics().density;
	    
	    if(density >= 4.0) {
	    	scale = 4f;
		}  
		if(density >= 3.0 && density < 4.0) {
			scale = 3f;
		}  
		if(density >= 2.0 && density < 3.0) {
			scale = 2.0f;
		} 
		if(density >= 1.5 && density < 2.0) {
			scale = 1.5f;
		} 
		if(density >= 1.0 && density < 1.5) {
			scale = 1f;
		} 
		if(density < 1.0) {
			scale = 0.75f;
		} 
	    
	    return (dp * scale);
	}
	
	/**
	 * Needs an active network that is both connected and available; otherwise it shows a dialog
	 * whose OK button also finishes the Activity behind the context, and returns false.
	 */
	public boolean isOnline() {
		ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable()) {
			// A failure while building the dialog is swallowed, so false is still returned.
			try {
				final Dialog dialog = new Dialog(context,R.style.TransparentProgressDialog);
				dialog.setContentView(R.layout.beltavik_internet_for_custom_alert_dialog);
				Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
				
				dialogButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						((Activity)context).finish();
					}
				});
				
				dialog.show();
			} catch (Exception e) {					
			}
			
			return false;
		}

		return true;
	}

}
