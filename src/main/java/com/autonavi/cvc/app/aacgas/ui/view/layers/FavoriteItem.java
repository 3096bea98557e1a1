/*
 * Pairs one stored favorite with its map point, which is converted from the favorite's longitude
 * and latitude, for the overlay that owns it.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;
import com.autonavi.minimap.map.GeoPoint;

public class FavoriteItem
{

    public FavoriteItem(FavoriteOverlay favoriteoverlay)
    {
        owner = favoriteoverlay;
    }

    GeoPoint position;
    public TRet_Archive_Favorites_Browse.Favor_Browse favor;
    final FavoriteOverlay owner;
}
