/*
 * Scrolls the station list to the saved expandedPosition, then sets that field to -1, which uses
 * up the stored position.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

final class OilListSelectionRunnable implements Runnable {

    OilListSelectionRunnable(ActvyOilStationList actvyoilstationlist) {
        activity = actvyoilstationlist;
    }

    public final void run() {
        activity.listView.setSelection(activity.expandedPosition);
        activity.expandedPosition = -1;
    }

    final ActvyOilStationList activity;
}
