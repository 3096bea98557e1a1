/*
 * Wraps Android's ScaleGestureDetector: touch events go in through onTouchEvent, the detector
 * calls onScaleBegin, onScale and onScaleEnd here, and each is relayed to the MultiTouchListener
 * with this object as argument, so the listener reads span, focus and scale through it. beginSpan
 * is recorded when a pinch starts and keeps that value after it ends.
 */
package com.autonavi.minimap.map;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Pinch detection over ScaleGestureDetector. getScaleFactor is the scale since the pinch began
 * (2.5 means the fingers are 2.5 times as far apart), not since the last event.
 */
public final class MultiTouchDetector implements ScaleGestureDetector.OnScaleGestureListener {
	private final ScaleGestureDetector detector;
	private final MultiTouchListener listener;
	private float beginSpan = 0.0F;

	public MultiTouchDetector(Context context, MultiTouchListener listener) {
		this.listener = listener;
		detector = new ScaleGestureDetector(context, this);
	}

	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	public float getScaleFactor() {
		// Example: a pinch begun at a 200 px span and now at 500 px gives 2.5; before any pinch
		// beginSpan is 0 and the result is 1.
		return beginSpan > 0 ? detector.getCurrentSpan() / beginSpan : 1.0F;
	}

	public float getCurrentSpan() {
		return detector.getCurrentSpan();
	}

	public float getPreviousSpan() {
		return detector.getPreviousSpan();
	}

	public float getFocusX() {
		return detector.getFocusX();
	}

	public float getFocusY() {
		return detector.getFocusY();
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector d) {
		beginSpan = d.getCurrentSpan();
		// The listener's answer goes back to ScaleGestureDetector, which ignores the rest of the
		// gesture when it is false.
		return listener.onScaleBegin(this);
	}

	@Override
	public boolean onScale(ScaleGestureDetector d) {
		return listener.onScale(this);
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector d) {
		listener.onScaleEnd(this);
	}
}
