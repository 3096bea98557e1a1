package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.MotionEvent;

import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapGestureListener;

/**
 * Gesture handling for the show map: long presses select POIs, moves cancel centering, and zoom
 * changes update the buttons.
 */
final class ShowMapGestureListener implements MapGestureListener {

    ShowMapGestureListener(ActvyMapShow actvymapshow) {
        activity = actvymapshow;
    }

    @Override
    public final void onLongPress(MotionEvent motionevent) {
        // A long press selects a POI only in tap mode 0.
        if (activity.mapShowView.mode == 0) {
            GeoPoint geopoint = activity.mapShowView.toMapPoint((int) motionevent.getX(),
                    (int) motionevent.getY());
            activity.mapShowView.showPoint(geopoint, false);
        }
    }

    @Override
    public final boolean onSingleTap(MotionEvent motionevent) {
        return false;
    }

    @Override
    public final void onTouch(MotionEvent motionevent) {
        activity.mapShowView.dispatchTouch(motionevent);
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
    public final void onMapChanged() {
        // The zoom callback may run off the UI thread, so the button update is posted to the UI
        // thread.
        activity.runOnUiThread(new ShowZoomButtonsUpdater(this));
    }

    final ActvyMapShow activity;
}
