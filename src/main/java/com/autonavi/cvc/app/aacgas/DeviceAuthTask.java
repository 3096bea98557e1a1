/*
 * Sends a device authorization command with the device code, the app tag and the OS version; the
 * reply is not read.
 */
package com.autonavi.cvc.app.aacgas;

import android.os.Build;

import com.autonavi.cvc.as.AsJni;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Auth_User_Device;

final class DeviceAuthTask implements Runnable {

    final AppInitializer owner;

    DeviceAuthTask(AppInitializer owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {

      String sysVer = Build.VERSION.RELEASE;

      // For example, release 9 becomes android9.
      sysVer = "android"+sysVer;

      cmd_Auth_User_Device authDevice = new cmd_Auth_User_Device();
      authDevice.putParams(AsJni.GetDeviceCode(),
              AppGlobals.appTag, sysVer);
      authDevice.exec(AppGlobals.server);
    }
}
