/*
 * Parses a POI category listing, given as JSON or XML, into a TRet_Mapapi_Poi_Category holding a
 * total and a list of id/name pairs. Each overload stores a new result in holder.value before the
 * base-class parse and returns that parse's code if TErrCode.IsFail reports failure. The total is
 * optional, but the categories block is required: without it the parse returns 10011. In JSON any
 * malformed item also fails the parse, while the XML path accepts every element child.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Poi_Category;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Mapapi_Poi_Category_V20 extends def_Abstract_Base_V20 {

	public def_Mapapi_Poi_Category_V20() {
		mRequestPath = "/ws/mapapi/poi/category/";
	}

	@Override
	public int OnParse(JSONObject jo, ResultHolder holder) {
		TRet_Mapapi_Poi_Category result = new TRet_Mapapi_Poi_Category();
		holder.value = result;
		int ret = super.OnParse(jo, holder);
		if (TErrCode.IsFail(ret))
			return ret;

		// business fields
		try {
			// A missing or non-integer total is ignored, leaving f_total unset by this method.
			result.f_total = jo.getInt("total");
		} catch (JSONException e1) {

		}
		
		JSONObject infos = null;
		JSONArray pc = null;

		try {
			// Expects categories: {item: [...]}. If item is absent or is not an array, the whole
			// parse returns 10011.
			infos = jo.getJSONObject("categories");
			pc = infos.getJSONArray("item");
		} catch (JSONException e) {
			e.printStackTrace();
			return 10011;
		}

		for (int i = 0; i < pc.length(); i++) {

			// One malformed item aborts the parse with 10011, but items added before it stay in
			// result.poi_category, which holder.value already points to. For example, a bad third
			// item leaves two entries.
			try {
				JSONObject jInfo = pc.getJSONObject(i);
				TRet_Mapapi_Poi_Category.Poi_Category poi_category = new TRet_Mapapi_Poi_Category.Poi_Category();

				poi_category.f_id = jInfo.getString("id");
				poi_category.f_name = jInfo.getString("name");
				result.poi_category.add(poi_category);
			} catch (JSONException e) {
				e.printStackTrace();
				return 10011;
			}

		}

		return 1;
	}

	@Override
	public int OnParse(Document doc, ResultHolder holder) {
		TRet_Mapapi_Poi_Category result = new TRet_Mapapi_Poi_Category();
		holder.value = result;
		int ret = super.OnParse(doc, holder);
		if (TErrCode.IsFail(ret))
			return ret;

		Element nodeDoc = doc.getDocumentElement();

		// business fields
		result.f_total = XmlHelper.getTextContent(nodeDoc, "total", 0);

		Node categories = XmlHelper.getFirstNode(nodeDoc, "categories");
		if (categories == null)
			return 10011;
		// Every element child of categories becomes one entry, whatever its name.
		Node current = categories.getFirstChild();
		while (current != null) {
			if (current.getNodeType() != Node.ELEMENT_NODE) {
				current = current.getNextSibling();
				continue;
			}
			TRet_Mapapi_Poi_Category.Poi_Category si = new TRet_Mapapi_Poi_Category.Poi_Category();

			si.f_id = XmlHelper.getTextContent(current, "id");
			si.f_name = XmlHelper.getTextContent(current, "name");

			result.poi_category.add(si);
			// Element nodes advance through XmlHelper.getNextSibling, while text and comment nodes
			// advance through the plain DOM call. The loop ends only when one of these yields
			// null.
			current = XmlHelper.getNextSibling(current);
		}

		return 1;
	}
}
