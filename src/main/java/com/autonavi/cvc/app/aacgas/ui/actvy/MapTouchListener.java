/*
 * Gesture listener for the map activity. It forwards every raw touch to the map view and turns off
 * auto-centering when the user drags. A long press selects a point only in mode 0. When the map
 * changes, it refreshes the route lines. Single taps are reported as not consumed, so they are
 * left to other handling.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.MotionEvent;

import com.autonavi.cvc.app.aacgas.ui.view.layers.RouteNavOverlay;
import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapGestureListener;

final class MapTouchListener implements MapGestureListener {
    final ActvyMap mapActivity;

    MapTouchListener(ActvyMap activity) {
        super();
        mapActivity = activity;
    }

    /**
     * A long press selects the map point under the finger only while the map is in mode 0.
     */
    @Override
    public final void onLongPress(MotionEvent motionevent) {
        if (mapActivity.mapView.mode == 0) {
            // Screen coordinates are truncated to int before they are converted to a map point.
            GeoPoint geopoint = mapActivity.mapView.toMapPoint((int)motionevent.getX(),(int)motionevent.getY());
            mapActivity.mapView.showPoint(geopoint, false);
        } 
    }

    @Override
    public final boolean onSingleTap(MotionEvent motionevent) {
        return false;
    }

    @Override
    public final void onTouch(MotionEvent motionevent) {
        // Touches are forwarded before the action check, so the map view receives every event,
        // including the drags that follow.
        mapActivity.mapView.dispatchTouch(motionevent);
        switch (motionevent.getAction()) {
        default:
            return;
        // Action 2 is MotionEvent.ACTION_MOVE. Any drag clears centerRequested, so
        // MapLocationUpdater stops recentering on simulated positions.
        case 2: 
            mapActivity.centerRequested = false;
            return;
        }
    }

    @Override
    public final void onMapChanged() {
    	// An empty runnable is posted to the UI thread. Then layer 3 of the custom layer is cast
    	// to RouteNavOverlay and its lines are recomputed on the calling thread.
    	mapActivity.runOnUiThread(new NoOpRunnable(this));
        ((RouteNavOverlay) mapActivity.mapView.getCustomLayer().getLayer(3)).updateLines();

    }
}
