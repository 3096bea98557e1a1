/*
 * Adds or removes one gas station as a type "4" favourite and reports the outcome with a toast.
 * The caller sets favorite and gas first. getPayload does the store work and returns a Boolean.
 * dispatch casts its argument to Boolean and reads favorite again, so favorite must not change
 * between the two calls. The two values choose one of four messages: add or remove, each as
 * success or failure.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.widget.Toast;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.lib.task.ResultHandler;
import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;

final class FavorToggleTask implements ResultHandler {

    FavorToggleTask(ActvyOilStationList actvyoilstationlist) {
        list = actvyoilstationlist;
    }

    @Override
    public final void dispatch(Object obj) {
        // The 0 duration is Toast.LENGTH_SHORT. For example, favorite true with a false result
        // shows the add-failed string TJSCSB.
        if (((Boolean) obj).booleanValue()) {
            if (favorite) {
                Toast toast1 = Toast.makeText(
                        list,
                        AppGlobals.application.getResources().getString(
                                R.string.TJSCCG), 0);
                toast1.show();
            } else {
                Toast toast = Toast.makeText(
                        list,
                        AppGlobals.application.getResources().getString(
                                R.string.QXSCCG), 0);
                toast.show();
            }
        } else if (favorite) {
            Toast toast2 = Toast.makeText(list, AppGlobals.application
                    .getResources()
                    .getString(R.string.TJSCSB), 0);
            toast2.show();
        } else {
            Toast toast3 = Toast.makeText(list, AppGlobals.application
                    .getResources()
                    .getString(R.string.QXSCSB), 0);
            toast3.show();
        }
    }

    @Override
    public final boolean accept(ResultHolder resultholder) {
        return false;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final Object getPayload() {
        // Add path: builds a favourite record from the station. f_uuid is set to the station id so
        // that the remove path can later find the record by gas.f_id.
        if (favorite) {
            TRet_Archive_Favorites_Browse.Favor_Browse tret_archive_favorites_browse_favor_browse = new TRet_Archive_Favorites_Browse.Favor_Browse();
            tret_archive_favorites_browse_favor_browse.f_uuid = gas.f_id;
            tret_archive_favorites_browse_favor_browse.f_address = gas.f_address;
            tret_archive_favorites_browse_favor_browse.f_latitude = gas.f_latitude;
            tret_archive_favorites_browse_favor_browse.f_longitude = gas.f_longitude;
            tret_archive_favorites_browse_favor_browse.f_name = gas.f_name;
            tret_archive_favorites_browse_favor_browse.f_type = "4";
            String s = AppGlobals.favoriteStore
                    .addFavorite(tret_archive_favorites_browse_favor_browse);
            // A null id from addFavorite counts as failure; the local map is left unchanged and
            // false is returned.
            if (s == null) {
                return Boolean.valueOf(false);
            }
            tret_archive_favorites_browse_favor_browse.f_id = s;
            // The id assigned by the store goes into f_id. If the map already holds this uuid, its
            // existing entry is kept and the new record is not stored.
            if (!list.favorites.containsKey(tret_archive_favorites_browse_favor_browse.f_uuid)) {
                list.favorites.put(
                        tret_archive_favorites_browse_favor_browse.f_uuid,
                        tret_archive_favorites_browse_favor_browse);
            }
            return Boolean.valueOf(true);
        }
        // Remove path: the stored record, which carries the store's f_id, is passed to
        // removeFavorite, and that boolean is returned. This method does not remove the map entry
        // itself.
        if (list.favorites.containsKey(gas.f_id)) {
            return Boolean
                    .valueOf(AppGlobals.favoriteStore
                            .removeFavorite((TRet_Archive_Favorites_Browse.Favor_Browse) list.favorites
                                    .get(gas.f_id)));
        }
        // A station that is not in the map is treated as already removed, so the remove reports
        // success.
        return Boolean.valueOf(true);
    }

    final ActvyOilStationList list;
    /**
     * True means add and false means remove; it is read by both getPayload and dispatch.
     */
    boolean favorite;
    /**
     * The station being toggled. Its id is always read; its address, name and coordinates are read
     * only when adding.
     */
    TRet_Gas_Query_List.Gas gas;
}
