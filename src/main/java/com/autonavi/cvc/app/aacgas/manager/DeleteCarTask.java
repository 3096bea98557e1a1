/*
 * Deletes the car in the car field on the server in the background. Afterwards, on the main
 * thread, it removes that TCarInfo from the manager's cars when the result is usable. car and
 * manager must be set before execute.
 */
package com.autonavi.cvc.app.aacgas.manager;

import android.os.AsyncTask;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Archive_User_Cars_Delete;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Cars;

import java.util.Iterator;

final class DeleteCarTask extends AsyncTask
{
  TRet_Archive_User_Cars.TCarInfo car;
  CarManager manager;

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    cmd_Archive_User_Cars_Delete localcmd_Archive_User_Cars_Delete = new cmd_Archive_User_Cars_Delete();
    localcmd_Archive_User_Cars_Delete.putParams(this.car.f_id);
    return localcmd_Archive_User_Cars_Delete.exec(AppGlobals.server);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    _CmdRet local_CmdRet = (_CmdRet)paramObject;
    // Cleared whether or not the delete worked.
    this.manager.deleteTask = null;
    if (local_CmdRet.IsDataUseable())
      this.manager.cars.remove(this.car);
    local_CmdRet.getErrorCode();
    Iterator localIterator = this.manager.snapshotListeners().iterator();
    while (localIterator.hasNext())
      localIterator.next();
  }

  @Override
  protected final void onPreExecute()
  {
    Iterator localIterator = this.manager.snapshotListeners().iterator();
    while (localIterator.hasNext())
      localIterator.next();
  }
}
