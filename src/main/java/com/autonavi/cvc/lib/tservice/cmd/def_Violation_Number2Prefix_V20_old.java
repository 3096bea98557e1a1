/*
 * Parses the licence plate city prefix list from XML or JSON into
 * TRet_Violation_Number2Prefix.prefixs, one TItem of id and name per item. Each OnParse stores the
 * result in the holder and runs the base parser first, returning its code on failure. Then it
 * returns 10011 if the prefix data cannot be read, or 1 once all items are added.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Violation_Number2Prefix;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 车牌号城市前缀接口-v2.0
 * 
 */
class def_Violation_Number2Prefix_V20_old extends def_Abstract_Base_V20 {

	public def_Violation_Number2Prefix_V20_old() {
		mRequestPath = "/ws/violation/number_prefix/";
	}

	@Override
	public int OnParse(Document xmlDoc, ResultHolder holder) {
		TRet_Violation_Number2Prefix result = new TRet_Violation_Number2Prefix();
		holder.value = result;
		int r = super.OnParse(xmlDoc, holder);
		if (TErrCode.IsFail(r)) {
			return r;
		}
		Element root = xmlDoc.getDocumentElement();
		Node nPrefix = XmlHelper.getFirstNode(root, "prefix");
		if (null == nPrefix) {
			// With no prefix element the parse returns 10011 and prefixs stays empty.
			return 10011;
		}
		for (Node it = nPrefix.getFirstChild(); it != null; it = XmlHelper
				.getNextSibling(it)) {
			TRet_Violation_Number2Prefix.TItem t = new TRet_Violation_Number2Prefix.TItem();
			// Unlike the vehicle type id, the prefix id is kept as text, read without a fallback
			// argument.
			t.f_id = XmlHelper.getTextContent(it, "id");
			t.f_name = XmlHelper.getTextContent(it, "name");
			result.prefixs.add(t);
		}
		return 1;
	}

	@Override
	public int OnParse(JSONObject jObj, ResultHolder holder) {
		TRet_Violation_Number2Prefix result = new TRet_Violation_Number2Prefix();
		holder.value = result;
		int r = super.OnParse(jObj, holder);
		if (TErrCode.IsFail(r)) {
			return r;
		}
		//屏蔽异常控制执行流程
		try {
			JSONObject typeObj = jObj.getJSONObject("prefix");
			JSONArray itemArray = typeObj.getJSONArray("item");
			for (int i = 0; i < itemArray.length(); i++) {
				JSONObject item = itemArray.getJSONObject(i);
				TRet_Violation_Number2Prefix.TItem t = new TRet_Violation_Number2Prefix.TItem();
				t.f_id = item.getString("id");
				t.f_name = item.getString("name");
				result.prefixs.add(t);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return 10011;
		}
		return 1;
	}

}
