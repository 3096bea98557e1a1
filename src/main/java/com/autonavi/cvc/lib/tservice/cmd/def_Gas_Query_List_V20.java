/*
 * Parses the gas station list response into a TRet_Gas_Query_List: a total, plus one Gas per
 * station with its id, its info fields and an optional picture. Both OnParse forms set out.value,
 * let the base class check the response, and then read stations from the "gases" element. The JSON
 * form returns 10011 when "gases" or its "item" array is missing, and otherwise returns 1, even if
 * it stopped partway through the stations. The XML form returns 10011 only when "gases" is
 * missing, and otherwise returns 1 after visiting every element child.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.JsonHelper;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Gas_Query_List_V20 extends def_Abstract_Base_V20 {

	public def_Gas_Query_List_V20() {
		mRequestPath = "/ws/gas/query/list/";
	}

	@Override
	public int OnParse(JSONObject data, ResultHolder out) {
		int ret;
		TRet_Gas_Query_List ret_data = new TRet_Gas_Query_List();
		JSONObject temp;
		out.value = ret_data;
		ret = super.OnParse(data, out);
		if (TErrCode.IsFail(ret)) {
			return ret;
		}
		// A missing or non-integer total is ignored, and f_total stays as constructed.
		try {
			ret_data.f_total = data.getInt("total");
		} catch (JSONException e1) {

		}

		try {
			JSONObject toplevel = data.getJSONObject("gases");
			// Here "item" must be an array. A single object makes getJSONArray throw, and the
			// method returns 10011 with the empty result in out.value.
			JSONArray temp_array = toplevel.getJSONArray("item");

			// A failure on any station, such as a missing field or a non-numeric latitude, ends
			// the whole loop. That station is dropped, earlier ones stay, and the method still
			// returns 1.
			try {
				for (int i = 0; i < temp_array.length(); i++) {
					TRet_Gas_Query_List.Gas tmp = new TRet_Gas_Query_List.Gas();
					temp = temp_array.getJSONObject(i);
					tmp.f_id = temp.getString("id");
					// temp is rebound from the station to its "info" object, so every read below,
					// including the images, is relative to info and not to the station.
					temp = temp.getJSONObject("info");
					tmp.f_poiid = temp.getString("poiid");
					tmp.f_adcode = temp.getString("adcode");
					tmp.f_name = temp.getString("name");
					tmp.f_address = temp.getString("address");
					tmp.f_type = temp.getString("type");
					tmp.f_landmark = temp.getString("landmark");
					tmp.f_tag = temp.getString("tag");
					tmp.f_latitude = temp.getDouble("latitude");
					tmp.f_longitude = temp.getDouble("longitude");
					tmp.f_price93 = temp.getString("price93");
					tmp.f_price97 = temp.getString("price97");
					tmp.f_data_source = temp.getString("data_source");
					tmp.f_verified = temp.getString("verified");
					tmp.f_reliablility = temp.getString("reliablility");
					tmp.f_telephone = temp.getString("telephone");					

					// Images are optional. A missing "images" or "item", or an "item" that is an
					// array (getJSONObject throws on it), is ignored, and the station is still
					// added.
					try {

						temp = temp.getJSONObject("images");
						temp = temp.getJSONObject("item");
						JsonHelper.fillObject(temp, tmp.f_picture);

					} catch (Exception e2) {
					}
					ret_data.gas.add(tmp);

				}
			} catch (Exception e3) {
			}

		} catch (JSONException e) {
			// Reached only when "gases" or its "item" array cannot be read; the stations loop
			// catches its own failures.
			e.printStackTrace();
			return 10011;
		}
		return 1;
	}

	// convert XML
	@Override
	public int OnParse(Document data, ResultHolder out) {
		int ret;
		TRet_Gas_Query_List ret_data = new TRet_Gas_Query_List();
		out.value = ret_data;
		ret = super.OnParse(data, out);
		if (TErrCode.IsFail(ret)) {

			return ret;
		}

		Element node = data.getDocumentElement();

		// f_total falls back to 0 when the document has no total.
		ret_data.f_total = XmlHelper.getTextContent(node, "total", 0);

		Node gases = XmlHelper.getFirstNode(node, "gases");
		if (gases == null) {
			return 10011;
		}
		// Every element child of gases is treated as a station; the next sibling is taken only
		// after the add.
		for (Node curr = gases.getFirstChild(); curr != null;) {
			if (curr.getNodeType() != Node.ELEMENT_NODE) {
				curr = curr.getNextSibling();
				continue;
			}
			TRet_Gas_Query_List.Gas tmp = new TRet_Gas_Query_List.Gas();
			// Each field is read relative to the station element; id sits directly under it, and
			// the other fields sit under its info child.
			tmp.f_id = XmlHelper.getTextContent(curr, "id");
			tmp.f_poiid = XmlHelper.getTextContent(curr, "info/poiid");
			tmp.f_adcode = XmlHelper.getTextContent(curr, "info/adcode");
			tmp.f_name = XmlHelper.getTextContent(curr, "info/name");
			tmp.f_address = XmlHelper.getTextContent(curr, "info/address");
			tmp.f_type = XmlHelper.getTextContent(curr, "info/type");
			tmp.f_landmark = XmlHelper.getTextContent(curr, "info/landmark");
			tmp.f_tag = XmlHelper.getTextContent(curr, "info/tag");
			// 0.0 is passed as the fallback value for latitude and longitude.
			tmp.f_latitude = XmlHelper.getTextContent(curr, "info/latitude", 0.0);
			tmp.f_longitude = XmlHelper.getTextContent(curr, "info/longitude", 0.0);
			tmp.f_price93 = XmlHelper.getTextContent(curr, "info/price93");
			tmp.f_price97 = XmlHelper.getTextContent(curr, "info/price97");

			tmp.f_telephone = XmlHelper.getTextContent(curr, "info/telephone");

			tmp.f_data_source = XmlHelper.getTextContent(curr, "info/data_source");
			tmp.f_verified = XmlHelper.getTextContent(curr, "info/verified");
			tmp.f_reliablility = XmlHelper.getTextContent(curr, "info/reliablility");

			// The picture comes from info/images/item. Any exception here is ignored, so a station
			// without images is still listed.
			try {
				Node image = XmlHelper.getFirstNode(curr, "info/images/item");
				XmlHelper.fillObject(image, tmp.f_picture);
			} catch (Exception e) {
			}

			ret_data.gas.add(tmp);
			try {
				curr = curr.getNextSibling();
			} catch (Exception e) {
				break;
			}
		}
		ret = 1;

		return ret;
	}
}
