/*
 * Installs itself as the default uncaught-exception handler. On a crash it shows an exit toast,
 * gathers version info, Build fields and the stack trace into crashInfo, and uploads the text in
 * the background. It then waits three seconds and kills the process. init must be called with a
 * context before any crash, since handleException reads that context.
 */
package com.autonavi.cvc.app.aacgas;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.autonavi.cvc.lib.task.JsonHelper2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

  private static CrashHandler INSTANCE = null;

  Context context;

  private Thread.UncaughtExceptionHandler defaultHandler;

  Map crashInfo = new HashMap();

  private CrashHandler() {
  }

  /**
   * Creates the instance on the first call and returns the same one afterwards.
   */
  public static CrashHandler getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new CrashHandler();
    }
    return INSTANCE;
  }

  /**
   * Always returns true, including for a null throwable. Any exception raised while collecting or
   * uploading is caught and printed, so the crash path continues.
   */
  private boolean handleException(Throwable ex) {
    if (ex == null) {
      return true;
    }
    String msg = ex.getLocalizedMessage();
    try {
      new ExitToastThread(this).start();

      Context context = this.context;
      PackageManager pm = context.getPackageManager();
      PackageInfo pi = null;
      try {
        pi = pm.getPackageInfo(context.getPackageName(),
            PackageManager.GET_ACTIVITIES);
      } catch (PackageManager.NameNotFoundException e) {
        Log.e("CrashHandler", "Error while collect package info", e);
      }
      if (null != pi) {
        String versionName = pi.versionName == null ? "not set" : pi.versionName;
        crashInfo.put("versionName", versionName);
        crashInfo.put("STACK_TRACE", String.valueOf(pi.versionCode));
      }

      // Reads every static field of Build by reflection, such as MODEL, and stores each value as a
      // string under the field's name. A field that cannot be read is logged and skipped.
      Field[] fields = Build.class.getDeclaredFields();
      for (Field field : fields) {
        try {
          field.setAccessible(true);
          crashInfo.put(field.getName(), String.valueOf(field.get(null)));
          Log.d("CrashHandler", field.getName() + " : " + field.get(null));
        } catch (Exception e) {
          Log.e("CrashHandler", "Error while collect crash info", e);
        }
      }
      collectStackTrace(ex);

      String crash = crashInfo.toString() + "  Version = "
          + JsonHelper2.getVersionName(this.context);
      System.out.println(" crash =  " + crash);

      new CrashUploadTask(this, crash).execute(new String[0]);

    } catch (Exception e) {
      e.printStackTrace();

    }
    return true;
  }

  /**
   * Writes the trace of ex, then each cause in its chain, into one string stored under
   * STACK_TRACE.
   */
  private void collectStackTrace(Throwable ex) {

    StringWriter writer = new StringWriter();
    PrintWriter printWriter = new PrintWriter(writer);
    ex.printStackTrace(printWriter);
    Throwable cause = ex.getCause();
    while (cause != null) {
      cause.printStackTrace(printWriter);
      cause = cause.getCause();
    }

    String result = writer.toString();
    printWriter.close();

    crashInfo.put("STACK_TRACE", result);
  }

  public final void init(Context context) {
    this.context = context;
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override
  public final void uncaughtException(Thread thread, Throwable ex) {
    handleException(ex);
    try {
      // The pause gives the toast thread and the upload task time to run before the process is
      // killed.
      Thread.sleep(3000L);
    } catch (InterruptedException e) {
      Log.e("CrashHandler", "Error : ", e);
    }
    android.os.Process.killProcess(android.os.Process.myPid());
    System.exit(10); // 退出程式
  }
}
