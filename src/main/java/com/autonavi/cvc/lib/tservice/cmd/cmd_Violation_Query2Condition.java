/*
 * Asks for the violation query conditions for an adcode and a type. The reply's top-level fields
 * fill a new TRet_Violation_Query2Condition.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.type.TRet_Violation_Query2Condition;

/**
 * 违章查询条件（验证码等）
 */
public class cmd_Violation_Query2Condition extends cmd_Abstract_Base
{
	public void putParams(String adcode, String type) {
		putParam("adcode", adcode);
		putParam("type", type);
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_$_Fields_V20<>("/ws/violation/query_condition/", new TRet_Violation_Query2Condition());
	}

	@Override
	public String getCmdDesc() {
		return "违章查询条件";
	}
}
