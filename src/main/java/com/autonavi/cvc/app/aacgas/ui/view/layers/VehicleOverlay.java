/*
 * Shows vehicle search results as icons on the map above zoom level 10. The first draw with an
 * empty list starts the search through PoiSearchCallback, which fills poiList and sorts it by x.
 * Later draws rebuild the visible PoiMarker list only when the zoom or centre has changed, and
 * otherwise reuse the cached screen points. Taps near a visible marker open its details through
 * the map view, and getItem hands out the visible results.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.ui.view.AsMapView;
import com.autonavi.cvc.app.aacgas.ui.view.MapItemProvider;
import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;
import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapView;

import java.util.ArrayList;
import java.util.List;

public final class VehicleOverlay extends OverlayBase implements MapItemProvider {
   /**
    * Markers visible in the last rebuilt view; getItem and handleTap read only these.
    */
   List items = new ArrayList();
   Bitmap vehicleIcon;
   int iconHalfWidth;
   /**
    * Set again on each enable so the next draw may request the search.
    */
   boolean needsLoad = true;
   AsMapView mapView;
   int lastZoom = -1;
   GeoPoint lastCenter;
   /**
    * All search results, sorted by map x; written by the search callback.
    */
   List poiList = new ArrayList();
   PoiSearchCallback searchCallback = new PoiSearchCallback(this);
   int selectedIndex = 0;

   public VehicleOverlay(MapView view) {
      this.mapView = (AsMapView)view;
      this.vehicleIcon = BitmapFactory.decodeResource(AppGlobals.application.getResources(), R.drawable.ico_vehicle);
      this.iconHalfWidth = this.vehicleIcon.getWidth() >> 1;
   }

   @Override
   public final Object getItem() {
      ArrayList list = new ArrayList();

      for(int i = 0; i < this.items.size(); ++i) {
         list.add(((PoiMarker)this.items.get(i)).poi.poi);
      }

      return list;
   }

   @Override
   protected final void drawContent(Canvas canvas, MapView view, boolean shadow, Paint paint) {
      if(this.mapView.zoomLevel > 10) {
         // needsLoad is cleared at once, so one request is made per enable even while the answer
         // is pending. Once poiList has items, drawing goes on without a new request.
         if(this.needsLoad && this.poiList.size() <= 0) {
            ActvyBase activity = (ActvyBase)view.getContext();
            activity.startLoad(this.searchCallback);
            this.needsLoad = false;
         } else {
            if(this.lastZoom != this.mapView.zoomLevel || this.lastCenter == null || this.lastCenter.x != this.mapView.centerX || this.lastCenter.y != this.mapView.centerY) {
               this.items.clear();
               // The 20-pixel margin beyond each screen edge also collects icons that sit near the
               // edges.
               GeoPoint topLeft = this.mapView.toMapPoint(-20, -20);
               GeoPoint bottomRight = this.mapView.toMapPoint(this.mapView.getWidth() + 20, this.mapView.getHeight() + 20);
               // poiList is sorted by x, so a binary search finds where the visible range starts
               int high = this.poiList.size() - 1;
               int mid = 0;
               int low = 0;
               // With x values 1,3,5,7,9 and a left edge of 4: mid 2 has x 5, so high becomes 1;
               // mid 0 has x 1, so low becomes 1. The loop then ends, and scanning starts at the
               // smaller of mid and low, index 0. Starting early only costs extra checks, since
               // each point is tested against the bounds below.
               while(low < high) {
                  mid = low + high >> 1;
                  if(topLeft.x < ((PoiItem)this.poiList.get(mid)).mapPoint.x) {
                     high = mid - 1;
                     continue;
                  }

                  if(topLeft.x <= ((PoiItem)this.poiList.get(mid)).mapPoint.x) {
                     low = mid;
                     break;
                  }

                  low = mid + 1;
               }

               // The scan stops at the first x beyond the right edge, and the strict bounds test
               // drops points on or outside the box.
               for(int i = mid <= low ? mid : low; i < this.poiList.size() && ((PoiItem)this.poiList.get(i)).mapPoint.x <= bottomRight.x; ++i) {
                  GeoPoint point = ((PoiItem)this.poiList.get(i)).mapPoint;
                  if(point.x > topLeft.x && point.y > topLeft.y && point.x < bottomRight.x && point.y < bottomRight.y) {
                     PoiMarker marker = new PoiMarker(this);
                     marker.poi = (PoiItem)this.poiList.get(i);
                     this.mapView.toScreenPoint(point, marker.screenPoint);
                     this.items.add(marker);
                  }
               }

               this.lastZoom = this.mapView.zoomLevel;
               this.lastCenter = this.mapView.getCenter();
            }

            for(int i = 0; i < this.items.size(); ++i) {
               Point screen = ((PoiMarker)this.items.get(i)).screenPoint;
               canvas.drawBitmap(this.vehicleIcon, screen.x - this.iconHalfWidth, screen.y - this.vehicleIcon.getHeight(), paint);
            }
         }
      }

   }

   @Override
   public final void setEnabled2(boolean enabled) {
      if(enabled) {
         this.needsLoad = true;
      }

      super.setEnabled2(enabled);
   }

   @Override
   public final boolean handleTap(GeoPoint tapPoint, MapView view) {
      GeoPoint origin = view.getProjection().fromPixels(0, 0);
      GeoPoint corner = view.getProjection().fromPixels(20, 20);
      int toleranceX = Math.abs(corner.x - origin.x);
      int toleranceY = Math.abs(corner.y - origin.y);
      int count = this.items.size();

      for(int i = 0; i < count; ++i) {
         GeoPoint point = ((PoiMarker)this.items.get(i)).poi.mapPoint;
         if(Math.abs(point.x - tapPoint.x) <= toleranceX && Math.abs(point.y - tapPoint.y) <= toleranceY) {
            this.mapView.showVehiclePoi(((PoiMarker)this.items.get(i)).poi.poi);
            break;
         }
      }

      return false;
   }
}
