/*
 * Handles item clicks on a map dialog by item index. Index 1 shows a toast prompt and then
 * switches the map to mode 1. Index 2 takes no action, and any other index is ignored.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.DialogInterface;
import android.widget.Toast;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.minimap.map.MapPoint;

final class MapDialogClickListener implements
        android.content.DialogInterface.OnClickListener {

    MapDialogClickListener(ActvyMap actvymap) {
        map = actvymap;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        if (i == 0) {
            MapPoint mappoint = new MapPoint();
            mappoint.x = AppGlobals.taskScheduler.getLastLocation().point.longitude;
            mappoint.y = AppGlobals.taskScheduler.getLastLocation().point.latitude;
        } else if (i == 1) {
            Toast toast = Toast.makeText(
                    map,
                    AppGlobals.application.getResources().getString(
                            R.string.ZDTSDJNDQD), 0);
            toast.show();
            // The toast is shown before the mode change, using the string resource ZDTSDJNDQD.
            map.setMapMode(1);
        } else if (i == 2) {
            // 我的收藏: no favourites picker exists in this app.
        }
    }

    final ActvyMap map;
}
