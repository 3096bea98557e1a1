/*
 * Runs on the UI thread after a favourite is added, telling the list's current adapter to redraw
 * its rows.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

final class FavorAddedRefresher implements Runnable {

    FavorAddedRefresher(FavorCallbackListener favorcallbacklistener) {
        owner = favorcallbacklistener;
    }

    public final void run() {
        owner.activity.currentAdapter.notifyDataSetChanged();
    }

    final FavorCallbackListener owner;
}
