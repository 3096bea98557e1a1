/*
 * Holds one gas station from a list query and its map position. Once a detail query answers, it
 * also holds the station's outline points and their bounding rectangle; both stay null until then.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.graphics.Rect;

import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;
import com.autonavi.minimap.map.GeoPoint;

import java.util.List;

public final class GasItem
{

    public GasItem()
    {
        position = new GeoPoint();
        bounds = null;
    }

    @Override
    public final boolean equals(Object obj)
    {
        // Two items are equal when their station ids match; a null argument gives false.
        GasItem gasitem = (GasItem)obj;
        if(gasitem != null)
            return gasitem.gas.f_id.equals(gas.f_id);
        else
            return false;
    }

    public TRet_Gas_Query_List.Gas gas;
    List stations;
    public GeoPoint position;
    Rect bounds;
}
