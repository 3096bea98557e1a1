/*
 * Requests one parking lot by id. def_Parking_Query_Detail_V20 fills its fields, star counts,
 * latlons and prices.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 停车场详情
 */
public class cmd_Parking_Query_Detail extends cmd_Abstract_Base
{
	public void putParams(String id) {
		putParam("id", id);
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_Parking_Query_Detail_V20();
	}

	@Override
	public String getCmdDesc() {
		return "停车场详情";
	}
}
