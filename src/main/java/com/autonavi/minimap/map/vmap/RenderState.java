/*
 * Plain mutable ints, all 0 until set; VMapRenderThread resets renderMode.
 */
package com.autonavi.minimap.map.vmap;

final class RenderState {
  int tileDepth;
  int tileShift;
  /** 1 while the map is panned, 0 once a fling ends. */
  int renderMode;
}
