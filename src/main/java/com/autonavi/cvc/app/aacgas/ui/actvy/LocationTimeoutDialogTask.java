/*
 * Runnable that shows a confirmation dialog on the home activity. The dialog's message combines
 * fixed text with the task scheduler's address and the formatted time of its last location.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.app.AlertDialog;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;

final class LocationTimeoutDialogTask
    implements Runnable
{

    LocationTimeoutDialogTask(ActvyHome actvyhome)
    {
        super();
        homeActivity = actvyhome;
    }

    @Override
    public final void run()
    {
        ActvyHome actvyhome = homeActivity;
        // The positive button opens the oil station list through OilStationLaunchListener. The
        // negative button has a null listener, so it only closes the dialog.
        AlertDialog alertdialog = (new android.app.AlertDialog.Builder(homeActivity)).setTitle(AppGlobals.application.getResources().getString(R.string.YONGHUQUERENG)).setMessage((new StringBuilder()).append("\u5B9A\u4F4D\u8D85\u65F6,\u662F\u5426\u4F7F\u7528\u4E0A\u6B21\u7684\u5B9A\u4F4D\u4F4D\u7F6E\u8FDB\u884C\u67E5\u8BE2\n\u5730\u5740\uff1A").append(AppGlobals.taskScheduler.getAddress()).append("\n\u65F6\u95F4\uff1A").append(ActvyHome.formatTime(AppGlobals.taskScheduler.getLastLocation().time)).toString()).setPositiveButton(AppGlobals.application.getResources().getString(R.string.QUEDING), new OilStationLaunchListener(this)).setNegativeButton(AppGlobals.application.getResources().getString(R.string.QUXIAO), null).show();
        // The dialog that was shown is stored in updateDialog and replaces whatever that field
        // held before.
        actvyhome.updateDialog = alertdialog;
    }

    final ActvyHome homeActivity;
}
