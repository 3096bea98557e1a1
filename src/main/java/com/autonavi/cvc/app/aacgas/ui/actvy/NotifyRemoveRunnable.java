/*
 * Posted by FavorBrowseListener after a favorite is dropped from the map, so the parking list
 * adapter redraws its rows on the UI thread.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

final class NotifyRemoveRunnable
    implements Runnable {

    final FavorBrowseListener owner;

    NotifyRemoveRunnable(FavorBrowseListener favorbrowselistener)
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
