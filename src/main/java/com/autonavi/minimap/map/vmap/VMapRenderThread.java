/*
 * Takes message 6 itself and passes every other one to RenderThread; after 6 the run loop still
 * asks the view to redraw, but no pause follows.
 */
package com.autonavi.minimap.map.vmap;

import com.autonavi.minimap.map.RenderThread;

/**
 * VMapView's render thread. Message 6 ends a fling: the native map goes back to drawing mode 0,
 * which a pan had set to 1.
 */
final class VMapRenderThread extends RenderThread {
  VMapRenderThread(final VMapView view)
  {
    super(view);
  }

  @Override
  protected void handle(final int what, final Object obj)
  {
    if (what == 6)
    {
      ((VMapView) this.view).renderState.renderMode = 0;
    }
    else
    {
      super.handle(what, obj);
    }
  }
}
