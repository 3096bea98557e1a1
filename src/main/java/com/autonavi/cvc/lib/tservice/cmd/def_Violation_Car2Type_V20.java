/*
 * Parses the vehicle type list from XML or JSON into TRet_Violation_Car2Type.cartypes, one TItem
 * holding an id and a name per item. After the base parser succeeds, a missing type node returns
 * 10011, and on the JSON side so does any unreadable item. Otherwise the method returns 1.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Violation_Car2Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 车辆类型接口-v2.0
 * 
 */
class def_Violation_Car2Type_V20 extends def_Abstract_Base_V20 {

	public def_Violation_Car2Type_V20() {
		mRequestPath = "/ws/violation/car_type/";
	}

	@Override
	public int OnParse(Document xmlDoc, ResultHolder holder) {
		TRet_Violation_Car2Type result = new TRet_Violation_Car2Type();
		holder.value = result;
		int r = super.OnParse(xmlDoc, holder);
		if (TErrCode.IsFail(r)) {
			return r;
		}
		Element root = xmlDoc.getDocumentElement();
		Node nType = XmlHelper.getFirstNode(root, "type");
		// Without a type element there is nothing to list, so 10011 is returned with cartypes
		// empty.
		if (null == nType) {
			return 10011;
		}
		for (Node it = nType.getFirstChild(); it != null; it = XmlHelper
				.getNextSibling(it)) {
			TRet_Violation_Car2Type.TItem t = new TRet_Violation_Car2Type.TItem();
			// The id is read with an integer overload taking -1 as its last argument, matching the
			// numeric f_id that the JSON path fills with getInt.
			t.f_id = XmlHelper.getTextContent(it, "id", -1);
			t.f_name = XmlHelper.getTextContent(it, "name");
			result.cartypes.add(t);
		}
		return 1;
	}

	@Override
	public int OnParse(JSONObject jObj, ResultHolder holder) {
		TRet_Violation_Car2Type result = new TRet_Violation_Car2Type();
		holder.value = result;
		int r = super.OnParse(jObj, holder);
		if (TErrCode.IsFail(r)) {
			return r;
		}
		//屏蔽异常控制执行流程
		JSONObject typeObj = null;
		JSONArray itemArray = null;
		// Looking up type and its item array happens before the loop, so the loop runs only on a
		// non-null array. A missing type, a missing item, or an item that is not an array returns
		// 10011 before any entry is added.
		try {
			typeObj = jObj.getJSONObject("type");
			itemArray = typeObj.getJSONArray("item");
		} catch (JSONException e2) {
			e2.printStackTrace();
			return 10011;
		}
		for (int i = 0; i < itemArray.length(); i++) {
			// An item without an integer id or a name stops parsing with 10011. The entries added
			// before it stay in cartypes, because the result is already in the holder.
			try {
				JSONObject item = itemArray.getJSONObject(i);
				TRet_Violation_Car2Type.TItem t = new TRet_Violation_Car2Type.TItem();
				t.f_id = item.getInt("id");
				t.f_name = item.getString("name");
				result.cartypes.add(t);
			} catch (JSONException e1) {
				e1.printStackTrace();
				return 10011;
			}
		}
		return 1;
	}

}
