/*
 * Looks up what lies at a longitude and latitude; the doubles are autoboxed into putParam.
 * def_Mapapi_Geo_Reverse_V20 parses the reply.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 逆地理编码：经纬度所在的城市、道路与兴趣点
 */
public class cmd_Mapapi_Geo_Reverse extends cmd_Abstract_Base
{
	public void putParams(double longitude, double latitude) {
		putParam("longitude", longitude);
		putParam("latitude", latitude);
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_Mapapi_Geo_Reverse_V20();
	}

	@Override
	public String getCmdDesc() {
		return "逆地理编码";
	}
}
