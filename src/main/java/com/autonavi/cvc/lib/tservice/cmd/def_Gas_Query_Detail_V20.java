/*
 * Parses a gas station detail into a TRet_Gas_Query_Detail. The two list fills run only after the
 * V20 status is 1.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_Detail;
import com.autonavi.cvc.lib.tservice.type.TShare_GasLatLon;
import com.autonavi.cvc.lib.tservice.type.TShare_GasPrice;

import org.w3c.dom.Element;

/**
 * Parses a gas station's detail: the fields and the picture under image, then the price and
 * latlons lists.
 */
class def_Gas_Query_Detail_V20 extends def_$_Fields_V20<TRet_Gas_Query_Detail> {

	public def_Gas_Query_Detail_V20() {
		super("/ws/gas/query/detail/", new TRet_Gas_Query_Detail());
	}

	@Override
	void fillLists(Element root) {
		// The price element feeds the f_price field as TShare_GasPrice items, and latlons feeds
		// latlons as TShare_GasLatLon items.
		XmlHelper.fillObjects(XmlHelper.getFirstNode(root, "price"), mResult.f_price, TShare_GasPrice.class);
		XmlHelper.fillObjects(XmlHelper.getFirstNode(root, "latlons"), mResult.latlons, TShare_GasLatLon.class);
	}
}
