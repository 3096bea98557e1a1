/*
 * Runs a keyword POI search for the map activity and opens the results in a POI list screen.
 * getPayload builds the search command from the trimmed txv_search text and the service city code,
 * and executes it against the shared server. It then stamps each returned POI with its distance
 * from the last known location. dispatch takes that same command result and shows an error toast,
 * a no-match toast, or ActvyPOIList with the POIs. accept always returns false and isReady always
 * returns true.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.Intent;
import android.widget.TextView;

import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.lib.task.ResultHandler;
import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Mapapi_Poi_Search2With2Keyword;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Poi_;
import com.autonavi.cvc.lib.tservice.type.TShare_Poi;

import java.util.ArrayList;
import java.util.List;

final class PoiListSearchCallback implements ResultHandler {
    final ActvyMap mapActivity;

    PoiListSearchCallback(ActvyMap activity) {
        super();
        mapActivity = activity;
    }

    @Override
    public final void dispatch(Object obj) {
        _CmdRet cmdret = (_CmdRet) obj;
        String s;
        // For an unusable result, MapUtils.getErrorMessage maps the error code to text, which is
        // shown as a toast; nothing else happens.
        if (!cmdret.IsDataUseable()) {
            s = MapUtils.getErrorMessage(cmdret.getErrorCode());
            MapUtils.showToast(s, new Object[0]);
            return;
        }
        Object obj1 = (TRet_Mapapi_Poi_) cmdret.data;
        // An empty POI list opens no screen and shows only the WEIZHAODAO message.
        if (((TRet_Mapapi_Poi_) obj1).pois.size() == 0) {
            MapUtils.showToast(com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.WEIZHAODAO), new Object[0]);
        } else {
            Intent intent = new Intent(mapActivity, ActvyPOIList.class);
            // The POI list is cast to ArrayList so it can be stored as a Serializable extra; any
            // other List type would throw ClassCastException here.
            intent.putExtra("poi_data", (ArrayList) ((TRet_Mapapi_Poi_) obj1).pois);
            intent.putExtra("actvy_title", com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.POICXJG));
            mapActivity.startActivity(intent);
        }
    }

    @Override
    public final boolean accept(ResultHolder resultholder) {
        return false;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final Object getPayload() {
        String s = ((TextView) mapActivity.findViewById(R.id.txv_search)).getText().toString().trim();
        cmd_Mapapi_Poi_Search2With2Keyword cmd_mapapi_poi_search2with2keyword = new cmd_Mapapi_Poi_Search2With2Keyword();
        // This overload sends only the keyword and city code, while PoiResultAdapter also passes a
        // page size of 20 and a page index.
        cmd_mapapi_poi_search2with2keyword.putParams(s, com.autonavi.cvc.app.aacgas.AppGlobals.taskScheduler.getServiceCityCode());
        _CmdRet cmdret = cmd_mapapi_poi_search2with2keyword.exec(com.autonavi.cvc.app.aacgas.AppGlobals.server);
        if (cmdret.IsDataUseable()) {
        	double d=0;
        	double d1=0;
        	Object obj = ((TRet_Mapapi_Poi_) cmdret.data).pois;
        	// Here d1 holds the device's longitude and d its latitude. The distance helper then
        	// gets the POI's latitude and longitude first, and the device's latitude and longitude
        	// second.
        	d1 = com.autonavi.cvc.app.aacgas.AppGlobals.taskScheduler.getLastLocation().point.longitude;
        	d = com.autonavi.cvc.app.aacgas.AppGlobals.taskScheduler.getLastLocation().point.latitude;
            for (int i = 0; i<((List) (obj)).size(); i++) {

            	TShare_Poi tsharepoi = (TShare_Poi) ((List) (obj)).get(i);
                // Distances are written into the returned POI objects themselves, so dispatch
                // later receives them with f_distance already set.
                tsharepoi.f_distance = com.autonavi.cvc.app.aacgas.AppGlobals.helper.distance(tsharepoi.f_latitude, tsharepoi.f_longitude, d,d1);
            }

        }
        return cmdret;
    }
}
