package com.autonavi.minimap.map.bmap;

/**
 * Stand-in for BMapView's loader of bitmap tiles from a tile server that can't be had: it loads
 * nothing, and only its running flag is set.
 */
final class TileLoader {
    boolean running = true;
}
