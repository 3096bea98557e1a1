/*
 * Runs on the UI thread after a favourite is removed, telling the list's current adapter to redraw
 * its rows.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

final class FavorRemovedRefresher implements Runnable {

    FavorRemovedRefresher(FavorCallbackListener favorcallbacklistener) {
        owner = favorcallbacklistener;
    }

    public final void run() {
        owner.activity.currentAdapter.notifyDataSetChanged();
    }

    final FavorCallbackListener owner;
}
