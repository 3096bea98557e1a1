/*
 * Mutable pair of doubles; unlike GeoPoint it has no no-argument constructor, so both values are
 * given up front.
 */
package com.autonavi.minimap.map;

/**
 * A point in map units (see GeoPoint) that keeps fractions.
 */
public final class DoublePoint {
	public double x;
	public double y;

	public DoublePoint(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
