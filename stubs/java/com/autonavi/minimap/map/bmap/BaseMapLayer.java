package com.autonavi.minimap.map.bmap;

import com.autonavi.minimap.map.overlay.MapOverlay;

/**
 * Stand-in for BMapView's base-map layer, bitmap tiles from a tile server that can't be had: it
 * draws nothing.
 */
final class BaseMapLayer extends MapOverlay {
    BaseMapLayer(BMapView view)
    {
    }
}
