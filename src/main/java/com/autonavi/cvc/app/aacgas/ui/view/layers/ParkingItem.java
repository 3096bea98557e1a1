/*
 * One parking lot: its type, map position and list record, plus its route points and their
 * bounding box once detail has loaded.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.graphics.Rect;

import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List;
import com.autonavi.minimap.map.GeoPoint;

import java.util.List;

public final class ParkingItem {
    public int type;
    public GeoPoint position;
    public TRet_Parking_Query_List.Parking parking;
    public List segments;
    Rect bounds = null;
    
    public ParkingItem() {
        position = new GeoPoint();
    }
    
    /**
     * Items are equal when their parking ids match; null gives false and a non-ParkingItem
     * argument throws ClassCastException.
     */
    @Override
    public final boolean equals(Object o) {
        ParkingItem item = (ParkingItem)o;
        if(item != null) {
            return item.parking.f_id.equals(parking.f_id);
        }
        return false;
    }
}
