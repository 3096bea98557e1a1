/*
 * Supplies the gas-station overlay's tile manager with server queries and turns the replies into
 * overlay data. queryTiles and countTiles handle the area list query, and parseTiles converts its
 * stations into GasItem objects. onTileLoaded feeds a finished tile into the overlay and asks for
 * a redraw. queryTileData and onQueryResult fetch and store one station's outline and bounding
 * rectangle.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.graphics.Rect;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.util.Tile;
import com.autonavi.cvc.app.aacgas.util.TileDataSource;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Gas_Query_Detail;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Gas_Query_List;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_Detail;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;
import com.autonavi.cvc.lib.tservice.type.TShare_GasLatLon;
import com.autonavi.minimap.map.GeoPoint;

import java.util.ArrayList;
import java.util.List;

final class GasQueryCallbackImpl
    implements TileDataSource
{

    GasQueryCallbackImpl(GasStationOverlay gasstationoverlay)
    {
        owner = gasstationoverlay;
    }

    @Override
    public final int countTiles(Object paramObject)
    {
        // The count comes from the reply's f_total field, not from the size of its station list.
        return ((TRet_Gas_Query_List)paramObject).f_total;
    }

    @Override
    public final _CmdRet queryTiles(String lat1, String lon1, String lat2, String lon2, String center)
    {
        cmd_Gas_Query_List cmd_Gas_Query_List = new cmd_Gas_Query_List();
        // The command takes longitude before latitude, so the arguments are reordered from this
        // method's latitude-first signature.
        cmd_Gas_Query_List.putParams(lon1, lat1, lon2, lat2, null, "20", center, null);
        return cmd_Gas_Query_List.exec(AppGlobals.server);
    }

    @Override
    public final void onTileLoaded(Tile tile, boolean flag)
    {
        // A tile is added only when loading succeeded, the overlay is enabled and the tile exists,
        // but a redraw is requested in every case.
        if(flag && owner.isEnabled() && tile != null)
            owner.addFromGroup(tile);
        owner.view.postInvalidate();
    }

    @Override
    public final void onQueryResult(Object obj, _CmdRet _cmdret)
    {
        GasItem gasitem = (GasItem)obj;
        List list = ((TRet_Gas_Query_Detail)_cmdret.data).latlons;
        new GeoPoint();
        // The bounds start as a zero-size rectangle at the station's position and grow to cover
        // each outline point; for a station at (100,100) with points (90,120) and (110,95), they
        // end as left 90, top 95, right 110, bottom 120.
        Rect rect = new Rect(gasitem.position.x, gasitem.position.y, gasitem.position.x, gasitem.position.y);
        List list1 = new ArrayList();
        // The stations list is replaced, so a repeated query does not append to an earlier
        // outline.
        gasitem.stations = list1;
        // At zoom 18 and above, the selected station's bubble is hidden once its outline arrives.
        if(gasitem.gas.f_id.equals(owner.selectedId) && owner.view.zoomLevel >= 18)
            owner.view.hideBubble();
        // collect the outline points and grow the bounding rectangle around them
        for(int j = 0; j < list.size(); j++)
        {
            TShare_GasLatLon tshare_gaslatlon = (TShare_GasLatLon)list.get(j);
            GeoPoint geopoint1 = MapUtils.toGeoPoint(tshare_gaslatlon.f_longitude, tshare_gaslatlon.f_latitude);
            GasPoint gaspoint = new GasPoint(owner);
            gaspoint.type = tshare_gaslatlon.f_type;
            gaspoint.x = geopoint1.x;
            gaspoint.y = geopoint1.y;
            gasitem.stations.add(gaspoint);
            if(rect.top > geopoint1.y)
                rect.top = geopoint1.y;
            else
            if(rect.bottom < geopoint1.y)
                rect.bottom = geopoint1.y;
            if(rect.left > geopoint1.x)
                rect.left = geopoint1.x;
            else
            if(rect.right < geopoint1.x)
                rect.right = geopoint1.x;
        }

        gasitem.bounds = rect;
    }

    @Override
    public final List parseTiles(Object obj)
    {
        TRet_Gas_Query_List tret_gas_query_list = (TRet_Gas_Query_List)obj;
        List list = tret_gas_query_list.gas;
        List list1 = new ArrayList();
        for(int j = 0; j < list.size(); j++)
        {
            TRet_Gas_Query_List.Gas gas = (TRet_Gas_Query_List.Gas)list.get(j);
            // Each station's longitude and latitude are converted to a map point and copied into
            // the item's own position.
            GeoPoint geopoint = MapUtils.toGeoPoint(gas.f_longitude, gas.f_latitude);
            GasItem gasitem = new GasItem();
            gasitem.position.x = geopoint.x;
            gasitem.position.y = geopoint.y;
            gasitem.gas = gas;
            list1.add(gasitem);
        }

        return list1;
    }

    @Override
    public final _CmdRet queryTileData(Object obj)
    {
        GasItem gasitem = (GasItem)obj;
        cmd_Gas_Query_Detail cmd_gas_query_detail = new cmd_Gas_Query_Detail();
        cmd_gas_query_detail.putParams(gasitem.gas.f_id);
        return cmd_gas_query_detail.exec(AppGlobals.server);
    }

    final GasStationOverlay owner;
}
