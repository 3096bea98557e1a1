/*
 * Fetches the user's car list in the background and, on the main thread, replaces CarManager.cars
 * and sets carsLoaded when the result is usable. It does the same work as setCars but reads the
 * _CmdRet itself. The manager field must be set before execute.
 */
package com.autonavi.cvc.app.aacgas.manager;

import android.os.AsyncTask;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Archive_User_Cars;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Cars;

import java.util.Iterator;
import java.util.List;

final class LoadCarsTask extends AsyncTask
{
  CarManager manager;

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return new cmd_Archive_User_Cars().exec(AppGlobals.server);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    _CmdRet local_CmdRet = (_CmdRet)paramObject;
    // Cleared before the data check, so it is null after a failed load too.
    this.manager.loadTask = null;
    if (local_CmdRet.IsDataUseable())
    {
      TRet_Archive_User_Cars localTRet_Archive_User_Cars = (TRet_Archive_User_Cars)local_CmdRet.data;
      // An unusable result leaves the old list and carsLoaded unchanged.
      this.manager.cars.clear();
      for (TRet_Archive_User_Cars.TCarInfo localTCarInfo : (List<TRet_Archive_User_Cars.TCarInfo>)localTRet_Archive_User_Cars.usercar)
        this.manager.cars.add(localTCarInfo);
      this.manager.carsLoaded = true;
	}
    local_CmdRet.getErrorCode();
    Iterator localIterator = this.manager.snapshotListeners().iterator();
    while (localIterator.hasNext())
      localIterator.next();
  }
}
