/*
 * Sends a crash report string to the server on an AsyncTask background thread and logs whether the
 * reply was usable.
 */
package com.autonavi.cvc.app.aacgas;

import android.os.AsyncTask;
import android.util.Log;

import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Upload_Crash;

final class CrashUploadTask extends AsyncTask {
  final CrashHandler crashHandler;
  String crashReport;

  public CrashUploadTask(CrashHandler crashHandler, String crashString) {
    super();
    this.crashHandler = crashHandler;
    crashReport = crashString;
  }

  @Override
  protected final Object doInBackground(Object... params) {
    Log.i("mira", "doInBackground");
    cmd_Upload_Crash upCrashCommand = new cmd_Upload_Crash();
    upCrashCommand.putParams(crashReport);
    // The report is sent uncompressed. The returned _CmdRet is the task's result, and a failure is
    // not retried.
    upCrashCommand.setParamCompress(false);
    _CmdRet ret = upCrashCommand.exec(AppGlobals.server);
    if (ret.IsDataUseable()) {
      Log.i("CrashHandler", "Upload_Crash Success");
    } else {
      Log.i("CrashHandler", "Upload_Crash Failure");
    }
    return ret;
  }
}
