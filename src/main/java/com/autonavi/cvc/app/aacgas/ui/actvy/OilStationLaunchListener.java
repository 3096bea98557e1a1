/*
 * Positive-button handler for the location timeout dialog that starts the oil station list
 * activity. It reaches the home activity through the task that created it and passes isNeedLocate
 * set to true.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.DialogInterface;
import android.content.Intent;

final class OilStationLaunchListener
    implements android.content.DialogInterface.OnClickListener
{

    OilStationLaunchListener(LocationTimeoutDialogTask locationtimeoutdialogtask)
    {
        super();
        locationTask = locationtimeoutdialogtask;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(locationTask.homeActivity, ActvyOilStationList.class);
        intent.putExtra("isNeedLocate", true);
        locationTask.homeActivity.startActivity(intent);
    }

    final LocationTimeoutDialogTask locationTask;
}
