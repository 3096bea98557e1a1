/*
 * Saves a car by sending every public field of its TCarInfo whose name starts with "f_" as a
 * request parameter. The reply's top-level fields are mapped onto a new
 * TRet_Archive_User_Cars_Update.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Cars;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Cars_Update;

import java.lang.reflect.Field;

/**
 * 新增（编号为 -1）或修改车辆
 */
public class cmd_Archive_User_Cars_Update extends cmd_Abstract_Base
{
	/**
	 * 发送车辆的每个 f_ 字段，参数名去掉前缀
	 */
	public void putParams(TRet_Archive_User_Cars.TCarInfo car) {
		for (Field field : car.getClass().getFields()) {
			if (field.getName().startsWith("f_")) {
				try {
					// Uses the runtime class, so a subclass's extra public f_ fields are sent too.
					// A field named f_name goes out as the parameter "name".
					putParam(field.getName().substring(2), field.get(car));
				} catch (IllegalAccessException e) {
				}
			}
		}
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		return new def_$_Fields_V20<>("/ws/archive/user-cars/update/", new TRet_Archive_User_Cars_Update());
	}

	@Override
	public String getCmdDesc() {
		return "保存车辆";
	}
}
