package com.beltavik;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A second justified TextView type for the help screen; it draws exactly as
 * beltavik_JustifyTextView.
 */
public class beltavik_JustifyTextView_another extends beltavik_JustifyTextView {

	public beltavik_JustifyTextView_another(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public beltavik_JustifyTextView_another(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
