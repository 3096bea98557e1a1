/*
 * Refreshes the yes and no vote counts in one parking lot's cached detail. getPayload runs a star
 * query for the id. When the data is usable, dispatch copies f_yes and f_no into the detail held
 * in the activity's detailCache and redraws the list. If no detail is cached for the id, the reply
 * is dropped. Errors show a toast only while the activity is resumed.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.lib.task.ResultHandler;
import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Parking_Query_Star;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_Detail;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_Star;

final class ParkingStarTask implements ResultHandler {
    String parkingId;
    final ActvyParkingList owner;

    public ParkingStarTask(ActvyParkingList owner, String parkingId) {
        this.owner = owner;
        this.parkingId = parkingId;
    }

    @Override // com.autonavi.cvc.lib.task.ResultHandler
    public final boolean isReady() {
        return true;
    }

    @Override // com.autonavi.cvc.lib.task.ResultHandler
    public final boolean accept(ResultHolder holder) {
        return false;
    }

    @Override // com.autonavi.cvc.lib.task.ResultHandler
    public final Object getPayload() {
        cmd_Parking_Query_Star cmd = new cmd_Parking_Query_Star();
        cmd.putParams(this.parkingId);
        return cmd.exec(AppGlobals.server);
    }

    @Override // com.autonavi.cvc.lib.task.ResultHandler
    public final void dispatch(Object data) {
        _CmdRet cr = (_CmdRet) data;
        if (cr.IsDataUseable()) {
            TRet_Parking_Query_Star Star = (TRet_Parking_Query_Star) cr.data;
            TRet_Parking_Query_Detail Detail = (TRet_Parking_Query_Detail) this.owner.detailCache.get(this.parkingId);
            // The counts are written into the cached detail object itself, rather than into a
            // copy, so later reads of the cache see them.
            if (Detail != null) {
                Detail.star.f_yes = Star.f_yes;
                Detail.star.f_no = Star.f_no;
                // The list is redrawn only when a cached detail was actually changed.
                this.owner.adapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        if (this.owner.isResumed()) {
            MapUtils.showToast(MapUtils.getErrorMessage(cr.getErrorCode()), new Object[0]);
        }
    }
}
