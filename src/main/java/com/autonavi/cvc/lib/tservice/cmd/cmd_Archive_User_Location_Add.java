/*
 * Uploads one location sample: longitude, latitude, altitude, speed, direction, accuracy and time,
 * all as strings.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 上传用户位置
 */
public class cmd_Archive_User_Location_Add extends cmd_Abstract_Base
{
	public void putParams(String longitude, String latitude, String altitude, String speed, String direction, String accuracy, String time) {
		putParam("longitude", longitude);
		putParam("latitude", latitude);
		putParam("altitude", altitude);
		putParam("speed", speed);
		putParam("direction", direction);
		putParam("accuracy", accuracy);
		putParam("time", time);
	}

	/**
	 * There is no result type of its own, so callers get a TRet_Abstract_Base holding only code
	 * and Result.
	 */
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_Abstract_Base_V20("/ws/archive/user-location/add/");
	}

	@Override
	public String getCmdDesc() {
		return "上传位置";
	}
}
