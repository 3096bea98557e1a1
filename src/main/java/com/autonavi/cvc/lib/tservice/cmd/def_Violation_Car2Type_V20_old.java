/*
 * Parses the vehicle type list from XML or JSON into TRet_Violation_Car2Type.cartypes, using the
 * same request path and result type as def_Violation_Car2Type_V20. After a successful base parse,
 * each type item yields a TItem with id and name. A missing type node, or on the JSON side any
 * lookup or item failure, returns 10011.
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
class def_Violation_Car2Type_V20_old extends def_Abstract_Base_V20 {

	public def_Violation_Car2Type_V20_old() {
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
		if (null == nType) {
			// A response without a type element returns 10011 and leaves cartypes empty.
			return 10011;
		}
		for (Node it = nType.getFirstChild(); it != null; it = XmlHelper
				.getNextSibling(it)) {
			TRet_Violation_Car2Type.TItem t = new TRet_Violation_Car2Type.TItem();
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
		try {
			JSONObject typeObj = jObj.getJSONObject("type");
			JSONArray itemArray = typeObj.getJSONArray("item");
			for (int i = 0; i < itemArray.length(); i++) {
				JSONObject item = itemArray.getJSONObject(i);
				TRet_Violation_Car2Type.TItem t = new TRet_Violation_Car2Type.TItem();
				// id must be an integer here; a non-numeric id throws and ends the parse with
				// 10011.
				t.f_id = item.getInt("id");
				t.f_name = item.getString("name");
				result.cartypes.add(t);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return 10011;
		}
		// Reached only when every item had an integer id and a name.
		return 1;
	}

}
