/*
 * Searches places by keyword in a city, with optional paging, category and sort. It reuses
 * def_Mapapi_Poi__V20 with its own path.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 城市内关键字搜索兴趣点
 */
public class cmd_Mapapi_Poi_Search2With2Keyword extends cmd_Abstract_Base
{
	public void putParams(String keyword, String city, Integer pagesize, Integer page, String category, Boolean sort) {
		putParam("keyword", keyword);
		putParam("city", city);
		putParam("pagesize", pagesize);
		putParam("page", page);
		putParam("category", category);
		putParam("sort", sort);
	}

	public void putParams(String keyword, String city) {
		// The short form passes null for pagesize, page, category and sort.
		putParams(keyword, city, null, null, null, null);
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Mapapi_Poi__V20 handler = new def_Mapapi_Poi__V20();
		handler.mRequestPath = "/ws/mapapi/poi/search_with_keyword/";
		return handler;
	}

	@Override
	public String getCmdDesc() {
		return "关键字搜索";
	}
}
