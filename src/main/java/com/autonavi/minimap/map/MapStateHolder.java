package com.autonavi.minimap.map;

/**
 * Made by VMapView when it sets up; it holds nothing that is read.
 */
public final class MapStateHolder {
}
