/*
 * Runnable with an empty run method, which MapTouchListener.onMapChanged posts to the UI thread;
 * it only stores that listener.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

final class NoOpRunnable implements java.lang.Runnable {
    final MapTouchListener touchListener;

    NoOpRunnable(MapTouchListener listener) {
        super();
        touchListener = listener;
    }

    @Override
    public final void run() {
    }
}
