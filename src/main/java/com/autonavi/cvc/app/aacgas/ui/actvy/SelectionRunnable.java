/*
 * Scrolls the parking list to the stored expandedPosition, then sets that field to -1 so that the
 * stored position is used only once.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

final class SelectionRunnable
    implements Runnable {

    final ActvyParkingList activity;

    SelectionRunnable(ActvyParkingList actvyparkinglist)
    {
        super();
        activity = actvyparkinglist;
    }

    @Override
    public final void run()
    {
        activity.listView.setSelection(activity.expandedPosition);
        activity.expandedPosition = -1;
    }
}
