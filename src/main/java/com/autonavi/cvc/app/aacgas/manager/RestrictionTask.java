/*
 * Queries restriction data for the string in number. On a usable result it replaces
 * CarManager.restrictions with the entries parsed from the returned f_number string, and it sets
 * manager.restrictionTask to null in every case. number and manager must be set before execute.
 */
package com.autonavi.cvc.app.aacgas.manager;

import android.os.AsyncTask;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Vehicle_Restrict;
import com.autonavi.cvc.lib.tservice.type.TRet_Vehicle_Restrict;

import java.util.Iterator;

final class RestrictionTask extends AsyncTask
{
  String number;
  CarManager manager;

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    cmd_Vehicle_Restrict localcmd_Vehicle_Restrict = new cmd_Vehicle_Restrict();
    localcmd_Vehicle_Restrict.putParams(this.number, null);
    return localcmd_Vehicle_Restrict.exec(AppGlobals.server);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    _CmdRet local_CmdRet = (_CmdRet)paramObject;
    this.manager.restrictionTask = null;
    if (local_CmdRet.IsDataUseable())
    {
      TRet_Vehicle_Restrict localTRet_Vehicle_Restrict = (TRet_Vehicle_Restrict)local_CmdRet.data;
      // Square brackets are stripped and the rest is split on commas; for example, "[1, 6]" gives
      // "1" and " 6", which are trimmed below to "1" and "6".
      String[] arrayOfString = localTRet_Vehicle_Restrict.f_number.replace("[", "").replace("]", "").split(",");
      // Cleared only after a usable result, so a failure keeps the previous set; repeated entries
      // collapse into one.
      this.manager.restrictions.clear();
      int i = arrayOfString.length;
      for (int j = 0; j < i; j++)
        this.manager.restrictions.add(arrayOfString[j].trim());
      Iterator localIterator = this.manager.snapshotListeners().iterator();
      while (localIterator.hasNext())
        localIterator.next();
	}
  }
}
