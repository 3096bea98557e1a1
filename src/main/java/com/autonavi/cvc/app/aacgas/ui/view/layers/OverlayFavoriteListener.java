/*
 * Keeps a favorite overlay's item list in step with the favorite store. An added favorite becomes
 * a new item unless an item with the same id is already present, and a removed favorite drops the
 * first item with its id. Load notifications are ignored.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.manager.FavoriteListener;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;

final class OverlayFavoriteListener
    implements FavoriteListener
{

    OverlayFavoriteListener(FavoriteOverlay favoriteoverlay)
    {
        owner = favoriteoverlay;
    }

    @Override
    public final void onFavoritesLoaded()
    {
    }

    @Override
    public final void onFavoriteAdded(TRet_Archive_Favorites_Browse.Favor_Browse favor_browse)
    {
        // A favorite whose id is already listed is ignored, so repeated notifications add it only
        // once.
        int i = owner.favorites.size();
        for(int j = 0; j < i; j++)
            if(((FavoriteItem)owner.favorites.get(j)).favor.f_id.equals(favor_browse.f_id))
                return;

        FavoriteItem favoriteitem = new FavoriteItem(owner);
        favoriteitem.favor = favor_browse;
        favoriteitem.position = MapUtils.toGeoPoint(favor_browse.f_longitude, favor_browse.f_latitude);
        owner.favorites.add(favoriteitem);
    }

    @Override
    public final void onFavoriteRemoved(TRet_Archive_Favorites_Browse.Favor_Browse favor_browse)
    {
        int i = owner.favorites.size();
        for(int j = 0; j < i; j++)
        {
            if(!((FavoriteItem)owner.favorites.get(j)).favor.f_id.equals(favor_browse.f_id))
                continue;
            // Removal stops at the first match, which also keeps the loop's cached size from
            // running past the shortened list.
            owner.favorites.remove(j);
            return;
        }

    }

    final FavoriteOverlay owner;
}
