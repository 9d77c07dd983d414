/*
 * Lets the user zoom an ImageView with two fingers and pan it with one by editing one Matrix and
 * setting it as the image matrix after every touch event. Pinch steps scale around the fingers'
 * focus point, and single-finger moves translate by the change since the previous event.
 */
package com.synobex.android.athena.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可触摸缩放的ImageView：两指缩放，单指拖动；图片先按布局的scaleType显示，第一次触摸时从当前位置接手
 *
 */
public class TouchImageView extends ImageView {

	private final Matrix matrix = new Matrix();

	private final ScaleGestureDetector scaleDetector;

	private float lastX;
	private float lastY;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On the first touch the matrix copies the one the layout's scale type produced, so
		// switching to MATRIX keeps the picture where it was.
		if (getScaleType() != ScaleType.MATRIX) {
			matrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
		scaleDetector.onTouchEvent(event);
		// Moves during a pinch are skipped so the scale detector alone changes the matrix.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
		}
		// Stored on every event, including the down event, so a drag moves only by its own steps.
		lastX = event.getX();
		lastY = event.getY();
		setImageMatrix(matrix);
		return true;
	}
}
