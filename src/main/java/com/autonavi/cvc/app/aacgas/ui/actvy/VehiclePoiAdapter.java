/*
 * Lists vehicle search results for ActvyPOIList, where each item is a Poi_list with its own name,
 * address and coordinates. VehicleSearchTask hands results to onDataLoaded, which appends them,
 * redraws and lets the base class set the empty view. Rows show name, address and distance from
 * the last known location, and a tap opens ActvyPOIDetail with poi_type 4 and the entry.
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
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Vehicle_Search;

import java.util.ArrayList;
import java.util.List;

final class VehiclePoiAdapter extends PoiBaseAdapter {

    final ActvyPOIList activity;
    List items;

    VehiclePoiAdapter(ActvyPOIList actvypoilist)
    {
        super(actvypoilist);
        activity = actvypoilist;
        items = new ArrayList();
    }

    @Override
    public final void onItemClick(int i)
    {
        TRet_Mapapi_Vehicle_Search.Poi_list poi_list = (TRet_Mapapi_Vehicle_Search.Poi_list)items.get(i);
        Intent intent = new Intent(activity, ActvyPOIDetail.class);
        intent.putExtra("poi_type", 4);
        intent.putExtra("poi_data", poi_list);
        activity.startActivity(intent);
    }

    @Override
    public final void onDataLoaded(Object obj, int i)
    {
        // obj must be a List of Poi_list. The count i is not used, and new results are appended to
        // earlier ones instead of replacing them.
        List list = (List)obj;
        items.addAll(list);
        // Unlike ParkingAdapter, this adapter notifies the list itself before the base class sets
        // the empty view.
        notifyDataSetChanged();
        super.onDataLoaded(obj, i);
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        PoiViewHolder2 holder;
        // A row is inflated only when no recycled view is passed in, and its text views are cached
        // in a PoiViewHolder2 tag; a recycled view reuses that holder.
        if(view == null)
        {
            view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.vw_poi_listitem, null);
            holder = new PoiViewHolder2(activity);
            holder.addressView = (TextView)view.findViewById(R.id.txv_poi_address);
            holder.nameView = (TextView)view.findViewById(R.id.txv_poi_name);
            holder.distanceView = (TextView)view.findViewById(R.id.txv_poi_distance);
            view.setTag(holder);
        } else
        {
            holder = (PoiViewHolder2)view.getTag();
        }
        TRet_Mapapi_Vehicle_Search.Poi_list poi_list = (TRet_Mapapi_Vehicle_Search.Poi_list)items.get(i);
        holder.nameView.setText((new StringBuilder()).append(poi_list.f_name).toString());
        holder.addressView.setText((new StringBuilder()).append(poi_list.f_address).toString());
        // Distance runs from the entry's coordinates to taskScheduler's last location and is
        // formatted by MapUtils.formatDistance.
        holder.distanceView.setText(MapUtils.formatDistance((double)AppGlobals.helper.distance(poi_list.f_latitude, poi_list.f_longitude, AppGlobals.taskScheduler.getLastLocation().point.latitude, AppGlobals.taskScheduler.getLastLocation().point.longitude)));
        return view;
    }
}
