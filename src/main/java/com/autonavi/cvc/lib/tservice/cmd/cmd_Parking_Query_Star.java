/*
 * Requests a parking lot's star counts by id. The reply's top-level fields fill a new
 * TRet_Parking_Query_Star on every run.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_Star;

/**
 * 停车场好评、差评数
 */
public class cmd_Parking_Query_Star extends cmd_Abstract_Base
{
	public void putParams(String id) {
		putParam("id", id);
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_$_Fields_V20<>("/ws/parking/query/star/", new TRet_Parking_Query_Star());
	}

	@Override
	public String getCmdDesc() {
		return "停车场评价数";
	}
}
