/*
 * One point of a parking lot's route, with a kind code and coordinates.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

/** 路点，来自停车场详细信息 */
final class RoutePoint
{
    RoutePoint(ParkingLayer layer)
    {
        owner = layer;
    }

    final ParkingLayer owner;
    int kind;
    int x;
    int y;
}
