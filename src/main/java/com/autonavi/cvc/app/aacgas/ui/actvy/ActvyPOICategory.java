/*
 * Shows a grid of point-of-interest categories and, on a tap, opens the matching list screen.
 * onCreate reads the search coordinates and POI type from the launching intent. initViews fills
 * the grid from POICategoryAdapter and registers this activity as its click listener. A latitude
 * of exactly 0.0 counts as no coordinates: taps then open the lists without a passed location,
 * except parking, which gets the car's current map point. Position 0 always opens the parking
 * list, position 1 the gas station list, and every other position the generic POI list for that
 * item's codes.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.ui.view.AsMapView;
import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;
import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapPoint;
import com.autonavi.minimap.map.vmap.GeoProjector;

public class ActvyPOICategory extends ActvyBase implements AdapterView.OnItemClickListener {
    GridView gridView;
    GeoPoint center;
    int poiType;
    Double latitude;
    Double longitude;

    public ActvyPOICategory() { gridView = null; center = null; poiType = 0; }

    @Override
    public final void initViews() {
        gridView = (GridView) findViewById(R.id.gdv_category);
        POICategoryAdapter adapter = new POICategoryAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launchIntent = getIntent();
        // Missing extras default to 0.0, which onItemClick reads as "no coordinates given".
        latitude = launchIntent.getDoubleExtra("poi_data_latitude", 0.0);
        longitude = launchIntent.getDoubleExtra("poi_data_longitude", 0.0);
        int intExtra = launchIntent.getIntExtra("poi_type", 0);
        poiType = intExtra;

        setContentView(R.layout.actvy_poi_category);

        // An explicit arg_center point wins. Otherwise the center falls back to the main map
        // view's center when that activity and its view exist, and stays null if neither is
        // available.
        GeoPoint geoPoint = (GeoPoint) getIntent().getSerializableExtra("arg_center");
        center = geoPoint;
        if (geoPoint == null && AppGlobals.mapActivity != null) {
            AsMapView asMapView = AppGlobals.mapActivity.getMapView();
            if (asMapView != null) {
                center = asMapView.getCenter();
            }
        }

        // Navigation button 1 gets its label from a string resource and hands its clicks to
        // POICategoryCloseListener.
        getNaviBar().setNaviButtonText(1, AppGlobals.application.getResources().getString(R.string.FANHUI), new POICategoryCloseListener(this));

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // With a latitude of 31.2 this branch runs and forwards both coordinates to the list; with
        // 0.0 the else branch runs and no coordinates are passed.
        if (latitude.doubleValue() != 0.0) {
            if (index == 1) {
                Intent intent = new Intent(this, ActvyOilStationList.class);
                intent.putExtra("isCurrLocationQuery", false);
                intent.putExtra("fromActvyPOICategory", true);
                // Code 2 marks gas stations here and 3 marks parking below, the same codes
                // ActvyPOIDetail switches on to pick its overlay.
                intent.putExtra("poi_type", 2);
                intent.putExtra("poi_data_latitude", latitude);
                intent.putExtra("poi_data_longitude", longitude);
                startActivity(intent);
            } else if (index == 0) {
                Intent intent = new Intent(this, ActvyParkingList.class);
                intent.putExtra("isCurrLocationQuery", false);
                intent.putExtra("fromActvyPOICategory", true);
                intent.putExtra("poi_type", 3);
                intent.putExtra("poi_data_latitude", latitude);
                intent.putExtra("poi_data_longitude", longitude);
                startActivity(intent);
            } else {
                // Positions 2 and up read the category item from the adapter. Its codes become the
                // list's poi_category and its label the list title.
                POICategoryItem item = (POICategoryItem) gridView.getAdapter().getItem(index);
                Intent intent = new Intent(this, ActvyPOIList.class);
                intent.putExtra("poi_category", item.codes);
                intent.putExtra("actvy_title", item.label);
                intent.putExtra("poi_data_latitude", latitude);
                intent.putExtra("poi_data_longitude", longitude);
                intent.putExtra("fromActvyPOICategory", true);
                startActivity(intent);
            }
        } else {
            if (index == 1) {
                // With no coordinates the gas list locates the car itself.
                Intent intent = new Intent(this, ActvyOilStationList.class);
                intent.putExtra("isNeedLocate", true);
                startActivity(intent);
            } else if (index == 0) {
                Intent intent = new Intent(this, ActvyParkingList.class);
                // The car's current map point is projected to a MapPoint, and y goes out as
                // latitude and x as longitude, so the parking list still receives a location in
                // this branch.
                MapPoint vPoint = GeoProjector.toMapPoint(AppGlobals.taskScheduler.getCurrentMapPoint().x, AppGlobals.taskScheduler.getCurrentMapPoint().y);
                intent.putExtra("poi_data_latitude", vPoint.y);
                intent.putExtra("poi_data_longitude", vPoint.x);
                startActivity(intent);
            } else {
                POICategoryItem item = (POICategoryItem) gridView.getAdapter().getItem(index);
                Intent intent = new Intent(this, ActvyPOIList.class);
                intent.putExtra("poi_category", item.codes);
                intent.putExtra("actvy_title", item.label);
                startActivity(intent);
            }
        }
    }
}
