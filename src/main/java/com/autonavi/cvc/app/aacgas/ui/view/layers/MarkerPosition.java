/*
 * Holds a marker's screen position in pixels, stored in a GeoPoint, for one item of the
 * gas-station overlay.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import com.autonavi.minimap.map.GeoPoint;

public final class MarkerPosition
{

    public MarkerPosition(GasStationOverlay gasstationoverlay)
    {
        owner = gasstationoverlay;
        point = new GeoPoint();
    }

    GeoPoint point;
    final GasStationOverlay owner;
}
