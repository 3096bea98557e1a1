/*
 * Holds one visible search item with its cached screen position, rebuilt whenever the overlay's
 * zoom or centre changes.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.graphics.Point;

public final class PoiMarker {
   final VehicleOverlay owner;
   public PoiItem poi;
   Point screenPoint;

   public PoiMarker(VehicleOverlay owner) {
      this.owner = owner;
      this.screenPoint = new Point();
   }
}
