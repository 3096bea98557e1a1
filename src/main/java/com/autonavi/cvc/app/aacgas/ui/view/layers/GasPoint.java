/*
 * One outline point of a station, in map coordinates, with the type reported by the detail query.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

final class GasPoint
{

    GasPoint(GasStationOverlay gasstationoverlay)
    {
        owner = gasstationoverlay;
    }

    int x;
    int y;
    int type;
    final GasStationOverlay owner;
}
