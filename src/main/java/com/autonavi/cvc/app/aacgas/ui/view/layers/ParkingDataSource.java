/*
 * Supplies parking data to the tile manager. It builds the list and detail queries against the
 * shared server, turns list replies into ParkingItem objects, and turns detail replies into each
 * item's route points and bounding box. queryTiles and queryTileData return the command result
 * synchronously, and countTiles, parseTiles and onQueryResult read that result afterwards.
 * onTileLoaded hands finished tiles back to the owning layer.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.graphics.Rect;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.util.Tile;
import com.autonavi.cvc.app.aacgas.util.TileDataSource;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Parking_Query_Detail;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Parking_Query_List;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_Detail;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List;
import com.autonavi.cvc.lib.tservice.type.TShare_ParkingLatLon;
import com.autonavi.minimap.map.GeoPoint;

import java.util.ArrayList;
import java.util.List;

final class ParkingDataSource implements TileDataSource {
    final ParkingLayer owner;
    
    ParkingDataSource(ParkingLayer parkingLayer) {
        owner = parkingLayer;
    }
    
    public final int countTiles(Object object) {
        return ((TRet_Parking_Query_List)object).f_total;
    }
    
    public final _CmdRet queryTiles(String s, String s1, String s2, String s3, String s4) {
        cmd_Parking_Query_List cmdparking_query_list = new cmd_Parking_Query_List();
        // Arguments go in as s1, s, s3, s2, then null, the literal "100", s4 and the scheduler's
        // adcode; keep this order if the signature changes.
        cmdparking_query_list.putParams(s1, s, s3, s2, null, "100", s4, AppGlobals.taskScheduler.getAdcode());
        return cmdparking_query_list.exec(AppGlobals.server);
    }
    
    public final void onTileLoaded(Tile tile, boolean flag) {
        // Tiles are ignored while the layer is disabled; a loaded but null tile still triggers a
        // redraw.
        if(flag && owner.isEnabled()) {
            if(tile != null) {
                owner.addTileItems(tile);
            }
            owner.mapView.postInvalidate();
        }
    }
    
    public final void onQueryResult(Object object, _CmdRet _cmdret) {
        ParkingItem parking = (ParkingItem)object;
        List list = ((TRet_Parking_Query_Detail)_cmdret.data).latlons;
        GeoPoint geopoint = new GeoPoint();
        // Without latlons, the item's segments and bounds keep their previous values.
        if(list != null) {
            parking.segments = new ArrayList();
            // The box starts as a zero-size rectangle at the parking position and grows to take in
            // every route point. Since top never exceeds bottom, a point can extend only one side
            // per axis, so else-if is enough; from y 10, a point at 5 moves top to 5 and one at 20
            // moves bottom to 20.
            Rect rect1 = new Rect(parking.position.x, parking.position.y, parking.position.x, parking.position.y);
            for(int i = 0; i < list.size(); i++) {
                TShare_ParkingLatLon tshare_parkinglatlon = (TShare_ParkingLatLon)list.get(i);
                geopoint = MapUtils.toGeoPoint(tshare_parkinglatlon.f_longitude, tshare_parkinglatlon.f_latitude);
                RoutePoint routepoint = new RoutePoint(owner);
                // The detail record's type becomes the point's kind, which the renderers switch
                // on.
                routepoint.kind = tshare_parkinglatlon.f_type;
                routepoint.x = geopoint.x;
                routepoint.y = geopoint.y;
                parking.segments.add(routepoint);
                if(rect1.top > geopoint.y) {
                    rect1.top = geopoint.y;
                } else
                if(rect1.bottom < geopoint.y) {
                    rect1.bottom = geopoint.y;
                }
                if(rect1.left > geopoint.x) {
                    rect1.left = geopoint.x;
                } else
                if(rect1.right < geopoint.x) {
                    rect1.right = geopoint.x;
                }
            }

            parking.bounds = rect1;
        }
    }
    
    public final List parseTiles(Object object) {
        List list = ((TRet_Parking_Query_List)object).parking;
        ArrayList arraylist = new ArrayList();
        for(int i = 0; i < list.size(); i++) {
            TRet_Parking_Query_List.Parking parking = (TRet_Parking_Query_List.Parking)list.get(i);
            GeoPoint geopoint = MapUtils.toGeoPoint(parking.f_info.f_longitude, parking.f_info.f_latitude);
            ParkingItem parkingitem = new ParkingItem();
            // The type arrives as a string; a non-numeric value throws NumberFormatException and
            // aborts parsing of the whole reply.
            parkingitem.type = Integer.parseInt(parking.f_info.f_type);
            parkingitem.position.x = geopoint.x;
            parkingitem.position.y = geopoint.y;
            parkingitem.parking = parking;
            arraylist.add(parkingitem);
        }

        return arraylist;
    }
    
    public final _CmdRet queryTileData(Object object) {
        ParkingItem parkingitem = (ParkingItem)object;
        cmd_Parking_Query_Detail cmdparking_query_detail = new cmd_Parking_Query_Detail();
        cmdparking_query_detail.putParams(parkingitem.parking.f_id);
        return cmdparking_query_detail.exec(AppGlobals.server);
    }
}
