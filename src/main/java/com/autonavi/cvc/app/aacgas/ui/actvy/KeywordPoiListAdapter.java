/*
 * Keyword POI results adapter driven by a HandlerAsyncTask. accept always refuses, so getPayload
 * searches on the background thread for page activity.page and fills in distances. dispatch then
 * runs on the UI thread, appends a non-empty page through onDataLoaded and advances the page. Rows
 * are TShare_Poi items plus an optional trailing "more" row; tapping that row starts the next
 * load, and tapping an item opens ActvyPOIDetail.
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
import com.autonavi.cvc.lib.tservice.cmd.cmd_Mapapi_Poi_Search2With2Keyword;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Poi_;
import com.autonavi.cvc.lib.tservice.type.TShare_Poi;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for keyword POI search results, loaded a page of 20 at a time, with one trailing
 * "more" row while total exceeds what has been loaded.
 */
final class KeywordPoiListAdapter extends PoiBaseAdapter implements ResultHandler {

    /**
     * Total result count reported by the server; compared with items.size() to decide whether the
     * "more" row exists.
     */
    int total;
    /**
     * Holds TShare_Poi objects in server order across every loaded page.
     */
    ArrayList items = new ArrayList();
    final ActvyPOIList activity;
    /**
     * Fixed at construction; every page request reuses it.
     */
    String keyword;

    public KeywordPoiListAdapter(ActvyPOIList actvypoilist, String s)
    {
        super(actvypoilist);
        activity = actvypoilist;
        keyword = s;
    }

    @Override
    public final void onItemClick(int i)
    {
        // getItem returns null for the "more" row, so a null here means that row was tapped.
        TShare_Poi tshare_poi = (TShare_Poi)getItem(i);
        if(tshare_poi != null)
        {
            // poi_type 1 and the activity's fromCategory flag go to the detail screen together
            // with the tapped POI.
            Intent intent = new Intent(activity, ActvyPOIDetail.class);
            intent.putExtra("poi_type", 1);
            intent.putExtra("poi_data", tshare_poi);
            intent.putExtra("fromActvyPOICategory", activity.fromCategory);
            activity.startActivity(intent);
            return;
        }
        // The "more" row was clicked: load the next page unless a load is running
        if(!activity.isLoading())
            activity.startLoad(this);
    }

    @Override
    public final void dispatch(Object obj)
    {
        // Runs with the result of getPayload; page advances only when a non-empty page
        // arrives, so a failed or empty load retries the same page next time.
        _CmdRet _cmdret = (_CmdRet)obj;
        if(_cmdret.IsDataUseable())
        {
            TRet_Mapapi_Poi_ tret_mapapi_poi_ = (TRet_Mapapi_Poi_)_cmdret.data;
            if(tret_mapapi_poi_.pois.size() != 0)
            {
                // f_total replaces total, so getCount's "more" row follows the server's latest
                // count.
                onDataLoaded(tret_mapapi_poi_.pois, tret_mapapi_poi_.f_total);
                activity.page++;
            } else
            {
                // An empty page leaves page and items unchanged and only shows the not-found
                // toast.
                MapUtils.showToast(AppGlobals.application.getResources().getString(R.string.WEIZHAODAO));
            }
        } else
        {
            MapUtils.showToast(MapUtils.getErrorMessage(_cmdret.getErrorCode()));
        }
    }

    @Override
    public final void onDataLoaded(Object obj, int i)
    {
        // Appends rather than replaces, so pages accumulate in order; total is overwritten by each
        // page's count.
        List list = (List)obj;
        // No duplicate check is made; a page delivered twice would appear twice.
        items.addAll(list);
        total = i;
        notifyDataSetChanged();
        // Called last so the base class attaches the empty view only after items are in place.
        super.onDataLoaded(obj, i);
    }

    /**
     * Because accept returns false, HandlerAsyncTask always calls getPayload on its background
     * thread and never reads the holder.
     */
    @Override
    public final boolean accept(ResultHolder resultholder)
    {
        // Returning false means no result holder is accepted.
        return false;
    }

    /**
     * Always ready, so no precondition holds back a load.
     */
    @Override
    public final boolean isReady()
    {
        return true;
    }

