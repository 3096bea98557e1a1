/*
 * Pages through nearby points of interest of one category from the map service, and adds a "more"
 * row while the server reports more results than the adapter holds. The adapter is its own
 * ResultHandler. A tap on the extra row calls activity.startLoad, which takes its request from
 * getPayload and hands the response to dispatch. A usable result goes to onDataLoaded, which
 * appends the page, stores the server total and refreshes the list, and after that activity.page
 * is advanced. getCount, getItemViewType and getView each compare totalCount with items.size() to
 * decide whether the last position is the load row.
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
import com.autonavi.cvc.lib.task.ResultHandler;
import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Mapapi_Poi_Around2Of2Latlng;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Poi_;
import com.autonavi.cvc.lib.tservice.type.TShare_Poi;
import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapPoint;
import com.autonavi.minimap.map.vmap.GeoProjector;

import java.util.ArrayList;
import java.util.List;

final class PoiListAdapter extends PoiBaseAdapter implements ResultHandler {
    /**
     * Total hits reported by the server in the latest page; it decides whether a load row follows
     * the items.
     */
    int totalCount;
    final ActvyPOIList activity;
    ArrayList items = new ArrayList();

    PoiListAdapter(ActvyPOIList actvyPOIList) {
        super(actvyPOIList);
        activity = actvyPOIList;
    }

    @Override
    public final void onItemClick(int i) {
        // getItem returns null for the position equal to items.size(), which is the load row.
        TShare_Poi poi = (TShare_Poi) getItem(i);
        if (poi != null) {
            Intent intent = new Intent(activity, ActvyPOIDetail.class);
            intent.putExtra("poi_type", 1);
            intent.putExtra("poi_data", poi);
            intent.putExtra("fromActvyPOICategory", activity.fromCategory);
            activity.startActivity(intent);
        } else if (!activity.isLoading()) {
            activity.startLoad((ResultHandler) this);
        }
    }

    @Override
    public final boolean accept(ResultHolder resultHolder) {
        return false;
    }

    @Override
    public final void dispatch(Object obj) {
        _CmdRet cmdRet = (_CmdRet) obj;
        if (cmdRet.IsDataUseable()) {
            TRet_Mapapi_Poi_ result = (TRet_Mapapi_Poi_) cmdRet.data;
            // page advances only after a successful page, so a failed request is retried with
            // the same page.
            onDataLoaded(result.pois, result.f_total);
            activity.page++;
            return;
        }
        // On failure nothing is appended and the page number stays the same; the error code is
        // mapped to a message and shown as a toast.
        MapUtils.showToast(MapUtils.getErrorMessage(cmdRet.getErrorCode()), new Object[0]);
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void onDataLoaded(Object obj, int i) {
        items.addAll((List) obj);
        // Overwritten on every page, so the most recent server total is the one used.
        totalCount = i;
        notifyDataSetChanged();
        super.onDataLoaded(obj, i);
    }

    @Override
    public final Object getPayload() {
        cmd_Mapapi_Poi_Around2Of2Latlng command = new cmd_Mapapi_Poi_Around2Of2Latlng();
        // A latitude of exactly 0 means no origin was given, so the current map centre is used
        // instead, or the current location when the map was never opened.
        if (activity.latitude.doubleValue() == 0.0d) {
            GeoPoint mapCenter = AppGlobals.taskScheduler.getCurrentMapPoint();
            MapPoint mapPoint = GeoProjector.toMapPoint(mapCenter.x, mapCenter.y);
            // The map point's x and y take the longitude and latitude places. Each request asks
            // for 20 results of activity.category at page activity.page.
            command.putParams(mapPoint.x, mapPoint.y, null, true, activity.category, null, null, 20, activity.page);
        } else {
            // Longitude is passed before latitude.
            command.putParams(activity.longitude.doubleValue(), activity.latitude.doubleValue(), null, true, activity.category, null, null, 20, activity.page);
        }
        return command.exec(AppGlobals.server);
    }

    @Override
    public final int getCount() {
        // Example: with 20 items held and a total of 45, this returns 21, and the extra position
        // is the load row; once all 45 are held it returns 45.
        return items == null ? 0 : totalCount > items.size() ? items.size() + 1 : items.size();
    }

    @Override
    public final Object getItem(int i) {
        // Index items.size() yields null, which onItemClick treats as the load row; any other
        // index reads the list.
        return (items != null && i != items.size()) ? items.get(i) : null;
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final int getItemViewType(int i) {
        // Type 1 marks the load row and type 0 an ordinary entry; getViewTypeCount's 2 matches
        // these, so the list does not recycle a view of one layout for the other.
        return totalCount > items.size() && i == items.size() ? 1 : 0;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (items == null) {
            return null;
        }
        if (getItemViewType(i) == 1) {
            if (view == null) {
                // The load row uses its own layout and is reused as is, with no holder and no
                // binding.
                return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vw_poi_more, null);
            }
            return view;
        }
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
        if (items.size() == i && totalCount > items.size()) {
            holder.nameView.setText(AppGlobals.application.getResources().getString(R.string.GENGDOU));
            return view;
        }
        TShare_Poi poi = (TShare_Poi) items.get(i);
        // A null name or address shows as empty text.
        holder.nameView.setText(poi.f_name == null ? "" : poi.f_name);
        holder.addressView.setText(poi.f_address == null ? "" : poi.f_address);
        // The distance comes from the server result, not from the last location as in
        // GasListAdapter.
        holder.distanceView.setText(MapUtils.formatDistance(poi.f_distance));
        return view;
    }
}
