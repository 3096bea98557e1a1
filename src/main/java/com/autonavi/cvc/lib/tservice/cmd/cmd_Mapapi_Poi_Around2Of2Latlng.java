/*
 * Searches places within a range of a point, optionally by keyword, category and city, with sort
 * and paging.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 经纬度周边兴趣点搜索
 */
public class cmd_Mapapi_Poi_Around2Of2Latlng extends cmd_Abstract_Base
{
	public void putParams(Double longitude, Double latitude, Integer range, Boolean sort, String keyword, String category, String city, Integer pagesize, Integer page) {
		putParam("longitude", longitude);
		putParam("latitude", latitude);
		putParam("range", range);
		putParam("sort", sort);
		putParam("keyword", keyword);
		putParam("category", category);
		putParam("city", city);
		putParam("pagesize", pagesize);
		putParam("page", page);
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		// The shared def_Mapapi_Poi__V20 parser gets its path set here. This works because
		// mRequestPath is protected and this class is in the same package.
		def_Mapapi_Poi__V20 handler = new def_Mapapi_Poi__V20();
		handler.mRequestPath = "/ws/mapapi/poi/around_of_latlng/";
		return handler;
	}

	@Override
	public String getCmdDesc() {
		return "周边搜索";
	}
}
