/*
 * Loads one page of parking lots around an origin and passes it to the adapter and to the
 * activity's own lists. getPayload picks the origin and asks for the current page, ten entries at
 * a time. dispatch first restores the failure text as the list's empty view. It then copies the
 * page into parkingItems or pendingItems as ParkingInfo records. After that it replaces or appends
 * the adapter's entries and advances the page. A reply whose total is zero, and a failed reply,
 * each show a toast, but only while the activity is resumed.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.widget.Toast;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.util.ParkingInfo;
import com.autonavi.cvc.app.aacgas.location.AppEvent;
import com.autonavi.cvc.lib.task.ResultHandler;
import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Parking_Query_List;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List.Parking;
import com.autonavi.minimap.map.GeoPoint;

import java.util.List;

final class ParkingListTask implements ResultHandler {
    ParkingListAdapter adapter;
    String category = null;
    /**
     * Holds the next page to request, starting at 1. It advances only after a reply that reports a
     * positive total.
     */
    int page = 1;
    final ActvyParkingList owner;

    public ParkingListTask(ActvyParkingList owner, String category, ParkingListAdapter adapterO) {
        this.owner = owner;
        this.category = category;
        this.adapter = adapterO;
    }

    @Override // com.autonavi.cvc.lib.task.ResultHandler
    public final boolean isReady() {
        return true;
    }

    @Override // com.autonavi.cvc.lib.task.ResultHandler
    public final boolean accept(ResultHolder holder) {
        return false;
    }

    @Override // com.autonavi.cvc.lib.task.ResultHandler
    public final Object getPayload() {
        cmd_Parking_Query_List cmd = new cmd_Parking_Query_List();
        // The origin is chosen in this order: the current location when needLocate is set, then
        // the POI with its city code, then stored coordinates whose latitude is not zero, sent
        // without a city code. If none applies, the command is executed without parameters being
        // put. The fifth parameter, 10, is the page size.
        if (this.owner.needLocate) {
            AppEvent curEvent = this.owner.locationView.getLocationData().getLastLocation();
            cmd.putParams(Double.valueOf(curEvent.point.latitude), Double.valueOf(curEvent.point.longitude), null, this.category, 10, Integer.valueOf(this.page), curEvent.citycode);
        } else if (this.owner.poi != null) {
            cmd.putParams(Double.valueOf(this.owner.poi.f_latitude), Double.valueOf(this.owner.poi.f_longitude), null, this.category, 10, Integer.valueOf(this.page), this.owner.poi.f_citycode);
        } else if (this.owner.latitude.doubleValue() != 0.0d) {
            cmd.putParams(this.owner.latitude, this.owner.longitude, null, this.category, 10, Integer.valueOf(this.page), null);
        }
        return cmd.exec(AppGlobals.server);
    }

    @Override // com.autonavi.cvc.lib.task.ResultHandler
    public final void dispatch(Object data) {
        _CmdRet cr = (_CmdRet) data;
        if (this.owner.listView != null) {
            // Puts back the failure text as the empty view that the adapter's constructor cleared,
            // so an empty result shows it.
            this.owner.listView.setEmptyView(this.owner.findViewById(R.id.txv_parking_fail));
        }
        if (cr.IsDataUseable()) {
            TRet_Parking_Query_List Parking = (TRet_Parking_Query_List) cr.data;
            List subItems = Parking.parking;
            // A first page replaces what an earlier load of the same sort left in the owner's list.
            List ownerItems = this.category.equals("9") ? this.owner.parkingItems : this.owner.pendingItems;
            if (this.page == 1 && ownerItems != null) {
                ownerItems.clear();
            }
            for (int i = 0; i < subItems.size(); i++) {
                TRet_Parking_Query_List.Parking item = (TRet_Parking_Query_List.Parking) subItems.get(i);
                // The map point is built from longitude first, then latitude. Its x is stored in
                // total and its y in status.
                GeoPoint point = MapUtils.toGeoPoint(item.f_info.f_longitude, item.f_info.f_latitude);
                ParkingInfo parkingInfo = new ParkingInfo();
                parkingInfo.index = Integer.parseInt(item.f_info.f_type);
                parkingInfo.total = point.x;
                parkingInfo.status = point.y;
                parkingInfo.parking = item;
                // Category "9" goes to parkingItems and "2" goes to pendingItems; other categories
                // are kept only in the adapter. parseInt throws if f_type is not numeric.
                if (this.category.equals("9") && this.owner.parkingItems != null) {
                    this.owner.parkingItems.add(parkingInfo);
                } else if (this.category.equals("2") && this.owner.pendingItems != null) {
                    this.owner.pendingItems.add(parkingInfo);
                }
            }
            // Page 1 resets the adapter's entries, its total and its expanded row, while later
            // pages are only appended. In both cases the page advances and the list is redrawn.
            if (Parking.f_total > 0) {
                if (this.page == 1) {
                    this.adapter.setParkingPage(Parking.parking, Parking.f_total);
                } else {
                    this.adapter.appendParkings(Parking.parking);
                }
                this.page++;
                this.adapter.notifyDataSetChanged();
                return;
            }
            if (this.owner.isResumed()) {
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.owner.getBaseContext(), AppGlobals.application.getResources().getString(R.string.TCCWZD), 0).show();
                return;
            }
            return;
        }
        if (this.owner.isResumed()) {
            MapUtils.showToast(MapUtils.getErrorMessage(cr.getErrorCode()), new Object[0]);
        }
    }
}
