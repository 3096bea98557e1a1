/*
 * Runs on the UI thread after FavorBrowseListener records an added favorite, telling the parking
 * list adapter to redraw its rows.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

final class NotifyAddRunnable
    implements Runnable {

    final FavorBrowseListener owner;

    NotifyAddRunnable(FavorBrowseListener favorbrowselistener)
    {
        super();
        owner = favorbrowselistener;
    }

    @Override
    public final void run()
    {
        owner.activity.adapter.notifyDataSetChanged();
    }
}
