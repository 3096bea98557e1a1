/*
 * Fetches the yes and no counts for one station and writes them into that station's cached detail
 * in the owner's detailCache. It then redraws the owner's current adapter so the row shows the new
 * numbers.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.lib.task.ResultHandler;
import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Gas_Query_Star;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_Detail;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_Star;

final class GasStarQueryTask implements ResultHandler {
	final ActvyOilStationList owner;
	String stationId;

	public GasStarQueryTask(ActvyOilStationList activity, String station) {
		this.owner = activity;
		this.stationId = station;
	}

	/**
	 * 查询点评数
	 */
	@Override
	public final void dispatch(final Object object) {
		final _CmdRet cmdRet = (_CmdRet) object;
		if (cmdRet.IsDataUseable()) {
			TRet_Gas_Query_Star star = (TRet_Gas_Query_Star) cmdRet.data;
			TRet_Gas_Query_Detail detail = (TRet_Gas_Query_Detail) this.owner.detailCache
					.get(this.stationId);
			// With no cached detail for the station, the fetched counts are dropped, since nothing
			// else keeps them.
			if (detail != null) {
				detail.f_yes = star.f_yes;
				detail.f_no = star.f_no;
				this.owner.currentAdapter.notifyDataSetChanged();
			}
		} else {
			// Only a resumed activity shows the error toast; otherwise the failure passes without
			// notice.
			if (this.owner.isResumed()) {
				MapUtils.showToast(MapUtils.getErrorMessage(cmdRet.getErrorCode()),
						new Object[] {});
			}
		}
	}

	@Override
	public final boolean accept(final ResultHolder resultHolder) {
		return false;
	}

	@Override
	public final boolean isReady() {
		return true;
	}

	/**
	 * 查询点评数
	 */
	@Override
	public final Object getPayload() {
		cmd_Gas_Query_Star cmdGasQueryStar = new cmd_Gas_Query_Star();
		cmdGasQueryStar.putParams(this.stationId);
		return cmdGasQueryStar.exec(AppGlobals.server);
	}

}
