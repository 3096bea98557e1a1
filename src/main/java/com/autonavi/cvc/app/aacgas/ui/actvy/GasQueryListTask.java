/*
 * Loads nearby stations one page at a time for one query type and feeds each page both to the
 * owning activity's station lists and to an OilStationAdapter. getPayload picks the search centre
 * from the owner's state and sends the current page index. dispatch unpacks the reply. After a
 * page with a positive total, dispatch advances pageIndex, so the next run of this same task, as
 * started by the adapter's refresh, fetches the following page. The owner's listView empty view is
 * cleared here and set again in dispatch.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.widget.Toast;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.util.GasItem;
import com.autonavi.cvc.app.aacgas.location.AppEvent;
import com.autonavi.cvc.lib.task.ResultHandler;
import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Gas_Query_List;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;
import com.autonavi.minimap.map.GeoPoint;

import java.util.List;

final class GasQueryListTask implements ResultHandler {
    final ActvyOilStationList owner;
    String queryType;
    int pageIndex;
    OilStationAdapter adapter;

    /**
     * Clearing the empty view keeps the failure text hidden while the list is still empty and no
     * reply has arrived; dispatch restores it.
     */
    public GasQueryListTask(ActvyOilStationList activity, final String string, final OilStationAdapter adapter) {
        this.owner = activity;
        this.queryType = null;
        this.pageIndex = 1;
        if (activity.listView != null) {
            activity.listView.setEmptyView(null);
        }
        this.queryType = string;
        this.adapter = adapter;
    }

    /**
     * 查询油站列表
     */
    @Override
    public final void dispatch(final Object object) {
        final _CmdRet cmdRet = (_CmdRet) object;
        if (this.owner.listView != null) {
            this.owner.listView.setEmptyView(this.owner
                    .findViewById(R.id.txv_gas_fail));
        }
        if (cmdRet.IsDataUseable()) {
            TRet_Gas_Query_List data = (TRet_Gas_Query_List) cmdRet.data;
            List gasList = data.gas;
            // A first page replaces what an earlier load of the same sort left in the owner's list.
            List ownerList = this.queryType.equals("9") ? this.owner.stationList : this.owner.pendingList;
            if (this.pageIndex == 1 && ownerList != null) {
                ownerList.clear();
            }
            // Each record is wrapped as a GasItem holding the record, with its map point's x in
            // index and y in count. Type "9" goes to stationList, "3" goes to pendingList, and any
            // other type goes to neither.
            int i;
            for (i = 0; i < gasList.size(); ++i) {
                TRet_Gas_Query_List.Gas _gas = (TRet_Gas_Query_List.Gas) gasList
                        .get(i);
                GeoPoint point = MapUtils.toGeoPoint(_gas.f_longitude,
                        _gas.f_latitude);
                GasItem item = new GasItem();
                item.index = point.x;
                item.count = point.y;
                item.gas = _gas;
                if (this.queryType.equals("9")
                        && this.owner.stationList != null) {
                    this.owner.stationList.add(item);
                } else if (this.queryType.equals("3")
                        && this.owner.pendingList != null) {
                    this.owner.pendingList.add(item);
                }
            }
            // A first page replaces the adapter's rows and total, and later pages append.
            // pageIndex advances only here, so a page with a zero total or an error is asked for
            // again on the next run. Example: page 1 calls setItems and pageIndex becomes 2; the
            // next refresh then appends page 2.
            if (data.f_total > 0) {
                if (this.pageIndex == 1) {
                    this.adapter.setItems(data.gas, data.f_total);
                } else {
                    this.adapter.appendItems(data.gas);
                }
                ++this.pageIndex;
                this.adapter.notifyDataSetChanged();
            } else if (this.owner.isResumed()) {
                Toast.makeText(
                        this.owner.getBaseContext(),
                        AppGlobals.application.getResources().getString(
                                R.string.JYZWZD), Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            // Failures and empty results toast only while the activity is resumed, so a reply that
            // arrives in the background is silent.
            if (this.owner.isResumed()) {
                MapUtils.showToast(MapUtils.getErrorMessage(cmdRet.getErrorCode()),
                        new Object[]{});
            }
        }
    }

    @Override
    public final boolean accept(final ResultHolder resultHolder) {
        return false;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    /**
     * 按当前位置、POI或经纬度查询附近油站列表
     */
    @Override
    public final Object getPayload() {
        cmd_Gas_Query_List cmdGasQueryList = new cmd_Gas_Query_List();
        // Search centre priority: the last located position when needLocate is set, else the
        // chosen poi, else the owner's latitude and longitude if latitude is non-zero, in which
        // case no city code is sent.
        if (this.owner.needLocate != false) {
            AppEvent locData = this.owner.locationView.getLocationData().getLastLocation();
            cmdGasQueryList
                    .putParams(locData.point.latitude, locData.point.longitude, 3000, this.queryType, 10,
                            this.pageIndex, locData.citycode);
        } else if (this.owner.poi != null) {
            cmdGasQueryList.putParams(this.owner.poi.f_latitude,
                    this.owner.poi.f_longitude, 3000, this.queryType, 10,
                    this.pageIndex, this.owner.poi.f_citycode);
        } else if (this.owner.latitude.doubleValue() != 0) {
            cmdGasQueryList.putParams(this.owner.latitude.doubleValue(),
                    this.owner.longitude.doubleValue(), 3000, this.queryType,
                    10, this.pageIndex, null);
        }
        return cmdGasQueryList.exec(AppGlobals.server);
    }
}
