/*
 * Shows the crash exit toast on its own thread, which needs a prepared Looper first; Looper.loop
 * then keeps this thread serving the toast.
 */
package com.autonavi.cvc.app.aacgas;

import android.os.Looper;
import android.widget.Toast;

final class ExitToastThread extends Thread {
  final CrashHandler handler;

  ExitToastThread(CrashHandler crashHandler) {
    super();
    handler = crashHandler;
  }

  @Override
  public final void run() {
    try {
      Looper.prepare();
      Toast.makeText(
          handler.context,
          AppGlobals.application.getResources().getString(
              R.string.system_exit), Toast.LENGTH_LONG).show();
      Looper.loop();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
