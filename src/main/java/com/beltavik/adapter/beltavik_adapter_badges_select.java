/*
 * Binds a list of badge-history rows, each a string map, to list items built from
 * beltavik_badges_select_custom_layout. For each position, getView reuses the recycled view or
 * inflates a new one. It then fills in the badge id, the date and a 1-based line number. It shows
 * each of three image views only when its matching map value is exactly "1", and hides it
 * otherwise.
 */
package com.beltavik.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavik.Beltavik_MyTextView;
import com.beltavik.R;

import java.util.ArrayList;
import java.util.HashMap;

public class beltavik_adapter_badges_select  extends BaseAdapter {

	Context context;
	ArrayList<HashMap<String, String>> data;
	/**
	 * Holds the map for the row currently being bound; getView replaces it on each call, so it
	 * reflects only the last row drawn.
	 */
	HashMap<String, String> resultp = new HashMap<String, String>(); 
	LayoutInflater inflater;
	Typeface font,DescriptionFont;
	
	public beltavik_adapter_badges_select(Context context,
			ArrayList<HashMap<String, String>> arraylist) {
		this.context= context;
		data = arraylist;
		// Both typefaces are loaded once per adapter from asset paths named in string resources,
		// so a wrong path fails when the adapter is built rather than when a row is drawn.
		font=Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.Font));
		DescriptionFont=Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.DescriptionFont));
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A null convertView means there is no view to recycle, so one is inflated using the
		// parent for layout params but not attached, because the list attaches it itself.
		if (vi == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(
					R.layout.beltavik_badges_select_custom_layout,parent, false);
		}

		
		resultp = data.get(position);

	TextView badges_text_id=(TextView) vi.findViewById(R.id.badges_text_id);
	ImageView badges_answer_select_imageview=(ImageView) vi.findViewById(R.id.badges_answer_select_imageview);
	ImageView badges_question_select_imageview=(ImageView) vi.findViewById(R.id.badges_question_select_imageview);
	ImageView badges_followers_select_imageview=(ImageView) vi.findViewById(R.id.badges_followers_select_imageview);
	TextView line_number_badges=(TextView) vi.findViewById(R.id.line_number_badges);
	Beltavik_MyTextView badges_date=(Beltavik_MyTextView) vi.findViewById(R.id.badges_date);

	badges_text_id.setText(resultp.get("history_badges_id"));
	badges_date.setText(resultp.get("badges_date"));
	
	// Each map must hold these three keys, since equals is called on the values below and a
	// missing key gives null and throws.
	String answer_string=resultp.get("history_badges_answers");
	String question_string=resultp.get("history_badges_questions");
	String followers_string=resultp.get("history_badges_followers");
	
	
	// Positions are 0-based, so the first row shows "1".
	line_number_badges.setText(String.valueOf(position+1));
	 // Only the exact string "1" shows an icon; "0", "true" or " 1" all hide it, and GONE also
	 // gives up the space the icon took.
	 if(answer_string.equals("1"))
   	{
		 badges_answer_select_imageview.setVisibility(View.VISIBLE);
   	}
   	else
   	{
   		badges_answer_select_imageview.setVisibility(View.GONE);
   	}
   	if(question_string.equals("1"))
   	{
   		badges_question_select_imageview.setVisibility(View.VISIBLE);
   	}
   	else
   	{
   		badges_question_select_imageview.setVisibility(View.GONE);
   	}
   	if(followers_string.equals("1"))
   	{
   		badges_followers_select_imageview.setVisibility(View.VISIBLE);
   	}
   	else
   	{
   		badges_followers_select_imageview.setVisibility(View.GONE);
   	}
   	

		return vi;
	}
}
