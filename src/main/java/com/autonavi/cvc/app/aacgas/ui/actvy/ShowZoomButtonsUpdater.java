/*
 * Runs on the UI thread after the show map changes. It enables both zoom buttons, then disables
 * zoom in at level 20 or zoom out at level 1.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

final class ShowZoomButtonsUpdater implements Runnable {

    ShowZoomButtonsUpdater(ShowMapGestureListener showmapgesturelistener) {
        listener = showmapgesturelistener;
    }

    public final void run() {
        listener.activity.zoomInButton.setEnabled(true);
        listener.activity.zoomOutButton.setEnabled(true);
        // Both buttons are enabled first, so a button disabled at a limit comes back once the
        // level moves off it. For example, zooming from 20 to 19 enables zoom in again.
        if (listener.activity.mapShowView.zoomLevel == 20) {
            listener.activity.zoomInButton.setEnabled(false);
        } else if (listener.activity.mapShowView.zoomLevel == 1) {
            listener.activity.zoomOutButton.setEnabled(false);
        }
    }

    final ShowMapGestureListener listener;
}
