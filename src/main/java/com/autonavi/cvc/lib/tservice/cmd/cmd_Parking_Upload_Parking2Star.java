/*
 * Posts a star value and comment for a parking lot id to /ws/parking/upload/parking_star/. The
 * reply's top-level fields are mapped onto a fresh TRet_Parking_Upload_Parking2Star.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Upload_Parking2Star;

/**
 * 评价停车场
 */
public class cmd_Parking_Upload_Parking2Star extends cmd_Abstract_Base
{
	public void putParams(String id, Integer star, String comment) {
		putParam("id", id);
		putParam("star", star);
		putParam("comment", comment);
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_$_Fields_V20<>("/ws/parking/upload/parking_star/", new TRet_Parking_Upload_Parking2Star());
	}

	@Override
	public String getCmdDesc() {
		return "评价停车场";
	}
}
