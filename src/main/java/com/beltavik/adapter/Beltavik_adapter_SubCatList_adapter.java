/*
 * Shows a list of category names, one row each, with a checkbox, and keeps each row's checked
 * state in the shared static array Beltavik_Search_activity.itemchk, indexed by row position. The
 * ArrayAdapter is built on cat_id, so the number of rows follows that list, while the row text
 * comes from cat_name at the same position. Checking a box writes to itemchk and calls
 * notifyDataSetChanged, so getView runs again and redraws rows from the array. Rows also get two
 * coloured stripes that repeat every six positions.
 */
package com.beltavik.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.Beltavik_Search_activity;
import com.beltavik.R;

import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class Beltavik_adapter_SubCatList_adapter extends ArrayAdapter<String>{
	 
	Context context;
	/**
	 * Passed to the superclass as its item list, so its size sets the row count; name must hold at
	 * least as many entries, or name.get fails.
	 */
	ArrayList<String> id;
	ArrayList<String> name;
	/**
	 * Static, so each new adapter reloads the typeface and replaces it for every instance.
	 */
	public static Typeface DescriptionFont;
    public Beltavik_adapter_SubCatList_adapter(Activity context, ArrayList<String> cat_id, ArrayList<String> cat_name ) {
    	super(context,R.layout.beltavik_drop_down_box1, cat_id);
		this.context=context;
		this.id=cat_id;
		this.name=cat_name;
		DescriptionFont = Typeface.createFromAsset(context.getAssets(),context.getResources().getString(R.string.DescriptionFont));
     }
    public View getView(final int position,View view,ViewGroup parent) {
    	
    	View single_row=null;
    	LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	// A new row is inflated on every call and the passed-in view is not reused, so listeners
    	// from earlier calls stay on rows that are thrown away.
    	single_row = inflater.inflate(R.layout.beltavik_drop_down_box1, null,true);
    	TextView txtname=(TextView)single_row.findViewById(R.id.drop_down_textview1);
      	txtname.setText(name.get(position));
      	txtname.setTypeface(DescriptionFont);
      	View v1 = single_row.findViewById(R.id.v1); 
		View v2 = single_row.findViewById(R.id.v2);
		final CheckBox cb = (CheckBox) single_row.findViewById(R.id.cb);
		RelativeLayout layout_checkbox_search = (RelativeLayout) single_row.findViewById(R.id.layout_checkbox_search);
    	// itemchk must have an entry for every position, or this read throws
    	// ArrayIndexOutOfBoundsException.
    	if(Beltavik_Search_activity.itemchk[position])
    	{
		  cb.setChecked(true);
		  // Only a checked row changes btnselectall; the unchecked branch leaves its text as it
		  // is.
		  Beltavik_Search_activity.btnselectall.setText(R.string.Kitty_Party_drop_down_box_deselect_all);
    	}
    	else
		{
		  cb.setChecked(false);
		}
    	// Stripe colour cycles through six list colours
    	if (position % 6 == 0) {
			// position % 6 is always between 0 and 5, so the first six branches cover every row;
			// for example position 7 gives 1 and uses kittyparty_list_2.
			v1.setBackgroundColor(context.getResources().getColor(	R.color.kittyparty_list_1));
			v2.setBackgroundColor(context.getResources().getColor(	R.color.kittyparty_list_1));
		} else if (position % 6 == 1) {

			v1.setBackgroundColor(context.getResources().getColor(	R.color.kittyparty_list_2));
			v2.setBackgroundColor(context.getResources().getColor(	R.color.kittyparty_list_2));
		} else if (position % 6 == 2) {

			v1.setBackgroundColor(context.getResources().getColor(	R.color.kittyparty_list_3));
			v2.setBackgroundColor(context.getResources().getColor(	R.color.kittyparty_list_3));
		} else if (position % 6 == 3) {

			v1.setBackgroundColor(context.getResources().getColor(	R.color.kittyparty_list_4));
			v2.setBackgroundColor(context.getResources().getColor(	R.color.kittyparty_list_4));
		} else if (position % 6 == 4) {

			v1.setBackgroundColor(context.getResources().getColor(	R.color.kittyparty_list_5));
			v2.setBackgroundColor(context.getResources().getColor(	R.color.kittyparty_list_5));
		} else if (position % 6 == 5) {

			v1.setBackgroundColor(context.getResources().getColor(	R.color.kittyparty_list_6));
			v2.setBackgroundColor(context.getResources().getColor(	R.color.kittyparty_list_6));
		} else if (position % 6 == 6) {

			v1.setBackgroundColor(context.getResources().getColor(	R.color.kittyparty_list_2));
			v2.setBackgroundColor(context.getResources().getColor(	R.color.kittyparty_list_2));
		} else if (position % 6 == 7) {

			v1.setBackgroundColor(context.getResources().getColor(	R.color.kittyparty_list_3));
			v2.setBackgroundColor(context.getResources().getColor(	R.color.kittyparty_list_3));
		} else if (position % 6 == 8) {

			v1.setBackgroundColor(context.getResources().getColor(	R.color.kittyparty_list_4));
			v2.setBackgroundColor(context.getResources().getColor(	R.color.kittyparty_list_4));
		} else if (position % 6 == 9) {

			v1.setBackgroundColor(context.getResources().getColor(	R.color.kittyparty_list_5));
			v2.setBackgroundColor(context.getResources().getColor(	R.color.kittyparty_list_5));
		} else if (position % 6 == 10) {

			v1.setBackgroundColor(context.getResources().getColor(	R.color.kittyparty_list_6));
			v2.setBackgroundColor(context.getResources().getColor(	R.color.kittyparty_list_6));
		}
    	
    	 // A tap anywhere on the row container is forwarded as a checkbox click, which toggles the
    	 // box and fires the change listener below.
    	 layout_checkbox_search.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				cb.performClick();
 			}
 		});
    	
    	// The listener is attached after setChecked, so setting the initial state while drawing
    	// does not write back to itemchk or trigger another refresh.
    	cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked)
				   {
					Beltavik_Search_activity.itemchk[position] = true;
				   }
				else
				   {
					Beltavik_Search_activity.itemchk[position] = false;
				   }
				// The redraw makes getView read itemchk again for every visible row.
				Beltavik_adapter_SubCatList_adapter.this.notifyDataSetChanged();
			}
		});
		return single_row;
    }
    // Converts dp to px using a bucketed density factor
    public float dpToPx(int dp) {
		// The if blocks test ranges that do not overlap, so exactly one factor is chosen. For
		// density 2.625 the factor is 2, so 10 dp becomes 20 px rather than 26.25.
		float px = (float) 0;
		double deviceDensity = context.getResources()
				.getDisplayMetrics().density;
		if (deviceDensity >= 4.0) {
			px = (float) 4;
		}
		if (deviceDensity >= 3.0 && deviceDensity < 4.0) {
			px = (float) 3;
		}
		if (deviceDensity >= 2.0 && deviceDensity < 3.0) {
			px = (float) 2;
		}
		if (deviceDensity >= 1.5 && deviceDensity < 2.0) {
			px = (float) 1.5;
		}
		if (deviceDensity >= 1.0 && deviceDensity < 1.5) {
			px = 1;
		}

		if (deviceDensity < 1.0) {
			px = (float) 0.75;
		}
		return dp * px;
	}
   
}
