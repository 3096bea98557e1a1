/*
 * Dialog button listener for the map activity. It stops the running simulation through the shared
 * data store only while clearNumber is set, and SimulationListener sets that flag between onStart
 * and onStop.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.DialogInterface;

final class MapClearDialogListener implements android.content.DialogInterface.OnClickListener {
    final ActvyMap mapActivity;

    MapClearDialogListener(ActvyMap activity) {
        super();
        mapActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        if (mapActivity.clearNumber) {
            com.autonavi.cvc.app.aacgas.AppGlobals.dataStore.stopSimulate();
        }
       
    }
}
