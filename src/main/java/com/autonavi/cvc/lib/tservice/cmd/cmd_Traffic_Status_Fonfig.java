/*
 * Sends p1, p2 and p3 under those same parameter names, and hands the reply to
 * def_Traffic_Status_Fonfig_V20.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 路况配置：支持路况的城市与热点道路
 */
public class cmd_Traffic_Status_Fonfig extends cmd_Abstract_Base
{
	public void putParams(String p1, String p2, String p3) {
		putParam("p1", p1);
		putParam("p2", p2);
		putParam("p3", p3);
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_Traffic_Status_Fonfig_V20();
	}

	@Override
	public String getCmdDesc() {
		return "路况配置";
	}
}
