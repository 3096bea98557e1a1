package com.autonavi.minimap.map.layer;

import com.autonavi.minimap.map.MapView;
import com.autonavi.minimap.map.overlay.MapOverlay;

/**
 * Stand-in for the vendor's traffic layer (layerType 1), bitmap tiles from the map's server, which
 * can't be had: it fetches and draws nothing, and is only shown or hidden.
 */
public final class OverlayTileLayer extends MapOverlay {
  String serverUrl;

  public OverlayTileLayer(final MapView view)
  {
    this.layerType = 1;
  }

  public void setServerUrl(final String url)
  {
    this.serverUrl = url;
  }
}
