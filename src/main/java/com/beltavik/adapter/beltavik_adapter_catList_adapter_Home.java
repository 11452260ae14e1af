/*
 * Builds the rows of a multi-select category list, each with a name, a checkbox and two colour
 * stripes. It keeps the selection in step with static state on Beltavik_Home and with the "user"
 * shared preferences. getView marks a row checked when its id appears in the saved "catelist" or
 * when Beltavik_Home.itemchk already flags it. Toggling the checkbox updates itemchk, rebuilds the
 * comma-joined id string in Beltavik_Home.selsubcategory and writes it to preferences along with
 * type, start and user id. dpToPx scales a dp value by a bucketed screen density.
 */
package com.beltavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.Beltavik_Home;
import com.beltavik.R;

import java.util.ArrayList;
import java.util.Arrays;

public class beltavik_adapter_catList_adapter_Home extends ArrayAdapter<String>{
	Context context;
	/**
	 * Row ids; this list backs the ArrayAdapter, so its size sets the row count, and name must be
	 * at least as long because it is read at the same position.
	 */
	ArrayList<String> id;
	ArrayList<String> name;
	/**
	 * Static, so each new adapter instance replaces the typeface and preferences that all
	 * instances share.
	 */
	public static Typeface DescriptionFont;
	public static SharedPreferences _Preferences;
	
