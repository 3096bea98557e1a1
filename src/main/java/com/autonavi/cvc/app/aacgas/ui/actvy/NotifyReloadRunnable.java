/*
 * Posted by FavorBrowseListener after a full favorites load replaces the map, so the parking list
 * adapter redraws its rows on the UI thread.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

final class NotifyReloadRunnable
    implements Runnable {

    final FavorBrowseListener owner;

    NotifyReloadRunnable(FavorBrowseListener favorbrowselistener)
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
