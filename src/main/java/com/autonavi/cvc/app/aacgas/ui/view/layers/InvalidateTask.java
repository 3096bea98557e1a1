/*
 * Runnable that the layer posts with a delay; running it asks the layer's map view to redraw, from
 * any thread.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

final class InvalidateTask implements Runnable {
    final ParkingLayer owner;

    InvalidateTask(ParkingLayer layer) {
        owner = layer;
    }

    @Override
    public final void run() {
        this.owner.mapView.postInvalidate();
    }
}
