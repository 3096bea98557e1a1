/*
 * Parses a search-suggestion response, given as JSON or XML, into a TRet_Mapapi_Suggestion holding
 * a total and a list of tip strings. Both overloads put a new result into holder.value, run the
 * base-class parse first and return its code when TErrCode.IsFail reports failure. In either
 * format, a missing tip_list returns 10011, while the total is optional.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Suggestion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Mapapi_Suggestion_V20 extends def_Abstract_Base_V20 {

	public def_Mapapi_Suggestion_V20() {
		mRequestPath = "/ws/mapapi/suggestion/";
	}

	@Override
	public int OnParse(JSONObject jo, ResultHolder holder) {
		TRet_Mapapi_Suggestion result = new TRet_Mapapi_Suggestion();
		holder.value = result;
		int ret = super.OnParse(jo, holder);
		if (TErrCode.IsFail(ret))
			return ret;

		// business fields
		try {
			// A missing or non-integer total is ignored, leaving f_total unset.
			result.f_total = jo.getInt("total");
		} catch (JSONException e1) {

		}
		JSONObject pois = null;
		try {
			pois = jo.getJSONObject("tip_list");
		} catch (JSONException e) {
			e.printStackTrace();
			return 10011;
		}

		try {
			// Once tip_list exists, a missing or non-array tip is only printed. The method still
			// returns 1, with an empty tip_list.
			JSONArray poi = pois.getJSONArray("tip");
			for (int i = 0; i < poi.length(); i++) {
				// Each entry is cast to String, so the tips are expected as plain JSON strings.
				String poi_list = (String) poi.get(i);
				result.tip_list.add(poi_list);			
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return 1;
	}

	@Override
	public int OnParse(Document doc, ResultHolder holder) {
		TRet_Mapapi_Suggestion result = new TRet_Mapapi_Suggestion();
		holder.value = result;
		int ret = super.OnParse(doc, holder);
		if (TErrCode.IsFail(ret))
			return ret;

		Element nodeDoc = doc.getDocumentElement();

		// business fields
		result.f_total = XmlHelper.getTextContent(nodeDoc, "total", 0);

		Node tip_list = XmlHelper.getFirstNode(nodeDoc, "tip_list");

		// A missing tip_list fails the parse, as in the JSON path.
		if (tip_list == null)
			return 10011;
		Node current = tip_list.getFirstChild();
		while (current != null) {
			if (current.getNodeType() != Node.ELEMENT_NODE) {
				current = current.getNextSibling();
				continue;
			}
			String poi_list;
			// Each element child gives its own text. A null text is skipped, so the tip count can
			// be lower than the number of child elements.
			poi_list = XmlHelper.getTextContent(current);
			if (poi_list != null)
				result.tip_list.add(poi_list);
			current = XmlHelper.getNextSibling(current);
		}

		return 1;
	}
}
