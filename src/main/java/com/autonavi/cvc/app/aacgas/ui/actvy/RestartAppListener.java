/*
 * Dialog button handler that starts the home activity again as a main/launcher entry and then
 * shuts down the running app, removing notification 6 first when a manager exists.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.DialogInterface;
import android.content.Intent;

import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;

final class RestartAppListener
    implements android.content.DialogInterface.OnClickListener
{

    RestartAppListener(ActvyHome actvyhome)
    {
        super();
        homeActivity = actvyhome;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent();
        intent.setClass(homeActivity, ActvyHome.class);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        // setFlags replaces any flags already on the intent. The launch is issued before exitApp,
        // so the new start request exists by the time the current app exits.
        intent.setFlags(0x10000000);
        homeActivity.startActivity(intent);
        if(homeActivity.notificationManager != null)
            homeActivity.notificationManager.cancel(6);
        ActvyBase.exitApp();
    }

    final ActvyHome homeActivity;
}
