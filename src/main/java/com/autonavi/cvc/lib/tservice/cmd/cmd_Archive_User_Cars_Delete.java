/*
 * Deletes one car by its numeric id; only the reply's status is parsed.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 删除车辆
 */
public class cmd_Archive_User_Cars_Delete extends cmd_Abstract_Base
{
	public void putParams(Integer id) {
		putParam("id", id);
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_Abstract_Base_V20("/ws/archive/user-cars/delete/");
	}

	@Override
	public String getCmdDesc() {
		return "删除车辆";
	}
}
