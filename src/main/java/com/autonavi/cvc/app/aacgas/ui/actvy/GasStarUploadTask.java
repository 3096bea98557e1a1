/*
 * Sends a one-button station rating and reports the outcome. onRatingClick must run first, because
 * it fills stationId and rating from the clicked button. getPayload then uploads them with a null
 * comment. On success, dispatch marks the station as expanded and starts a GasStarQueryTask so the
 * shown counts are reloaded.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.View;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.lib.task.ResultHandler;
import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Gas_Upload_Gas2Star;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Upload_Gas2Star;

final class GasStarUploadTask implements ResultHandler {
	final ActvyOilStationList owner;
	String stationId;
	int rating;
	String comment;

	GasStarUploadTask(ActvyOilStationList activity) {
		this.owner = activity;
		this.comment = null;
	}

	/**
	 * 评价按钮点击处理函数
	 */
	public final void onRatingClick(View view) {
		// The button sits five parent levels below the row view, whose id
		// OilStationAdapter.getView sets to the row position, so that id indexes the adapter.
		// Changing how deeply the row layout nests this button breaks the lookup.
		View expandItemContainer = (View) view.getParent().getParent()
				.getParent().getParent().getParent();
		TRet_Gas_Query_List.Gas gas = (TRet_Gas_Query_List.Gas) this.owner.currentAdapter
				.getItem(expandItemContainer.getId());
		this.stationId = gas.f_id;
		// The good button rates 5; any other view, such as the bad button, rates 0.
		if (view.getId() == R.id.btn_good) {
			this.rating = 5;
		} else {
			this.rating = 0;
		}
	}

	/**
	 * 处理评价上传结果，并刷新点评数
	 */
	@Override
	public final void dispatch(final Object object) {
		final _CmdRet cmdRet = (_CmdRet) object;
		if (cmdRet.IsDataUseable()) {
			TRet_Gas_Upload_Gas2Star star = (TRet_Gas_Upload_Gas2Star) cmdRet.data;
			this.owner.expandedId = this.stationId;
			GasStarQueryTask starQueryHandler = new GasStarQueryTask(
					this.owner, this.stationId);
			this.owner.startLoad(starQueryHandler);
			// 在此处显示点评成功信息
			if ((star.f_credits.intValue() != 0)
					&& (star.f_credits.intValue() != -1)) {
				AppGlobals.profileStore.addCredits(star.f_credits.intValue());
				MapUtils.showToast(AppGlobals.application.getResources().getString(
						R.string.PJTJCGXTJLN)
						+ star.f_credits
						+ AppGlobals.application.getResources().getString(
								R.string.GJFGXCY), new Object[] {});
			} else {
				MapUtils.showToast(AppGlobals.application.getResources().getString(
						R.string.PJTJCG), new Object[] {});
			}
		} else {
			// Unlike the query tasks, this error toast shows whether or not the activity is
			// resumed.
			MapUtils.showToast(MapUtils.getErrorMessage(cmdRet.getErrorCode()),
					new Object[] {});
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
	 * 上传评价
	 */
	@Override
	public final Object getPayload() {
		cmd_Gas_Upload_Gas2Star cmdGasUploadGas2Star = new cmd_Gas_Upload_Gas2Star();
		cmdGasUploadGas2Star.putParams(this.stationId, rating, comment);
		return cmdGasUploadGas2Star.exec(AppGlobals.server);
	}
}
