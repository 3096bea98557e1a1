/*
 * Pans the map so that a newly filled bubble lies inside the map view's margins: 10 pixels at the
 * left, right and bottom, and 80 at the top. It measures how far the bubble overhangs each edge,
 * converts that pixel offset into map units, and moves the map's center by that amount.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.view.View;

import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;
import com.autonavi.minimap.map.GeoPoint;

final class MapScrollRunnable implements Runnable {
	final GeoReverseHandler handler;

	MapScrollRunnable(GeoReverseHandler h) {
		this.handler = h;
	}

	public final void run() {
		int x0 = 0;
		int y0 = 0;
		View bubble = this.handler.bubble;
		View map = (View) bubble.getParent();
		// offset needed to bring the bubble back inside the map's margins
		x0 = map.getLeft() + 10 - bubble.getLeft();
		// A positive x0 means the bubble pokes past the left margin. For example, map left 0 and
		// bubble left -30 give 0 + 10 + 30 = 40. Otherwise the right edge is checked: map right
		// 480 and bubble right 500 give 480 - 10 - 500 = -30, and a result of 0 or more means the
		// bubble fits.
		if (x0 <= 0) {
			x0 = map.getRight() - 10 - bubble.getRight();
			if (x0 >= 0) {
				x0 = 0;
			}
		}
		y0 = map.getTop() + 80 - bubble.getTop();
		if (y0 <= 0) {
			y0 = map.getBottom() - 10 - bubble.getBottom();
			if (y0 >= 0) {
				y0 = 0;
			}
		}
		if ((x0 != 0) || (y0 != 0)) {
			// This cast sits outside the try block, so a context that is not an ActvyBase throws
			// here uncaught.
			Object activity = (ActvyBase) bubble.getContext();
			try {
				// the hosting activity exposes its map view through getMapView()
				AsMapView mapView = (AsMapView)activity.getClass().getMethod("getMapView").invoke(activity);
				GeoPoint moveto = mapView.toMapPoint(x0, y0);
				GeoPoint cc0 = mapView.toMapPoint(0, 0);
				GeoPoint cc1 = new GeoPoint();
				// The difference between the map points of (x0, y0) and (0, 0) is the offset in
				// map units, and the center is shifted by minus that amount.
				cc1.x = mapView.centerX - (moveto.x - cc0.x); 
				cc1.y = mapView.centerY - (moveto.y - cc0.y);
				mapView.setCenter(cc1.x, cc1.y);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
