/*
 * Click handler that makes ActvyParkingList show its download dialog; it ignores which view was
 * clicked.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.View;

final class ReloadClickListener
    implements android.view.View.OnClickListener {

    final ActvyParkingList activity;

    ReloadClickListener(ActvyParkingList actvyparkinglist)
    {
        super();
        activity = actvyparkinglist;
    }

    @Override
    public final void onClick(View view)
    {
        activity.showDownloadDialog();
    }
}
