/*
 * Posts a star value and comment for a gas station id to /ws/gas/upload/gas_star/. The reply's
 * top-level fields are mapped onto a new TRet_Gas_Upload_Gas2Star.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Upload_Gas2Star;

/**
 * 评价加油站
 */
public class cmd_Gas_Upload_Gas2Star extends cmd_Abstract_Base
{
	public void putParams(String id, Integer star, String comment) {
		putParam("id", id);
		putParam("star", star);
		putParam("comment", comment);
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_$_Fields_V20<>("/ws/gas/upload/gas_star/", new TRet_Gas_Upload_Gas2Star());
	}

	@Override
	public String getCmdDesc() {
		return "评价加油站";
	}
}
