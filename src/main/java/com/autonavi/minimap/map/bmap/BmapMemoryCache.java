/*
 * One lookup by string key, returning an untyped object.
 */
package com.autonavi.minimap.map.bmap;

/**
 * The tiles held in memory; unnamed.BmapDiskCache keeps a tile's file while it is here.
 */
public interface BmapMemoryCache {
    public abstract Object get(String key);
}
