/*
 * Binds each row map of a list of posts to a profile list row: badges, the post text, a
 * pipe-delimited title whose names and hashtags become clickable spans, counts, the author's
 * avatar and a thumbnail. Each row wires taps to open a profile, the detail screen, a hashtag
 * search, a full-screen image, or the edit screen. It also sends favourite, delete and report
 * requests through Beltavik_Query, with this adapter as the delegate. Replies come back to the get
 * or post delegate by query type, and a report takes two rounds: a check whose reply may open the
 * report dialog, then an insert. The context must be an Activity, since many paths cast it to one;
 * network calls go through isOnline first.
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
import com.beltavik.Beltavik_change_profile;
import com.beltavik.Beltavik_question_detail_activity;
import com.beltavik.Beltavik_question_post_activity;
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

@SuppressLint("ViewHolder")
public class Beltavik_adapter_ProfListIdea_Adapter extends BaseAdapter implements  Beltavik_ResultDelegate {
    /**
     * Cast to Activity for the display, layout inflater, finish and findViewById, so the adapter
     * must be built with an Activity.
     */
    Context context;  
    /**
     * One map per row. getView reads its keys without null checks, so each map needs every key it
     * reads, or the row throws while binding.
     */
    ArrayList<HashMap<String, String>> data;
     LayoutInflater inflater;
     /**
      * Reassigned on every getView call. Click handlers therefore read the row's own text views or
      * the final locals made during binding, never this field, which by tap time may hold another
      * row.
      */
     HashMap<String, String> resultp = new HashMap<String, String>();
     /**
      * Static, so every instance shares it; each constructor call reloads both typefaces and
      * replaces the values for all instances.
      */
     public static Typeface font;
	 public static Typeface DescriptionFont; 
	 private SharedPreferences _Preferences;
	 
	 /**
	  * Replaced on each bind. The reply handlers remove dismissTask from whichever Handler the
	  * latest bind stored.
	  */
	 private Handler handler;
	 private Beltavik_TransparentProgressDialog progressDialog;
	 /**
	  * Dismisses the shared progress dialog only while it shows, so running it after a reply has
	  * already closed the dialog changes nothing.
	  */
	 private Runnable dismissTask;
 
     public Beltavik_adapter_ProfListIdea_Adapter(Context context,
             ArrayList<HashMap<String, String>> arraylist) {
         this.context = context;
         data = arraylist;
         // The asset paths of both typefaces come from string resources, so a missing asset throws
         // here while the adapter is being built.
         font=Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.Font));
    	 DescriptionFont=Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.DescriptionFont));
    	 
    	 // The "user" preferences hold USER_ID. "0" is used when it is absent, and it is sent to
    	 // the server as is.
    	 _Preferences=context.getSharedPreferences("user", Context.MODE_PRIVATE);
     }
 
     @Override
     public int getCount() {
         // One row per map; an empty list gives no rows.
         return  data.size();
     }
 
     @Override
     public Object getItem(int position) {
         // No item object is exposed; getView takes the row map from data by position itself.
         return null;
     }
 
     @Override
     public long getItemId(int position) {
         // Every row reports the same id, 0.
         return 0;
     }
 
     @Override
     public View getView(final int position, View convertView, ViewGroup parent) {
 		
         View itemView = convertView;
         if (convertView == null) {
 
             inflater = (LayoutInflater) context
                     .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             // Inflation happens only when there is no recycled view. Everything below rebinds
             // every child, its visibility and enabled state included, so a recycled row does not
             // keep what an earlier row set.
             itemView = inflater.inflate(R.layout.beltavik_profile_question_list, parent, false);
             
           
         }
 
    
         // The map for this position; the bindings below all read it.
         resultp = data.get(position);
 
         

 		TextView pro_que_title_id = (TextView)itemView.findViewById(R.id.pro_que_title_id);
         final TextView pro_que_data_id = (TextView)itemView.findViewById(R.id.pro_que_data_id);
         
         
         final TextView new_prof_que_date_1 = (TextView) itemView.findViewById(R.id.new_prof_que_date_1);
         final TextView answer_date_1=(TextView) itemView.findViewById(R.id.answer_date_1);
         final TextView total_answer_count=(TextView) itemView.findViewById(R.id.total_answer_count);
         TextView username_status=(TextView) itemView.findViewById(R.id.username_status_anser2222);
         final TextView dheart_no=(TextView) itemView.findViewById(R.id.dheart_no_question_profile);
         final Button dheart=(Button) itemView.findViewById(R.id.dheart);
         final TextView ideadata=(TextView) itemView.findViewById(R.id.didea);
         final TextView ideano=(TextView) itemView.findViewById(R.id.dideaid);
         final TextView uname=(TextView) itemView.findViewById(R.id.duser_name);
         final TextView uid=(TextView) itemView.findViewById(R.id.duser_id);
         final TextView ideaid=(TextView) itemView.findViewById(R.id.ideaid);
         final TextView dideatitle=(TextView) itemView.findViewById(R.id.dideatitle_profile);
         
         ImageView badges_question_profile_answers=(ImageView) itemView.findViewById(R.id.badges_question_profile_answers);
         ImageView badges_question_profile_question=(ImageView) itemView.findViewById(R.id.badges_question_profile_question);
         ImageView badges_question_profile_followers=(ImageView) itemView.findViewById(R.id.badges_question_profile_followers);
         
         Button flag_answer_page_profile_button=(Button) itemView.findViewById(R.id.flag_answer_page_profile_button);
         Button profile_que_delete=(Button) itemView.findViewById(R.id.profile_que_delete);
         Button profile_que_edit=(Button) itemView.findViewById(R.id.profile_que_edit);
         
         View view1_question_layout = itemView.findViewById(R.id.view1_question_layout);
         
         // The separator view is hidden only under the final row. With 4 rows, position 3 hides it
         // and positions 0 to 2 show it.
         if(position==getCount() -1) {
            view1_question_layout.setVisibility(View.GONE);
         } else {
            view1_question_layout.setVisibility(View.VISIBLE);
         }
         // Only the exact string "1" shows a badge. Any other value hides it.
         if(resultp.get("budges_flag").equals("1")) {
             badges_question_profile_answers.setVisibility(View.VISIBLE);
         } else {
             badges_question_profile_answers.setVisibility(View.GONE);
         }
         
         if((resultp.get("budges_question_flag").equals("1"))) {
        	 badges_question_profile_question.setVisibility(View.VISIBLE);
         } else {
        	 badges_question_profile_question.setVisibility(View.GONE);
         }
         
         if((resultp.get("budges_follower_flag").equals("1"))) {
         	 badges_question_profile_followers.setVisibility(View.VISIBLE);
          } else {
         	 badges_question_profile_followers.setVisibility(View.GONE);
          }
         
         
         
         
         ImageView userimg=(ImageView) itemView.findViewById(R.id.duser_image);
         final ImageView question_image=(ImageView) itemView.findViewById(R.id.didea_photo_question_filter);
         
         
 		// A fresh Handler and dismiss task are made per bound row and stored in fields. The
 		// progress dialog is made once, so the one a flag tap shows is the one its reply
 		// dismisses, whatever rows were bound in between.
 		handler=new Handler();
		 if (progressDialog == null) progressDialog=new Beltavik_TransparentProgressDialog(context, R.drawable.beltavik_dialog1);
		 progressDialog.setCancelable(true);
             
		 dismissTask = new Runnable() {
			@Override public void run() {
				if (progressDialog.isShowing())
				 progressDialog.dismiss();
				}};
             String multi_id = StringEscapeUtils.unescapeJava(resultp.get("idea_title_multi_user_id").trim());
             String[] change_multi_id = TextUtils.split(multi_id,"\\|");
             
             // Unescapes Java-style escapes in the stored text and trims it. Pipes are then
             // swapped for spaces, so the shown text keeps the same length as the stored text.
             final String post_text=StringEscapeUtils.unescapeJava(resultp.get("ideadata").trim()); 

             final SpannableStringBuilder ssb=new SpannableStringBuilder(post_text.replace("|", " "));
             final SpannableStringBuilder change_ssb=new SpannableStringBuilder(post_text.replace("|", " "));
             
             // The text set here carries no spans; the touch listener is set the same way as on
             // the title view.
             ideadata.setOnTouchListener(new beltavik_LinkMovementMethodOverride());
             ideadata.setText(ssb,TextView.BufferType.SPANNABLE);
             
             // The title view gets the same text as a plain string, without spans.
             pro_que_title_id.setText(change_ssb.toString());
             
             
             // The ids paired with the title's names, split on literal pipes. "5|9" gives
             // ["5","9"]. An empty field gives an empty array, so any name pair in the title then
             // throws at the index below.
             String multi_id1 = StringEscapeUtils.unescapeJava(resultp.get("idea_data_multi_user_id").trim());
             final String[] mention_ids = TextUtils.split(multi_id1,"\\|");
             
             // Unescaped and trimmed. Names sit between pairs of pipes, as in "Hi |Sara| there".
             final String post_text1=StringEscapeUtils.unescapeJava(resultp.get("ideatitle").trim()); 
             final String titleText=post_text1;

             // ssb1 is the visible title with spans. change_ssb1 is a hidden twin in which each
             // name is overwritten by its user id.
             final SpannableStringBuilder ssb1=new SpannableStringBuilder(titleText.replace("|", " "));
             final SpannableStringBuilder change_ssb1=new SpannableStringBuilder(titleText.replace("|", " "));
             
             
             // mention_index counts |name| pairs and picks the matching entry of mention_ids.
             // There must be at least as many ids as pairs, or the array index throws.
             int mention_index = 0;
             // Position of the first pipe, or -1 when the title has none, in which case no name
             // spans are made.
             int start = titleText.indexOf("|");
             // Each |name| segment becomes a profile link to its user id; the hidden copy holds that id padded to the name's length
   	         while (start != -1)
   	         {
   	         
 	             // The closing pipe of this pair. With an odd number of pipes, the last opener
 	             // finds none, end is -1, and the substring below throws.
 	             int end = titleText.indexOf("|", start + 1);
 	             // The name without its pipes. For "Hi |Sara| there", start 3 and end 8 give
 	             // "Sara".
 	             final String mention_name = titleText.substring(start + 1, end);
 	                         
 	      	    	 int length1 =mention_name.length();
 	      	    	 
 	            	 // %Ns left-pads the id to the name's length. For "Hi |Sara| there" with id
 	            	 // "42", chars 4..8 become "  42". Padding never truncates, so an id longer than
 	            	 // its name shifts later offsets, and the span keeps its own id.
 	            	 change_ssb1.replace(start + 1,end, String.format("%"+length1+"s", mention_ids[mention_index]));
 	                 // Captured per name, so each span opens its own profile even after the loop
 	                 // has moved on.
 	                 final String mention_id = mention_ids[mention_index].trim();
 	                
 	                 // The span covers the name only. Because ssb1 replaced pipes one for one with
 	                 // spaces, its offsets match titleText exactly.
 	                 ssb1.setSpan(new ClickableSpan() {
 						 
 						@Override
 						public void onClick(View widget) {
 							
							// The id of this name, kept when the span was made.
	 	 					Intent i=new Intent(context, Beltavik_change_profile.class);
	 	 					i.putExtra("id",mention_id);
	 	 					context.startActivity(i);
						}
 						
 						@Override
 						public void updateDrawState(TextPaint ds) {
 							 super.updateDrawState(ds);
 	   	                      ds.setUnderlineText(false);
 	   	                      ds.setColor(context.getResources().getColor(R.color.kittyparty_psd_Purple));
 	   	                      // A raw pixel size set on the paint, so it does not scale with the
 	   	                      // device's font settings.
 	   	                      ds.setTextSize(28);
 	   	                      ds.setFakeBoldText(true);
 	   	                      
         	            		}
 					}, start + 1,end, 0);
 	                 
 	                 
 	                 // The search resumes after the closing pipe, so "|A| |B|" pairs as A and B
 	                 // and never treats the gap between them as a name.
 	                 start = titleText.indexOf("|", end + 1);
 	                 mention_index++;
  	         }

 		// A hashtag is '#' followed by one or more letters, digits, underscores or hyphens.
 		// "#cake_2!" matches "#cake_2".
 		Pattern p = Pattern.compile("#([A-Za-z0-9_-]+)");
		// Matched over ssb1, where pipes are already spaces, so "|#tag|" still yields "#tag" and
		// the match offsets fit ssb1.
		Matcher m = p.matcher(ssb1);
		        
		while (m.find()) {
				ClickableSpan clickableSpan1 = new ClickableSpan(){

					@Override
					public void onClick(View textView) {
						// The span looks up its own bounds in the tapped view's text, so it needs
						// no captured offsets.
						TextView tv = (TextView) textView;
						Spanned s = (Spanned) tv.getText();
						int start = s
								.getSpanStart(this);
						int end = s.getSpanEnd(this);
						Intent intent = new Intent(
								context,
								Beltavik_Search_activity.class);

						// The search screen receives the tag with its '#', for example "#cake".
						intent.putExtra(
								"#tag", s
										.subSequence(
												start,
												end)
										.toString()
										.trim() );
						context.startActivity(intent);
					}

					@Override
					public void updateDrawState(
							TextPaint ds) {
						super.updateDrawState(ds);
						ds.setUnderlineText(false);
						ds.setColor(context.getResources().getColor(R.color.kittyparty_psd_Purple));
						ds.setTextSize(28);
						ds.setFakeBoldText(true);

					}
				};
		                
				// Exclusive on both ends, so text inserted at a tag's edge does not join its link.
				ssb1.setSpan(clickableSpan1, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		      }
 	         
 	        
 	         dideatitle.setOnTouchListener(new beltavik_LinkMovementMethodOverride());
 	         // Set as SPANNABLE so both the name and hashtag spans stay clickable through the
 	         // override touch listener.
 	         dideatitle.setText(ssb1,TextView.BufferType.SPANNABLE);
 	         
 	         // The hidden id text goes on pro_que_data_id.
 	         pro_que_data_id.setText(change_ssb1.toString());
                   
 
               
         // Numbers rows from the end: with 5 rows, position 0 shows "5" and the last row shows
         // "1".
         ideano.setText(String.valueOf(data.size() - position));
         // The username and the status below are unescaped the same way as the post text; the
         // other fields are set as stored.
         uname.setText(StringEscapeUtils.unescapeJava(resultp.get("username")));
         
         ideaid.setText(resultp.get("ideaid"));
         answer_date_1.setText(resultp.get("idea_date_time"));
         
         username_status.setText(StringEscapeUtils.unescapeJava(resultp.get("userstatus")));
         
         dheart_no.setText(resultp.get("no_favorite"));
         total_answer_count.setText(resultp.get("total_answer"));
         
         uid.setText(resultp.get("userid"));
         new_prof_que_date_1.setText(resultp.get("question_date_time"));
       
         // Only the file part of this URL decides whether a thumbnail is shown (see below); the
         // full image URL is loaded on tap.
         String thumbnailUrl=resultp.get("thumbnail_image");
  		 final String ideaImage=resultp.get("ideaimage");

  		 
  				// Trimmed, so " 1" also counts as staff; any other value gets the gray status
  				// color.
  				if (resultp.get("kittyparty_staff").trim().equals("1"))
  				{	
  					
  					username_status.setTextColor(context.getResources().getColor(R.color.kittyparty_status_psd_green_color) );
  				}
  				else {
  		
  					
  					username_status.setTextColor(context.getResources().getColor(R.color.kittyparty_psd_gray_status));
  				}	 
    	
  				int width = Integer.parseInt(resultp.get("width"));
                int height = Integer.parseInt(resultp.get("height"));
                
                Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
                int screen_width = display.getWidth();
                int screen_height = display.getHeight();
                
          int tmp_width=(int) (screen_width - dpToPx(70));

          if(screen_width < width) {
           int ratio=tmp_width*height/width;
           }
   		
  				// font goes on the name, post text, status, counts and question date;
  				// DescriptionFont goes on the title.
  				uname.setTypeface(font);
  				ideadata.setTypeface(font);
  				username_status.setTypeface(font);
  				dheart_no.setTypeface(font);
  				total_answer_count.setTypeface(font);
  				
  				dideatitle.setTypeface(DescriptionFont);
  				new_prof_que_date_1.setTypeface(font);
  				
         // Reads the id from the row's own uid view at tap time, which this bind has just set.
         uname.setOnClickListener(new OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				Intent i=new Intent(context,Beltavik_change_profile.class);
  				i.putExtra("id",uid.getText().toString());
				context.startActivity(i);
  				}
  		});
 

         // The post text and the title open the same detail screen with the row's trimmed id and
         // the same fixed extras.
         ideadata.setOnClickListener(new OnClickListener() {
         	
  			@Override
  			public void onClick(View arg0) {
  				Intent i=new Intent(context,Beltavik_question_detail_activity.class);
  				i.putExtra("i_id", ideaid.getText().toString().trim());
  				i.putExtra("home_back", "home_back");i.putExtra("n_id", "null");
				context.startActivity(i);
  				}
  		});

         

         dideatitle.setOnClickListener(new OnClickListener() {
        	
 			@Override
 			public void onClick(View arg0) {
 				Intent i=new Intent(context,Beltavik_question_detail_activity.class);
 				i.putExtra("i_id", ideaid.getText().toString().trim());i.putExtra("home_back", "home_back");i.putExtra("n_id", "null");
				context.startActivity(i);
 				}
 		});


                    
         // The avatar opens the same profile as the name.
         userimg.setOnClickListener(new OnClickListener() {
        	 
 			@Override
 			public void onClick(View v) {
 				Intent i=new Intent(context,Beltavik_change_profile.class);
 				i.putExtra("id",uid.getText().toString());
				context.startActivity(i);
 				}
 		});
         
         // fav_flag "1" means already favourited: the heart is disabled and shown filled.
         // Otherwise it is made clickable again, as a recycled view may carry a disabled heart.
         if(resultp.get("fav_flag").equals("1")) 
         {
        	 dheart.setClickable(false);
        	 dheart.setEnabled(false);
        	 dheart.setBackgroundResource(R.drawable.beltavik_dfav1);
        	 dheart_no.setTextColor(context.getResources().getColor(R.color.kittyparty_psd_Purple));
        }
         else {
        	 dheart.setClickable(true);
        	 dheart.setEnabled(true);
        	 dheart_no.setTextColor(context.getResources().getColor(R.color.kittyparty_fav_count_gray_color));
             dheart.setBackgroundResource(R.drawable.beltavik_fav);
        }
         
         // This listener is set even when the heart is disabled; a disabled button does not
         // deliver the click.
         dheart.setOnClickListener(new OnClickListener() {
        	 
 			@Override
 			public void onClick(View v) {
   		// Own-post check: the row's author id against the stored USER_ID. A missing USER_ID
   		// compares as "0".
   		if(uid.getText().toString().equals(_Preferences.getString("USER_ID", "0"))) {
   		// The custom toast inflates its own layout, using the activity's toast_layout_root as
   		// parent if present.
   		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			View layout = inflater.inflate(R.layout.beltavik_toast,
					(ViewGroup) ((Activity) context).findViewById(R.id.toast_layout_root));

			TextView text = (TextView) layout.findViewById(R.id.toast_text);
			text.setText(R.string.You_can_not_like_own_posted_question_toast);
			
			Toast toast = new Toast(context);
			 toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
			
   			
   		} else {
   			
   			// The count is raised and the heart filled and disabled before the request goes out,
   			// so a second tap cannot raise it again. Nothing here lowers it, whether the request is
   			// skipped offline or the server answers 2.
   			int i = Integer.parseInt(dheart_no.getText().toString().trim());
 				// For a count of "12", the view shows "13". A count that is empty or not a number
 				// makes parseInt throw here, before any request.
 				dheart_no.setText(String.valueOf(i + 1).trim());
	             
 				dheart.setBackgroundResource(R.drawable.beltavik_dfav1);
 				dheart.setClickable(false);
 				dheart.setEnabled(false);
    	       	dheart_no.setTextColor(context.getResources().getColor(R.color.kittyparty_psd_Purple));
 				
    	       	// The request carries the post id, the current user and the post's author.
    	       	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	       	params.add(new BasicNameValuePair("idea_id", ideaid.getText().toString().trim()));
    	       	params.add(new BasicNameValuePair("user_id", _Preferences.getString("USER_ID", "0")));
    	       	params.add(new BasicNameValuePair("que_posted_user_id", uid.getText().toString().trim()));
		         			 
    	       	if (isOnline()) {
             			     Beltavik_Query.performQueryAsync(context,
 									Beltavik_QueryMethod.Post, 
 									Beltavik_QBQueries.FAVORITE,
 									params, Beltavik_adapter_ProfListIdea_Adapter.this,
 									QBQueryType.QBQueryfav);
 			}
    	        
   		}

 				}
 		});
          // The owner of the post sees edit and delete and no flag button; everyone else sees only
          // the flag button.
          if(uid.getText().toString().equals(_Preferences.getString("USER_ID", "0"))) {
         	 
         	 profile_que_delete.setVisibility(View.VISIBLE);
         	 profile_que_edit.setVisibility(View.VISIBLE);
         	 flag_answer_page_profile_button.setVisibility(View.GONE);
         }
         else {
         	 
         	 profile_que_delete.setVisibility(View.GONE);
         	 profile_que_edit.setVisibility(View.GONE);
         	 flag_answer_page_profile_button.setVisibility(View.VISIBLE);
         	 
          }
          
          // Final copies of this row's category id and map, taken so the edit handler still has
          // them after resultp is reassigned.
          final String dscid= resultp.get("subcateid");
          final HashMap<String, String> itemData = resultp;
          
          
 	    // Opens the post form filled with this row's data, so the question can be edited.
 	    profile_que_edit.setOnClickListener(new OnClickListener() {
			
				@Override
			public void onClick(View v) {
					Intent i=new Intent(context,Beltavik_question_post_activity.class);
					((Activity) context).finish();
					// The form's title takes ideadata and its description takes ideatitle, both
					// unescaped.
					i.putExtra("question_title", StringEscapeUtils.unescapeJava(itemData.get("ideadata")));
					i.putExtra("question_description", StringEscapeUtils.unescapeJava(itemData.get("ideatitle")));
					i.putExtra("question_sub_cat_id", dscid.trim());
					i.putExtra("question_id", itemData.get("ideaid").trim());
					i.putExtra("question_photo", ideaImage.trim());
					context.startActivity(i);
				 }
			});
	
	 
	 
	    profile_que_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Beltavik_All_profile_state_activity.listview1.getPositionForView((View) v
						.getParent());

				// A full-screen translucent confirmation with a confirm view and a cancel image.
				final Dialog dialog = new Dialog(context,
						android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.kittyparty_delete_dialog_layout);
				dialog.show();

				Beltavik_MyTextView d_Text = (Beltavik_MyTextView) dialog.findViewById(R.id.dialog_info);
				d_Text.setText(R.string.kittyparty_delete_question_alert);

				Beltavik_MyTextView dialog_ok = (Beltavik_MyTextView) dialog
						.findViewById(R.id.dialog_ok1);
				dialog_ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Only the post id and the current user are sent; the reply arrives in
						// getResultDelegate as QBQuery_DELETE_QUESTION.
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("idea_id", ideaid
								.getText().toString().trim()));
						params.add(new BasicNameValuePair("user_id",
								_Preferences.getString("USER_ID", "0")));

						if (isOnline()) {
							// position is the one captured at bind time. The row is removed from
							// the activity's static list and the adapter notified as the request
							// goes out; offline, no row is removed.
							Beltavik_All_profile_state_activity.subcatlist1.remove(position);
							Beltavik_All_profile_state_activity.adapter1.notifyDataSetChanged();
							Beltavik_Query.performQueryAsync(context, Beltavik_QueryMethod.Get,
									Beltavik_QBQueries.DELETE_QUESTION_API, params,
									Beltavik_adapter_ProfListIdea_Adapter.this, QBQueryType.QBQuery_DELETE_QUESTION);
							// Closed only when online; offline, this dialog stays open under the
							// no-network dialog.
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
	    
	         
         // The avatar is rounded, fitted and center-cropped; one drawable serves as placeholder
         // and error image.
         Picasso.with(context)
         .load(resultp.get("userimage"))
         .transform(new Beltavik_RoundedTransformation(5, 0))
         .fit()
         .centerCrop()
         .placeholder(R.drawable.beltavik_no_user)
         .error(R.drawable.beltavik_no_user)
         .into(userimg);
         
       final ProgressBar progressBar;
       if (itemView != null) {
    	   // The spinner is shown on each bind and hidden either on a successful load or when
    	   // there is no thumbnail.
    	   progressBar = (ProgressBar) itemView.findViewById(R.id.profile_question_image_ProgressBar);
		   progressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar = null;
			}
              
		 String thumbnailName = thumbnailUrl.substring(thumbnailUrl.lastIndexOf("/") + 1);
		 if(thumbnailName.length()== 0) {
			   
			   question_image.setVisibility(View.GONE);
			   progressBar.setVisibility(View.GONE);
		   }
		    
		   else {
			   question_image.setVisibility(View.VISIBLE);
		   
		    // fit() waits until the view has its size before loading.
		    Picasso.with(context).load(thumbnailUrl)
		   	.fit()
		     .centerCrop()
		   	.into(question_image,new Beltavik_ImageLoadedCallback(progressBar) {
		     @Override
		       public void onSuccess() {

		          if (this.progressBar != null) {
		              this.progressBar.setVisibility(View.GONE);
		          }
		      }
		  });
		   }
		  
		
		   
	    
	    // A flag tap only asks the server about an earlier report. The reply, typed
	    // QBQueryReported_Question_diff, decides whether the report form opens.
	    flag_answer_page_profile_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
		    	 List<NameValuePair> params = new ArrayList<NameValuePair>();
	    	     
	    	     params.add(new BasicNameValuePair("idea_id", ideaid.getText().toString().trim()));
	    	     params.add(new BasicNameValuePair("reported_user_id", _Preferences.getString("USER_ID", "0")));
	    	     params.add(new BasicNameValuePair("que_posted_user_id", uid.getText().toString().trim()));
	    	     
	    	     if (isOnline()) {

						// The shared dialog stays up until one of the report replies dismisses it.
						progressDialog.show();
						

						Beltavik_Query.performQueryAsync(context,
								Beltavik_QueryMethod.Post,
								Beltavik_QBQueries.reported_queston_select,
								params, Beltavik_adapter_ProfListIdea_Adapter.this,
								QBQueryType.QBQueryReported_Question_diff);
					}
	            
			}
		});
	    
	    
	    // Opens a full-screen dialog with a zoomable image and a close button.
	    question_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{ 
				
				final Dialog dialog = new Dialog(context,
						android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.beltavik_layout_full);
				dialog.show();
				
				final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.dialog_image_ProgressBar);
           		    progressBar.setVisibility(View.VISIBLE);
           		 
				Beltavik_TouchImageView imgDisplay = (Beltavik_TouchImageView) dialog.findViewById(R.id.imgDisplay);
				// Loads the full ideaimage URL, not the thumbnail, and hides the dialog's spinner
				// once it arrives.
				Picasso.with(context).load(ideaImage).into(imgDisplay,new Beltavik_ImageLoadedCallback(progressBar) {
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
	    
	    
	         return itemView;
     }
 
	/**
	 * Handles GET replies. Only the delete reply is acted on; any parse error falls into the empty
	 * catch and shows nothing.
	 */
	@Override
	public void getResultDelegate(QBQueryType _QueryType, String result) {
		
		if (_QueryType == QBQueryType.QBQuery_DELETE_QUESTION) {

			try {
				JSONObject json = new JSONObject(result);
				
				int success = json.getInt("success");
				
				// Both counts are read before success is checked, so a reply missing either key
				// ends in the catch even when the delete succeeded.
				String question_count = json.getString("question_count");
				String answer_count = json.getString("answer_count");
				
				if (success == 1) {
					
					LayoutInflater inflater = ((Activity) context)
							.getLayoutInflater();
					View layout = inflater.inflate(R.layout.beltavik_toast,
							(ViewGroup) ((Activity) context)
									.findViewById(R.id.toast_layout_root));

					TextView text = (TextView) layout
							.findViewById(R.id.toast_text);
					text.setText(R.string.kittyparty_delete_question);

					Toast toast = new Toast(context);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
					
					// Writes the new totals into text views held statically by the profile
					// activity.
					Beltavik_All_profile_state_activity.total_question_new_activity.setText(question_count);
					Beltavik_All_profile_state_activity.total_answer_new_activity.setText(answer_count);
					
				}

			}  catch (Exception e) {
			}
			
		}
		
	}

	/**
	 * Handles POST replies: the favourite result, the report insert and the earlier-report check,
	 * each by its query type.
	 */
	@Override
	public void postResultDelegate(QBQueryType _QueryType, String result) {
		
		if (_QueryType == QBQueryType.QBQueryfav) {
			
			try {
				JSONObject json = new JSONObject(result);
				
				int success = json.getInt("success");
				// 2 means already a favourite; any other value shows nothing, and the count raised
				// on tap stays as it is.
				if (success==2) {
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
				
			}  catch (Exception e) {
			}
			
		}
		
		// The reply to the insert sent from flag_chk.
		if (_QueryType == QBQueryType.QBQueryReported_Question) {
        	
			try {
				JSONObject json = new JSONObject(result);
				
				int success = json.getInt("success");
				
				// 1 shows the reported toast; any other value shows the error toast. Both paths
				// close the shared progress dialog.
				if (json.getInt("success") == 1) {

					handler.removeCallbacks(dismissTask);
    		    	if  (progressDialog.isShowing())	  
    		    		progressDialog.dismiss();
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

				} else {
                   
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
					handler.removeCallbacks(dismissTask);
    		    	if  (progressDialog.isShowing())	  
    		    		progressDialog.dismiss();
				}
				

			}  catch (Exception e) {
			}
		}
		
		
		// The reply to a flag tap's check.
		if (_QueryType == QBQueryType.QBQueryReported_Question_diff) {
        	
			try {
				JSONObject json = new JSONObject(result);
				
				int success = json.getInt("success");
				
				// Both values are read before success, and are what flag_chk resends. A reply
				// without them ends in the catch, so the progress dialog stays open.
				String  idea_ids = json.getString("idea_id");
				String que_posted_user_ids = json.getString("que_posted_user_id");
				
				// 1 means this user already reported the post, so only a toast is shown.
				if (success == 1) {
					
					handler.removeCallbacks(dismissTask);
    		    	if  (progressDialog.isShowing())	  
    		    		progressDialog.dismiss();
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
					
				}
				else
				{
					handler.removeCallbacks(dismissTask);
    		    	if  (progressDialog.isShowing())	  
    		    		progressDialog.dismiss();
					// Anything other than 1 opens the report form, carrying the ids the server
					// returned.
					flag_chk(idea_ids,que_posted_user_ids);
				}
				
			
			}  catch (Exception e) {
			}
		}
		
		
	}

	/**
	 * PUT replies are not handled.
	 */
	@Override
	public void putResultDelegate(QBQueryType _QueryType, String result) {
		
	}

	/**
	 * DELETE replies are not handled.
	 */
	@Override
	public void deleteResultDelegate(QBQueryType _QueryType, String result) {
		
	}
	/**
	 * Snaps the screen density to a fixed scale, then multiplies. At density 2.625 the 2.0 to 3.0
	 * bucket applies, so 70 dp gives 140 px, not 183.75. Each band is half-open, so exactly one
	 * branch sets px.
	 */
	public float dpToPx(int dp){
		float px = 0;  
		
		
		double density = context.getResources().getDisplayMetrics().density;	
				
		if(density>=4.0)
		{px = (4f * dp);}
				
		if(density>=3.0 && density<4.0)
		{px = (3f * dp);}
		
		if(density>=2.0 && density<3.0)
		{px = (2f * dp);}
		
		if(density>=1.5 && density<2.0)
		{px = (1.5f * dp);}
		
		if(density>=1.0 && density<1.5)
		{px = (1f * dp);}
		
		if(density<1.0)
		{px = (0.75f * dp);}
		
		return px;
	}
	
	
	/**
	 * Shows the report form. Send posts the typed reason with the post and author ids, and the
	 * reply comes back as QBQueryReported_Question.
	 */
	private void flag_chk(final String idea_ids, final String que_posted_user_ids) {

		final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.beltavik_report_user_dialog);
		dialog.show();

		final EditText reporting_user = (EditText) dialog
				.findViewById(R.id.reporting_user);
		Button report_send_button = (Button) dialog
				.findViewById(R.id.report_send_button);

		reporting_user.setTypeface(DescriptionFont);
		report_send_button.setTypeface(font);

		Beltavik_MyTextView reported_textview = (Beltavik_MyTextView) dialog
				.findViewById(R.id.reported_textview);
		reported_textview.setText(R.string.report_question);
		
		report_send_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
		    	 List<NameValuePair> params = new ArrayList<NameValuePair>();
	    	     
	    	     params.add(new BasicNameValuePair("idea_id", idea_ids));
	    	     params.add(new BasicNameValuePair("reported_user_id", _Preferences.getString("USER_ID", "0")));
	    	     // The reason is trimmed; an empty reason is sent as is.
	    	     params.add(new BasicNameValuePair("reported_question_content", reporting_user.getText().toString().trim()));
	    	     params.add(new BasicNameValuePair("que_posted_user_id", que_posted_user_ids));
	    	     
	    	     if (isOnline()) {

						progressDialog.show();
						

						Beltavik_Query.performQueryAsync(context,
								Beltavik_QueryMethod.Post,
								Beltavik_QBQueries.REPORTED_QUESTION_INSERT,
								params, Beltavik_adapter_ProfListIdea_Adapter.this,
								QBQueryType.QBQueryReported_Question);
					}
				// The form closes after Send whether or not the request went out.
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
	 * Checks the active network. When it is absent, disconnected or unavailable, it shows a dialog
	 * and returns false; true means the caller may send its request.
	 */
	public boolean isOnline()
	{
	    ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
	    // getActiveNetworkInfo returns null when no network is active, so the null test must come
	    // first.
	    if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable())
	    {
	    	try
			{
		    final Dialog dialog = new Dialog(context,R.style.TransparentProgressDialog);
		    dialog.setContentView(R.layout.beltavik_internet_for_custom_alert_dialog);
					
					ImageView image = (ImageView) dialog.findViewById(R.id.image_internet);
					Beltavik_MyTextView label_internet = (Beltavik_MyTextView) dialog.findViewById(R.id.label_internet);
					Beltavik_MyTextView text_internet = (Beltavik_MyTextView) dialog.findViewById(R.id.text_internet);
					Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
					
					dialogButton.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// OK closes the dialog and finishes the host activity, so leaving the
							// screen is the only way out while offline.
							dialog.dismiss();
							((Activity) context).finish();
						}
					});
					dialog.show();
					// The result is false both when the dialog shows and, in the catch, when
					// building it fails.
					return false;
			}
			catch (Exception e)
			{
	        return false;
	        }
	    }
	    return true;
	}
	
}
