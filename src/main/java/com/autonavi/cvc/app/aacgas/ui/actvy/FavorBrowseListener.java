/*
 * Keeps ActvyParkingList's favorites map, keyed by f_uuid, in step with favorite-store events for
 * type "3" entries. A full load replaces the map with getFavoritesByType(3), while single add and
 * remove events change it only when the key is absent or present. Each change posts a runnable to
 * the UI thread to redraw the adapter, but only while the activity is visible and has an adapter.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.manager.FavoriteListener;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;

final class FavorBrowseListener
    implements FavoriteListener {

    final ActvyParkingList activity;

    FavorBrowseListener(ActvyParkingList actvyparkinglist)
    {
        super();
        activity = actvyparkinglist;
    }

    @Override
    public final void onFavoritesLoaded()
    {
        activity.favorites = AppGlobals.favoriteStore.getFavoritesByType(3);
        if(activity.visible && activity.adapter != null)
            activity.runOnUiThread(new NotifyReloadRunnable(this));
    }

    @Override
    public final void onFavoriteAdded(TRet_Archive_Favorites_Browse.Favor_Browse favor_browse)
    {
        // If FavorToggleCallback.getPayload has already put this f_uuid, the containsKey check
        // skips the put and posts no second redraw.
        if(favor_browse != null && favor_browse.f_type.equals("3") && !activity.favorites.containsKey(favor_browse.f_uuid))
        {
            activity.favorites.put(favor_browse.f_uuid, favor_browse);
            if(activity.visible && activity.adapter != null)
                activity.runOnUiThread(new NotifyAddRunnable(this));
        }
    }

    @Override
    public final void onFavoriteRemoved(TRet_Archive_Favorites_Browse.Favor_Browse favor_browse)
    {
        if(favor_browse != null && favor_browse.f_type.equals("3") && activity.favorites.containsKey(favor_browse.f_uuid))
        {
            activity.favorites.remove(favor_browse.f_uuid);
            if(activity.visible && activity.adapter != null)
                activity.runOnUiThread(new NotifyRemoveRunnable(this));
        }
    }
}
