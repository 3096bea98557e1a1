/*
 * Requests a redraw of the gas-station overlay's map view; it is posted with a 400 ms delay after
 * a zoom change.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

final class RedrawTask
    implements Runnable
{

    RedrawTask(GasStationOverlay gasstationoverlay)
    {
        overlay = gasstationoverlay;
    }

    @Override
    public final void run()
    {
        overlay.view.postInvalidate();
    }

    final GasStationOverlay overlay;
}
