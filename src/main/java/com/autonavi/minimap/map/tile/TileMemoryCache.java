/*
 * One lookup by string key, returning an untyped object.
 */
package com.autonavi.minimap.map.tile;

/**
 * The tiles held in memory; unnamed.MapDiskCache keeps a tile's file while it is here.
 */
public interface TileMemoryCache {
	public abstract Object get(String key);
}
