/*
 * distance applies the haversine formula on a sphere of EARTH_RADIUS; getDistance truncates that
 * result to whole metres.
 */
package com.autonavi.minimap.util;

/**
 * Great-circle distances between points given in degrees, latitude first.
 */
public final class MapHelper {
	/** The equatorial radius, which gives the map's 0.14929 m per unit at zoom 20. */
	private static final double EARTH_RADIUS = 6378137.0;

	/**
	 * Metres between the two points (haversine).
	 */
	public double distance(double lat1, double lon1, double lat2, double lon2) {
		double sinLat = Math.sin(Math.toRadians(lat2 - lat1) / 2);
		double sinLon = Math.sin(Math.toRadians(lon2 - lon1) / 2);
		double a = sinLat * sinLat + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * sinLon * sinLon;
		// Example: one degree of latitude along a meridian gives about 111319 m; identical points
		// give 0.
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
	}

	/**
	 * The same distance in whole metres.
	 */
	public int getDistance(double lat1, double lon1, double lat2, double lon2) {
		// The int cast drops the fraction, so 111319.49 m becomes 111319.
		return (int)distance(lat1, lon1, lat2, lon2);
	}
}
