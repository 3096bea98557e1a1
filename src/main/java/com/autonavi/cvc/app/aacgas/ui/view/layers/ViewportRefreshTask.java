/*
 * When run, requests gas-station tiles for the area between the map view's top-left and
 * bottom-right screen corners, then clears the pending flag.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import com.autonavi.minimap.map.GeoPoint;

final class ViewportRefreshTask
    implements Runnable
{

    ViewportRefreshTask(GasStationOverlay gasstationoverlay)
    {
        owner = gasstationoverlay;
        pending = false;
    }

    @Override
    public final void run()
    {
        GeoPoint geopoint = owner.view.toMapPoint(0, 0);
        GeoPoint geopoint1 = owner.view.toMapPoint(owner.view.getWidth(), owner.view.getHeight());
        owner.loader.updateTiles(geopoint, geopoint1);
        pending = false;
    }

    final GasStationOverlay owner;
    boolean pending;
}
