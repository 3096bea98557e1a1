/*
 * Lists saved favourites taken from the shared cache and opens the detail screen for the one
 * tapped. onDataLoaded appends the cached "poi_data" list to items, and each entry is a
 * FavoriteItem whose favor record gives the name, address and coordinates. getView binds those
 * fields and works out the distance from the last known location each time a row is bound. A tap
 * sends the favor record to ActvyPOIDetail with type code 6.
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
import com.autonavi.cvc.app.aacgas.ui.view.layers.FavoriteItem;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;

import java.util.ArrayList;
import java.util.List;

final class PoiSearchAdapter extends PoiBaseAdapter {
    final ActvyPOIList activity;
    /**
     * Read by getCount, getItem, getView and onItemClick; filled only by onDataLoaded.
     */
    List items = new ArrayList();

    PoiSearchAdapter(ActvyPOIList actvyPOIList) {
        super(actvyPOIList);
        activity = actvyPOIList;
    }

    @Override
    public final void onItemClick(int i) {
        TRet_Archive_Favorites_Browse.Favor_Browse favor = ((FavoriteItem) items.get(i)).favor;
        Intent intent = new Intent(activity, ActvyPOIDetail.class);
        // Type 6 tells ActvyPOIDetail that poi_data holds a favourites record.
        intent.putExtra("poi_type", 6);
        intent.putExtra("poi_data", favor);
        activity.startActivity(intent);
    }

    @Override
    public final void onDataLoaded(Object obj, int i) {
        // Appends rather than replaces. The obj argument is not read here and is only forwarded to
        // the base class.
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
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row already carries its PoiViewHolder2 as its tag, so the lookups below run
        // only for new rows.
        PoiViewHolder2 holder;
        if (view == null) {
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
        TRet_Archive_Favorites_Browse.Favor_Browse favor = ((FavoriteItem) items.get(i)).favor;
        // Appending "" makes a null field print as "null" rather than throw.
        holder.nameView.setText(favor.f_name + "");
        holder.addressView.setText(favor.f_address + "");
        // The favourite's coordinates come first, then the last location's, and the result is
        // recomputed every time the row is bound.
        holder.distanceView.setText(MapUtils.formatDistance((double) AppGlobals.helper.getDistance(favor.f_latitude, favor.f_longitude, AppGlobals.taskScheduler.getLastLocation().point.latitude, AppGlobals.taskScheduler.getLastLocation().point.longitude)));
        return view;
    }
}
