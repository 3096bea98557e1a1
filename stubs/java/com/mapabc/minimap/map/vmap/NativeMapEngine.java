package com.mapabc.minimap.map.vmap;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the vendor's native vector-map renderer (a JNI library that can't be had). It holds
 * the data of every grid and has every tile ready; a tile is the plain background with a grid line
 * along its top and left edges.
 */
public final class NativeMapEngine {
  /** The background, 0xF0EEE9, and the grid line, 0xD0D0D0, as RGB 565. */
  private static final int BACKGROUND_565 = 0xF77D;
  private static final int GRID_565 = 0xD69A;

  public NativeMapEngine(final Context context)
  {
  }

  /** Set-up with the activity: the stand-in has nothing to load. */
  public void a(final Activity activity)
  {
  }

  public void b(final Activity activity)
  {
  }

  /** Whether the vector data of a grid key is held. */
  public boolean a(final String gridKey)
  {
    return true;
  }

  /** Whether the raster tile of a key is ready. */
  public boolean b(final String key)
  {
    return true;
  }

  /** Renders the 256 x 256 tile of a key into pixels, RGB 565, low byte first. */
  public void b(final String key, final byte[] pixels)
  {
    for (int i = 0; i < 65536; i++)
    {
      final int color = i < 256 || (i & 255) == 0 ? GRID_565 : BACKGROUND_565;
      pixels[2 * i] = (byte) color;
      pixels[2 * i + 1] = (byte) (color >> 8);
    }
  }

  /** The background colour, RGB, at a zoom level. */
  public int b(final int zoom)
  {
    return 0xF0EEE9;
  }

  /** Frees the engine. */
  public void a()
  {
  }
}
