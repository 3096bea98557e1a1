/*
 * Runs a favorites-add command off the main thread for one Favor_Browse passed as the first
 * execute argument, keeps it in favor and returns the raw command result. The manager field must
 * be set before execute, because onPreExecute reads its listener snapshot.
 */
package com.autonavi.cvc.app.aacgas.manager;

import android.os.AsyncTask;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Archive_Favorites_Add;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;

import java.util.Iterator;

final class AddFavoriteTask extends AsyncTask
{
  TRet_Archive_Favorites_Browse.Favor_Browse favor;
  FavoriteManager manager;

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    // The cast needs the execute arguments to arrive as a Favor_Browse array, for example
    // execute(new Favor_Browse[]{f}); only element 0 is used.
    this.favor = ((TRet_Archive_Favorites_Browse.Favor_Browse[])paramArrayOfObject)[0];
    cmd_Archive_Favorites_Add localcmd_Archive_Favorites_Add = new cmd_Archive_Favorites_Add();
    // Longitude and latitude are turned into strings by concatenation; the trailing null fills the
    // last parameter.
    localcmd_Archive_Favorites_Add.putParams(this.favor.f_uuid, this.favor.f_type, this.favor.f_use, "" + this.favor.f_longitude, "" + this.favor.f_latitude, this.favor.f_name, this.favor.f_address, this.favor.f_telephone, this.favor.f_description, null);
    return localcmd_Archive_Favorites_Add.exec(AppGlobals.server);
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
