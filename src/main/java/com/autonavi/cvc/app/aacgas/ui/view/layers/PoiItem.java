/*
 * Pairs one vehicle-search result with its map position, which the overlay sorts by and tests
 * against the screen bounds.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Vehicle_Search;
import com.autonavi.minimap.map.GeoPoint;

public final class PoiItem {
   final VehicleOverlay owner;
   public GeoPoint mapPoint;
   public TRet_Mapapi_Vehicle_Search.Poi_list poi;

   public PoiItem(VehicleOverlay owner) {
      this.owner = owner;
      this.mapPoint = new GeoPoint();
   }
}
