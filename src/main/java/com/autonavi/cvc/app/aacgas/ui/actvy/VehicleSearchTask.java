/*
 * Fetches vehicle POIs for ActvyPOIList through a cached command. createCommand builds the search
 * from the intent's "adcode" extra, onData forwards the returned poi_list to the activity's
 * adapter, and onError shows a short toast.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.widget.Toast;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.util.CachedCmdTask;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Abstract_Base;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Mapapi_Vehicle_Search;
import com.autonavi.cvc.lib.tservice.type.TRet_Abstract_Base;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Vehicle_Search;

import java.util.List;

final class VehicleSearchTask extends CachedCmdTask {

    final ActvyPOIList activity;

    VehicleSearchTask(ActvyPOIList actvypoilist)
    {
        super();
        activity = actvypoilist;
    }

    @Override
    public final void onError(int i)
    {
        Toast.makeText(activity, AppGlobals.application.getResources().getString(R.string.SJCXSB), 0).show();
    }

    @Override
    public final void onData(TRet_Abstract_Base tret_abstract_base)
    {
        // activity.adapter must be a VehiclePoiAdapter, or the cast throws ClassCastException; the
        // size of the list is passed along as the count.
        List list = ((TRet_Mapapi_Vehicle_Search)tret_abstract_base).poi_list;
        ((VehiclePoiAdapter)activity.adapter).onDataLoaded(list, list.size());
    }

    // Cached results stay valid for one week
    @Override
    public final int getExpireSeconds()
    {
        // 0x93a80 is 604800, which is 7 × 86400 seconds.
        return 0x93a80;
    }

    @Override
    public final cmd_Abstract_Base createCommand()
    {
        cmd_Mapapi_Vehicle_Search cmd_abstract_base = new cmd_Mapapi_Vehicle_Search();
        // The second and fourth parameters are left null, and "300" is passed through as given.
        cmd_abstract_base.putParams(activity.getIntent().getStringExtra("adcode"), null, "300", null);
        return cmd_abstract_base;
    }
}
