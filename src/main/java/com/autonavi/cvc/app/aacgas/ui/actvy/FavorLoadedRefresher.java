/*
 * Runs on the UI thread after the favourites are reloaded, telling the list's current adapter to
 * redraw its rows.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

final class FavorLoadedRefresher implements Runnable {

    FavorLoadedRefresher(FavorCallbackListener favorcallbacklistener) {
        owner = favorcallbacklistener;
    }

    public final void run() {
        owner.activity.currentAdapter.notifyDataSetChanged();
    }

    final FavorCallbackListener owner;
}
