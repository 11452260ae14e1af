/*
 * Binds each question row of a home feed list and handles the server replies to the requests those
 * rows send. getView inflates or reuses a row and reads that position's string map. It fills text,
 * fonts, badges and images, builds a nested answer list from the "cmtarray" JSON, adds clickable
 * mention and hashtag spans to the title, and wires clicks that open other screens or send async
 * POSTs with this adapter as the delegate. postResultDelegate reacts to the numeric "success" code
 * in each reply, and for a report check not answered with 1 it opens the dialog built in flag_chk.
 * Favourite, badge and per-answer state lives in SharedPreferences held in static fields that the
 * constructor sets up, and isOnline gates each request.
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
import android.util.DisplayMetrics;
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
import android.widget.LinearLayout;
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
 * List adapter over per-question string maps that also acts as the result delegate for the
 * requests its rows send. Every request here is a POST, so only postResultDelegate does work and
 * the other three callbacks are empty.
 */
@SuppressLint("ViewHolder")
public class Beltavik_adapter_HomeListIdea_Adapter extends BaseAdapter implements
		Beltavik_ResultDelegate {
	Context context;
	/**
	 * Rows in display order. getCount returns its size, and the number shown on each row counts
	 * down from it.
	 */
	ArrayList<HashMap<String, String>> data;
	LayoutInflater inflater;
	public static int flag = 0;
	/**
	 * Overwritten with the current position's map on every getView call. Click handlers therefore
	 * read their row's data from final locals and from the row's own text views, because by the
	 * time of a click this field may hold another row.
	 */
	HashMap<String, String> resultp = new HashMap<String, String>();
	/**
	 * Both fonts are static and loaded from asset paths named in string resources, so every
	 * instance shares whichever fonts were loaded last.
	 */
	public static Typeface font;
	public static Typeface DescriptionFont;
	/**
	 * The "user" store. Its "USER_ID" key, which defaults to "0", identifies the signed-in user in
	 * own-post checks and in request parameters.
	 */
	public static SharedPreferences _Preferences;
	private Runnable dismissProgressRunnable;
	private Beltavik_TransparentProgressDialog progressDialog;
	private Handler handler;
	
	/**
	 * The "flag" store holds per-question keys: ideaid+"f" for the favourited state, which
	 * defaults to true when absent, and ideaid+"count" for the favourite count, which defaults to
	 * 1.
	 */
	public static SharedPreferences _Preferences_flag;
	/**
	 * A single editor over the flag store, created once in the constructor and reused by every
	 * favourite click.
	 */
	public static SharedPreferences.Editor ed;
	/**
	 * badges_prf is read to show the row author's badges under keys userId+"badges_..._flag".
	 * badges_inner_page_prf is written for answer authors under keys ending in "flag1".
	 */
	public static SharedPreferences badges_prf,badges_inner_page_prf;
    /**
     * Per-answer favourite state under commentId+"ans_f" and commentId+"ans_count". It is cleared
     * in the constructor and refilled as rows bind.
     */
    public static SharedPreferences ans_fav_prf;
	
    public static final String TAG_SUBCATID = "subcateid";
    /**
     * Answer maps for the row being bound. getView gives it a new list on each call, hands it to
     * the nested adapter, and sets it to null when the row has no answers.
     */
    public ArrayList<HashMap<String,String>> subcatlist1;
	/**
	 * Loads the shared fonts and opens the preference stores that the rows read and write. Every
	 * getView call depends on these statics being set first.
	 */
	public Beltavik_adapter_HomeListIdea_Adapter(Context a,ArrayList<HashMap<String, String>> d) {
		context = a;
		data = d;
		font = Typeface.createFromAsset(context.getAssets(), context.getResources()
				.getString(R.string.Font));
		
		DescriptionFont = Typeface.createFromAsset(context.getAssets(), context
				.getResources().getString(R.string.DescriptionFont));
		_Preferences = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		
		_Preferences_flag=context.getSharedPreferences("flag",
				Context.MODE_PRIVATE);
		badges_prf=context.getSharedPreferences("badges_flag",
				Context.MODE_PRIVATE);
		badges_inner_page_prf=context.getSharedPreferences("badges_inner_page",
				Context.MODE_PRIVATE);
		ans_fav_prf=context.getSharedPreferences("answer_prf",
                Context.MODE_PRIVATE);
        // commit() runs synchronously, so the answer store is empty before any row binds.
        // Per-answer entries therefore come only from rows bound since this adapter was created.
        ans_fav_prf.edit().clear().commit();
		
		ed = _Preferences_flag.edit();
	}

	@Override
	public int getCount() {
		// One row per map in data. An empty list shows no rows.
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

	/**
	 * Binds one row. When convertView is given the row is reused, so each view state set here
	 * (visibility, enabled state, colours, listeners, nested adapter) must be set on both branches
	 * of its condition, or a recycled row keeps the previous row's state.
	 */
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Inflates only when there is no recycled view. Passing parent with attachToRoot false
		// lets the list supply layout params without adding the view twice.
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.beltavik_homeidea_layout,
					parent, false);
			}
		resultp = data.get(position);
		
		vi.findViewById(R.id.view_home_layout);
		final View banner_another_footer_line = vi.findViewById(R.id.banner_another_footer_line);
		final Button question_of_answer = (Button) vi.findViewById(R.id.question_of_answer);
		final Button more_question_detail=(Button) vi.findViewById(R.id.more_question_detail); 
		Beltavik_MyTextView fav_textview=(Beltavik_MyTextView) vi.findViewById(R.id.fav_textview);
		Beltavik_MyTextView reporting_textview=(Beltavik_MyTextView) vi.findViewById(R.id.reporting_textview);
		final TextView ideadata = (TextView) vi.findViewById(R.id.idea);// ideadata
		TextView answer_date = (TextView) vi.findViewById(R.id.answer_date);
		final TextView ideaid = (TextView) vi.findViewById(R.id.ideaid_HOme);// idea
																				// id
		TextView ideano = (TextView) vi.findViewById(R.id.idea_no);
		TextView home_adapter_total_image_count = (TextView) vi.findViewById(R.id.home_adapter_total_image_count);
		TextView new_answer_date = (TextView) vi.findViewById(R.id.new_answer_date);
		TextView multi_title_id = (TextView) vi.findViewById(R.id.multi_title_id);
		TextView multi_data_id = (TextView) vi.findViewById(R.id.multi_data_id);
		final TextView badges_answer_no= (TextView) vi.findViewById(R.id.badges_answer__no);
		final TextView badges_question_no= (TextView) vi.findViewById(R.id.badges_question_no);
		final TextView badges_follower_no= (TextView) vi.findViewById(R.id.badges_follower_no);
		
		final TextView description = (TextView) vi
				.findViewById(R.id.description);
		TextView total_answer_count = (TextView) vi
				.findViewById(R.id.total_answer_count1);
		final TextView uid = (TextView) vi.findViewById(R.id.user_id1);
		final TextView uname = (TextView) vi.findViewById(R.id.username_main);
		final TextView username_status = (TextView) vi.findViewById(R.id.username_status);
		final TextView ideaFavCount = (TextView) vi.findViewById(R.id.heart_no_homepage_fav);

		final ImageView question_image = (ImageView) vi.findViewById(R.id.image_question);
		final ImageView user_image = (ImageView) vi.findViewById(R.id.imageView_round);// user
		
		final ListView lv = (ListView) vi.findViewById(R.id.idea_list_fav_answer);
		
		final Button heart_fav_question = (Button) vi.findViewById(R.id.heart_fav_question);
		final Button flag_question_button = (Button) vi.findViewById(R.id.flag_question);
		
		final LinearLayout headerLayout=(LinearLayout) vi.findViewById(R.id.header); 
		LinearLayout ideaDataLayout=(LinearLayout) vi.findViewById(R.id.idea_data_layout); 
		LinearLayout more_click_layout=(LinearLayout) vi.findViewById(R.id.more_click_layout); 
		final ImageView badges_answer_home_imageview=(ImageView) vi.findViewById(R.id.badges_answer_home_imageview);
		final ImageView badges_question_home_imageview=(ImageView) vi.findViewById(R.id.badges_question_home_imageview);
		final ImageView badges_followers_home_imageview=(ImageView) vi.findViewById(R.id.badges_followers_home_imageview);
		
		
		// A fresh list per call, so the nested adapter built for an earlier row keeps its own list
		// untouched.
		subcatlist1 = new ArrayList<HashMap<String, String>>();
		
		
		// The thumbnail is shown inline and passed to the answer screen. The full image is loaded
		// only in the tap-to-zoom dialog.
		final String thumbnailUrl = resultp.get("thumbnail_image");// thumb_path
		final String ideaImageUrl = resultp.get("ideaimage");// path
		final String intent_user_photo = resultp.get("userimage");
	  
		// A new handler is built per row and replaces the field. The progress dialog is built
		// once, so the dialog the report flow shows is the one postResultDelegate dismisses,
		// whatever rows were bound in between.
		handler = new Handler();
		if (progressDialog == null) progressDialog = new Beltavik_TransparentProgressDialog(context,
				R.drawable.beltavik_dialog1);
		progressDialog.setCancelable(true);
		dismissProgressRunnable = new Runnable() {
			public void run() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		};
	
		
		 // Each answer object must carry every key read below, because getString throws
		 // JSONException on a missing key. The catch then skips the remaining list setup, leaving
		 // the nested list and footer line as the recycled view had them.
		 try {
				JSONArray _ans = new JSONArray(resultp.get("cmtarray").toString());
				
                if(_ans.length()!=0){
                	subcatlist1.clear();
                    for(int j=0;j<_ans.length();j++){
                    JSONObject idea_jdata = _ans.getJSONObject(j);
                    String comment_id=idea_jdata.getString("comment_id");
                    String comment_data=idea_jdata.getString("comment_data");
                    String user_id=idea_jdata.getString("user_id");
                    String user_photo=idea_jdata.getString("user_photo");
                    String user_name_answer=idea_jdata.getString("user_name_answer");
                    String no_favorite=idea_jdata.getString("no_favorite");
                    String idea_id=idea_jdata.getString("idea_id");
                    String thumbnail_image_answer=idea_jdata.getString("thumbnail_image_answer");
                    String idea_photo_answer=idea_jdata.getString("idea_photo_answer");
                    String idea_id_flag_fav=idea_jdata.getString("fav_ans_flag");
                    String width=idea_jdata.getString("width");
                    String height=idea_jdata.getString("height");
                    String thumb_width=idea_jdata.getString("thumb_width");
                    String thumb_height=idea_jdata.getString("thumb_height");
                    
                    String budges_answer_flag=idea_jdata.getString("budges_flag_answer");
                    String budges_question_flag=idea_jdata.getString("budges_question_flag");
                    String budges_follower_flag=idea_jdata.getString("budges_follower_flag");
                    
                    String user_status=idea_jdata.getString("user_status");
                    String kittyparty_staff=idea_jdata.getString("kittyparty_staff");
                    String replay_multi_user_id=idea_jdata.getString("replay_multi_user_id");
                  // The favourite count is stored in both branches; only the flag differs. For
                  // example, flag "1" with no_favorite "3" stores true and 3 under this comment's
                  // keys.
                  if(idea_id_flag_fav.equals("1"))
                    {
                    	ans_fav_prf.edit().putBoolean(comment_id+"ans_f", true).commit();
                    	ans_fav_prf.edit().putInt(comment_id+"ans_count",Integer.parseInt(idea_jdata.getString("no_favorite"))).commit();
                    }
                     
                    else
                    {
                    	ans_fav_prf.edit().putBoolean(comment_id+"ans_f", false).commit();
                    	ans_fav_prf.edit().putInt(comment_id+"ans_count",Integer.parseInt(idea_jdata.getString("no_favorite"))).commit();
                    }
                
                  // This code only ever writes "yes" to the badge keys, so once a flag is set for
                  // a user it stays set across rows.
                  if(budges_answer_flag.equals("1"))
                  {
                	  badges_inner_page_prf.edit().putString(user_id+"badges_answer_flag1", "yes").commit();	  
                  }
                  if(budges_question_flag.equals("1"))
                  {
                	  badges_inner_page_prf.edit().putString(user_id+"badges_question_flag1", "yes").commit();	  
                  }
                  if(budges_follower_flag.equals("1"))
                  {
                	  badges_inner_page_prf.edit().putString(user_id+"badges_follower_flag1", "yes").commit();	  
                  }
                   
                  // Copies the same values under the same keys, apart from the flag key
                  // "fav_ans_flag", for the nested answer adapter.
                  HashMap<String,String>  map = new HashMap<String,String>();
                    map.put("comment_id",comment_id);
                    map.put("comment_data",comment_data);
                    map.put("user_id", user_id);
                    map.put("user_photo", user_photo);
                    map.put("user_name_answer", user_name_answer);
                    map.put("no_favorite", no_favorite);
                    map.put("idea_id", idea_id);
                    map.put("thumbnail_image_answer", thumbnail_image_answer);
                    map.put("idea_photo_answer", idea_photo_answer);
                    map.put("fav_ans_flag",idea_id_flag_fav);
                    map.put("width",width);
                    map.put("height",height);
                    map.put("thumb_width",thumb_width);
                    map.put("thumb_height",thumb_height);
                    map.put("budges_flag_answer",budges_answer_flag);
                    map.put("budges_question_flag",budges_question_flag);
                    map.put("budges_follower_flag",budges_follower_flag);
                    map.put("user_status", user_status);
                    map.put("kittyparty_staff", kittyparty_staff);
                    map.put("replay_multi_user_id", replay_multi_user_id);
                   
                    subcatlist1.add(map);
                    
                    
        }
                    
					Beltavik_adapter_Fav_answer adapter = new Beltavik_adapter_Fav_answer(context, subcatlist1);
					
					lv.setVisibility(View.VISIBLE);
					// Clearing the adapter first detaches the previous row's answer adapter from a
					// recycled list before the new one is attached.
					lv.setAdapter(null);
					lv.setAdapter(adapter);
					
					banner_another_footer_line.setVisibility(View.VISIBLE);
					// Sizes the nested list to the sum of its rows so every answer shows in full
					// inside the outer row.
					setListViewHeightBasedOnChildren(lv);
               }else{
      	         new JSONArray(new ArrayList<HashMap<String, String>>());
      	        lv.setAdapter(null);
      	        subcatlist1=null;
      	      lv.setVisibility(View.GONE);
      	    banner_another_footer_line.setVisibility(View.GONE);
               }
                
			}catch (JSONException e) {
				e.printStackTrace();
			}
	   
		ideadata.setTypeface(font);
		ideaFavCount.setTypeface(font);
		answer_date.setTypeface(font);
		total_answer_count.setTypeface(font);
		home_adapter_total_image_count.setTypeface(font);
		
		uname.setTypeface(font);
		username_status.setTypeface(font);
		description.setTypeface(DescriptionFont);
		new_answer_date.setTypeface(font);
	    String multi_id=StringEscapeUtils.unescapeJava(resultp.get("idea_title_multi_user_id").trim());
        TextUtils.split(multi_id, Pattern.quote("|"));
		 
		// The raw text keeps its pipes for the answer screen. The displayed copies below replace
		// each pipe with a space.
		final String post_text=StringEscapeUtils.unescapeJava(resultp.get("ideadata").trim());
		
		SpannableStringBuilder ssb = new SpannableStringBuilder(post_text.replace("|"," "));
		
		SpannableStringBuilder change_ssb = new SpannableStringBuilder(post_text.replace("|"," "));
		
		// The custom touch handling lets clicks reach spans in this text view.
		ideadata.setOnTouchListener(new beltavik_LinkMovementMethodOverride());
        ideadata.setText(ssb, TextView.BufferType.SPANNABLE);
        multi_title_id.setText(change_ssb.toString());
		
        // Pipe-separated user ids. Pattern.quote makes the pipe a literal rather than regex
        // alternation, so "3|9" splits to ["3","9"].
        String multi_data_id_data=StringEscapeUtils.unescapeJava(resultp.get("idea_data_multi_user_id").trim());
        String[] split_data_multi_data_id=TextUtils.split(multi_data_id_data, Pattern.quote("|"));
		
		String ideaTitle=StringEscapeUtils.unescapeJava(resultp.get("ideatitle").trim());
	    // Replacing each "|" with " " keeps the length unchanged, so offsets found in ideaTitle
	    // are valid in ssb_description, where the spans go.
	    SpannableStringBuilder ssb_description = new SpannableStringBuilder(ideaTitle.replace("|"," "));
	    SpannableStringBuilder change_ssb_description = new SpannableStringBuilder(ideaTitle.replace("|"," "));
	    	    
	      // Each |...| section of the title is a mention; its span keeps the user id at the same index in the id list
	      int start = ideaTitle.indexOf("|");
	      int k=0;
	      
	      // Precondition: pipes come in pairs and there is one id per pair. An unpaired pipe makes
	      // end -1 and substring throws, and too few ids makes the array index throw.
	      while (start != -1) {
	          int end=ideaTitle.indexOf("|", start+1);
	          String mention_name=ideaTitle.substring(start + 1, end);
	          int count=mention_name.length();
	          // Overwrites the mention text with its user id, left-padded to the same width. For
	          // example, in "Hi |Ann| there" with id "7", start is 3, end is 7, and "Ann" becomes
	          // "  7". An id longer than the name is not cut down, which shifts every later offset,
	          // so the span keeps its own id.
	          change_ssb_description.replace(
	        		  start+1,
	        		  end,
	        		  String.format("%"+count+"s", split_data_multi_data_id[k]));
	          // Trimmed and held in a final local so each anonymous span captures its own id.
	          final String mention_id=split_data_multi_data_id[k].trim();
	          k++;
	          ClickableSpan clickableSpan = new ClickableSpan() {
	              @Override
	              public void onClick(View widget) {
	                  // The id of this mention, kept when the span was made.
	                  Intent i = new Intent(context,Beltavik_change_profile.class);
			 		  i.putExtra("id",mention_id);
			 	      context.startActivity(i);
	               }     

	              @Override
	              public void updateDrawState(TextPaint ds) {// override updateDrawState
	                  super.updateDrawState(ds);
	                  ds.setUnderlineText(false); // this remove the underline
	                  ds.setColor(context.getResources().getColor(R.color.kittyparty_psd_Purple));
	                  // TextPaint.setTextSize takes raw pixels, so linked names draw at 28 px
	                  // whatever the screen density.
	                  ds.setTextSize(28.0F);
	                  ds.setFakeBoldText(true);
	              }         
	         };
	         // The span covers only the name between the pipes, which are shown as spaces.
	         ssb_description.setSpan(clickableSpan,start+1,end, 0);
	          // The next search starts past the closing pipe. For "Hi |Ann| and |Bo|", the first
	          // pair is 3..7 and the next start is 13.
	          start = ideaTitle.indexOf("|", end+1);
	      }
	      
		  // Matches '#' followed by letters, digits, '_' or '-'. In "#tea-time!" the match is
		  // "#tea-time". It runs over the display text after the mention spans are set.
		  Pattern p = Pattern.compile("#([A-Za-z0-9_-]+)");
		  Matcher m = p.matcher(ssb_description);
		  while (m.find()) {
		      ClickableSpan clickableSpan = new ClickableSpan() {
		          @Override
		          public void onClick(View textView) {
		              TextView tv = (TextView) textView;
		              Spanned s = (Spanned) tv.getText();
		              // The span's own range is read from the displayed text at click time, so the
		              // search extra includes the '#', for example "#tea".
		              int start = s.getSpanStart(this);
		              int end = s.getSpanEnd(this);
		              Intent search_url_intent=new Intent(context,Beltavik_Search_activity.class);
		              search_url_intent.putExtra("#tag", s.subSequence(start,end).toString().trim());
		              context.startActivity(search_url_intent);
		          }

		          @Override
		          public void updateDrawState(TextPaint ds) {// override updateDrawState
		              super.updateDrawState(ds);
		              ds.setUnderlineText(false); // this remove the underline
		              ds.setColor(context.getResources().getColor(R.color.kittyparty_psd_Purple));
		              ds.setTextSize(28.0F);
		              ds.setFakeBoldText(true);
		          }         
		     };
		     ssb_description.setSpan(clickableSpan, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		  }
		  description.setOnTouchListener(new beltavik_LinkMovementMethodOverride());
		  description.setText(ssb_description, TextView.BufferType.SPANNABLE);  
		  // The hidden view gets the title with each mention replaced by its padded id, as built
		  // in the loop.
		  multi_data_id.setText(change_ssb_description.toString());
		
		// Numbers count down. With 10 rows, position 0 shows 10 and position 9 shows 1.
		ideano.setText(String.valueOf((data.size())
				- (position)));
		
		ideaid.setText(resultp.get("ideaid"));
		uname.setText(StringEscapeUtils.unescapeJava(resultp
				.get("username")));
		username_status.setText(StringEscapeUtils.unescapeJava(resultp
				.get("user_status")));
		answer_date.setText(resultp.get("idea_date_time"));
		uid.setText(resultp.get("userid"));
		new_answer_date.setText(resultp.get("question_date_time"));
		total_answer_count.setText(resultp.get("total_answer"));
		home_adapter_total_image_count.setText(resultp.get("total_image"));
		badges_answer_no.setText(resultp.get("budges_flag"));
		badges_question_no.setText(resultp.get("budges_question_flag"));
		badges_follower_no.setText(resultp.get("budges_follower_flag"));
		final String userStatusValue = resultp.get("user_status");
		final String notificationCount=resultp.get("notification_count1");
		final String kittyparty_status=resultp.get("kittyparty_staff");
		final String fav_flag=resultp.get("fav_flag").toString();
		// The staff flag read above picks the status colour: "1" gives green and any other value
		// gives gray.
		if (kittyparty_status.trim().equals("1")) {
			username_status
					.setTextColor(context.getResources().getColor(
							R.color.kittyparty_status_psd_green_color));
		} else {
			username_status.setTextColor(context.getResources().getColor(
					R.color.kittyparty_psd_gray_status));
		}
		
		// Looks up badges by the author id just written to uid. A missing key defaults to "no",
		// which hides the badge.
		String restored_answer_Text=badges_prf.getString(uid.getText().toString()+"badges_answer_flag", "no");
		String restored_question_Text=badges_prf.getString(uid.getText().toString()+"badges_question_flag", "no");
		String restored_follower_Text=badges_prf.getString(uid.getText().toString()+"badges_follower_flag", "no");
		
		if(restored_answer_Text.equals("yes"))
		{
			badges_answer_home_imageview.setVisibility(View.VISIBLE);
		}
		else
		{
			badges_answer_home_imageview.setVisibility(View.GONE);
		}
		if(restored_question_Text.equals("yes"))
		{
			badges_question_home_imageview.setVisibility(View.VISIBLE);
		}
		else
		{
			badges_question_home_imageview.setVisibility(View.GONE);
		}
		if(restored_follower_Text.equals("yes"))
		{
			badges_followers_home_imageview.setVisibility(View.VISIBLE);
		}
		else
		{
			badges_followers_home_imageview.setVisibility(View.GONE);
		}
		
		// Because the default is true, a question with no stored key shows as already favourited,
		// with the heart disabled and the count defaulting to 1.
		if (_Preferences_flag.getBoolean(ideaid.getText().toString() + "f", true)) {
			heart_fav_question.setClickable(false);
			heart_fav_question.setEnabled(false);
			
			heart_fav_question.setBackgroundResource(R.drawable.beltavik_dfav1);
			ideaFavCount.setText(String.valueOf(_Preferences_flag.getInt(ideaid.getText().toString() + "count", 1)));
			fav_textview.setTextColor(context.getResources().getColor(R.color.kittyparty_psd_Purple));
			ideaFavCount.setTextColor(context.getResources().getColor(R.color.kittyparty_psd_Purple));
		} else {
			heart_fav_question.setClickable(true);
			heart_fav_question.setEnabled(true);
			ideaFavCount.setText(String.valueOf(_Preferences_flag.getInt(ideaid.getText().toString() + "count", 1)));
			heart_fav_question.setBackgroundResource(R.drawable.beltavik_fav);
			fav_textview.setTextColor(context.getResources().getColor(R.color.kittyparty_fav_count_gray_color));
			ideaFavCount.setTextColor(context.getResources().getColor(R.color.kittyparty_fav_count_gray_color));
		}
		
			// The thumbnail size must be numeric strings. Both values are passed to the answer
			// screen as width2 and height2.
			int width = Integer.parseInt(resultp.get("thumb_width"));
			int height = Integer.parseInt(resultp.get("thumb_height"));

			// Casting context to Activity means this adapter needs an Activity context. The toasts
			// and isOnline cast it the same way.
			Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
			int screen_width = display.getWidth();
			display.getHeight();
			// Screen width minus 70 dp at the rounded density from dpToPx. For example, 1080 px at
			// density 3 gives 1080 - 210 = 870.
			int another_width=(int)(screen_width-dpToPx(70));
			
			if(screen_width<width)
			{
				int ratio = (another_width * height) / width;
			}
		ideadata.setSelected(true);
		
		// Sends the raw title and text with their pipes, plus the row views' current text, so the
		// answer screen gets this row's values at click time.
		question_of_answer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
	
				Intent intent = new Intent(context,	Beltavik_answer_post_activity.class);
				intent.putExtra("ideaid", ideaid.getText().toString().trim());
				intent.putExtra("iuimg", intent_user_photo);
				intent.putExtra("iimage", thumbnailUrl);//iimage
				intent.putExtra("new_date_ago", new_answer_date.getText().toString());
				intent.putExtra("ideadata", post_text);
				intent.putExtra("ideatitle", ideaTitle);
				intent.putExtra("multi_title_id", multi_id);
				intent.putExtra("multi_data_id", multi_data_id_data);
				
				intent.putExtra("uname", uname.getText().toString());
				intent.putExtra("ideadate", answer_date.getText().toString());
				intent.putExtra("ideafav_count", ideaFavCount.getText().toString());
				intent.putExtra("idea_fav_flag", fav_flag);
				intent.putExtra("badges_flag", badges_answer_no.getText().toString());
				intent.putExtra("badges_question_flag", badges_question_no.getText().toString());
				intent.putExtra("badges_follower_flag", badges_follower_no.getText().toString());
				intent.putExtra("total_answer", total_answer_count.getText().toString());
				intent.putExtra("userstatus", username_status.getText().toString());
				intent.putExtra("userid", uid.getText().toString());
				intent.putExtra("width2", width);// width2
				intent.putExtra("height2", height);// height2
				intent.putExtra("kittyparty_staff",kittyparty_status);
				intent.putExtra("image_count", home_adapter_total_image_count.getText().toString().trim());
			    context.startActivity(intent);
			        
			}
		});
		
		// Opens the profile of the row's author, read from the hidden id view.
		user_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			 		Intent i = new Intent(context,Beltavik_change_profile.class);
			 		i.putExtra("id",uid.getText().toString());
			 	    context.startActivity(i);
			}
		});

		heart_fav_question.setOnClickListener(new  View.OnClickListener() {
			public void onClick(View arg0) {
				
			// Users may not favourite their own question. The row's author id is compared with the
			// stored USER_ID.
			if(uid.getText().toString().equals(_Preferences.getString("USER_ID", "0")))
			{
				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();
				View layout = inflater.inflate(R.layout.beltavik_toast,
						(ViewGroup) ((Activity) context)
								.findViewById(R.id.toast_layout_root));
				TextView text = (TextView) layout
						.findViewById(R.id.toast_text);
				text.setText(R.string.You_can_not_like_own_posted_question_toast);
				Toast toast = new Toast(context);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(layout);

				toast.show();
				}
			else
			{
				// Updates the local state before any request. For a stored count of 4, the row
				// shows 5 and stores 5. postResultDelegate never reverts this, and the update also
				// happens when isOnline fails and no request is sent.
				ed.putBoolean(ideaid.getText().toString() + "f", true).commit();
				ideaFavCount.setText(String.valueOf(Integer.parseInt(String.valueOf(_Preferences_flag.getInt(ideaid.getText().toString() + "count", 1)))+ 1).toString().trim());
				ed.putInt(ideaid.getText().toString() + "count", (Integer.parseInt(String.valueOf(_Preferences_flag.getInt(ideaid.getText().toString() + "count", 1))) + 1)).commit();
				heart_fav_question.setBackgroundResource(R.drawable.beltavik_dfav1);

				fav_textview.setTextColor(context.getResources().getColor(R.color.kittyparty_psd_Purple));
				ideaFavCount.setTextColor(context.getResources().getColor(R.color.kittyparty_psd_Purple));
				
				// Disabling the heart blocks repeat taps on this row until it is bound again.
				heart_fav_question.setClickable(false);
				heart_fav_question.setEnabled(false);
				
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("idea_id", ideaid.getText().toString().trim()));
				params.add(new BasicNameValuePair("user_id", _Preferences.getString("USER_ID", "0")));
				params.add(new BasicNameValuePair("que_posted_user_id", uid.getText().toString().trim()));

				// When offline, isOnline shows its own dialog and no request is sent.
				if (isOnline()) {
					Beltavik_Query.performQueryAsync(context,
							Beltavik_QueryMethod.Post,
							Beltavik_QBQueries.FAVORITE, params,
							Beltavik_adapter_HomeListIdea_Adapter.this,
							Beltavik_QBQueries.QBQueryType.QBQueryfav);
	      
			}
           }
		}
			
		});
		more_click_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// The four click targets below open the question detail screen with the same
				// extras; "n_id" is the literal string "null".
				Intent i = new Intent(context,Beltavik_question_detail_activity.class);
		 		i.putExtra("i_id",ideaid.getText().toString().trim());
		 		i.putExtra("home_back","home_back");
		 		i.putExtra("n_id","null");
		 	    context.startActivity(i);
			}
		});
		more_question_detail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent i = new Intent(context,Beltavik_question_detail_activity.class);
		 		i.putExtra("i_id",ideaid.getText().toString().trim());
		 		i.putExtra("home_back","home_back");
		 		i.putExtra("n_id","null");
		 	    context.startActivity(i);
			}
		});
		headerLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(context,Beltavik_question_detail_activity.class);
		 		i.putExtra("i_id",ideaid.getText().toString().trim());
		 		i.putExtra("home_back","home_back");
		 		i.putExtra("n_id","null");
		 	    context.startActivity(i);
			}
		});
		ideaDataLayout.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				Intent i = new Intent(context,Beltavik_question_detail_activity.class);
		 		i.putExtra("i_id",ideaid.getText().toString().trim());
		 		i.putExtra("home_back","home_back");
		 		i.putExtra("n_id","null");
		 	    context.startActivity(i);
			}
		});
		// Delegates to the flag button so both targets share one handler.
		reporting_textview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				flag_question_button.performClick();
			}
		});
		
		// Report step one: asks the server whether this user already reported the question. The
		// reply is handled in the Reported_Question_diff branch of postResultDelegate, which
		// either shows a toast or opens flag_chk.
		flag_question_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			
				if(uid.getText().toString().equals(_Preferences.getString("USER_ID", "0")))
				{
					LayoutInflater inflater = ((Activity) context)
							.getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,
							(ViewGroup) ((Activity) context)
									.findViewById(R.id.toast_layout_root));
					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.You_can_not_report_own_posted_question_toast);
					Toast toast = new Toast(context);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
	
					toast.show();
					}
				  else
				  {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("idea_id", ideaid.getText().toString().trim()));
					params.add(new BasicNameValuePair("reported_user_id", _Preferences.getString("USER_ID", "0")));
					params.add(new BasicNameValuePair("que_posted_user_id", uid.getText().toString().trim()));
	
					if (isOnline()) {
						// This dialog is dismissed by the postResultDelegate branches that handle
						// report replies.
						progressDialog.show();
						Beltavik_Query
								.performQueryAsync(
										context,
										Beltavik_QueryMethod.Post,
										Beltavik_QBQueries.reported_queston_select,
										params,
										Beltavik_adapter_HomeListIdea_Adapter.this,
										Beltavik_QBQueries.QBQueryType.QBQueryReported_Question_diff);
					}
				  }
			}
		});
		
		// Loads the avatar cropped to the view, with the same drawable as placeholder and on
		// error.
		Picasso.with(context)
		.load(resultp.get("userimage"))
		.transform(new Beltavik_RoundedTransformation(5,0))
		.fit()
		.centerCrop()
		.placeholder(R.drawable.beltavik_no_user)
		.error(R.drawable.beltavik_no_user)
		.into(user_image);
		
		final ProgressBar progressBar = (ProgressBar) vi.findViewById(R.id.question_image_ProgressBar);
		// The spinner is shown on every bind and hidden once the thumbnail loads, or right away
		// when there is none.
		progressBar.setVisibility(View.VISIBLE);
		
		// Shows the thumbnail only when the URL has a non-empty part after its last '/'.
		// "a/b/c.jpg" shows, "a/b/" hides, and a string with no '/' is tested whole.
		if (!(thumbnailUrl.substring(thumbnailUrl.lastIndexOf("/") + 1).length() == 0)) {
			question_image.setVisibility(View.VISIBLE);
			
			Picasso.with(context)
			.load(thumbnailUrl)
			.fit()
			.centerCrop()
			.into(question_image, new Beltavik_ImageLoadedCallback(progressBar) {
				@Override
				public void onSuccess() {
					if (this.progressBar != null) {
						this.progressBar.setVisibility(View.GONE);
					}
				}
			});

		} else {
			question_image.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
		/**************** Create Dialog ****************/

		question_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		      final Dialog dialog = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				
				dialog.setContentView(R.layout.beltavik_layout_full);
				dialog.show();
				
				final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.dialog_image_ProgressBar);
				progressBar.setVisibility(View.VISIBLE);
				
				Beltavik_TouchImageView imgDisplay = (Beltavik_TouchImageView) dialog.findViewById(R.id.imgDisplay);
				
				Picasso.with(context)
				.load(ideaImageUrl)
				.into(imgDisplay, new Beltavik_ImageLoadedCallback(progressBar) {
					@Override
					public void onSuccess() {
						if (this.progressBar != null) {
							this.progressBar.setVisibility(View.GONE);
						}
					}
				});
				
				
				Button btnClose = (Button) dialog.findViewById(R.id.btnClose);

				btnClose.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});
		
		return vi;
	}

	
	/**
	 * Report step two: a full-screen dialog where the user types a reason. Send posts it together
	 * with the ids that the check reply returned.
	 */
	private void flag_chk(final String idea_ids,final String que_posted_user_ids)
	{
	final Dialog dialog = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.beltavik_report_user_dialog);
		dialog.show();
		final EditText reporting_user = (EditText) dialog.findViewById(R.id.reporting_user);
		Button report_send_button = (Button) dialog.findViewById(R.id.report_send_button);
		Beltavik_MyTextView reported_textview=(Beltavik_MyTextView) dialog.findViewById(R.id.reported_textview);
		
		reported_textview.setText(R.string.report_question);
		reporting_user.setTypeface(DescriptionFont);
		report_send_button.setTypeface(font);
		report_send_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("idea_id", idea_ids));
				params.add(new BasicNameValuePair("reported_user_id", _Preferences.getString("USER_ID", "0")));
				params.add(new BasicNameValuePair("reported_question_content", reporting_user.getText().toString().trim()));
				params.add(new BasicNameValuePair("que_posted_user_id", que_posted_user_ids));
				
				if (isOnline()) {
					progressDialog.show();
					Beltavik_Query
							.performQueryAsync(
									context,
									Beltavik_QueryMethod.Post,
									Beltavik_QBQueries.REPORTED_QUESTION_INSERT,
									params,
									Beltavik_adapter_HomeListIdea_Adapter.this,
									Beltavik_QBQueries.QBQueryType.QBQueryReported_Question);
				}
					// Dismissed after Send whether or not a request went out.
					dialog.dismiss();
				}
		});
		ImageView close_imageview_id = (ImageView) dialog.findViewById(R.id.close_imageview_id);
		close_imageview_id.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
			dialog.dismiss();
			}
		});
	}
	/**
	 * Only POST requests are sent, so this callback and the put and delete callbacks are left
	 * empty.
	 */
	@Override
	public void getResultDelegate(QBQueryType _QueryType, String result) {
		
	}

	/**
	 * Dispatches on query type. Each branch parses the reply as JSON and reads its integer
	 * "success", and any exception, including a malformed reply, is caught and ignored.
	 */
	@Override
	public void postResultDelegate(QBQueryType _QueryType, String result) {
		
		if (_QueryType == QBQueryType.QBQueryfav) {
			try {
				JSONObject json_data = new JSONObject(result);
				int flag = json_data.getInt("success");
			
				// A success of 2 means the question was already favourited. Other values show
				// nothing, and the optimistic local update stays.
				if (flag == 2) {
					LayoutInflater inflater = ((Activity) context)
							.getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,
							(ViewGroup) ((Activity) context)
									.findViewById(R.id.toast_layout_root));
					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.already_favorite_question_toast);
					Toast toast = new Toast(context);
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
				JSONObject result_json = new JSONObject(result);
				final int flag = result_json.getInt("success");
				
				// A success of 1 confirms the report; any other value shows a generic error. Both
				// paths dismiss the shared progress dialog.
				if (result_json.getInt("success") == 1) {
					LayoutInflater inflater = ((Activity) context)
							.getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,
							(ViewGroup) ((Activity) context)
									.findViewById(R.id.toast_layout_root));
					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.reported_question_toast);
					Toast toast = new Toast(context);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);

					toast.show();
					handler.removeCallbacks(dismissProgressRunnable);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}  else{
					
					LayoutInflater inflater = ((Activity) context)
							.getLayoutInflater();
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
					handler.removeCallbacks(dismissProgressRunnable);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
				} catch (Exception e) {
						
				}
		}
		// The reply echoes idea_id and que_posted_user_id, so the follow-up dialog needs no row
		// state. A success of 1 means already reported; any other value opens the reason dialog
		// with the echoed ids.
		if (_QueryType == QBQueryType.QBQueryReported_Question_diff) {
			try {
				JSONObject result_json = new JSONObject(result);
				final int flag = result_json.getInt("success");
				final String idea_ids=result_json.getString("idea_id");
				final String que_posted_user_ids=result_json.getString("que_posted_user_id");
				
				if (flag== 1) {
					LayoutInflater inflater = ((Activity) context)
							.getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,
							(ViewGroup) ((Activity) context)
									.findViewById(R.id.toast_layout_root));
					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.already_reported_question_toast);
					Toast toast = new Toast(context);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);

					toast.show();
					handler.removeCallbacks(dismissProgressRunnable);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}  
				else{
					 flag_chk(idea_ids,que_posted_user_ids);
					handler.removeCallbacks(dismissProgressRunnable);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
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
	 * Posted to the list so it runs after layout, once the list has a measured width. Each row is
	 * measured at that exact width with unspecified height, and the heights are summed with
	 * padding and one divider between each pair of rows. For example, three 100 px rows, 10 px
	 * padding and a 2 px divider give 300 + 10 + 4 = 314.
	 */
	public static void setListViewHeightBasedOnChildren(final ListView listView) {
		  listView.post(new Runnable() {
		    @Override
		    public void run() {
		      ListAdapter listAdapter = listView.getAdapter();
		      if (listAdapter == null) {
		        // pre-condition
		        return;
		      }
		      int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();
		      int listWidth = listView.getMeasuredWidth();
		      for (int i=0; i<listAdapter.getCount(); i++) {
		        // Passing a null convertView creates a fresh view used only for measuring.
		        View listItem = listAdapter.getView(i, null, listView);
		        listItem.measure(View.MeasureSpec.makeMeasureSpec(listWidth, View.MeasureSpec.EXACTLY), 
		                         View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		        totalHeight += listItem.getMeasuredHeight();
		      }
		      ViewGroup.LayoutParams params = listView.getLayoutParams();
		      params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		      listView.setLayoutParams(params);
		      listView.requestLayout();
		    }
		  });
		}
	
	/**
	 * Rounds the density down to fixed buckets before scaling. For example, density 2.625 uses 2,
	 * so 70 dp gives 140 rather than about 184.
	 */
	public float dpToPx(int dp) {
        
        float px = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
         displayMetrics = context.getResources().getDisplayMetrics();
         double density = displayMetrics.density;
        
          if(density>=4.0)
          {
                px=4;
          }
          if(density>=3.0 && density<4.0)
          {
                px=3;
          }
          if(density>=2.0 && density<3.0)
          {
                px=2; 
          }
          if(density>=1.5 && density<2.0)
          {
                px=1.5F;
          }
          if(density>=1 && density<1.5)
          {
                px=1.0F;
          }
          if(density<1)
          {
                px=0.75F;
          }
        return px * dp;
    }
	
	
	/**
	 * Returns false when there is no active network or it is not connected or not available. In
	 * that case it first shows a notice dialog whose OK button also finishes the hosting Activity.
	 * Errors while building the dialog are ignored, and false is still returned.
	 */
	public boolean isOnline() {
		ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable()) {
			try
			  {
			    // No connection: show the notice dialog, OK closes the screen
			    final Dialog dialog = new Dialog(context, R.style.TransparentProgressDialog);
			    dialog.setContentView(R.layout.beltavik_internet_for_custom_alert_dialog);
				ImageView image_internet=(ImageView) dialog.findViewById(R.id.image_internet);
				Beltavik_MyTextView label_internet=(Beltavik_MyTextView) dialog.findViewById(R.id.label_internet);
				Beltavik_MyTextView text_internet=(Beltavik_MyTextView) dialog.findViewById(R.id.text_internet);
			    Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
			    dialogButton.setOnClickListener(new View.OnClickListener() {
			        @Override
			        public void onClick(View v) {
			            dialog.dismiss();
			            ((Activity)context).finish();
			        }
			    });
			      dialog.show();
			    }
			    catch(Exception e)
			    {
			    
			    }
			// Callers skip their request on false.
			return false;
		}
		return true;
	}
	
}
