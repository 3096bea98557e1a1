/*
 * Runs the startup request on a worker thread and fills the profile, favorite and car stores from
 * the reply. It saves a newer base config, then either ends initialization or waits for a location
 * fix before doing so.
 */
package com.autonavi.cvc.app.aacgas;

import com.autonavi.cvc.lib.task.JsonHelper2;
import com.autonavi.cvc.lib.tservice.type.TRet_App_Init;
import com.autonavi.cvc.lib.tservice.type.TRet_Config_Base;

final class AppInitTask implements Runnable {

    final AppInitializer owner;

    AppInitTask(AppInitializer owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.updating = true;
      TRet_App_Init initData = owner.requestAppInit();

      if (initData != null) {
        if (!initData.f_check_version) // 有新版本，留给升级界面
          owner.updateInfo = initData.swCheck;

        if (initData.f_authentication) // 认证成功，填充数据
            {
          // An authenticated reply must carry myprofile; this line dereferences it without a
          // check.
          AppGlobals.profileStore.setProfile(initData.myprofile.profile);
          AppGlobals.favoriteStore.loadFavorites(initData.favorites);
          AppGlobals.listStore.setCars(initData.cars);
        }

        // 配置文件更新，需重新取配置文件
        if (!initData.f_check_config) {
          ConfigCache newHelper = owner.authHelper;
          TRet_Config_Base config = initData.config_Base;
          // The reply's config is stored as JSON under config_base and committed before
          // loadConfigBase re-reads the global config.
          AppGlobals.prefsEditor.putString("config_base",
              JsonHelper2.toJson(config));
          AppGlobals.prefsEditor.commit();
          ConfigCache helper = owner.authHelper;
          TRet_Config_Base config2 = (AppGlobals.config = ConfigCache.loadConfigBase());
        }

        // With no known position, the owner is registered as a location listener and finishInit is
        // left to onLocateResult.
        if (AppGlobals.taskScheduler.getLastLocation() == null) {
          {
            AppGlobals.taskScheduler.addListener(owner);
            if (!AppGlobals.taskScheduler.isLocating()) {
              AppGlobals.taskScheduler.startLocating();
            }
          }

        } else {
          owner.finishInit(initData == null ? false : true);

        }
      } else {
        // Reached only when the request gave no result, so initialization ends as a failure.
        owner.finishInit(initData == null ? false : true);

      }

      // Resetting the thread lets init run again later.
      owner.initThread = null;

    }
}
