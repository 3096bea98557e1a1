/*
 * Records a weather overlay's last zoom and center and reports whether the map view has changed
 * from them. Zoom starts at -1, so the first check reports a change unless the view's zoom is also
 * -1.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import com.autonavi.cvc.app.aacgas.ui.view.AsMapView;
import com.autonavi.minimap.map.GeoPoint;

final class ViewState
{
    ViewState(WeatherOverlay weatheroverlay)
    {
        owner = weatheroverlay;
        zoom = -1;
        center = new GeoPoint();
    }

    final boolean changedSince(AsMapView asmapview)
    {
        return zoom != asmapview.zoomLevel || center.x != asmapview.centerX || center.y != asmapview.centerY;
    }

    int zoom;
    GeoPoint center;
    int spanX;
    int spanY;
    final WeatherOverlay owner;
}
