/*
 * Parameter setters shared by the gas station and parking list commands. A query uses either a
 * center point with a range or a rectangle given by two corners, plus type, paging and city code.
 */
package com.autonavi.cvc.lib.tservice.cmd;

/**
 * 加油站、停车场列表共用的参数：周边（中心点与半径）或矩形范围（两个角），分页
 */
public abstract class cmd_$_Query_List_ extends cmd_Abstract_Base
{
	public void putParams(Double latitude, Double longitude, Integer range, String type, Integer pagesize, Integer page, String citycode) {
		putParam("latitude", latitude);
		putParam("longitude", longitude);
		putParam("range", range);
		putParam("type", type);
		putParam("pagesize", pagesize);
		putParam("page", page);
		putParam("citycode", citycode);
	}

	/**
	 * The rectangle form takes every value as a String, unlike the typed center-point form.
	 */
	public void putParams(String lat1, String lon1, String lat2, String lon2, String type, String pagesize, String page, String citycode) {
		putParam("lat1", lat1);
		putParam("lon1", lon1);
		putParam("lat2", lat2);
		putParam("lon2", lon2);
		putParam("type", type);
		putParam("pagesize", pagesize);
		putParam("page", page);
		putParam("citycode", citycode);
	}
}
