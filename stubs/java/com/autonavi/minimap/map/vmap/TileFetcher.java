package com.autonavi.minimap.map.vmap;

/**
 * Stand-in for the worker that has the vendor's native engine render the raster tiles that
 * VMapView asks for. The stand-in engine has every tile ready, so a request only redraws the view.
 */
final class TileFetcher extends Thread {
  final VMapView view;
  boolean running = true;

  TileFetcher(final VMapView view)
  {
    this.view = view;
  }

  /** Whether a request for the key is waiting: none ever waits. */
  boolean contains(final String key)
  {
    return false;
  }

  void submit(final TileRequest request)
  {
    this.view.postInvalidate();
  }
}
