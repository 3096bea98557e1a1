package com.mapabc.minimap.map.vmap;

import android.graphics.Canvas;

/**
 * Stand-in for the vendor's native map layer, which draws the labels and roads of the vector data
 * over the tiles. The stand-in engine holds no such data, so this draws nothing.
 */
public final class NativeMap {
  public void a(final Object surface, final int width, final int height)
  {
  }

  public void a(final int centerX, final int centerY, final int zoom, final int rotation)
  {
  }

  public void a(final NativeMapEngine engine, final int layer)
  {
  }

  public void a(final NativeMapEngine engine, final Canvas canvas, final int mode)
  {
  }
}
