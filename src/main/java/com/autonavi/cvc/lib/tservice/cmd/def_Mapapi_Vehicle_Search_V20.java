/*
 * Binds the vehicle search path to a new TRet_Mapapi_Vehicle_Search. After a successful status, it
 * fills poi_list with Poi_list items.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Vehicle_Search;

import org.w3c.dom.Element;

/**
 * Parses the car service search: each child of poi_list is one place.
 */
class def_Mapapi_Vehicle_Search_V20 extends def_$_Fields_V20<TRet_Mapapi_Vehicle_Search> {

	public def_Mapapi_Vehicle_Search_V20() {
		super("/ws/mapapi/vehicle/search/", new TRet_Mapapi_Vehicle_Search());
	}

	@Override
	void fillLists(Element root) {
		// Runs from def_$_Fields_V20.OnParse after fillObject, so the top-level fields are already
		// set.
		XmlHelper.fillObjects(XmlHelper.getFirstNode(root, "poi_list"), mResult.poi_list, TRet_Mapapi_Vehicle_Search.Poi_list.class);
	}
}
