/*
 * Shows a map centred on the point returned by AppGlobals.taskScheduler.getCurrentMapPoint() at
 * zoom level 15, with buttons that zoom in, zoom out and re-select the current position. onCreate
 * wires the map view, the bubble view and the three buttons back to this activity, so clicks, map
 * gestures and bubble events all arrive at the overridden callbacks below. A single tap turns the
 * touched screen position into a map point and shows it on the map. A bubble action with event 0
 * and non-null data closes the activity.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.ui.view.AsMapView;
import com.autonavi.cvc.app.aacgas.ui.view.BubbleActionCallback;
import com.autonavi.cvc.app.aacgas.ui.view.VwMapBubbleView;
import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Geo_Reverse;
import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapGestureListener;

import java.io.Serializable;

/**
 * 地图ACTION
 * 
 */
public class ActvyActionMap extends ActvyBase 
        implements BubbleActionCallback, MapGestureListener {

    AsMapView mapView;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The superclass handler runs first, and then only these three button ids get map
        // behaviour here; any other id is left to the superclass.
        switch (v.getId()) {
        case R.id.btn_zoomin:
            mapView.zoomIn();
            break;
        case R.id.btn_zoomout:
            mapView.zoomOut();
            break;
        case R.id.btn_center:
            mapView.selectCurrent();
            break;
        }
    }
    
    @Override
    public final void onAction(int event, View view, Serializable data) {
        // Only event 0 is handled, and its payload is cast to a reverse-geocode POI entry; every
        // other event code is ignored.
        if (event == 0) {
            TRet_Mapapi_Geo_Reverse.Poi_list item =
                (TRet_Mapapi_Geo_Reverse.Poi_list) data;
            if (null != item) {
                finish();
            }
        }
    }

    @Override
    public final void onTouch(MotionEvent e) {

    }

    @Override
    public final boolean onSingleTap(MotionEvent e) {
        // Touch coordinates are floats and are truncated to whole pixels before being converted to
        // a map position.
        GeoPoint p = mapView.toMapPoint((int) e.getX(), (int) e.getY());
        
        mapView.showPoint(p, false);
        
        // Returning false reports the tap as not consumed.
        return false;
    }
    
    @Override
    public final void onLongPress(MotionEvent e) {

    }
   
    @Override
    public final void onMapChanged() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvy_action_map);
        mapView = (AsMapView) findViewById(R.id.atmapsView);
        mapView.setListener(this);
        // The map view receives its listener before any zoom or centre change, and the bubble is
        // attached before centring.
        mapView.setZoomLevel(15);
        VwMapBubbleView bubbleView = (VwMapBubbleView) findViewById(R.id.vwbubble);
        mapView.setBubble(bubbleView);
        // The current map point is read twice, once for x and once for y, so both values come from
        // separate calls.
        mapView.setCenter(AppGlobals.taskScheduler.getCurrentMapPoint().x, AppGlobals.taskScheduler.getCurrentMapPoint().y );
        bubbleView.setListener(this);
        
        findViewById(R.id.btn_center).setOnClickListener(this);
        findViewById(R.id.btn_zoomin).setOnClickListener(this);
        findViewById(R.id.btn_zoomout).setOnClickListener(this);
    }
    
    @Override
    public final void initViews() {
    }
    
    @Override
    public final void onShow(VwMapBubbleView bubble, int mode) {
        // In mode 0 the bubble hides its detail and search buttons; other modes leave them as they
        // are.
        if (mode == 0) {
            bubble.getDetailButton().setVisibility(View.GONE);
            bubble.getSearchButton().setVisibility(View.GONE);
            
        }
    }

}
