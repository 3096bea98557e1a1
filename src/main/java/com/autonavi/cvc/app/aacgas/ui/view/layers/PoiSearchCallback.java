/*
 * Runs the vehicle search for the scheduler's adcode and loads the answer into the owning overlay.
 * createCommand builds the request. onData turns each result into a PoiItem with a map point and
 * then sorts the overlay's poiList in place by x, which VehicleOverlay's visible-range search
 * relies on. onError only shows a toast. The cached result is reused for the number of seconds
 * getExpireSeconds returns.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.widget.Toast;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.util.CachedCmdTask;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Abstract_Base;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Mapapi_Vehicle_Search;
import com.autonavi.cvc.lib.tservice.type.TRet_Abstract_Base;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Vehicle_Search;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Vehicle_Search.Poi_list;

import java.util.List;
import java.util.Stack;

final class PoiSearchCallback extends CachedCmdTask {
   final VehicleOverlay owner;

   PoiSearchCallback(VehicleOverlay owner) {
      this.owner = owner;
   }

   @Override
   public final void onError(int code) {
      Toast.makeText(this.owner.mapView.getContext(), AppGlobals.application.getResources().getString(R.string.SJCXSB), 0).show();
   }

   @Override
   public final void onData(TRet_Abstract_Base result) {
      VehicleOverlay overlay = this.owner;
      List pois = ((TRet_Mapapi_Vehicle_Search)result).poi_list;
      // An empty answer leaves the previous poiList untouched; a non-empty one replaces it
      // entirely before sorting.
      if(pois.size() > 0) {
         overlay.poiList.clear();

         for(int i = 0; i < pois.size(); ++i) {
            TRet_Mapapi_Vehicle_Search.Poi_list poi = (TRet_Mapapi_Vehicle_Search.Poi_list)pois.get(i);
            PoiItem item = new PoiItem(overlay);
            item.mapPoint = MapUtils.toGeoPoint(poi.f_longitude, poi.f_latitude);
            item.poi = poi;
            overlay.poiList.add(item);
         }

         // iterative quicksort by x so the overlay can binary-search the visible range
         Stack stack = new Stack();
         // Each range is pushed as left then right and popped in reverse. With x values 5,2,8 the
         // pivot 5 settles at index 1, giving 2,5,8. Neither side then holds two items, so nothing
         // more is pushed and the loop ends.
         stack.push(0);
         stack.push(overlay.poiList.size() - 1);

         while(!stack.isEmpty()) {
            int right = (Integer)stack.pop();
            int left = (Integer)stack.pop();
            // The pivot is held aside so its slot can take moved items. The free slot moves
            // between lo and hi until they meet, and the pivot is written back there.
            PoiItem pivot = (PoiItem)overlay.poiList.get(left);
            int lo = left;
            int hi = right;

            while(lo < hi) {
               while(lo < hi && ((PoiItem)overlay.poiList.get(hi)).mapPoint.x >= pivot.mapPoint.x) {
                  --hi;
               }

               overlay.poiList.set(lo, overlay.poiList.get(hi));

               while(lo < hi && ((PoiItem)overlay.poiList.get(lo)).mapPoint.x <= pivot.mapPoint.x) {
                  ++lo;
               }

               overlay.poiList.set(hi, overlay.poiList.get(lo));
            }

            overlay.poiList.set(lo, pivot);
            if(left < lo - 1) {
               stack.push(left);
               stack.push(lo - 1);
            }

            if(lo + 1 < right) {
               stack.push(lo + 1);
               stack.push(right);
            }
         }
      }

   }

   @Override
   public final cmd_Abstract_Base createCommand() {
      cmd_Mapapi_Vehicle_Search search = new cmd_Mapapi_Vehicle_Search();
      search.putParams(AppGlobals.taskScheduler.getAdcode(), null, "300", null);
      return search;
   }

   @Override
   public final int getExpireSeconds() {
      return 604800;
   }
}
