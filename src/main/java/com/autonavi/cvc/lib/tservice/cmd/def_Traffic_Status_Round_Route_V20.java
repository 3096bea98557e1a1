/*
 * Parses the surrounding-road traffic response from XML or JSON into
 * TRet_Traffic_Status_Round_Route, collecting description strings into its descriptions list. Both
 * OnParse methods hand the result to the holder, call the base parser, and stop with its code on
 * failure. Otherwise they return 1 whether or not any description was read.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Traffic_Status_Round_Route;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 获取用户周围道路的交通态势信息-v2.0
 * 
 */
class def_Traffic_Status_Round_Route_V20 extends def_Abstract_Base_V20 {

	public def_Traffic_Status_Round_Route_V20() {
		mRequestPath = "/ws/traffic/status/round-route/";
	}

	@Override
	public int OnParse(Document xmlDoc, ResultHolder holder) {
		TRet_Traffic_Status_Round_Route result = new TRet_Traffic_Status_Round_Route();
		// Assigned before the base call so the holder always carries this result object, whatever
		// the outcome.
		holder.value = result;
		int r = super.OnParse(xmlDoc, holder);
		if (TErrCode.IsFail(r)) {
			return r;
		}
		Element root = xmlDoc.getDocumentElement();
		// A missing descriptions element leaves the list empty.
		Node nDescriptions = XmlHelper.getFirstNode(root, "descriptions");
		if (nDescriptions != null) {
			// One list entry per child node of descriptions, taken from its text content.
			for (Node it = nDescriptions.getFirstChild(); it != null; it = it
					.getNextSibling()) {
				result.descriptions.add(XmlHelper.getTextContent(it));
			}
		}
		return 1;
	}

	@Override
	public int OnParse(JSONObject jObj, ResultHolder holder) {
		TRet_Traffic_Status_Round_Route result = new TRet_Traffic_Status_Round_Route();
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
				JSONObject descriptions = jObj.getJSONObject("descriptions");
				//防止jsonobject
				result.descriptions.add(descriptions.getString("item"));
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			// Printed in both cases, including when the fallback did add the single description.
			e1.printStackTrace();
		}
		return 1;
	}

}
