/*
 * Dialog click handler for the oil station list that takes no action for any button index.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.DialogInterface;

final class OilListEmptyClickListener implements
        android.content.DialogInterface.OnClickListener {

    OilListEmptyClickListener(ActvyOilStationList actvyoilstationlist) {
        activity = actvyoilstationlist;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
    }

    final ActvyOilStationList activity;
}