	public beltavik_adapter_catList_adapter_Home(
			Activity context, ArrayList<String> cat_id,
			ArrayList<String> cat_name) {
		
		super(context, R.layout.beltavik_drop_down_box_home  ,cat_id);
			this.context = context;
	        this.id = cat_id;
		    this.name= cat_name;
		    DescriptionFont=Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.DescriptionFont));
		    _Preferences = context.getSharedPreferences("user",
					Context.MODE_PRIVATE);
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		   LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		   // A new row is inflated on every call, so convertView is never reused; with a null root
		   // the attach flag has no effect.
		   View single_row = inflater.inflate(R.layout.beltavik_drop_down_box_home, null, true);
		   RelativeLayout layout_checkbox=(RelativeLayout)single_row.findViewById(R.id.layout_checkbox_home11111);
		   TextView txtname=(TextView)single_row.findViewById(R.id.drop_down_textview1_home);
		   txtname.setText(name.get(position));
		   txtname.setTypeface(DescriptionFont);
		   final CheckBox cb=(CheckBox)single_row.findViewById(R.id.cb_home);
		   View v1 = single_row.findViewById(R.id.v1_home);
		   View v2 = single_row.findViewById(R.id.v2_home);

		   // "catelist" is a comma-separated list of category ids, compared against this row's id.
		   // An empty string splits into one empty entry, which matches nothing.
		   String catelist=_Preferences.getString("catelist", "");
			String []catelist_array=catelist.split(",");
			
			if(Arrays.asList(catelist_array).contains(id.get(position)))
			{
				cb.setChecked(true);
				Beltavik_Home.itemchk[position]=true;
			}
			
		   // Beltavik_Home.itemchk must have at least as many entries as this list.
		   if(Beltavik_Home.itemchk[position])
		   {
			   cb.setChecked(true);
			   // Any checked row switches the shared select-all button to its deselect text, while
			   // an unchecked row leaves the button as it is.
			   Beltavik_Home.btnselectall.setText(R.string.Kitty_Party_drop_down_box_deselect_all);
		   }
		   else
		   {
			   cb.setChecked(false);
		   }
		   // The stripe colour cycles through six colours by position; for example, position 7
		   // gives 7 % 6 = 1 and uses the second colour.
		   if(position%6==0)
			{
				v1.setBackgroundColor(context.getResources().getColor(R.color.kittyparty_list_1));
				v2.setBackgroundColor(context.getResources().getColor(R.color.kittyparty_list_1));
			}
			else if(position%6==1)
			{
				v1.setBackgroundColor(context.getResources().getColor(R.color.kittyparty_list_2));
				v2.setBackgroundColor(context.getResources().getColor(R.color.kittyparty_list_2));
			}
			else if(position%6==2)
			{
				v1.setBackgroundColor(context.getResources().getColor(R.color.kittyparty_list_3));
				v2.setBackgroundColor(context.getResources().getColor(R.color.kittyparty_list_3));
			}
			else if(position%6==3)
			{
				v1.setBackgroundColor(context.getResources().getColor(R.color.kittyparty_list_4));
				v2.setBackgroundColor(context.getResources().getColor(R.color.kittyparty_list_4));
			}
			else if(position%6==4)
			{
				v1.setBackgroundColor(context.getResources().getColor(R.color.kittyparty_list_5));
				v2.setBackgroundColor(context.getResources().getColor(R.color.kittyparty_list_5));
			}
			else if(position%6==5)
			{
				v1.setBackgroundColor(context.getResources().getColor(R.color.kittyparty_list_6));
				v2.setBackgroundColor(context.getResources().getColor(R.color.kittyparty_list_6));
			}
			else if(position%6==6)
			{
				v1.setBackgroundColor(context.getResources().getColor(R.color.kittyparty_list_2));
				v2.setBackgroundColor(context.getResources().getColor(R.color.kittyparty_list_2));
			}
			else if(position%6==7)
			{
				v1.setBackgroundColor(context.getResources().getColor(R.color.kittyparty_list_3));
				v2.setBackgroundColor(context.getResources().getColor(R.color.kittyparty_list_3));
			}
			else if(position%6==8)
			{
				v1.setBackgroundColor(context.getResources().getColor(R.color.kittyparty_list_4));
				v2.setBackgroundColor(context.getResources().getColor(R.color.kittyparty_list_4));
			}
			else if(position%6==9)
			{
				v1.setBackgroundColor(context.getResources().getColor(R.color.kittyparty_list_5));
				v2.setBackgroundColor(context.getResources().getColor(R.color.kittyparty_list_5));
			}
			else if(position%6==10)
			{
				v1.setBackgroundColor(context.getResources().getColor(R.color.kittyparty_list_6));
				v2.setBackgroundColor(context.getResources().getColor(R.color.kittyparty_list_6));
			}
		   
		   // Tapping anywhere in the row's checkbox area toggles the checkbox as if it were
		   // clicked directly.
		   layout_checkbox.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					cb.performClick();
						
					}
			});
		   
	     // The listener is attached after the initial setChecked calls, so restoring state above
	     // does not fire it or rewrite preferences.
	     cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
	  		   public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
			      {
	      if(isChecked)
	   {
		   Beltavik_Home.itemchk[position]=true;
	   }
	   else
	   {
		   	// Unchecking any row clears the shared check-all box; checking a row does not set it
		   	// again.
		   	Beltavik_Home.home_check_all.setChecked(false);
		   	Beltavik_Home.home_check_all.invalidate();
		   Beltavik_Home.itemchk[position]=false;
	   }
	      
	      // Redraws the rows so that getView re-reads itemchk and refreshes the checkboxes and the
	      // select-all text.
	      notifyDataSetChanged();
		  // Ids are read from Beltavik_Home.cat_id by index, not from this adapter's id list, so
		  // the two lists must line up. With flags at 0 and 2 and ids "3","5","7", the result is
		  // "3,7,"; split drops the trailing empty entry when it is read back, giving ["3","7"].
		  Beltavik_Home.selsubcategory="";
		    for(int i=0;i<Beltavik_Home.itemchk.length;i++)
		    {
		    	if(Beltavik_Home.itemchk[i]==true)
		    	{
		    		Beltavik_Home.selsubcategory=Beltavik_Home.selsubcategory+Beltavik_Home.cat_id.get(i)+",";
		    	}
		    }
		    // commit writes synchronously, so the stored catelist matches the selection before the
		    // listener returns.
		    SharedPreferences.Editor editor = _Preferences.edit();
		    editor.putString("type", "1");
		 	editor.putString("catelist", Beltavik_Home.selsubcategory);
		 	editor.putString("start",String.valueOf(Beltavik_Home.count));
		 	editor.putString("u_id", _Preferences.getString("USER_ID", "0"));
			editor.commit();

	   }
	  });
		   

	    
	return single_row;
	}
	
	 /**
	  * Density is rounded down to a bucket before scaling; for example, density 2.625 falls in the
	  * 2 to 3 bucket, so dpToPx(10) returns 20 rather than 26.25, and any density below 1 uses a
	  * scale of 0.75.
	  */
	 public float dpToPx(int dp) 
		{
			double density = 0.0;
			float scale = 0;
			density =  context.getResources().getDisplayMetrics().density; 
			
			if(density >= 4)
				scale = 4;
			if(density >= 3 && density < 4)
				scale = 3;
			if(density >= 2 && density < 3)
				scale = 2;
			if(density >= 1.5 && density < 2)
				scale = 1.5f;
			if(density >= 1 && density < 1.5)
				scale = 1;
			if(density < 1)
				scale = (float) 0.75;
	         return ((dp*scale) ); 
	    }
}
