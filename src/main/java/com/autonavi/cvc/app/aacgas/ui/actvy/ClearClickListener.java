/*
 * Click handler for ActvyParkingList that drops both sort adapters, autoSortAdapter and
 * priceSortAdapter, and then asks the activity to refresh its adapter.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.View;

final class ClearClickListener
    implements android.view.View.OnClickListener {

    final ActvyParkingList activity;

    ClearClickListener(ActvyParkingList actvyparkinglist)
    {
        super();
        activity = actvyparkinglist;
    }

    @Override
    public final void onClick(View view)
    {
        activity.autoSortAdapter = null;
        activity.priceSortAdapter = null;
        activity.refreshAdapter();
    }
}
