/*
 * Sends a good or bad rating for the parking lot in a clicked row, then refreshes that lot's vote
 * counts. onRateClick must run before the task is started, because it sets the id and rating that
 * getPayload sends, along with a null comment. On success, dispatch marks the lot as selected,
 * starts a ParkingStarTask for it and shows a success toast. On failure it shows an error toast.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.View;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.lib.task.ResultHandler;
import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Parking_Upload_Parking2Star;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Upload_Parking2Star;

final class ParkingRateTask implements ResultHandler {
    String comment;
    String parkingId;
    final ActvyParkingList owner;
    /**
     * Holds 5 for a good rating and 0 for any other button.
     */
    int rating;

    ParkingRateTask(ActvyParkingList owner) {
        this.owner = owner;
        this.comment = null;
    }

    public final void onRateClick(View bt) {
        // The list row sits five levels above the button; its id is the row position.
        View row = (View) bt.getParent().getParent().getParent().getParent().getParent();
        this.parkingId = ((TRet_Parking_Query_List.Parking) this.owner.adapter.getItem(row.getId())).f_id;
        // Only btn_good gives 5; btn_bad, or any other view passed in, gives 0.
        this.rating = bt.getId() == R.id.btn_good ? 5 : 0;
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
        cmd_Parking_Upload_Parking2Star cmd = new cmd_Parking_Upload_Parking2Star();
        cmd.putParams(this.parkingId, this.rating, this.comment);
        return cmd.exec(AppGlobals.server);
    }

    @Override // com.autonavi.cvc.lib.task.ResultHandler
    public final void dispatch(Object data) {
        _CmdRet cr = (_CmdRet) data;
        if (cr.IsDataUseable()) {
            TRet_Parking_Upload_Parking2Star Add = (TRet_Parking_Upload_Parking2Star) cr.data;
            // Selecting the rated lot and reloading its vote counts lets the list show the new
            // tally once ParkingStarTask replies.
            this.owner.selectedId = this.parkingId;
            this.owner.startLoad(new ParkingStarTask(this.owner, this.parkingId));
            // Credits of 0 or -1 get the plain success toast. Any other value is added to the
            // profile store and quoted between the two message parts, so 3 credits show the first
            // text, then "3", then the second text.
            if (Add.f_credits.intValue() != 0 && Add.f_credits.intValue() != -1) {
                AppGlobals.profileStore.addCredits(Add.f_credits.intValue());
                MapUtils.showToast(AppGlobals.application.getResources().getString(R.string.PJTJCGXTJLN) + Add.f_credits + AppGlobals.application.getResources().getString(R.string.GJFGXCY), new Object[0]);
                return;
            } else {
                MapUtils.showToast(AppGlobals.application.getResources().getString(R.string.PJTJCG), new Object[0]);
                return;
            }
        }
        // Unlike the other tasks, this error toast is shown whether or not the activity is
        // resumed.
        MapUtils.showToast(MapUtils.getErrorMessage(cr.getErrorCode()), new Object[0]);
    }
}
