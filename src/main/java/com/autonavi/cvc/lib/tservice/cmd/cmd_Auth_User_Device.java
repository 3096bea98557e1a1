/*
 * Sends device_code, tag and os to /ws/auth/user-device/, and parses only the status code and
 * Result text.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 设备认证
 */
public class cmd_Auth_User_Device extends cmd_Abstract_Base
{
	public void putParams(String device_code, String tag, String os) {
		putParam("device_code", device_code);
		putParam("tag", tag);
		putParam("os", os);
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_Abstract_Base_V20("/ws/auth/user-device/");
	}

	@Override
	public String getCmdDesc() {
		return "设备认证";
	}
}
