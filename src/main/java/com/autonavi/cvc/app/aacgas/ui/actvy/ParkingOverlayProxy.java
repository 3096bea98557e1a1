/*
 * Map overlay that, after the base MapOverlay draw, forwards drawing to the activity's
 * detailOverlay only when the flag is false.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.graphics.Canvas;

import com.autonavi.minimap.map.MapOverlay;
import com.autonavi.minimap.map.MapView;

final class ParkingOverlayProxy extends MapOverlay {

	@Override
	public void draw(Canvas canvas, MapView mapview, boolean flag) {
		super.draw(canvas, mapview, flag);
		if (!flag)
			detail.detailOverlay.draw(canvas, mapview, flag);
	}

	final ActvyPOIDetail detail;

	ParkingOverlayProxy(ActvyPOIDetail activity) {
		detail = activity;
	}

}
