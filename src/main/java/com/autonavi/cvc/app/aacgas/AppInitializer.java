/*
 * Drives app startup. initTask sends the server init request on a thread and may wait for a
 * location fix through the LocationListener callbacks; finishInit then notifies registered
 * listeners on the main thread. Listeners come from ListenerRegistry and are cast to InitListener,
 * so each registered object must implement it. The startTime set at construction makes a
 * successful finish report no sooner than two seconds after construction.
 */
package com.autonavi.cvc.app.aacgas;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.autonavi.cvc.app.aacgas.location.AppEvent;
import com.autonavi.cvc.app.aacgas.location.LocationListener;
import com.autonavi.cvc.lib.task.JsonHelper2;
import com.autonavi.cvc.lib.tservice.cmd.cmd_App_Init;
import com.autonavi.cvc.lib.tservice.type.TRet_App_Init;
import com.autonavi.cvc.lib.tservice.type.TRet_Config_Base;
import com.autonavi.cvc.lib.tservice.type.TRet_Software_Check_Update;
import com.autonavi.minimap.map.GeoPoint;
import com.web.http.cookie.store.SessionCookie;

public final class AppInitializer extends ListenerRegistry implements LocationListener {

  // =============================================================================
  // Field

  ConfigCache authHelper = new ConfigCache();

  /**
   * 是否已完成初始化
   */
  Boolean initFinished = false;

  /**
   * 是否正在更新
   */
  Boolean updating = false;

  /**
   * 是否正在检查更新
   */
  Boolean checkingUpdate = false;

  /**
   * 软件更新信息
   */
  public TRet_Software_Check_Update updateInfo = null;

  boolean waiting = false;

  /**
   * 初始化任务
   */
  Thread initThread = null;

  /**
   * 设备授权任务
   */
  Thread authThread = null;
  /**
   * 设备授权runnable
   */
  Runnable authTask = new DeviceAuthTask(this);

  /**
   * 开始时间
   */
  long startTime = 0;

  public Runnable initTask = new AppInitTask(this);

  // =============================================================================
  // method


  /**
   * 构造方法，初始化开始时间
   */
  public AppInitializer() {
    startTime = System.currentTimeMillis();
  }

  /**
   * Reads the installed version name of AppGlobals.application, which must already be set.
   */
  private static String getVersionName() {
    PackageManager manager = AppGlobals.application.getPackageManager();
    PackageInfo info = null;
    try {
      info = manager.getPackageInfo(AppGlobals.application.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return info.versionName;
  }

  /**
   * 初始化请求
   *
   * @return 初始化结果 {@link TRet_App_Init}
   */
  public final TRet_App_Init requestAppInit() {
    // 检查客户端是否登录
    String parameter = AppGlobals.prefs.getString("sp.user.cookie", null);
    // The cookie JSON saved under sp.user.cookie is restored onto the shared server, so the
    // request carries the existing session.
    SessionCookie cookie = (SessionCookie) JsonHelper2.fromJson(parameter);
    AppGlobals.server.setCookie(cookie);

    // 取配置文件md5码后发起请求
    ConfigCache newHelper = this.authHelper;
    // Loading the base config also replaces AppGlobals.config. Its f_md5 is sent with the request,
    // or null when no config is stored.
    TRet_Config_Base config = (AppGlobals.config = ConfigCache.loadConfigBase());
    String md5 = null;
    if (config != null)
      md5 = config.f_md5;

    cmd_App_Init initCmd = new cmd_App_Init();
    initCmd.putParams(getVersionName(),
        AppGlobals.appTag, md5, "android");
    TRet_App_Init initData = (TRet_App_Init) initCmd
        .exec(AppGlobals.server).data;

    String ss = JsonHelper2.getUserName(AppGlobals.application);
    if (!"".equals(ss)) // 登陆过
    {
      if (initData == null || initData.myprofile == null) // 解析出错或认证失败
      {
        AppGlobals.server.clearCookie();
      }

    }
    return initData;
  }

  @Override
  public final void onPositionChanged(AppEvent type, GeoPoint p) {

  }


  final void finishInit(boolean success) {
    if (success) {
      long cur = System.currentTimeMillis();
      if (cur - startTime < 2000) {
        try {
          // Sleeps for the rest of the two seconds counted from construction; for example,
          // finishing 500 ms after start sleeps about 1500 ms. Failures are reported without
          // delay.
          Thread.sleep(2000 - System.currentTimeMillis() + startTime);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
    synchronized (initFinished) {
      if (!initFinished) {
        initFinished = true;
      }
    }
    // Listeners are called on the main looper, and the set is copied when the posted task runs.
    // They can therefore touch the UI, and they can add or remove listeners while being notified.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        for (Object listener : snapshotListeners()) {
          ((InitListener) listener).onInitFinished(success);
        }
      }
    });
  }

  @Override
  public final void onLocateStart() {

  }

  @Override
  public final void onLocateResult(boolean success) {
    // Unregistering first keeps a later location result from calling finishInit a second time.
    AppGlobals.taskScheduler.removeListener(this);

    finishInit(success);

  }
}
