/*
 * Thin adapter over a MapView: toPixels and fromPixels delegate to the view's own conversion
 * methods, so results are whatever those give at the time of the call.
 */
package com.autonavi.minimap.map;

import android.graphics.Point;

/**
 * A map view's projection, for overlays: map units to screen pixels and back.
 */
public final class Projection {
	private final MapView view;

	public Projection(MapView view) {
		this.view = view;
	}

	/**
	 * Writes the screen position into point, or into a new point when it is null, and returns it.
	 */
	public Point toPixels(GeoPoint geopoint, Point point) {
		if(point == null)
			point = new Point();
		view.toScreenPoint(geopoint, point);
		return point;
	}

	public GeoPoint fromPixels(int x, int y) {
		return view.toMapPoint(x, y);
	}
}
