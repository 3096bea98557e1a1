/*
 * Callbacks for favorites changes. FavoriteManager calls onFavoritesLoaded after loadFavorites
 * appends a batch, and calls the add and remove callbacks with the affected entry after a
 * successful server change.
 */
package com.autonavi.cvc.app.aacgas.manager;

import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;

public abstract interface FavoriteListener
{
  public abstract void onFavoritesLoaded();

  public abstract void onFavoriteAdded(TRet_Archive_Favorites_Browse.Favor_Browse paramFavor_Browse);

  public abstract void onFavoriteRemoved(TRet_Archive_Favorites_Browse.Favor_Browse paramFavor_Browse);
}
