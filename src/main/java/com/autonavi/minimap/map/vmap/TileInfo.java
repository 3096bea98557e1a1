/*
 * set replaces key with the quadkey of tile (tx, ty) at the given level.
 */
package com.autonavi.minimap.map.vmap;

/**
 * A tile of the grid that VMapView asks vector data for.
 */
final class TileInfo {
  String key;

  void set(final int tx, final int ty, final int level)
  {
    this.key = GeoProjector.pointToKey(tx, ty, level);
  }
}
