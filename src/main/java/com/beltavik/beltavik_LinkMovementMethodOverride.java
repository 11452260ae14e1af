package com.beltavik;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch listener that makes the ClickableSpans (mentions, tags) of a TextView react without a
 * movement method. A touch on a span is consumed and the span's onClick runs on the finger's
 * lift; any other touch is left to the TextView, so its own click listeners still work.
 */
public class beltavik_LinkMovementMethodOverride implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!(v instanceof TextView)) {
			return false;
		}
		TextView widget = (TextView) v;
		CharSequence text = widget.getText();
		Layout layout = widget.getLayout();
		int action = event.getAction();
		if (!(text instanceof Spanned) || layout == null
				|| (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN)) {
			return false;
		}

		int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
		int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
		int line = layout.getLineForVertical(y);
		if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
			return false;
		}
		int off = layout.getOffsetForHorizontal(line, x);

		ClickableSpan[] link = ((Spanned) text).getSpans(off, off, ClickableSpan.class);
		if (link.length == 0) {
			return false;
		}
		if (action == MotionEvent.ACTION_UP) {
			link[0].onClick(widget);
		}
		return true;
	}
}
