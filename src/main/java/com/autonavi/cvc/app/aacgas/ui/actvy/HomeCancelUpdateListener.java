/*
 * Dialog button handler that cancels the home activity's download, clears notification 6 when a
 * manager exists, and then exits the app.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.DialogInterface;

import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;

final class HomeCancelUpdateListener
    implements android.content.DialogInterface.OnClickListener
{

    HomeCancelUpdateListener(ActvyHome actvyhome)
    {
        super();
        homeActivity = actvyhome;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        homeActivity.cancelDownload();
        // The null check covers the case where no notification manager was ever set on the home
        // activity; exitApp still runs either way.
        if(homeActivity.notificationManager != null)
            homeActivity.notificationManager.cancel(6);
        ActvyBase.exitApp();
    }

    final ActvyHome homeActivity;
}
