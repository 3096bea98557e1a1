/*
 * Parking list query using the shared center or rectangle parameters, parsed by
 * def_Parking_Query_List_V20.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 停车场列表：周边或矩形范围内
 */
public class cmd_Parking_Query_List extends cmd_$_Query_List_
{
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_Parking_Query_List_V20();
	}

	@Override
	public String getCmdDesc() {
		return "停车场列表";
	}
}
