/*
 * Map gesture listener for the POI detail screen that ignores touches, long presses and map
 * changes.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.MotionEvent;

import com.autonavi.minimap.map.MapGestureListener;

final class PoiMapTouchListener implements MapGestureListener {
	PoiMapTouchListener(ActvyPOIDetail poiDetail) {
		this.poiDetail = poiDetail;
	}

	final ActvyPOIDetail poiDetail;

	@Override
	public final void onTouch(MotionEvent motionevent) {
	}

	@Override
	public final boolean onSingleTap(MotionEvent motionevent) {
		// Answers true for every single tap and takes no action.
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent motionevent) {
	}

	@Override
	public final void onMapChanged() {
	}
}
