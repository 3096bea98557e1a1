/*
 * Loads the detail record for one gas station id and shows it. getPayload runs the gas detail
 * query against the global server. dispatch casts its argument to _CmdRet. Usable data is stored
 * through handleDetailLoaded and then shown in the price dialog. Otherwise an error toast is
 * shown, but only if the activity is resumed.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.View;
import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.lib.task.ResultHandler;
import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Gas_Query_Detail;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_Detail;

final class OilDetailLoader implements ResultHandler {

    public OilDetailLoader(ActvyOilStationList actvyoilstationlist, String s) {
        list = actvyoilstationlist;
        gasId = s;
    }

    @Override
    public final void dispatch(Object obj) {
        _CmdRet _cmdret = (_CmdRet) obj;
        // On failure the error code is turned into a message by MapUtils.getErrorMessage and shown
        // with no format arguments. If the activity is not resumed, nothing is shown.
        if (_cmdret.IsDataUseable()) {
            TRet_Gas_Query_Detail tret_gas_query_detail = (TRet_Gas_Query_Detail) _cmdret.data;
            list.handleDetailLoaded(tret_gas_query_detail);
            // handleDetailLoaded runs before showPriceDialog, and both receive the same record.
            list.showPriceDialog(tret_gas_query_detail);
        } else if (list.isResumed()) {
            Object as[] = new Object[0];
            MapUtils.showToast(
                    MapUtils.getErrorMessage(_cmdret.getErrorCode()),
                    as);
        }
    }

    @Override
    public final boolean accept(ResultHolder resultholder) {
        // Hides the failure text before the request.
        list.findViewById(R.id.txv_gas_fail).setVisibility(View.GONE);
        // The failure text is hidden every time accept is called, and accept always returns false.
        return false;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final Object getPayload() {
        cmd_Gas_Query_Detail cmd_gas_query_detail = new cmd_Gas_Query_Detail();
        cmd_gas_query_detail.putParams(gasId);
        return cmd_gas_query_detail.exec(AppGlobals.server);
    }

    final ActvyOilStationList list;
    String gasId;
}
