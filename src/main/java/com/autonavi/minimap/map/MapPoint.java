/*
 * Mutable pair of doubles, both 0 until set; GeoProjector.toMapPoint fills one.
 */
package com.autonavi.minimap.map;

/**
 * A point in degrees: x is the longitude, y the latitude.
 */
public final class MapPoint {
	public double x;
	public double y;
}
