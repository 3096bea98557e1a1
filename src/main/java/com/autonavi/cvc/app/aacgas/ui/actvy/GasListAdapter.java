/*
 * Lists gas stations taken from a shared cache and opens a detail screen for the one tapped.
 * onDataLoaded appends the cached "poi_data" list to items and then passes the call to the base
 * adapter. getCount, getItem, getView and onItemClick all index that same list, and each entry is
 * an OverlayItem whose nested gas record supplies the name, address and coordinates. Distances are
 * worked out when a row is bound, from the last known location, so they follow the user's position
 * rather than a value stored with the record.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.ui.view.layers.OverlayItem;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;

import java.util.ArrayList;
import java.util.List;

final class GasListAdapter extends PoiBaseAdapter {
    final ActvyPOIList activity;
    /**
     * Filled only by onDataLoaded; every entry is cast to OverlayItem in onItemClick and getView.
     */
    List items = new ArrayList();

    GasListAdapter(ActvyPOIList actvyPOIList) {
        super(actvyPOIList);
        activity = actvyPOIList;
    }

    @Override
    public final void onItemClick(int i) {
        TRet_Gas_Query_List.Gas gas = ((OverlayItem) items.get(i)).gas.gas;
        Intent intent = new Intent(activity, ActvyPOIDetail.class);
        // Type code 2 tells ActvyPOIDetail that poi_data holds a gas record; PoiListAdapter sends
        // 1 and PoiSearchAdapter 6 for their own record types.
        intent.putExtra("poi_type", 2);
        intent.putExtra("poi_data", gas);
        activity.startActivity(intent);
    }

    @Override
    public final void onDataLoaded(Object obj, int i) {
        // Repeated calls add to the list rather than replacing it. The obj argument is not read
        // here and is only forwarded to the base class.
        items.addAll((List) AppGlobals.cacheManager.getValue("poi_data"));
        super.onDataLoaded(obj, i);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        PoiViewHolder2 holder;
        if (view == null) {
            // A row is inflated only when the list offers no recycled view; a recycled row already
            // carries its holder as its tag.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vw_poi_listitem, null);
            PoiViewHolder2 newHolder = new PoiViewHolder2(activity);
            newHolder.addressView = (TextView) view.findViewById(R.id.txv_poi_address);
            newHolder.nameView = (TextView) view.findViewById(R.id.txv_poi_name);
            newHolder.distanceView = (TextView) view.findViewById(R.id.txv_poi_distance);
            view.setTag(newHolder);
            holder = newHolder;
        } else {
            holder = (PoiViewHolder2) view.getTag();
        }
        TRet_Gas_Query_List.Gas gas = ((OverlayItem) items.get(i)).gas.gas;
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        holder.nameView.setText(gas.f_name + "");
        holder.addressView.setText(gas.f_address + "");
        // The station's latitude and longitude come first, then the last location's; the distance
        // is cast to double for formatDistance.
        holder.distanceView.setText(MapUtils.formatDistance((double) AppGlobals.helper.getDistance(gas.f_latitude, gas.f_longitude, AppGlobals.taskScheduler.getLastLocation().point.latitude, AppGlobals.taskScheduler.getLastLocation().point.longitude)));
        return view;
    }
}
