/*
 * A TextView whose three constructors each call init to apply the typeface from the asset
 * Run-Medium4.ttf, so the font shows whether the view is built in code or inflated from XML.
 */
package com.beltavik;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class Beltavik_MyTextView extends TextView {
	    public Beltavik_MyTextView(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	        init();
	    }

	    public Beltavik_MyTextView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        init();
	    }

	    public Beltavik_MyTextView(Context context) {
	        super(context);

	        init();
	    }

	    private void init() {
	        // createFromAsset runs once for every instance, so the asset is loaded again for each
	        // view.
	        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "Run-Medium4.ttf");
	        setTypeface(tf);
	    }

}
