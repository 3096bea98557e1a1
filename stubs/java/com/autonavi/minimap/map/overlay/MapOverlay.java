package com.autonavi.minimap.map.overlay;

import android.graphics.Canvas;

/**
 * Stand-in for the base of the vendor's tile layers that a map view draws over its base map
 * (layerType 1 is the traffic layer). A layer is shown until setVisible(false).
 */
public class MapOverlay {
  public int layerType = 0;
  private boolean visible = true;

  public final void setVisible(final boolean visible)
  {
    this.visible = visible;
  }

  public final boolean isActive()
  {
    return this.visible;
  }

  public void init()
  {
  }

  public void update()
  {
  }

  public void draw(final Canvas canvas)
  {
  }

  public void release()
  {
  }
}
