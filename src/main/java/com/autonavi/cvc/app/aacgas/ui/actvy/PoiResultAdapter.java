/*
 * Paged list adapter for the keyword search activity that also loads each page as a task handler.
 * getPayload asks for up to 20 POIs matching the trimmed txv_search text at the activity's
 * pageIndex, and fills in each POI's distance from the last known location. dispatch then replaces
 * or appends the page, stores the server's total and advances pageIndex. While fewer POIs are
 * loaded than the total, the list shows one extra "more" row after the last POI, and
 * ResultItemClickListener uses that row to load the next page.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.lib.task.ResultHandler;
import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Mapapi_Poi_Search2With2Keyword;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Poi_;
import com.autonavi.cvc.lib.tservice.type.TShare_Poi;

import java.util.ArrayList;
import java.util.List;

final class PoiResultAdapter extends BaseAdapter implements ResultHandler {
    final ActvyKeywordSearch activity;
    /**
     * This is the server's total match count from the last non-empty page. Comparing it with
     * pois.size() decides whether the more row exists.
     */
    int totalCount;
    ArrayList pois;
    /**
     * When true, the next non-empty dispatch clears pois before adding.
     * KeywordSearchSubmitListener sets it for a new search; the more row clears it to append.
     */
    boolean replaceMode;

    PoiResultAdapter(ActvyKeywordSearch activity) {
        super();
        pois = new ArrayList();
        replaceMode = false;
        this.activity = activity;
    }

    @Override
    public final void dispatch(Object obj) {
        _CmdRet cmdret = (_CmdRet) obj;
        String s;
        if (!cmdret.IsDataUseable()) {
            s = MapUtils.getErrorMessage(cmdret.getErrorCode());
            MapUtils.showToast(s, new Object[0]);
            return;
        }
        Object obj1 = (TRet_Mapapi_Poi_) cmdret.data;
        if (((TRet_Mapapi_Poi_) obj1).pois.size() == 0) {
            MapUtils.showToast(com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.WEIZHAODAO), new Object[0]);
        } else {
            // Only a non-empty result clears the list, so a replacing search that finds nothing
            // leaves the previous results on screen.
            if (replaceMode) {
                pois.clear();
            }
            List poiList = ((TRet_Mapapi_Poi_) (obj1)).pois;
            int k = ((TRet_Mapapi_Poi_) (obj1)).f_total;
            {
                // notifyDataSetChanged comes after both pois and totalCount are updated, so
                // getCount sees a consistent pair when the list redraws.
                pois.addAll(poiList);
                totalCount = k;
                notifyDataSetChanged();
                // pageIndex advances only after a non-empty page has been added, so the next
                // getPayload asks for the page after it.
                activity.pageIndex++;

            }
        }
    }

    @Override
    public final boolean accept(ResultHolder resultholder) {
        return false;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final Object getPayload() {
        String s = ((TextView) activity.findViewById(R.id.txv_search)).getText().toString().trim();
        cmd_Mapapi_Poi_Search2With2Keyword cmd_mapapi_poi_search2with2keyword = new cmd_Mapapi_Poi_Search2With2Keyword();
        // The arguments are the keyword, city code, a page size of 20, the current page index and
        // two nulls.
        cmd_mapapi_poi_search2with2keyword.putParams(s, com.autonavi.cvc.app.aacgas.AppGlobals.taskScheduler.getServiceCityCode(), Integer.valueOf(20), Integer.valueOf(activity.pageIndex), null, null);
        _CmdRet cmdret = cmd_mapapi_poi_search2with2keyword.exec(com.autonavi.cvc.app.aacgas.AppGlobals.server);
        if (cmdret.IsDataUseable()) {
        	double d=0;
        	double d1=0;
        	Object obj = ((TRet_Mapapi_Poi_) cmdret.data).pois;
        	d1 = com.autonavi.cvc.app.aacgas.AppGlobals.taskScheduler.getLastLocation().point.longitude;
        	d = com.autonavi.cvc.app.aacgas.AppGlobals.taskScheduler.getLastLocation().point.latitude;
            for (int i = 0; i<((List) (obj)).size(); i++) {

            	TShare_Poi tsharepoi = (TShare_Poi) ((List) (obj)).get(i);
                tsharepoi.f_distance = com.autonavi.cvc.app.aacgas.AppGlobals.helper.distance(tsharepoi.f_latitude, tsharepoi.f_longitude, d,d1);
            }

        }
        return cmdret;
    }

    @Override
    public final int getCount() {
        if (pois==null) {
            return 0;
        }
        // Example: with a total of 45 and 20 POIs loaded, the count is 21, which is 20 POIs plus
        // the more row at position 20. Once all 45 are loaded, the count is 45 and there is no
        // extra row.
        if (totalCount > pois.size()) {
            return pois.size() + 1;
        } else {
            return pois.size();
        }
    }

    @Override
    public final Object getItem(int i) {
        // Position pois.size() is the more row and returns null; ResultItemClickListener treats
        // that null as a request for the next page.
        if (pois==null||i == pois.size()) {
            return null;
        } else {
            return pois.get(i);
        }
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final int getItemViewType(int i) {
        // Type 1 is the more row. It appears only at the position just past the last POI, and only
        // while more matches remain; every other position is type 0.
        if (totalCount > pois.size() && i == pois.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        if (pois==null||pois.size() == 0) {
            return null;
        }
        // ListView recycles views by type, so a reused view for type 1 is a more row, and one for
        // type 0 is a POI row tagged with its PoiViewHolder.
        if (getItemViewType(i) == 1) {
            if (view == null) {
                view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.vw_poi_more, null);
            }
        } else {
            PoiViewHolder poiviewholder;
            if (view == null) {
                view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.vw_keyword_search_listitem, null);
                poiviewholder = new PoiViewHolder(activity);
                poiviewholder.nameView = (TextView) view.findViewById(R.id.txv_poi_name);
                poiviewholder.addressView = (TextView) view.findViewById(R.id.txv_poi_address);
                view.setTag(poiviewholder);
            } else {
                poiviewholder = (PoiViewHolder) view.getTag();
            }
            TShare_Poi tsharepoi = (TShare_Poi) pois.get(i);
            if (i == pois.size() && totalCount > pois.size()) {
                poiviewholder.nameView.setText(com.autonavi.cvc.app.aacgas.AppGlobals.application.getResources().getString(R.string.GENGDOU));
            } else {
                String s;
                // The name row falls back to the address when the POI has no name.
                if (tsharepoi.f_name != null) {
                    s = tsharepoi.f_name;
                } else {
                    s = tsharepoi.f_address;
                }
                poiviewholder.nameView.setText(s);
                // A missing address shows as empty text.
                if (tsharepoi.f_address == null) {
                    s = "";
                } else {
                    s = tsharepoi.f_address;
                }
                poiviewholder.addressView.setText(s);
            }
        }
        return view;
    }

    @Override
    public final int getViewTypeCount() {
        // There are two view types, the POI row and the more row, matching the values returned by
        // getItemViewType.
        return 2;
    }
}
