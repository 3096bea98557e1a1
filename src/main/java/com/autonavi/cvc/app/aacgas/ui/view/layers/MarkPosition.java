/*
 * Holds a reference map point, normally the view centre, and the map distance from the view's
 * top-left corner to it. These values decide which parking items count as visible. Call
 * updateOffset after setPosition; isStale reports when the zoom or centre has changed since then.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.graphics.Rect;

import com.autonavi.minimap.map.MapView;
import com.autonavi.minimap.map.GeoPoint;

final class MarkPosition {
    final ParkingLayer owner;
    GeoPoint point;
    int offsetX, offsetY, zoom;
    
    MarkPosition(ParkingLayer parkingLayer) {
        owner = parkingLayer;
        point = new GeoPoint();
        zoom = -1;
    }
    
    final void setPosition(int b, int c) {
        point.x = b;
        point.y = c;
    }
    
    /**
     * With the point at the view centre, the offsets equal half the visible map span.
     */
    final void updateOffset(MapView mapView) {
        GeoPoint topLeft = mapView.toMapPoint(0, 0);
        offsetX = point.x - topLeft.x;
        offsetY = point.y - topLeft.y;
        zoom = mapView.zoomLevel;
    }
    
    final boolean intersects(Rect bounds) {
        int w = bounds.right - bounds.left;
        int h = bounds.bottom - bounds.top;
        w>>=1;
        h>>=1;
        // Two boxes overlap when, on each axis, the distance between their centres is below the
        // sum of their half-extents.
        return Math.abs(point.x - bounds.centerX()) < offsetX + w && Math.abs(point.y - bounds.centerY()) < offsetY + h;
    }

    final boolean isNear(int b1, int c1) {
        return Math.abs(point.x - b1) < offsetX && Math.abs(point.y - c1) < offsetY;
    }
    
    final boolean isStale(MapView mapView) {
        return zoom != mapView.zoomLevel || point.x != mapView.centerX || point.y != mapView.centerY;
    }
}
