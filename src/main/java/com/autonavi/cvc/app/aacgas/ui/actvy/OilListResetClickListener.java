/*
 * Clears both cached sort adapters before calling applySortMode, so the sort is applied again
 * without the adapters built earlier.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.View;

final class OilListResetClickListener implements
        android.view.View.OnClickListener {

    OilListResetClickListener(ActvyOilStationList actvyoilstationlist) {
        activity = actvyoilstationlist;
    }

    public final void onClick(View view) {
        activity.autoSortAdapter = null;
        activity.priceSortAdapter = null;
        activity.applySortMode();
    }

    final ActvyOilStationList activity;
}
