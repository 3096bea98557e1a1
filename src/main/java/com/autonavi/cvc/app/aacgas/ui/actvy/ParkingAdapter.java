/*
 * Lists parking lots for ActvyPOIList, where each item is a ParkingMarker whose item.parking holds
 * the lot's data. Items come from the cache entry "poi_data" when onDataLoaded runs. Each row
 * shows name, address and distance from the last known location, and a tap opens ActvyPOIDetail
 * with poi_type 3 and the lot.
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
import com.autonavi.cvc.app.aacgas.ui.view.layers.ParkingMarker;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List;

import java.util.ArrayList;
import java.util.List;

final class ParkingAdapter extends PoiBaseAdapter {

    List items;
    final ActvyPOIList activity;

    ParkingAdapter(ActvyPOIList actvypoilist)
    {
        super(actvypoilist);
        activity = actvypoilist;
        items = new ArrayList();
    }

    @Override
    public final void onItemClick(int i)
    {
        TRet_Parking_Query_List.Parking parking = ((ParkingMarker)items.get(i)).item.parking;
        Intent intent = new Intent(activity, ActvyPOIDetail.class);
        intent.putExtra("poi_type", 3);
        intent.putExtra("poi_data", parking);
        activity.startActivity(intent);
    }

    @Override
    public final void onDataLoaded(Object obj, int i)
    {
        // The obj argument is ignored: the list is read from the cache manager and appended to
        // items without clearing earlier entries, and then the base class sets the empty view.
        Object obj1 = AppGlobals.cacheManager.getValue("poi_data");
        items.addAll((List)obj1);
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
        // Row ids equal positions, so they identify a slot in the list, not a particular lot.
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        PoiViewHolder2 holder;
        // A null view means there is no recycled row, so one is inflated and its three text views
        // are cached in a PoiViewHolder2 tag; recycled rows reuse that holder.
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
        TRet_Parking_Query_List.Parking parking = ((ParkingMarker)items.get(i)).item.parking;
        // Appending to a StringBuilder turns a null name or address into the text "null" instead
        // of throwing.
        holder.nameView.setText((new StringBuilder()).append(parking.f_info.f_name).toString());
        holder.addressView.setText((new StringBuilder()).append(parking.f_info.f_address).toString());
        // Distance runs from the lot to the last location held by taskScheduler; it is cast to
        // double and formatted by MapUtils.formatDistance.
        holder.distanceView.setText(MapUtils.formatDistance((double)AppGlobals.helper.distance(parking.f_info.f_latitude, parking.f_info.f_longitude, AppGlobals.taskScheduler.getLastLocation().point.latitude, AppGlobals.taskScheduler.getLastLocation().point.longitude)));
        return view;
    }
}
