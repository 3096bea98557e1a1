/*
 * Mutable holder: a fixed view, a zoom level that starts at 0, and a raw list of keys that starts
 * empty.
 */
package com.autonavi.minimap.map.vmap;

import java.util.ArrayList;

/**
 * The grid keys that VMapView asks TileDownloader for at one zoom level.
 */
final class DownloadTask {
  final VMapView view;
  int zoomLevel;
  final ArrayList keys = new ArrayList();

  DownloadTask(final VMapView view)
  {
    this.view = view;
  }
}
