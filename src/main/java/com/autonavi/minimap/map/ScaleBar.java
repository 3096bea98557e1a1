/*
 * Looks up a per-level distance table; getLength and getLabel take the same zero-based index, and
 * an index outside 0..19 throws ArrayIndexOutOfBoundsException.
 */
package com.autonavi.minimap.map;

/**
 * The scale bar per zoom level, indexed by zoom - 1 (0 to 19): a round distance that spans 50 to
 * 130 px at the equator.
 */
final class ScaleBar {
	private static final int[] METRES = { 5000000, 5000000, 2000000, 1000000, 500000, 200000,
		100000, 50000, 20000, 10000, 5000, 5000, 2000, 1000, 500, 200, 100, 50, 20, 10 };

	/**
	 * Half the bar in px: the distance over twice the metres per px, which are 0.14929 at zoom 20
	 * and double with each level out.
	 */
	static int getLength(int zoomIdx) {
		// Example: index 13 (zoom 14) gives 1000 / (2 * 0.14929 * 64) = 52.3, truncated to 52.
		return (int)(METRES[zoomIdx] / (2 * 0.14929 * (1 << 19 - zoomIdx)));
	}

	static String getLabel(int zoomIdx) {
		int metres = METRES[zoomIdx];
		// 5000 gives "5km" and 500 gives "500m"; the division is integer.
		return metres < 1000 ? metres + "m" : metres / 1000 + "km";
	}
}
