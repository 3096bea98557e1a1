/*
 * Two adapters to GeoPoint: one from pixel coordinates through GeoProjector.projectTile, one from
 * a quadkey through keyToPoint, at the key's level.
 */
package com.autonavi.minimap.map.vmap;

import android.graphics.Point;

import com.autonavi.minimap.map.GeoPoint;

/**
 * Tile indexes as GeoPoints.
 */
final class TileGeometry {
  static GeoPoint fromTileXY(final int px, final int py)
  {
    return GeoProjector.projectTile(px, py);
  }

  static GeoPoint fromKey(final String key)
  {
    final Point point = GeoProjector.keyToPoint(key);
    return new GeoPoint(point.x, point.y);
  }
}
