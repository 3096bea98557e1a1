/*
 * Dialog button listener that puts the map view back into mode 0, the only mode in which
 * MapTouchListener lets a long press select a point.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.DialogInterface;

final class MapResetDialogListener implements android.content.DialogInterface.OnClickListener {
    final ActvyMap mapActivity;

    MapResetDialogListener(ActvyMap activity) {
        super();
        mapActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        mapActivity.mapView.mode=0;
    }
}
