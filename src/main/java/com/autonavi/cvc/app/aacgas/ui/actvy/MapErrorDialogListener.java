package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.DialogInterface;
import android.widget.Toast;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;

/**
 * Two-item end point dialog: index 0 asks for a map tap, index 1 (favourites) does nothing.
 */
final class MapErrorDialogListener implements
        android.content.DialogInterface.OnClickListener {

    MapErrorDialogListener(ActvyMap actvymap) {
        map = actvymap;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        if (i == 0) {
            Toast toast = Toast.makeText(
                    map,
                    AppGlobals.application.getResources().getString(
                            R.string.ZDTSDJNDZD), 0);
            toast.show();
            // Tap mode 1 makes the next map tap pick a point.
            map.setMapMode(1);
        } else if (i == 1) {
            // 我的收藏: no favourites picker exists in this app.
        }
    }

    final ActvyMap map;
}
