/*
 * Ties the weather city path to a new TRet_Weather_City. The base class handles the reply, and
 * this class adds only the cities list.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Weather_City;

import org.w3c.dom.Element;

/**
 * Parses the weather city list: each child of cities is one city.
 */
class def_Weather_City_V20 extends def_$_Fields_V20<TRet_Weather_City> {

	public def_Weather_City_V20() {
		super("/ws/weather/city/", new TRet_Weather_City());
	}

	@Override
	void fillLists(Element root) {
		// Each child of the first cities node is read as one TItem into mResult.cities.
		XmlHelper.fillObjects(XmlHelper.getFirstNode(root, "cities"), mResult.cities, TRet_Weather_City.TItem.class);
	}
}
