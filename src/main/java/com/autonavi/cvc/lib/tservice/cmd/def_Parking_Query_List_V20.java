/*
 * Turns a parking-list response, given as JSON or as an XML DOM, into a TRet_Parking_Query_List
 * stored in ret.value, after the base class has checked the response. The JSON path reads total
 * and then parkings.item, as an array or as a single object, and passes each object to
 * getParkingInfo. The XML path walks the element children of parkings and reads each field by a
 * slash path under info, plus the picture from info/images/item. Both paths keep a parking that
 * has missing fields instead of dropping it.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.JsonHelper;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List.Parking;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Parking_Query_List_V20 extends def_Abstract_Base_V20 {

	public def_Parking_Query_List_V20() {
		mRequestPath = "/ws/parking/query/list/";
	}

	@Override
	public int OnParse(JSONObject json, ResultHolder ret) {
		TRet_Parking_Query_List data = new TRet_Parking_Query_List();
		ret.value = data;

		int res = super.OnParse(json, ret);
		if (TErrCode.IsFail(res))
			return res;

		try {
			// total is optional; when it is absent or not an int, f_total keeps its default.
			data.f_total = json.getInt("total");
		} catch (JSONException e1) {

		}
		try {

			// Any exception on the array path falls back to reading item as a single object; if
			// that also fails, the entries already added remain and nothing is reported.
			JSONArray jsonArr = json.getJSONObject("parkings").getJSONArray(
					"item");
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject json_data = jsonArr.getJSONObject(i);
				data.parking.add(getParkingInfo(json_data));
			}
		} catch (Exception e1) {
			try {
				JSONObject json_data = json.getJSONObject("parkings")
						.getJSONObject("item");
				data.parking.add(getParkingInfo(json_data));
			} catch (Exception e) {
			}
		}

		// 1 is returned once the base check passed, even when no parkings were read.
		return 1;
	}

	@Override
	public int OnParse(Document doc, ResultHolder ret) {

		TRet_Parking_Query_List data = new TRet_Parking_Query_List();
		ret.value = data;

		int res = super.OnParse(doc, ret);
		if (TErrCode.IsFail(res))
			return res;

		Element root = doc.getDocumentElement();

		data.f_total = XmlHelper.getTextContent(root, "total", 0);

		Node parkings_list = XmlHelper.getFirstNode(root, "parkings");
		if (parkings_list == null) {
			// Without a parkings element, 10011 is returned instead of 1, and ret.value still
			// holds data with total already filled.
			return 10011;
		}

			// item of list
			for (Node parking_item = parkings_list.getFirstChild(); parking_item != null; parking_item = parking_item
					.getNextSibling()) {
				// Every element child of parkings becomes a Parking entry.
				if (parking_item.getNodeType() != Node.ELEMENT_NODE)
					continue;
				Parking parking_data = new Parking();
				// id
				parking_data.f_id = XmlHelper.getTextContent(parking_item, "id");

				// info
				parking_data.f_info.f_poiid = XmlHelper.getTextContent(parking_item,
						"info/poiid");
				parking_data.f_info.f_adcode = XmlHelper.getTextContent(parking_item,
						"info/adcode");
				parking_data.f_info.f_name = XmlHelper.getTextContent(parking_item,
						"info/name");
				parking_data.f_info.f_address = XmlHelper.getTextContent(parking_item,
						"info/address");
				parking_data.f_info.f_type = XmlHelper.getTextContent(parking_item,
						"info/type");
				parking_data.f_info.f_landmark = XmlHelper.getTextContent(parking_item,
						"info/landmark");
				parking_data.f_info.f_tag = XmlHelper.getTextContent(parking_item,
						"info/tag");
				parking_data.f_info.f_latitude = XmlHelper.getTextContent(parking_item,
						"info/latitude", 0.0);
				parking_data.f_info.f_longitude = XmlHelper.getTextContent(parking_item,
						"info/longitude", 0.0);

				parking_data.f_info.f_telephone = XmlHelper.getTextContent(
						parking_item, "info/telephone");
				parking_data.f_info.f_data_source = XmlHelper.getTextContent(
						parking_item, "info/data_source");
				parking_data.f_info.f_verified = XmlHelper.getTextContent(parking_item,
						"info/verified");
				parking_data.f_info.f_reliablility = XmlHelper.getTextContent(
						parking_item, "info/reliablility");

				parking_data.f_info.f_total = XmlHelper.getTextContent(parking_item,
						"info/total", 0);

				parking_data.f_info.f_price = XmlHelper.getTextContent(parking_item,
						"info/price");
				parking_data.f_info.f_is_public = XmlHelper.getTextContent(parking_item,
						"info/is_public");

				// picture inside info

				try {
					// Only the first item under info/images is used; any exception here leaves
					// f_picture as constructed, and the parking is still added.
					Node pearking_ditails_item = XmlHelper.getFirstNode(parking_item,
							"info/images/item");
					XmlHelper.fillObject(pearking_ditails_item,
							parking_data.f_info.f_picture);
				} catch (Exception e) {
				}

				data.parking.add(parking_data);
			}

		return 1;

	}

	/**
	 * Fields are copied in order, and the first missing or mistyped key ends the copy. The partly
	 * filled Parking is then returned, and the fields after that key keep their defaults. Because
	 * of this, callers always get a Parking and never null.
	 */
	public Parking getParkingInfo(JSONObject json) {
		Parking temp = new Parking();
		try {
			temp.f_id = json.getString("id");
			JSONObject json_details = json.getJSONObject("info");
			temp.f_info.f_poiid = json_details.getString("poiid");
			temp.f_info.f_adcode = json_details.getString("adcode");
			temp.f_info.f_name = json_details.getString("name");
			temp.f_info.f_address = json_details.getString("address");
			temp.f_info.f_type = json_details.getString("type");
			temp.f_info.f_landmark = json_details.getString("landmark");
			temp.f_info.f_tag = json_details.getString("tag");
			// getDouble and getInt accept numbers or numeric strings; anything else throws and
			// ends the copy here.
			temp.f_info.f_latitude = json_details.getDouble("latitude");
			temp.f_info.f_longitude = json_details.getDouble("longitude");
			temp.f_info.f_total = json_details.getInt("total");
			temp.f_info.f_price = json_details.getString("price");
			temp.f_info.f_is_public = json_details.getString("is_public");
			temp.f_info.f_data_source = json_details.getString("data_source");
			temp.f_info.f_verified = json_details.getString("verified");
			temp.f_info.f_telephone = json_details.getString("telephone");
			temp.f_info.f_reliablility = json_details.getString("reliablility");

			// images.item is read only as a single object; if it is an array, this throws after
			// all the info fields are set, and f_picture stays as constructed.
			JSONObject json_picture = json_details.getJSONObject("images")
					.getJSONObject("item");
			JsonHelper.fillObject(json_picture, temp.f_info.f_picture);
			return temp;
		} catch (Exception e1) {
			return temp;
		}
	}

}
