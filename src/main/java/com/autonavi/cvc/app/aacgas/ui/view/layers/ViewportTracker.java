/*
 * Tracks the center, zoom and half extents of the gas-station overlay's view in map units, both to
 * detect view changes and to test whether points or rectangles are on screen.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.graphics.Rect;

import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapView;

final class ViewportTracker
{

    ViewportTracker(GasStationOverlay gasstationoverlay)
    {
        owner = gasstationoverlay;
        zoom = -1;
        center = new GeoPoint();
    }

    final void setCenter(int i, int j)
    {
        center.x = i;
        center.y = j;
    }

    // offsets are the half extents of the visible area in map units
    final void capture(MapView mapview)
    {
        // setCenter must run first, because the offsets are distances from the center to the
        // top-left corner; before any capture they are 0, so nothing counts as on screen.
        GeoPoint geopoint = mapview.toMapPoint(0, 0);
        offsetX = center.x - geopoint.x;
        offsetY = center.y - geopoint.y;
        zoom = mapview.zoomLevel;
    }

    final boolean intersects(Rect rect)
    {
        // The distance between centers is compared with the combined half sizes: with center x
        // 1000 and offsetX 200, a rect 100 wide centred at x 1240 overlaps on x because 240 < 250.
        return Math.abs(center.x - rect.centerX()) < offsetX + (rect.right - rect.left >> 1) && Math.abs(center.y - rect.centerY()) < offsetY + (rect.bottom - rect.top >> 1);
    }

    final boolean containsPoint(int i, int j)
    {
        return Math.abs(center.x - i) < offsetX && Math.abs(center.y - j) < offsetY;
    }

    final boolean hasChanged(MapView mapview)
    {
        return zoom != mapview.zoomLevel || center.x != mapview.centerX || center.y != mapview.centerY;
    }

    GeoPoint center;
    int zoom;
    int offsetX;
    int offsetY;
    final GasStationOverlay owner;
}
