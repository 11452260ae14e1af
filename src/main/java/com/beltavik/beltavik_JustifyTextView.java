package com.beltavik;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that draws its text justified: it keeps the line breaks of its own text layout and
 * spreads the spaces of every line so that the line fills the width. The last line of each
 * paragraph is drawn as it is. Styling spans are not drawn; it is meant for plain text.
 */
public class beltavik_JustifyTextView extends TextView {

	public beltavik_JustifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public beltavik_JustifyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		if (layout == null) {
			super.onDraw(canvas);
			return;
		}
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();

		String text = getText().toString();
		float width = layout.getWidth();
		float left = getTotalPaddingLeft();
		int top = getTotalPaddingTop();
		int lineCount = layout.getLineCount();
		for (int i = 0; i < lineCount; i++) {
			String line = text.substring(layout.getLineStart(i), layout.getLineEnd(i));
			boolean paragraphEnd = i == lineCount - 1 || line.endsWith("\n");
			line = line.replaceAll("\\s+$", "");
			float y = top + layout.getLineBaseline(i);
			String[] words = line.split(" ");
			if (paragraphEnd || words.length < 2) {
				canvas.drawText(line, left + layout.getLineLeft(i), y, paint);
				continue;
			}
			float wordsWidth = 0;
			for (String word : words) {
				wordsWidth += paint.measureText(word);
			}
			float gap = (width - wordsWidth) / (words.length - 1);
			float x = left;
			for (String word : words) {
				canvas.drawText(word, x, y, paint);
				x += paint.measureText(word) + gap;
			}
		}
	}
}
