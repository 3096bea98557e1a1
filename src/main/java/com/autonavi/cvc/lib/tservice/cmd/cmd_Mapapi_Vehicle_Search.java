/*
 * Searches car services by adcode, type, range and page, all passed as strings.
 * def_Mapapi_Vehicle_Search_V20 fills the list of places.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 周边汽车服务搜索
 */
public class cmd_Mapapi_Vehicle_Search extends cmd_Abstract_Base
{
	public void putParams(String adcode, String type, String range, String page) {
		putParam("adcode", adcode);
		putParam("type", type);
		putParam("range", range);
		putParam("page", page);
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_Mapapi_Vehicle_Search_V20();
	}

	@Override
	public String getCmdDesc() {
		return "汽车服务搜索";
	}
}
