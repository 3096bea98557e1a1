/*
 * Dialog click handler that starts the launcher activity ActvyMain in the com.autonavi.cvc.app.aac
 * package and then exits this app through ActvyBase.exitApp.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.DialogInterface;
import android.content.Intent;

import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;

final class OilListLaunchMainListener implements
        android.content.DialogInterface.OnClickListener {

    OilListLaunchMainListener(ActvyOilStationList actvyoilstationlist) {
        activity = actvyoilstationlist;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.autonavi.cvc.app.aac", (new
            StringBuilder("com.autonavi.cvc.app.aac")).append(".ui.actvy.ActvyMain").toString());
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, so the other package's activity starts
            // in its own task.
            intent.setFlags(0x10000000);
            activity.startActivity(intent);
            // exitApp runs only if startActivity returns normally. If the start throws, for
            // example because the target activity is not installed, the exception is swallowed and
            // this app stays open.
            ActvyBase.exitApp();
        } catch (Exception e) {
        }
    }

    final ActvyOilStationList activity;
}
