/*
 * Broadcast receiver, returned by ActvyBase.getScreenReceiver, that turns screen-off into an app
 * background event and screen-on into a foreground event while screenPowerEnabled is set, updating
 * the same inBackground flag as the lifecycle tasks. For either action it then calls the static
 * ActvyBase.onScreenStateChanged hook once for each ActvyBase on the activity stack; other actions
 * are ignored.
 */
package com.autonavi.cvc.app.base.ui.actvy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.autonavi.cvc.app.aacgas.AppGlobals;

import java.util.Iterator;

final class ScreenStateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {

            // Unlike BackgroundCheckTask, this tests neither the flag nor startedCount, so
            // screen-off announces background even when background was already announced.
            if (ActvyBase.screenPowerEnabled) {
                ActvyBase.inBackground = false;
                AppGlobals.application.onAppBackground();
            }
            // The hook is static, so each ActvyBase entry makes the same call; with three such
            // screens on the stack it runs three times.
            Iterator i = ActvyBase.activityStack.iterator();
            while (i.hasNext()) {
                Activity activity = (Activity) i.next();
                if (activity instanceof ActvyBase) {
                    ActvyBase.onScreenStateChanged();
                }
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            // Likewise, foreground is announced here whatever the flag and the started count are.
            if (ActvyBase.screenPowerEnabled) {
                ActvyBase.inBackground = true;
                AppGlobals.application.onAppForeground();
            }
            Iterator i = ActvyBase.activityStack.iterator();
            while (i.hasNext()) {
                Activity activity = (Activity) i.next();
                if (activity instanceof ActvyBase) {
                    ActvyBase.onScreenStateChanged();
                }
            }
        }
    }
}
