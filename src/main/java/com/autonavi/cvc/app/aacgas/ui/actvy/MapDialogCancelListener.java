/*
 * When the dialog this listener is attached to is cancelled, the map view's mode is set back to 0.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.DialogInterface;

final class MapDialogCancelListener implements
        android.content.DialogInterface.OnCancelListener {

    MapDialogCancelListener(ActvyMap actvymap) {
        map = actvymap;
    }

    public final void onCancel(DialogInterface dialoginterface) {
        map.mapView.mode = 0;
    }

    final ActvyMap map;
}
