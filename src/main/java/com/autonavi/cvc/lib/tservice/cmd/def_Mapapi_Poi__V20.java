/*
 * Parses a POI search response into a TRet_Mapapi_Poi_ holding a total and a list of TShare_Poi
 * records, from JSON or from XML. Both the JSON and XML overloads store a new result in
 * holder.value, run the base-class parse first and return its code if TErrCode.IsFail says it
 * failed. In JSON the shape of poi_list.poi depends on total, so total is read before any entry.
 * In XML, total is read from its own element, but the entries come from the element children of
 * poi_list. In both formats, a missing poi_list ends the parse with 10011.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Poi_;
import com.autonavi.cvc.lib.tservice.type.TShare_Poi;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Mapapi_Poi__V20 extends def_Abstract_Base_V20 {

	public def_Mapapi_Poi__V20() {
		mRequestPath = "!!!!!!!abstract class : no path";
	}
	
	@Override
	public int OnParse(InputStream is, ResultHolder holder) {
		
		return 1;
	}

	@Override
	public int OnParse(JSONObject jo, ResultHolder holder) {
		TRet_Mapapi_Poi_ result = new TRet_Mapapi_Poi_();
		holder.value = result;
		int ret = super.OnParse(jo, holder);
		if (TErrCode.IsFail(ret))
			return ret;

		JSONObject poi_list = null;
		JSONArray poi = null;

		try {
			poi_list = jo.getJSONObject("poi_list");
			// total decides the branch. With total 1, poi_list.poi is read as one object; with any
			// other value, it is read as an array. A missing total throws and returns 10011.
			int pTotal = jo.getInt("total");;
			result.f_total = pTotal;
			
			// a single result comes as an object, several as an array
			if (pTotal == 1)
			{
				// The single-object case returns early.
				JSONObject jInfo = poi_list.getJSONObject("poi");
				// The same sixteen fields are copied as in the array loop below, so a change to
				// one copy has to be made in the other too.
				TShare_Poi pinfo = new TShare_Poi();
				pinfo.f_distance = jInfo.getDouble("distance");
				pinfo.f_citycode = jInfo.getString("citycode");
				pinfo.f_tel = jInfo.getString("tel");
				pinfo.f_name = jInfo.getString("name");
				pinfo.f_typecode = jInfo.getString("typecode");
				pinfo.f_latitude = jInfo.getDouble("latitude");
				pinfo.f_longitude = jInfo.getDouble("longitude");
				// Entrance and exit coordinates are kept as strings, unlike latitude and
				// longitude, which are read as doubles.
				pinfo.f_latitude_entrance = jInfo
						.getString("latitude_entrance");
				pinfo.f_longitude_entrance = jInfo
						.getString("longitude_entrance");
				pinfo.f_longitude_exit = jInfo.getString("longitude_exit");
				pinfo.f_latitude_exit = jInfo.getString("latitude_exit");
				pinfo.f_cityname = jInfo.getString("cityname");
				pinfo.f_address = jInfo.getString("address");
				pinfo.f_id = jInfo.getString("id");
				pinfo.f_keywords = jInfo.getString("keywords");
				pinfo.f_type = jInfo.getString("type");

				result.pois.add(pinfo);
				return 1;
			}
			else
			{
				poi = poi_list.getJSONArray("poi");
			}
			
		} catch (JSONException e) {
			// A missing poi_list, total or poi, or a missing field in the single POI, ends the
			// parse here with 10011. At this point nothing has been added to pois, though f_total
			// may already be set.
			e.printStackTrace();
			return 10011;
		}

		// poi cannot be null here, because every path that leaves it null has already returned.
		for (int i = 0; i < poi.length(); i++) {

			TShare_Poi pinfo = new TShare_Poi();

			// A bad entry stops the loop with 10011 after the earlier entries were added. For
			// example, with total 3 and entry 2 lacking keywords, pois holds two records when the
			// parse fails.
			try {
				JSONObject jInfo = poi.getJSONObject(i);
				pinfo.f_distance = jInfo.getDouble("distance");
				pinfo.f_citycode = jInfo.getString("citycode");
				pinfo.f_tel = jInfo.getString("tel");
				pinfo.f_name = jInfo.getString("name");
				pinfo.f_typecode = jInfo.getString("typecode");
				pinfo.f_latitude = jInfo.getDouble("latitude");
				pinfo.f_longitude = jInfo.getDouble("longitude");
				pinfo.f_latitude_entrance = jInfo
						.getString("latitude_entrance");
				pinfo.f_longitude_entrance = jInfo
						.getString("longitude_entrance");
				pinfo.f_longitude_exit = jInfo.getString("longitude_exit");
				pinfo.f_latitude_exit = jInfo.getString("latitude_exit");
				pinfo.f_cityname = jInfo.getString("cityname");
				pinfo.f_address = jInfo.getString("address");
				pinfo.f_id = jInfo.getString("id");
				pinfo.f_keywords = jInfo.getString("keywords");
				pinfo.f_type = jInfo.getString("type");

				result.pois.add(pinfo);
			} catch (JSONException e) {
				e.printStackTrace();
				return 10011;
			}

		}

		return 1;
	}

	@Override
	public int OnParse(Document doc, ResultHolder holder) {
		TRet_Mapapi_Poi_ result = new TRet_Mapapi_Poi_();
		holder.value = result;
		int ret = super.OnParse(doc, holder);
		if (TErrCode.IsFail(ret))
			return ret;
		
		Element nodeDoc = doc.getDocumentElement();

		// poi_list is checked before total is parsed, so a missing list returns 10011 with f_total
		// untouched.
		Node poi_list = XmlHelper.getFirstNode(nodeDoc, "poi_list");
		if (poi_list == null)
			return 10011;

        // total has to be present and an integer. Integer.parseInt throws NumberFormatException
        // otherwise, and this method does not catch it.
        result.f_total = Integer.parseInt(XmlHelper.getTextContent(nodeDoc, "total"));
		// In XML, each element child of poi_list is a POI, so one result and many results are
		// handled alike.
		Node current = poi_list.getFirstChild();
		while (current != null) {
			if (current.getNodeType() != Node.ELEMENT_NODE) {
				current = current.getNextSibling();
				continue;
			}
			TShare_Poi pinfo = new TShare_Poi();						

			// The double fields use the getTextContent overload that takes 0.0d, and the rest use
			// the string form. The entry and exit coordinates stay strings, as in the JSON path.
			pinfo.f_distance = XmlHelper.getTextContent(current, "distance", 0.0d);
			pinfo.f_citycode = XmlHelper.getTextContent(current, "citycode");
			pinfo.f_tel = XmlHelper.getTextContent(current, "tel");
			pinfo.f_name = XmlHelper.getTextContent(current, "name");
			pinfo.f_typecode = XmlHelper.getTextContent(current, "typecode");
			pinfo.f_latitude = XmlHelper.getTextContent(current, "latitude", 0.0d);
			pinfo.f_longitude = XmlHelper.getTextContent(current, "longitude", 0.0d);
			pinfo.f_latitude_entrance = XmlHelper.getTextContent(current, "latitude_entrance");
			pinfo.f_longitude_entrance = XmlHelper.getTextContent(current, "longitude_entrance");
			pinfo.f_longitude_exit = XmlHelper.getTextContent(current, "longitude_exit");
			pinfo.f_latitude_exit = XmlHelper.getTextContent(current, "latitude_exit");
			pinfo.f_cityname = XmlHelper.getTextContent(current, "cityname");
			pinfo.f_address = XmlHelper.getTextContent(current, "address");
			pinfo.f_id = XmlHelper.getTextContent(current, "id");
			pinfo.f_keywords = XmlHelper.getTextContent(current, "keywords");
			pinfo.f_type = XmlHelper.getTextContent(current, "type");

			result.pois.add(pinfo);

			current = XmlHelper.getNextSibling(current);
		}

		return 1;
	}
}
