/*
 * Click handler that shows the upgrade dialog when isFullAppInstalled returns true, and the
 * download dialog otherwise.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.View;

final class OilListToggleClickListener implements
        android.view.View.OnClickListener {

    OilListToggleClickListener(ActvyOilStationList actvyoilstationlist) {
        activity = actvyoilstationlist;
    }

    public final void onClick(View view) {
        if (activity.isFullAppInstalled()) {
            activity.showUpgradeDialog();
        } else {
            activity.showDownloadDialog();
        }
    }

    final ActvyOilStationList activity;
}
