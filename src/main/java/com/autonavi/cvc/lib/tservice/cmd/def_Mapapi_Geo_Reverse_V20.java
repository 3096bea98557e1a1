/*
 * Turns a reverse-geocoding response, given as JSON or XML, into a TRet_Mapapi_Geo_Reverse holding
 * city code, description, area code and three lists of nearby POIs, roads and crossings. Each
 * OnParse overload first stores a new result in holder.value and then lets the base class parse
 * the common part. It returns the base code at once when TErrCode.IsFail reports failure, and only
 * after that fills the business fields. The JSON path is lenient: a missing field, list or entry
 * is swallowed, and the method still returns 1. The XML path reads the top-level values itself and
 * passes the three lists to XmlHelper.fillObjects along with their entry classes.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Geo_Reverse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Mapapi_Geo_Reverse_V20 extends def_Abstract_Base_V20 {

	public def_Mapapi_Geo_Reverse_V20() {
		mRequestPath = "/ws/mapapi/geo/reverse/";
	}

	@Override
	public int OnParse(JSONObject jo, ResultHolder holder) {
		TRet_Mapapi_Geo_Reverse result = new TRet_Mapapi_Geo_Reverse();
		// The result is attached before the base parse, so a failed base parse still leaves this
		// typed, still-empty object in holder.value for the caller.
		holder.value = result;
		int ret = super.OnParse(jo, holder);
		if (TErrCode.IsFail(ret))
			return ret;

		// business fields
		try {
			// The three top-level strings share one try block, so the order matters. If citycode
			// is missing, desc and adcode are not read either and stay unset by this method.
			result.f_citycode = jo.getString("citycode");
			result.f_desc = jo.getString("desc");
			result.f_adcode = jo.getString("adcode");
		} catch (JSONException e) {

		}

		JSONArray Poi_list = null;
		JSONArray Road_list = null;
		JSONArray Cross_list = null;

		// The lists are read in order poi, road, cross. Each is read on its own, so a missing
		// list does not hide the others.
		try {
			// Each list is nested one level, as poi_list: {poi: [...]}. If poi is a single object
			// rather than an array, getJSONArray throws and that list stays null, so it adds no
			// entries.
			JSONObject infos = jo.getJSONObject("poi_list");
			Poi_list = infos.getJSONArray("poi");
		} catch (JSONException e) {

		}
		try {
			JSONObject infos = jo.getJSONObject("road_list");
			Road_list = infos.getJSONArray("road");
		} catch (JSONException e) {

		}
		try {
			JSONObject infos = jo.getJSONObject("cross_list");
			Cross_list = infos.getJSONArray("cross");

		} catch (JSONException e) {

		}

		// a list missing from the response stays null and is skipped
		for (int i = 0; Poi_list != null && i < Poi_list.length(); i++) {

			// An entry is added only after every getter succeeds, so an entry missing any field is
			// dropped whole while the others still go in. For example, if entry 1 of 3 lacks tel,
			// poi_list ends with entries 0 and 2.
			try {
				JSONObject jInfo = Poi_list.getJSONObject(i);
				TRet_Mapapi_Geo_Reverse.Poi_list poi_list = new TRet_Mapapi_Geo_Reverse.Poi_list();
				poi_list.f_distance = jInfo.getDouble("distance");
				poi_list.f_tel = jInfo.getString("tel");
				poi_list.f_name = jInfo.getString("name");
				poi_list.f_weight = jInfo.getDouble("weight");
				poi_list.f_typecode = jInfo.getString("typecode");
				poi_list.f_longitude = jInfo.getDouble("longitude");
				poi_list.f_address = jInfo.getString("address");
				poi_list.f_latitude = jInfo.getDouble("latitude");
				poi_list.f_type = jInfo.getString("type");
				poi_list.f_poiid = jInfo.getString("poiid");
				result.poi_list.add(poi_list);
			} catch (JSONException e) {

			}
		}

		for (int i1 = 0; Road_list != null && i1 < Road_list.length(); i1++) {

			try {
				JSONObject jInfo = Road_list.getJSONObject(i1);
				TRet_Mapapi_Geo_Reverse.Road_list road_list = new TRet_Mapapi_Geo_Reverse.Road_list();
				// Road width is read with getDouble and direction with getString. These calls must
				// keep matching the types of the Road_list fields.
				road_list.f_distance = jInfo.getDouble("distance");
				road_list.f_direction = jInfo.getString("direction");
				road_list.f_name = jInfo.getString("name");
				road_list.f_level = jInfo.getString("level");
				road_list.f_width = jInfo.getDouble("width");
				road_list.f_longitude = jInfo.getDouble("longitude");
				road_list.f_roadid = jInfo.getString("roadid");
				road_list.f_latitude = jInfo.getDouble("latitude");
				result.road_list.add(road_list);
			} catch (JSONException e) {

			}
		}

		for (int i2 = 0; Cross_list != null && i2 < Cross_list.length(); i2++) {

			try {
				JSONObject jInfo = Cross_list.getJSONObject(i2);
				TRet_Mapapi_Geo_Reverse.Cross_list cross_list = new TRet_Mapapi_Geo_Reverse.Cross_list();
				cross_list.f_distance = jInfo.getDouble("distance");
				cross_list.f_direction = jInfo.getString("direction");
				cross_list.f_name = jInfo.getString("name");
				cross_list.f_level = jInfo.getString("level");
				// Cross width is read with getString, while road width is read as a double. The
				// two entry types differ here, so they are not interchangeable.
				cross_list.f_width = jInfo.getString("width");
				cross_list.f_longitude = jInfo.getDouble("longitude");
				cross_list.f_crossid = jInfo.getString("crossid");
				cross_list.f_latitude = jInfo.getDouble("latitude");
				result.cross_list.add(cross_list);
			} catch (JSONException e) {

			}
		}

		// Returns 1 whenever the base parse succeeded, even if no field or list was found.
		return 1;
	}

	@Override
	public int OnParse(Document doc, ResultHolder holder) {
		TRet_Mapapi_Geo_Reverse result = new TRet_Mapapi_Geo_Reverse();
		holder.value = result;
		int ret = super.OnParse(doc, holder);
		if (TErrCode.IsFail(ret))
			return ret;

		Element nodeDoc = doc.getDocumentElement();

		// business fields
		result.f_citycode = XmlHelper.getTextContent(nodeDoc, "citycode");
		result.f_desc = XmlHelper.getTextContent(nodeDoc, "desc");
		result.f_adcode = XmlHelper.getTextContent(nodeDoc, "adcode");

		Node pois = XmlHelper.getFirstNode(nodeDoc, "poi_list");
		Node roads = XmlHelper.getFirstNode(nodeDoc, "road_list");
		Node crosss = XmlHelper.getFirstNode(nodeDoc, "cross_list");

		// Unlike the JSON path, this method does not map entry fields itself. It gives
		// XmlHelper.fillObjects the list node, the target list and the entry class, and that call
		// does the mapping.
		XmlHelper.fillObjects(pois, result.poi_list, TRet_Mapapi_Geo_Reverse.Poi_list.class);

		XmlHelper.fillObjects(roads, result.road_list, TRet_Mapapi_Geo_Reverse.Road_list.class);

		XmlHelper.fillObjects(crosss, result.cross_list, TRet_Mapapi_Geo_Reverse.Cross_list.class);

		return 1;
	}
}
