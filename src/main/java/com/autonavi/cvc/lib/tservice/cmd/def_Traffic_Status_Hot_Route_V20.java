/*
 * Parses the hot-road traffic response, from XML or JSON, into
 * TRet_Traffic_Status_Hot_Route.descriptions, a list of description strings. Each OnParse stores
 * the result in the holder and runs the base parser. It returns the base parser's code on failure
 * and 1 otherwise, even if no descriptions were found.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Traffic_Status_Hot_Route;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 获取路网中热点道路的路况 热点道路路况接口-v2.0
 * 
 */
class def_Traffic_Status_Hot_Route_V20 extends def_Abstract_Base_V20 {

	public def_Traffic_Status_Hot_Route_V20() {
		mRequestPath = "/ws/traffic/status/hot-route/";
	}

	@Override
	public int OnParse(Document xmlDoc, ResultHolder holder) {
		TRet_Traffic_Status_Hot_Route result = new TRet_Traffic_Status_Hot_Route();
		// The holder gets the result before the base parse, so callers see this object even when
		// the base code is a failure.
		holder.value = result;
		int r = super.OnParse(xmlDoc, holder);
		if (TErrCode.IsFail(r)) {
			return r;
		}
		Element root = xmlDoc.getDocumentElement();
		// A missing descriptions node leaves the list empty.
		Node nDescriptions = XmlHelper.getFirstNode(root, "descriptions");
		if (nDescriptions != null) {
			// Each child of descriptions contributes its text content as one list entry, in
			// document order.
			for (Node it = nDescriptions.getFirstChild(); it != null; it = it
					.getNextSibling()) {
				result.descriptions.add(XmlHelper.getTextContent(it));
			}
		}
		return 1;
	}

	@Override
	public int OnParse(JSONObject jObj, ResultHolder holder) {
		TRet_Traffic_Status_Hot_Route result = new TRet_Traffic_Status_Hot_Route();
		holder.value = result;
		int r = super.OnParse(jObj, holder);
		if (TErrCode.IsFail(r)) {
			return r;
		}
		//屏蔽异常控制执行流程
		try {
			JSONObject descriptions = jObj.getJSONObject("descriptions");
			//防止jsonarray
			JSONArray desarray = descriptions.getJSONArray("item");
			for (int i = 0; i < desarray.length(); i++) {
				result.descriptions.add(desarray.getString(i));
			}
		} catch (JSONException e1) {
			try {
				// If descriptions or item is missing in this form too, the list stays empty and
				// both stack traces are printed.
				JSONObject descriptions = jObj.getJSONObject("descriptions");
				//防止jsonobject
				result.descriptions.add(descriptions.getString("item"));
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			e1.printStackTrace();
		}
		return 1;
	}

}
