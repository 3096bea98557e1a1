/*
 * Static helpers only: project and toMapPoint convert in opposite directions, pointToKey and
 * keyToPoint do the same for quadkeys, and projectTile turns a pixel into a tile index.
 */
package com.autonavi.minimap.map.vmap;

import android.graphics.Point;

import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapPoint;

/**
 * Web Mercator between degrees and map units (see GeoPoint: the world is 2^28 units wide), and
 * tile quadkeys. A quadkey has one digit per level, the first for the largest tile; each digit is
 * the tile's x bit plus twice its y bit, so the parent of a key is the key without its last digit.
 */
public final class GeoProjector {
  private static final double WORLD = 268435456.0;

  /**
   * Longitude and latitude in degrees to map units.
   */
  public static Point project(final double lon, final double lat)
  {
    final double sinLat = Math.sin(Math.toRadians(lat));
    final double y = 0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI);
    // Example: longitude 0 and latitude 0 give sinLat 0 and y 0.5, so both units are 134217728;
    // north of about 85.05 degrees y falls below 0, and the casts truncate toward zero.
    return new Point((int) ((lon + 180.0) / 360.0 * WORLD), (int) (y * WORLD));
  }

  /**
   * Map units to degrees: x is the longitude, y the latitude.
   */
  public static MapPoint toMapPoint(final int x, final int y)
  {
    final MapPoint point = new MapPoint();
    point.x = x / WORLD * 360.0 - 180.0;
    // Example: y = 0 gives atan(sinh(π)), about 85.05 degrees, the top edge of the map.
    point.y = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / WORLD))));
    return point;
  }

  /**
   * The tile x and y of a quadkey, at the key's level.
   */
  public static Point keyToPoint(final String key)
  {
    final Point point = new Point();
    for (int i = 0; i < key.length(); i++)
    {
      final int digit = key.charAt(i) - '0';
      point.x = point.x << 1 | digit & 1;
      // Example: "21" yields x 0 then 1 and y 1 then 2, so the point is (1, 2); an empty key gives
      // (0, 0).
      point.y = point.y << 1 | digit >> 1;
    }
    return point;
  }

  public static String pointToKey(int tx, int ty, final int level)
  {
    final char[] key = new char[level];
    for (int i = level - 1; i >= 0; i--)
    {
      // Fills from the last digit, taking the low bits first, so bits of tx and ty above level are
      // dropped; pointToKey(1, 2, 2) gives "21".
      key[i] = (char) ('0' + (tx & 1) + 2 * (ty & 1));
      tx >>= 1;
      ty >>= 1;
    }
    return new String(key);
  }

  /**
   * The index of the 256-px tile that holds a pixel.
   */
  public static GeoPoint projectTile(final int px, final int py)
  {
    // The arithmetic shift divides by 256 rounding down: pixel 1000 is tile 3, pixel -1 is tile
    // -1.
    return new GeoPoint(px >> 8, py >> 8);
  }
}
