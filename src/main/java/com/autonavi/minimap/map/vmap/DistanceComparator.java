/*
 * Compares squared Euclidean distances to (cx, cy), which order the same way as true distances
 * without a square root.
 */
package com.autonavi.minimap.map.vmap;

import com.autonavi.minimap.map.GeoPoint;

import java.util.Comparator;

/**
 * Orders tiles (GeoPoints) by their distance to the centre tile, nearest first.
 */
final class DistanceComparator implements Comparator {
  private final int cx;
  private final int cy;

  DistanceComparator(final VMapView view, final int cx, final int cy)
  {
    this.cx = cx;
    this.cy = cy;
  }

  @Override
  public int compare(final Object a, final Object b)
  {
    return Long.compare(distance((GeoPoint) a), distance((GeoPoint) b));
  }

  private long distance(final GeoPoint p)
  {
    final long dx = p.x - this.cx;
    final long dy = p.y - this.cy;
    // Example: centre (10, 10) and tile (13, 14) give 9 + 16 = 25; the squares are taken in long.
    return dx * dx + dy * dy;
  }
}
