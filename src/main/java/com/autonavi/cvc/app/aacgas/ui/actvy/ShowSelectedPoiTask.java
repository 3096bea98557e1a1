/*
 * Centres the show map on the point held in pendingPoi and displays it, choosing the display call
 * from the exact runtime class of that object. Parking records take their coordinates from f_info
 * and are shown through showParking with true. Gas stations use their own coordinates and are
 * shown through showGas. A null pendingPoi, or an object of any other class, leaves the map
 * unchanged.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.minimap.map.GeoPoint;

final class ShowSelectedPoiTask implements Runnable {

    ShowSelectedPoiTask(ActvyMapShow actvymapshow) {
        activity = actvymapshow;
    }

    public final void run() {
        if (activity.pendingPoi != null) {
            // getClass().equals matches only the exact class, so a subclass of Parking or Gas
            // falls through and nothing is shown.
            if (activity.pendingPoi.getClass().equals(
                    com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List.Parking.class)) {
                // MapUtils.toGeoPoint takes longitude first and latitude second. The view is
                // centred on the resulting x and y before the point is shown.
                GeoPoint mappoint1 = MapUtils.toGeoPoint(
                        ((com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List.Parking) (activity.pendingPoi)).f_info.f_longitude,
                        ((com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List.Parking) (activity.pendingPoi)).f_info.f_latitude);
                activity.mapShowView.setCenter(mappoint1.x, mappoint1.y);
                activity.mapShowView
                        .showParking((com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List.Parking) activity.pendingPoi,
                                true);
            } else if (activity.pendingPoi
                    .getClass()
                    .equals(
                            com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List.Gas.class)) {
                GeoPoint mappoint = MapUtils.toGeoPoint(
                        ((com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List.Gas) (activity.pendingPoi)).f_longitude,
                        ((com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List.Gas) (activity.pendingPoi)).f_latitude);
                activity.mapShowView.setCenter(mappoint.x, mappoint.y);
                activity.mapShowView
                        .showGas((com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List.Gas) activity.pendingPoi);
            }
        }
    }

    final ActvyMapShow activity;
}
