/*
 * Asks for input suggestions for a keyword within a city code, parsed by
 * def_Mapapi_Suggestion_V20.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 关键字输入提示
 */
public class cmd_Mapapi_Suggestion extends cmd_Abstract_Base
{
	public void putParams(String citycode, String keyword) {
		putParam("citycode", citycode);
		putParam("keyword", keyword);
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_Mapapi_Suggestion_V20();
	}

	@Override
	public String getCmdDesc() {
		return "输入提示";
	}
}
