/*
 * Ties the violation city path to a new TRet_Violation_Support2City. The base class handles the
 * reply, and this class adds only the citys list.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Violation_Support2City;

import org.w3c.dom.Element;

/**
 * Parses the cities that support violation queries.
 */
class def_Violation_Support2City_V20 extends def_$_Fields_V20<TRet_Violation_Support2City> {

	public def_Violation_Support2City_V20() {
		super("/ws/violation/support_city/", new TRet_Violation_Support2City());
	}

	@Override
	void fillLists(Element root) {
		// The node name citys must match the reply exactly. Entries become TCity objects in
		// mResult.citys.
		XmlHelper.fillObjects(XmlHelper.getFirstNode(root, "citys"), mResult.citys, TRet_Violation_Support2City.TCity.class);
	}
}
