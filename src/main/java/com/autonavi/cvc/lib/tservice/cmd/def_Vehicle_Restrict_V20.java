/*
 * Ties the plate restriction path to a new TRet_Vehicle_Restrict. The base class handles the
 * reply, and this class adds only the restrictions list.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Vehicle_Restrict;

import org.w3c.dom.Element;

/**
 * Parses the plate restriction: today's numbers and the restrictions by date.
 */
class def_Vehicle_Restrict_V20 extends def_$_Fields_V20<TRet_Vehicle_Restrict> {

	public def_Vehicle_Restrict_V20() {
		super("/ws/vehicle/restrict/", new TRet_Vehicle_Restrict());
	}

	@Override
	void fillLists(Element root) {
		// Restrictions entries are read from the first restrictions node under the root into
		// mResult.restrictions.
		XmlHelper.fillObjects(XmlHelper.getFirstNode(root, "restrictions"), mResult.restrictions, TRet_Vehicle_Restrict.Restrictions.class);
	}
}
