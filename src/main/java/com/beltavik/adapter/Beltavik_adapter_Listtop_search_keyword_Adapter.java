/*
 * Lists top search keywords, one text row per map in the supplied list, and shows each map's
 * "top_keyword" value. The adapter keeps the caller's list rather than a copy. Its size and
 * contents are read again on every getCount and getView call.
 */
package com.beltavik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.beltavik.Beltavik_MyTextView;
import com.beltavik.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ViewHolder")
public class Beltavik_adapter_Listtop_search_keyword_Adapter extends BaseAdapter {

    public static Typeface font;
    HashMap<String, String> resultp = new HashMap<String, String>();
    Context context;
    ArrayList<HashMap<String, String>> data;
    LayoutInflater inflater;
    private SharedPreferences _Preferences;

    public Beltavik_adapter_Listtop_search_keyword_Adapter(Context context,
            ArrayList<HashMap<String, String>> arraylist) {
        this.context = context;
        data = arraylist;
        font = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.Font));
        _Preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, and getItemId always returns 0. Callers must read rows from the
        // backing list by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        // Inflates only when the list offers no recycled row. A recycled row keeps its view and
        // only gets new text.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.beltavik_top_serach_keyword_layout, parent, false);
        }
        // Overwrites the shared field on each call, so it holds only the most recently bound row.
        resultp = data.get(position);
		final Beltavik_MyTextView top_search_list = (Beltavik_MyTextView) itemView.findViewById(R.id.top_search_list);
		
			top_search_list.setText(resultp.get("top_keyword"));
 		return itemView;
    }
}
