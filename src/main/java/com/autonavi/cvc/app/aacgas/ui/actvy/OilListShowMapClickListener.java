/*
 * Opens ActvyMapShow for the station list. It passes show_sign 1, the list that matches the
 * current sort type, and the adapter's expanded row.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

final class OilListShowMapClickListener implements
        android.view.View.OnClickListener {

    OilListShowMapClickListener(ActvyOilStationList actvyoilstationlist) {
        activity = actvyoilstationlist;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(activity, com.autonavi.cvc.app.aacgas.ui.actvy.ActvyMapShow.class);
        intent.putExtra("show_sign", 1);
        // Sort type "9" sends stationList and sort type "3" sends pendingList; any other type
        // sends no gas_list_data. Both lists are cast to Serializable, so the objects must be
        // serializable at run time.
        if (activity.sortType.equals("9")) {
            intent.putExtra(
                    "gas_list_data",
                    (Serializable) activity.stationList);
        } else if (activity.sortType.equals("3")) {
            intent.putExtra("gas_list_data", (Serializable) activity.pendingList);
        }
        // expand_id is left out when no adapter is set.
        if (activity.currentAdapter != null) {
            intent.putExtra("expand_id",
                    activity.currentAdapter.expandedPosition);
        }
        activity.startActivity(intent);
    }

    final ActvyOilStationList activity;
}
