/*
 * Receives long presses, single taps, raw touch events and map-change notifications forwarded from
 * a map view.
 */
package com.autonavi.minimap.map;

import android.view.MotionEvent;

public interface MapGestureListener {
	public abstract void onLongPress(MotionEvent e);
	public abstract boolean onSingleTap(MotionEvent e);
	public abstract void onTouch(MotionEvent event);
	public abstract void onMapChanged();
}
