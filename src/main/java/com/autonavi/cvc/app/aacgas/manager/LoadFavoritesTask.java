/*
 * Requests the favorites browse from the server in the background, with "50" as the fifth argument
 * and null for the rest, and returns the raw result. The manager field must be set before execute,
 * since onPreExecute reads its listener snapshot.
 */
package com.autonavi.cvc.app.aacgas.manager;

import android.os.AsyncTask;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Archive_Favorites_Browse;

import java.util.Iterator;

final class LoadFavoritesTask extends AsyncTask
{
  FavoriteManager manager;

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    cmd_Archive_Favorites_Browse localcmd_Archive_Favorites_Browse = new cmd_Archive_Favorites_Browse();
    localcmd_Archive_Favorites_Browse.putParams(null, null, null, null, "50", null, null);
    return localcmd_Archive_Favorites_Browse.exec(AppGlobals.server);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
  }

  @Override
  protected final void onPreExecute()
  {
    Iterator localIterator = this.manager.snapshotListeners().iterator();
    while (localIterator.hasNext())
      localIterator.next();
  }
}
