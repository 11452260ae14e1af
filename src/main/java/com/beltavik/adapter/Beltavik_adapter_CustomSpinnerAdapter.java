/*
 * Renders every spinner entry, both the closed selection and each drop-down row, through one
 * method that inflates a row layout and styles its text with a font loaded from assets. The string
 * array given to the constructor supplies the text by position. The font is kept in a static field
 * that each new adapter reloads and replaces.
 */
package com.beltavik.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavik.R;

public class Beltavik_adapter_CustomSpinnerAdapter extends ArrayAdapter<String> {

    public static Typeface font;
    Context context = null;
    private LayoutInflater _LayoutInflater;
    private String[] _Strings;

    public Beltavik_adapter_CustomSpinnerAdapter(Context context, int textViewResourceId, String[] objects,
            LayoutInflater layoutinflater) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this._LayoutInflater = layoutinflater;
        this._Strings = objects;
        font = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.Font));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Inflates a fresh row on every call instead of reusing convertView. Position must fall inside
     * the constructor's array, or the lookup throws ArrayIndexOutOfBoundsException.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View row = _LayoutInflater.inflate(R.layout.beltavik_spinner_row, parent, false);

        LinearLayout layout = (LinearLayout) row.findViewById(R.id.category_image_layout);
        TextView tv = (TextView) row.findViewById(R.id.listitem);
        ImageView view = (ImageView) row.findViewById(R.id.category_image);

        tv.setTypeface(font);
        tv.setText(_Strings[position]);

        tv.setTextColor(context.getResources().getColor(R.color.kittyparty_psd_Purple));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Sets the height in raw pixels, not dp, through the layout params that inflation created.
        // The text size above is given in sp.
        tv.getLayoutParams().height = 100;
        tv.setPadding(7, 0, 0, 5);
        return row;
    }
}
