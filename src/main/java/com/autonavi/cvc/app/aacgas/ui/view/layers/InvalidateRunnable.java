/*
 * Asks the overlay's map view to redraw; WeatherOverlay posts it with a 400 ms delay after zoom
 * changes.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

final class InvalidateRunnable implements Runnable {
  final WeatherOverlay overlay;

  InvalidateRunnable(WeatherOverlay overlay) {
	  this.overlay = overlay;
  }
 
  @Override
  public final void run()
  {
      this.overlay.mapView.postInvalidate();
  }
}
