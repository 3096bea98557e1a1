/*
 * Dialog button handler on the home activity that removes notification 6, when a notification
 * manager exists, and then exits the whole app through the base activity's exitApp.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.DialogInterface;

import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;

final class DismissUpdateListener
    implements android.content.DialogInterface.OnClickListener
{

    DismissUpdateListener(ActvyHome actvyhome)
    {
        super();
        homeActivity = actvyhome;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        if(homeActivity.notificationManager != null)
            homeActivity.notificationManager.cancel(6);
        ActvyBase.exitApp();
    }

    final ActvyHome homeActivity;
}
