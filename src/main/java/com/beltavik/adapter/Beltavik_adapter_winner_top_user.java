/*
 * Draws a ranked list of top users from a list of string maps, one map per row, that supplies the
 * name, id and photo URL. Each row shows its rank counting up and a second number counting down,
 * alternates background and text colours by position, and shows the signed-in user's row in a
 * highlight colour. The signed-in user is identified by USER_ID in the user shared preferences.
 * Tapping a name or photo opens the profile screen for that row's user id, and Picasso loads the
 * photo with a placeholder. The four result-delegate callbacks have empty bodies.
 */
package com.beltavik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavik.Beltavik_RoundedTransformation;
import com.beltavik.Beltavik_change_profile;
import com.beltavik.R;
import com.beltavik.restapi.Beltavik_QBQueries;
import com.beltavik.restapi.Beltavik_ResultDelegate;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang.StringEscapeUtils;

@SuppressLint("ViewHolder")
public class Beltavik_adapter_winner_top_user extends BaseAdapter implements Beltavik_ResultDelegate{
	Context context;
	LayoutInflater inflater;
	// ArrayList for Listview
	ArrayList<HashMap<String, String>> data;
	/**
	 * This field is reassigned to the current row's map on every getView call, so click handlers
	 * read the id from the row's uid TextView rather than from this field.
	 */
	HashMap<String, String> resultp = new HashMap<String, String>();
	/**
	 * Static, so each constructor call reloads the typeface and replaces it for all instances.
	 */
	public static Typeface font;
	private SharedPreferences _Preferences;
	

	@SuppressLint("ViewHolder")
	public Beltavik_adapter_winner_top_user(Context context, ArrayList<HashMap<String, String>> arraylist) {
		this.context = context;
		data = arraylist;
		font = Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.Font));
		_Preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override 
	public Object getItem(int position) {
		// Returns null for every position, so callers cannot get a row's map through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	
	 /**
	  * Both arrays have two entries, so position % 2 picks the entry: position 3 gives index 1,
	  * which means gray status text on a white background.
	  */
	 private int[] colors = new int[] {  R.color.kittyparty_psd_win_user,
			 							 R.color.kittyparty_psd_gray_status}; 
	 private int[] backgroundColors = new int[] {  R.color.beltavik_littel_gray_color,
				                          R.color.kittyparty_white};
	@Override
	
	
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Recycled rows are reused, so every text, colour and listener below is set again on each
		// call, which keeps values from an earlier row from showing.
		if(convertView == null)
		{
			// Inflate the layout according to the view type
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.beltavik_win_top_user_layout, parent,false);
		}
		resultp = data.get(position);	
		
		
		final TextView  uname = (TextView) convertView.findViewById(R.id.win_User_name_follwers);
		final TextView line_number = (TextView) convertView.findViewById(R.id.win_line_number);
		final TextView ideano = (TextView) convertView.findViewById(R.id.win_idea_no);
		final TextView uid = (TextView) convertView.findViewById(R.id.win_user_id);
		final ImageView userimg = (ImageView) convertView.findViewById(R.id.win_image_answer_profile);
		LinearLayout main_winner_adapter_layout = (LinearLayout)convertView.findViewById(R.id.main_winner_adapter_layout);
	
		// set the adapter number
		ideano.setText(String.valueOf(data.size() - position));
		// Turns Java-style escape sequences stored in the name into the characters they stand for.
		uname.setText(StringEscapeUtils.unescapeJava(resultp.get("top_winner_user_name")));
		uid.setText(resultp.get("top_winner_user_id"));
		line_number.setText(String.valueOf(position + 1));
		uname.setTypeface(font);
		
		final int backgroundPos = position % backgroundColors.length;
		main_winner_adapter_layout.setBackgroundResource(backgroundColors[backgroundPos]);
		
		// Highlight the logged-in user's own row
		if(uid.getText().toString().equals(_Preferences.getString("USER_ID", "0")))
		{
			uname.setTextColor(context.getResources().getColor(R.color.kittyparty_total_rank_count_color));
			line_number.setTextColor(context.getResources().getColor(R.color.kittyparty_total_rank_count_color));
		}
		else
		{
			final int colorPos = position % colors.length;
			uname.setTextColor(context.getResources().getColor(colors[colorPos]));
			line_number.setTextColor(context.getResources().getColor(colors[colorPos]));
		}
			
		     
				uname.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i=new Intent(context,Beltavik_change_profile.class);
						// The id comes from uid's text at click time, which this call set from the
						// row's top_winner_user_id.
						i.putExtra("id",uid.getText().toString());
						context.startActivity(i);							
					}
				});
		
			
			userimg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i=new Intent(context,Beltavik_change_profile.class);
					i.putExtra("id",uid.getText().toString());
					context.startActivity(i);							
					
				}
			});     
			 
		 
			 // userimage				 
			Picasso.with(context).load(resultp.get("top_winner_user_photo")).transform(new Beltavik_RoundedTransformation(5, 0)).fit().centerCrop()
			.placeholder(R.drawable.beltavik_no_user).error(R.drawable.beltavik_no_user).into(userimg);	
		
		return convertView;
	}




	@Override
	public void getResultDelegate(Beltavik_QBQueries.QBQueryType _QueryType, String result) {
		
	}




	@Override
	public void putResultDelegate(Beltavik_QBQueries.QBQueryType _QueryType, String result) {
		
	}




	@Override
	public void postResultDelegate(Beltavik_QBQueries.QBQueryType _QueryType, String result) {
		
	}




	@Override
	public void deleteResultDelegate(Beltavik_QBQueries.QBQueryType _QueryType, String result) {
		
	}

	
	
}
