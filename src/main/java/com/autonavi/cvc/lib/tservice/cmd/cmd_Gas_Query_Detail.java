/*
 * Requests one gas station by id. def_Gas_Query_Detail_V20 fills its fields, its price list and
 * its latlons.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 加油站详情
 */
public class cmd_Gas_Query_Detail extends cmd_Abstract_Base
{
	public void putParams(String id) {
		putParam("id", id);
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_Gas_Query_Detail_V20();
	}

	@Override
	public String getCmdDesc() {
		return "加油站详情";
	}
}
