/*
 * Shows a list of points of interest, choosing both the adapter and the data source from the
 * launching intent, or else from a shared cache. onCreate checks sources in a fixed order: a ready
 * poi_data list, then a poi_category code, then a poi_keyword, then the cache entry under
 * poi_data. Ready lists go straight to the adapter, while category and keyword searches go through
 * startLoad. Row taps are passed to the chosen adapter, and the navigation button is wired to
 * PoiListCloseClickListener.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.Intent;
import android.os.Bundle;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.ui.view.layers.FavoriteItem;
import com.autonavi.cvc.app.aacgas.ui.view.layers.OverlayItem;
import com.autonavi.cvc.app.aacgas.ui.view.layers.ParkingMarker;
import com.autonavi.cvc.app.base.ui.actvy.ActvyListBase;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Vehicle_Search;

import java.util.ArrayList;
import java.util.List;

public class ActvyPOIList extends ActvyListBase {
    PoiBaseAdapter adapter;
    String category;
    Double latitude;
    Double longitude;
    boolean fromCategory;
    /**
     * Page counter, starting at 1.
     */
    int page;
    
    public ActvyPOIList() { 
    	this.fromCategory = false; 
    	this.page = 1; 
    }

    @Override
    protected final void onItemSelected(int index) {
        // Row taps are delegated to whichever adapter onCreate picked.
        adapter.onItemClick(index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launchIntent = getIntent();
        if (launchIntent.getStringExtra("actvy_title") != null) {
            setTitle(launchIntent.getStringExtra("actvy_title"));
        }
        // Coordinates and the category flag are kept as passed; missing extras give 0.0 and false.
        latitude = launchIntent.getDoubleExtra("poi_data_latitude", 0.0);
        longitude = launchIntent.getDoubleExtra("poi_data_longitude", 0.0);
        fromCategory = launchIntent.getBooleanExtra("fromActvyPOICategory", false);
        ArrayList serializableExtra = (ArrayList) launchIntent.getSerializableExtra("poi_data");
        // A list passed in the intent is shown at once with its own size as the count, and no load
        // is started.
        if (serializableExtra != null) {
        	adapter = new PoiListAdapter(this);
            adapter.onDataLoaded((ArrayList)serializableExtra, serializableExtra.size());
        } else if ((category = getIntent().getStringExtra("poi_category")) != null) {
        	// The literal category "vehicle" loads through a VehicleSearchTask. Any other code
        	// lets PoiListAdapter act as its own loader.
        	if(category.equals("vehicle")) {
        		adapter = new VehiclePoiAdapter(this);
        		VehicleSearchTask task = new VehicleSearchTask(this);
        		this.startLoad(task);
        	}
        	else {
        		adapter = new PoiListAdapter(this);
        		startLoad((PoiListAdapter) adapter);
        	}
        } else if (getIntent().getStringExtra("poi_keyword") != null) {
        	adapter = new KeywordPoiListAdapter(this, getIntent().getStringExtra("poi_keyword"));
        	startLoad((KeywordPoiListAdapter) adapter);
        } else {
            // The first element's exact class picks the adapter, compared with equals, so a
            // subclass of ParkingMarker, OverlayItem, the vehicle result type or FavoriteItem
            // matches none of the four tests. In that case adapter stays null.
            Object cachedData = AppGlobals.cacheManager.getValue("poi_data");
            // The cache entry is assumed to be a List; if it is missing the empty view is shown.
            List pois = (List) cachedData;
            if (pois != null && pois.size() > 0) {
                if (pois.get(0).getClass().equals(ParkingMarker.class)) {
                    adapter = new ParkingAdapter(this);
                    adapter.onDataLoaded(pois, pois.size());
                } else if (pois.get(0).getClass().equals(OverlayItem.class)) {
                	adapter = new GasListAdapter(this);
                    adapter.onDataLoaded(pois, pois.size());
                } else if (pois.get(0).getClass().equals(TRet_Mapapi_Vehicle_Search.Poi_list.class)) {
                    adapter = new VehiclePoiAdapter(this);
                    adapter.onDataLoaded(pois, pois.size());
                } else if (pois.get(0).getClass().equals(FavoriteItem.class)) {
                	adapter = new PoiSearchAdapter(this);
                    adapter.onDataLoaded(pois, pois.size());
                }
            } else {
                listView.setEmptyView(findViewById(android.R.id.empty));
            }

            // The entry is removed on this path whatever it held, so a later launch without extras
            // does not reuse it.
            AppGlobals.cacheManager.remove("poi_data");
        }

        this.setListAdapter(adapter);
        getNaviBar().setNaviButtonText(1, AppGlobals.application.getResources().getString(R.string.FANHUI), new PoiListCloseClickListener(this));
    }

}
