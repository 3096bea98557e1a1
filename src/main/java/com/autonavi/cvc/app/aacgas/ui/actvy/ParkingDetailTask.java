/*
 * Fetches the detail record of one parking lot by id and hands it to the list activity. getPayload
 * builds a detail query for the id and executes it against the shared server. dispatch casts the
 * data it gets to _CmdRet and, when that data is usable, passes the detail to the activity's
 * onDetailLoaded. A failed result shows an error toast, but only while the activity is resumed.
 * accept hides the failure text view and then returns false.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.View;
import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.lib.task.ResultHandler;
import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Parking_Query_Detail;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_Detail;

final class ParkingDetailTask implements ResultHandler {
    String parkingId;
    final ActvyParkingList owner;

    public ParkingDetailTask(ActvyParkingList owner, String parkingId) {
        this.owner = owner;
        this.parkingId = parkingId;
    }

    @Override // com.autonavi.cvc.lib.task.ResultHandler
    public final boolean isReady() {
        return true;
    }

    @Override // com.autonavi.cvc.lib.task.ResultHandler
    public final boolean accept(ResultHolder holder) {
        // The failure text is hidden here, before any result arrives, so a message from an earlier
        // failed load does not stay on screen.
        this.owner.findViewById(R.id.txv_parking_fail).setVisibility(View.GONE);
        return false;
    }

    @Override // com.autonavi.cvc.lib.task.ResultHandler
    public final Object getPayload() {
        cmd_Parking_Query_Detail cmd = new cmd_Parking_Query_Detail();
        cmd.putParams(this.parkingId);
        return cmd.exec(AppGlobals.server);
    }

    @Override // com.autonavi.cvc.lib.task.ResultHandler
    public final void dispatch(Object data) {
        _CmdRet cr = (_CmdRet) data;
        if (cr.IsDataUseable()) {
            TRet_Parking_Query_Detail Detail = (TRet_Parking_Query_Detail) cr.data;
            this.owner.onDetailLoaded(Detail);
        } else if (this.owner.isResumed()) {
            MapUtils.showToast(MapUtils.getErrorMessage(cr.getErrorCode()), new Object[0]);
        }
    }
}
