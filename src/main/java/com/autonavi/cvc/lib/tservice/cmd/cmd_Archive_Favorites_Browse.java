/*
 * Requests one page of favorites, filtered by type, use and keyword, around a longitude and
 * latitude. def_Archive_Favorites_Browse_V20 parses the reply.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 收藏列表
 */
public class cmd_Archive_Favorites_Browse extends cmd_Abstract_Base
{
	/**
	 * Longitude comes before latitude here, the reverse of the order used by the list query
	 * setters.
	 */
	public void putParams(String type, String use, String longitude, String latitude, String pagesize, String page, String keyword) {
		putParam("type", type);
		putParam("use", use);
		putParam("longitude", longitude);
		putParam("latitude", latitude);
		putParam("pagesize", pagesize);
		putParam("page", page);
		putParam("keyword", keyword);
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_Archive_Favorites_Browse_V20();
	}

	@Override
	public String getCmdDesc() {
		return "收藏列表";
	}
}
