package com.autonavi.minimap.map.vmap;

/**
 * Stand-in for the downloader of the vendor's vector-tile server (serverUrl + "/bmserver/VMMV2?"),
 * whose server and query format can't be had. It does no network work: a task fails at once, and
 * its keys leave tileCache so that VMapView may ask for them again. The stand-in NativeMapEngine
 * holds every grid, so VMapView sends it no task.
 */
final class TileDownloader extends Thread {
  VMapView view;
  boolean running = true;

  /** Nothing is queued, so nothing is dropped. */
  void clearQueue()
  {
  }

  void enqueue(final DownloadTask task)
  {
    for (int i = 0; i < task.keys.size(); i++)
    {
      this.view.tileCache.removeKey((String) task.keys.get(i));
    }
  }
}
