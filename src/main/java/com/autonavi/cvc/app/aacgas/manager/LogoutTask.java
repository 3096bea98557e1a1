/*
 * Sends a logout command in the background through the AsServer held by userManager, where the
 * other tasks use AppGlobals.server. userManager must be set before execute, or both
 * doInBackground and onPostExecute throw NullPointerException.
 */
package com.autonavi.cvc.app.aacgas.manager;

import android.os.AsyncTask;

import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Auth_Logout;

import java.util.Iterator;

final class LogoutTask extends AsyncTask
{
  UserManager userManager;

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return new cmd_Auth_Logout().exec(this.userManager.server);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    ((_CmdRet)paramObject).getErrorCode();
    Iterator localIterator = this.userManager.snapshotListeners().iterator();
    while (localIterator.hasNext())
      localIterator.next();
  }
}
