/*
 * Only a key string, null until set.
 */
package com.autonavi.minimap.map.vmap;

/**
 * A raster tile that VMapView asks TileFetcher for.
 */
final class TileRequest {
  String key;
}
