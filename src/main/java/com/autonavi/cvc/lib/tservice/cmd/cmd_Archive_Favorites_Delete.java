/*
 * Deletes a favorite by id and uuid. Only code and Result are parsed, into a plain
 * TRet_Abstract_Base.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 删除收藏
 */
public class cmd_Archive_Favorites_Delete extends cmd_Abstract_Base
{
	public void putParams(String id, String uuid) {
		putParam("id", id);
		putParam("uuid", uuid);
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_Abstract_Base_V20("/ws/archive/favorites/delete/");
	}

	@Override
	public String getCmdDesc() {
		return "删除收藏";
	}
}
