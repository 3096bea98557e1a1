/*
 * Two calls: one lists the tiles in view, the other takes a tile list and a boolean flag.
 */
package com.autonavi.minimap.map.tile;

import java.util.ArrayList;

/**
 * A map that unnamed.CacheFlushThread asks for the tiles in view.
 */
public interface TileMapView {
	public abstract ArrayList getTilesInView();
	public abstract void requestTiles(ArrayList tiles, boolean now);
}
