/*
 * Pairs a loaded gas station with the screen position its marker had when the items list was last
 * rebuilt.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

public class OverlayItem
{

    public OverlayItem(GasStationOverlay gasstationoverlay)
    {
        owner = gasstationoverlay;
        marker = new MarkerPosition(owner);
    }

    MarkerPosition marker;
    public GasItem gas;
    final GasStationOverlay owner;
}