    @Override
    public final Object getPayload()
    {
        // Runs the search and fills distances before returning, so dispatch receives rows ready to
        // show.
        cmd_Mapapi_Poi_Search2With2Keyword cmd_mapapi_poi_search2 = new cmd_Mapapi_Poi_Search2With2Keyword();
        Object obj;
        Object obj1;
        double d;
        double d1;
        // Page size is 20 and the page number is activity.page, which dispatch advances after
        // each non-empty page.
        cmd_mapapi_poi_search2.putParams(keyword, AppGlobals.taskScheduler.getServiceCityCode(), Integer.valueOf(20), Integer.valueOf(activity.page), null, null);
        // exec runs here on the task's background thread; its result is the object that dispatch
        // later receives.
        obj1 = cmd_mapapi_poi_search2.exec(AppGlobals.server);
        // A failed result is returned unchanged so dispatch can show its error code.
        if(!((_CmdRet) (obj1)).IsDataUseable())
            return obj1;
        // Fill in each POI's distance from the current position
        obj = ((TRet_Mapapi_Poi_)((_CmdRet) (obj1)).data).pois;
        // A null last location would throw here. The coordinates are read once, before the loop.
        d = AppGlobals.taskScheduler.getLastLocation().point.longitude;
        d1 = AppGlobals.taskScheduler.getLastLocation().point.latitude;
        // Distances are written into the returned POI objects, so the rows dispatch appends
        // already carry f_distance.
        for(int i = 0; i < ((List) (obj)).size(); i++)
        {
            TShare_Poi tshare_poi = (TShare_Poi)((List) (obj)).get(i);
            // Arguments go as latitude then longitude for both points, the POI first and the
            // current position second.
            tshare_poi.f_distance = AppGlobals.helper.distance(tshare_poi.f_latitude, tshare_poi.f_longitude, d1, d);
        }

        return obj1;
    }

    @Override
    public final int getCount()
    {
        // With total 45 and 40 items loaded, the count is 41, and index 40 is the "more" row.
        if(items == null)
            return 0;
        // One extra row for "more" while not all results are loaded
        if(total > items.size())
            return items.size() + 1;
        else
            return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        // Index items.size() is the "more" row and maps to null; any larger index reaches
        // items.get and throws.
        if(items != null && i != items.size())
            return items.get(i);
        else
            return null;
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public final int getItemViewType(int i)
    {
        // Type 1 only for the last index while more results remain; this must agree with getCount
        // and getItem.
        return total <= items.size() || i != items.size() ? 0 : 1;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // When items is null the view comes back null.
        if(items == null)
            view = null;
        else
        if(getItemViewType(i) != 1)
        {
            Object obj;
            if(view == null)
            {
                // Normal rows reuse the holder stored in the view tag; the "more" layout carries
                // no tag, and the two view types keep recycled views from crossing over.
                view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.vw_poi_listitem, null);
                // The holder and its three text views are created once per inflated row and then
                // reused through the tag.
                obj = new PoiViewHolder2(activity);
                ((PoiViewHolder2) (obj)).addressView = (TextView)view.findViewById(R.id.txv_poi_address);
                ((PoiViewHolder2) (obj)).nameView = (TextView)view.findViewById(R.id.txv_poi_name);
                ((PoiViewHolder2) (obj)).distanceView = (TextView)view.findViewById(R.id.txv_poi_distance);
                view.setTag(obj);
            } else
            {
                obj = (PoiViewHolder2)view.getTag();
            }
            // Repeats the type check, so the else branch is not reached from the type-1 path
            // above.
            if(items.size() != i || total <= items.size())
            {
                // A null name or address is shown as an empty string, not "null".
                TShare_Poi tshare_poi = (TShare_Poi)items.get(i);
                String s;
                String s1;
                if(tshare_poi.f_name == null)
                    s = "";
                else
                    s = tshare_poi.f_name;
                ((PoiViewHolder2) (obj)).nameView.setText(s);
                if(tshare_poi.f_address == null)
                    s1 = "";
                else
                    s1 = tshare_poi.f_address;
                ((PoiViewHolder2) (obj)).addressView.setText(s1);
                ((PoiViewHolder2) (obj)).distanceView.setText(MapUtils.formatDistance(tshare_poi.f_distance));
            } else
            {
                ((PoiViewHolder2) (obj)).nameView.setText(AppGlobals.application.getResources().getString(R.string.GENGDOU));
            }
        } else
        if(view == null)
        {
            // The "more" row is inflated once and reused unchanged afterwards.
            return LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.vw_poi_more, null);
        }
        // Normal rows return the recycled or new view after it has been filled. A recycled "more"
        // view comes back as is.
        return view;
    }

    @Override
    public final int getViewTypeCount()
    {
        // Two view types: 0 for POI rows and 1 for the "more" row. This must cover every value
        // getItemViewType returns.
        return 2;
    }
}
