/*
 * Holds its ActvyParkingList and finishes it on any click, whichever view was tapped.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.View;

/**
 * Closes the parking list screen when clicked.
 */
final class ParkingListFinishClickListener
    implements android.view.View.OnClickListener {

    final ActvyParkingList activity;

    ParkingListFinishClickListener(ActvyParkingList actvyparkinglist)
    {
        super();
        activity = actvyparkinglist;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
