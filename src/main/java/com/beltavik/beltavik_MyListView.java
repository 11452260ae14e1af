package com.beltavik;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that is as tall as all its rows, for lists placed inside another scrolling view.
 */
public class beltavik_MyListView extends ListView {

	public beltavik_MyListView(Context context) {
		super(context);
	}

	public beltavik_MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public beltavik_MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
