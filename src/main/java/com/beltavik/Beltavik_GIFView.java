/*
 * Plays an animated GIF from a raw resource inside a View. initializeView decodes the resource
 * into mMovie. onDraw picks the frame from the time elapsed since movieStart, scales the canvas by
 * a factor chosen from the screen size, and draws at an offset computed with dpToPx. Each draw
 * ends with invalidate, which schedules the next one, so the GIF keeps looping while mMovie is
 * non-null. The context must be an Activity, because onDraw casts it to read the display metrics.
 */
package com.beltavik;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws the GIF set by setGIFResource, at first R.drawable.beltavik_gif_splash, and loops it by
 * redrawing itself on every frame.
 */
public class  Beltavik_GIFView extends View {
	private int gifId = R.drawable.beltavik_gif_splash;
	public Movie mMovie;
	/**
	 * Uptime in milliseconds of the first draw, where 0 means no draw has happened yet.
	 * setGIFResource leaves it as it is, so a new GIF continues on the same clock.
	 */
	public long movieStart;

	public Beltavik_GIFView(Context context) {
		super(context);
		initializeView();
	}

	public Beltavik_GIFView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeView();
	}

	public Beltavik_GIFView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeView();
	}

	private void initializeView() {
		InputStream is = getContext().getResources().openRawResource(gifId);
		mMovie = Movie.decodeStream(is);
		try {
			is.close();
		} catch (IOException e) {
		}
	}

	@SuppressLint("DrawAllocation")
	@SuppressWarnings("deprecation")
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);
		super.onDraw(canvas);
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) { // first time
			movieStart = now;
		}
		if (mMovie != null) {
			// Now that the GIF has loaded, show the GIF in quickly
			int relTime = (int) ((now - movieStart) % mMovie.duration());
			// Example: 2500 ms after the first draw, with a 1000 ms GIF, relTime is 2500 % 1000 =
			// 500.
			mMovie.setTime(relTime);
			
			DisplayMetrics displaymetrics = new DisplayMetrics();
			((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int height = displaymetrics.heightPixels;
			int width = displaymetrics.widthPixels;
			
			// Example: on a 480x800 screen with density 1.5, dpToPx(250) is 375 and dpToPx(350) is
			// 525. The frame is drawn at (105, 275) on the half-scaled canvas, which is (52.5,
			// 137.5) in screen pixels.
			if (height == 800 && width == 480) {
				canvas.scale(0.5f, 0.5f);
				int width_gif = (int)(width - dpToPx(250));
				int height_gif = (int)(height - dpToPx(350));
				mMovie.draw(canvas, width_gif, height_gif);
			}

			else if (height == 1232 && width == 800) {
				canvas.scale(0.4f, 0.4f);
				int width_gif = (int) (width - dpToPx(170));
				int height_gif = (int) (height - dpToPx(250));
				mMovie.draw(canvas, width_gif, height_gif);
			}

			else {
				canvas.scale(0.5f, 0.5f);
				int width_gif = (int) (width - dpToPx(170));
				int height_gif = (int) (height - dpToPx(250));
				mMovie.draw(canvas, width_gif, height_gif);
			}

			// Requests the next draw, which keeps the animation running.
			invalidate();
		}
	}

	public void setGIFResource(int resId) {
		this.gifId = resId;
		initializeView();
	}

	public int getGIFResource() {
		return this.gifId;
	}
	
  	/**
  	 * Rounds the density down to the nearest of 4, 3, 2, 1.5, 1 or 0.75 before multiplying. For
  	 * example, a density of 2.625 uses 2, so dpToPx(170) is 340.
  	 */
  	public float dpToPx(int dp) {
  		float densityMultiplier = 0;
  		double d = getResources().getDisplayMetrics().density;
  		if(d >= 4.0) densityMultiplier= 4;
  		if(d >= 3.0 && d < 4.0) densityMultiplier = 3;
  		if(d >= 2.0 && d < 3.0) densityMultiplier = 2;
  		if(d >= 1.5 && d < 2.0) densityMultiplier = (float) 1.5;
  		if(d >= 1.0 && d < 1.5) densityMultiplier = 1;
  		if(d < 1.0) densityMultiplier = (float) 0.75;
  		return dp * densityMultiplier;
  	}

}
