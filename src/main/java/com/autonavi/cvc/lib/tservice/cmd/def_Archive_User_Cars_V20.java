/*
 * Binds the user-cars path and result type. After the status and top-level fields, it fills
 * usercar from the cars element as TCarInfo objects.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Cars;

import org.w3c.dom.Element;

/**
 * Parses the user's cars: total, and each child of cars is one car.
 */
class def_Archive_User_Cars_V20 extends def_$_Fields_V20<TRet_Archive_User_Cars> {

	public def_Archive_User_Cars_V20() {
		super("/ws/archive/user-cars/", new TRet_Archive_User_Cars());
	}

	@Override
	void fillLists(Element root) {
		XmlHelper.fillObjects(XmlHelper.getFirstNode(root, "cars"), mResult.usercar, TRet_Archive_User_Cars.TCarInfo.class);
	}
}
