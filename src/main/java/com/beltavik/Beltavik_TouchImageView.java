package com.beltavik;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView for the full-size picture dialogs that zooms by pinching, from its first fit up to
 * four times, and pans by dragging while zoomed. Until the first pinch it shows the image with
 * the scale type of its XML.
 */
public class Beltavik_TouchImageView extends ImageView {

	private static final float MAX_ZOOM = 4f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix matrix = new Matrix();
	private ScaleGestureDetector scaleDetector;
	private float zoom = 1f;
	private float lastX, lastY;

	public Beltavik_TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public Beltavik_TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays down becomes the one the drag follows.
			int stay = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(stay);
			lastY = event.getY(stay);
			break;
		case MotionEvent.ACTION_MOVE:
			if (zoom > 1f && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				setImageMatrix(matrix);
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		default:
			break;
		}
		return true;
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			if (getScaleType() != ScaleType.MATRIX) {
				// Start from the matrix the XML scale type drew with, so the picture does not jump.
				baseMatrix.set(getImageMatrix());
				matrix.set(baseMatrix);
				setScaleType(ScaleType.MATRIX);
				setImageMatrix(matrix);
			}
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
			if (newZoom == 1f) {
				matrix.set(baseMatrix);
			} else {
				float factor = newZoom / zoom;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			}
			zoom = newZoom;
			setImageMatrix(matrix);
			return true;
		}
	}
}
