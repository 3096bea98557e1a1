/*
 * Parses a parking lot detail into a TRet_Parking_Query_Detail. After the status check and
 * top-level fields, it fills the nested star object and the latlons and prices lists.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_Detail;
import com.autonavi.cvc.lib.tservice.type.TShare_ParkingLatLon;
import com.autonavi.cvc.lib.tservice.type.TShare_ParkingPrice;

import org.w3c.dom.Element;

/**
 * Parses a parking lot's detail: id, info (as in the list) and image, then the star counts and
 * the latlons and prices lists.
 */
class def_Parking_Query_Detail_V20 extends def_$_Fields_V20<TRet_Parking_Query_Detail> {

	public def_Parking_Query_Detail_V20() {
		super("/ws/parking/query/detail/", new TRet_Parking_Query_Detail());
	}

	@Override
	void fillLists(Element root) {
		// star is a single nested element filled into the existing mResult.star object, not a
		// list, so fillObject is used instead of fillObjects.
		XmlHelper.fillObject(XmlHelper.getFirstNode(root, "star"), mResult.star);
		XmlHelper.fillObjects(XmlHelper.getFirstNode(root, "latlons"), mResult.latlons, TShare_ParkingLatLon.class);
		XmlHelper.fillObjects(XmlHelper.getFirstNode(root, "prices"), mResult.prices, TShare_ParkingPrice.class);
	}
}
