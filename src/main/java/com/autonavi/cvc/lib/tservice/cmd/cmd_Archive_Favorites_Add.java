/*
 * Sends a favorite's uuid, type, use, coordinates, name, address, telephone, description and
 * details. The reply's top-level fields are mapped onto a TRet_Archive_Favorites_Add.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Add;

/**
 * 添加收藏
 */
public class cmd_Archive_Favorites_Add extends cmd_Abstract_Base
{
	public void putParams(String uuid, String type, String use, String longitude, String latitude, String name, String address, String telephone, String description, String details) {
		putParam("uuid", uuid);
		putParam("type", type);
		putParam("use", use);
		putParam("longitude", longitude);
		putParam("latitude", latitude);
		putParam("name", name);
		putParam("address", address);
		putParam("telephone", telephone);
		putParam("description", description);
		putParam("details", details);
	}

	/**
	 * Each call builds a new TRet_Archive_Favorites_Add, so results from separate runs never share
	 * an object.
	 */
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_$_Fields_V20<>("/ws/archive/favorites/add/", new TRet_Archive_Favorites_Add());
	}

	@Override
	public String getCmdDesc() {
		return "添加收藏";
	}
}
