package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.MotionEvent;

import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapGestureListener;

/**
 * Gesture handling for the show map: taps select POIs, moves cancel centering, and zoom changes
 * update the buttons.
 */
final class ShowMapGestureListener implements MapGestureListener {

    ShowMapGestureListener(ActvyMapShow actvymapshow) {
        activity = actvymapshow;
    }

    @Override
    public final void onTap(MotionEvent motionevent) {
        // Taps select a POI only in tap mode 0.
        if (activity.mapShowView.tapMode == 0) {
            GeoPoint geopoint = activity.mapShowView.fromScreen((int) motionevent.getX(),
                    (int) motionevent.getY());
            activity.mapShowView.selectPoiAt(geopoint, false);
        }
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionevent) {
        return false;
    }

    @Override
    public final void onTouch(MotionEvent motionevent) {
        activity.mapShowView.handleTouch(motionevent);
        switch (motionevent.getAction()) {
        // Action 2 is ACTION_MOVE; dragging the map clears the center request.
        case 2:
            activity.centerRequested = false;
            break;
        default:
            break;
        }
    }

    @Override
    public final void onZoomChanged() {
        // The zoom callback may run off the UI thread, so the button update is posted to the UI
        // thread.
        activity.runOnUiThread(new ShowZoomButtonsUpdater(this));
    }

    final ActvyMapShow activity;
}
