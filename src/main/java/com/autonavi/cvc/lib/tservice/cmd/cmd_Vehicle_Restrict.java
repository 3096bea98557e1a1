/*
 * Requests restriction data for a city code and a date string, parsed by def_Vehicle_Restrict_V20.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 尾号限行
 */
public class cmd_Vehicle_Restrict extends cmd_Abstract_Base
{
	public void putParams(String citycode, String date) {
		putParam("citycode", citycode);
		putParam("date", date);
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_Vehicle_Restrict_V20();
	}

	@Override
	public String getCmdDesc() {
		return "尾号限行";
	}
}
