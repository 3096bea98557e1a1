/*
 * Adds one parking lot to the favorites or removes it, then reports the outcome in a short toast.
 * The caller must set favorite (true adds, false removes) and parking before getPayload or
 * dispatch runs, because both methods unbox favorite. getPayload makes the store call and, after a
 * successful add, also keeps activity.favorites in step. dispatch casts its argument to Boolean,
 * the kind of value getPayload returns, and picks one of four messages.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.widget.Toast;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.lib.task.ResultHandler;
import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List;

final class FavorToggleCallback
    implements ResultHandler {

    final ActvyParkingList activity;
    Boolean favorite;
    TRet_Parking_Query_List.Parking parking;

    FavorToggleCallback(ActvyParkingList actvyparkinglist)
    {
        super();
        activity = actvyparkinglist;
    }

    @Override
    public final void dispatch(Object obj)
    {
        // Each of the four combinations of success and favorite shows its own string; a Toast
        // duration of 0 is Toast.LENGTH_SHORT.
        if(((Boolean)obj).booleanValue())
        {
            if(favorite.booleanValue())
            {
                Toast.makeText(activity, AppGlobals.application.getResources().getString(R.string.TJSCCG), 0).show();
                return;
            } else
            {
                Toast.makeText(activity, AppGlobals.application.getResources().getString(R.string.QXSCCG), 0).show();
                return;
            }
        }
        if(favorite.booleanValue())
            Toast.makeText(activity, AppGlobals.application.getResources().getString(R.string.TJSCSB), 0).show();
        else
        if(!favorite.booleanValue())
            Toast.makeText(activity, AppGlobals.application.getResources().getString(R.string.QXSCSB), 0).show();
    }

    @Override
    public final boolean accept(ResultHolder resultholder)
    {
        return false;
    }

    @Override
    public final boolean isReady()
    {
        return false;
    }

    // Adds the parking lot to the favorites or removes it, returning whether that succeeded
    @Override
    public final Object getPayload()
    {
        if(favorite.booleanValue())
        {
            TRet_Archive_Favorites_Browse.Favor_Browse favor_browse = new TRet_Archive_Favorites_Browse.Favor_Browse();
            favor_browse.f_uuid = parking.f_id;
            favor_browse.f_address = parking.f_info.f_address;
            favor_browse.f_latitude = parking.f_info.f_latitude;
            favor_browse.f_longitude = parking.f_info.f_longitude;
            favor_browse.f_name = parking.f_info.f_name;
            // Type "3" matches the type that FavorBrowseListener filters on and loads with
            // getFavoritesByType(3).
            favor_browse.f_type = "3";
            String s = AppGlobals.favoriteStore.addFavorite(favor_browse);
            // A null id from addFavorite counts as failure, and nothing is added to the local map.
            if(s == null)
            {
                return Boolean.valueOf(false);
            } else
            {
                favor_browse.f_id = s;
                // The put is skipped if FavorBrowseListener.onFavoriteAdded already inserted this
                // f_uuid, so the map keeps one entry per lot.
                if(!activity.favorites.containsKey(favor_browse.f_uuid))
                    activity.favorites.put(favor_browse.f_uuid, favor_browse);
                return Boolean.valueOf(true);
            }
        }
        // A lot missing from the local map counts as already removed and reports success without a
        // store call; otherwise the stored entry, which carries its f_id, goes to removeFavorite,
        // and the map itself is left unchanged here.
        if(activity.favorites.containsKey(parking.f_id))
            return Boolean.valueOf(AppGlobals.favoriteStore.removeFavorite((TRet_Archive_Favorites_Browse.Favor_Browse)activity.favorites.get(parking.f_id)));
        else
            return Boolean.valueOf(true);
    }
}
