/*
 * Keeps the oil station list's favourites map, keyed by f_uuid, in step with events from the
 * favourite store. Add and remove events change the map only for type "4" records. A load event
 * replaces the whole map with the store's type 4 favourites. After any change, a refresher is
 * posted to the UI thread, but only when resumed2 is set and an adapter exists; the map is updated
 * either way.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.manager.FavoriteListener;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;

final class FavorCallbackListener implements FavoriteListener {

    FavorCallbackListener(ActvyOilStationList actvyoilstationlist) {
        activity = actvyoilstationlist;
    }

    @Override
    public final void onFavoriteAdded(
            TRet_Archive_Favorites_Browse.Favor_Browse tret_archive_favorites_browse_favor_browse) {
        // A null record or a type other than "4" is ignored. An add for a uuid that is already
        // present is also skipped, so the first stored record for that uuid is kept.
        if (tret_archive_favorites_browse_favor_browse != null && tret_archive_favorites_browse_favor_browse.f_type.equals("4") && (!activity.favorites
                .containsKey(tret_archive_favorites_browse_favor_browse.f_uuid))) {
            activity.favorites.put(
                    tret_archive_favorites_browse_favor_browse.f_uuid,
                    tret_archive_favorites_browse_favor_browse);
            if (activity.resumed2 && activity.currentAdapter != null) {
                activity.runOnUiThread(new FavorAddedRefresher(this));
            }
        }
    }

    @Override
    public final void onFavoriteRemoved(
            TRet_Archive_Favorites_Browse.Favor_Browse tret_archive_favorites_browse_favor_browse) {
        // A remove for a uuid that is not in the map changes nothing and posts no refresh.
        if (tret_archive_favorites_browse_favor_browse != null && tret_archive_favorites_browse_favor_browse.f_type.equals("4") && activity.favorites
                .containsKey(tret_archive_favorites_browse_favor_browse.f_uuid)) {
            activity.favorites
                    .remove(tret_archive_favorites_browse_favor_browse.f_uuid);
            if (activity.resumed2 && activity.currentAdapter != null) {
                activity.runOnUiThread(new FavorRemovedRefresher(this));
            }
        }
    }

    @Override
    public final void onFavoritesLoaded() {
        // Replaces the map outright rather than merging into it, so entries added locally but
        // missing from the store's type 4 set are dropped.
        activity.favorites = AppGlobals.favoriteStore.getFavoritesByType(4);
        if (activity.resumed2 && activity.currentAdapter != null) {
            activity.runOnUiThread(new FavorLoadedRefresher(this));
        }
    }

    final ActvyOilStationList activity;
}
