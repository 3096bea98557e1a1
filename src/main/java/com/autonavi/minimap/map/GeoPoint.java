/*
 * Mutable serializable pair of ints in map units; the no-argument constructor leaves both at 0.
 */
package com.autonavi.minimap.map;

import java.io.Serializable;

/**
 * A point in map units: Web Mercator pixels at zoom 20 with 256-px tiles, so the world is 2^28
 * units wide. The pixel at zoom z is the unit shifted right by 20 - z.
 */
public class GeoPoint implements Serializable {
	/**
	 * Example: at zoom 12, x = 134217728 (the world's middle) shifts right by 8 to pixel 524288.
	 */
	public int x;
	public int y;

	public GeoPoint() {
	}

	public GeoPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
