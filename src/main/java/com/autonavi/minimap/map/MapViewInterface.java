/*
 * toScreenPoint receives the Point to fill; Projection.toPixels hands back that passed Point, not
 * the return value.
 */
package com.autonavi.minimap.map;

import android.graphics.Point;

/**
 * Conversion between screen pixels and map units.
 */
public interface MapViewInterface {
	public abstract GeoPoint toMapPoint(int x, int y);
	public abstract Point toScreenPoint(GeoPoint geopoint, Point point);
}
