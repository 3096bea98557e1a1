/*
 * Per-marker screen data: the projected anchor point, plus route points that drawMarkers projects
 * once on first draw and then reuses.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import com.autonavi.minimap.map.GeoPoint;

import java.util.List;

public final class MarkerStyle {
    List routePoints;
    final ParkingLayer owner;
    GeoPoint point;

    public MarkerStyle(ParkingLayer layer) {
        owner = layer;
        point = new GeoPoint();
    }
}
