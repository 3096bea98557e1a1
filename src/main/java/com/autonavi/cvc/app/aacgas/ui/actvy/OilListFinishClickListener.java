/*
 * View click handler that closes the oil station list by finishing its activity.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.View;

final class OilListFinishClickListener implements
        android.view.View.OnClickListener {

    OilListFinishClickListener(ActvyOilStationList actvyoilstationlist) {
        activity = actvyoilstationlist;
    }

    public final void onClick(View view) {
        activity.finish();
    }

    final ActvyOilStationList activity;
}
