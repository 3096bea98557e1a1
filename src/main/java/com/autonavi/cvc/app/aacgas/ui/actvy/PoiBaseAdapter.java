/*
 * Base for the POI list adapters of ActvyPOIList. Subclasses supply onItemClick and, after adding
 * loaded data, call onDataLoaded here, which sets the list's empty view to android.R.id.empty.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.widget.BaseAdapter;

public abstract class PoiBaseAdapter extends BaseAdapter
{

    final ActvyPOIList poiList;

    public PoiBaseAdapter(ActvyPOIList actvypoilist)
    {
        super();
        poiList = actvypoilist;
    }

    abstract void onItemClick(int i);

    void onDataLoaded(Object obj, int i)
    {
        poiList.listView.setEmptyView(poiList.findViewById(android.R.id.empty));
    }
}
