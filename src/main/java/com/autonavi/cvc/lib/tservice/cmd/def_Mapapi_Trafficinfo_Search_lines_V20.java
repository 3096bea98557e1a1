/*
 * Turns a lines-search traffic response, given as JSON or as an XML DOM, into a
 * TRet_Mapapi_Trafficinfo placed in the caller's ResultHolder. Both OnParse overloads defer to the
 * base parse first and stop with its code on failure. On success they collect every trafficinfo
 * entry under traffic_list, each with an evaluation, a description and road items whose location
 * codes and coordinates are split from comma-separated text. getTrafficinfo handles one JSON entry
 * and is used by both JSON branches.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.JsonHelper;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Trafficinfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

class def_Mapapi_Trafficinfo_Search_lines_V20 extends def_Abstract_Base_V20
{
	public def_Mapapi_Trafficinfo_Search_lines_V20()
	{
		// Sets the inherited mRequestPath used for this command.
		mRequestPath= "/ws/mapapi/trafficinfo/search_lines/";
	}

	@Override
	public int OnParse(JSONObject iJsonObject, ResultHolder holder) {

		TRet_Mapapi_Trafficinfo resultSet = new TRet_Mapapi_Trafficinfo();
		// Setting holder.value before calling super means the returned error code always comes
		// with an empty result object.
		holder.value = resultSet;

		/// 解析响应参数
		int ret = super.OnParse(iJsonObject, holder);

		/// 出错时
		if (TErrCode.IsFail(ret))
			return ret;
		TRet_Mapapi_Trafficinfo.Trafficinfo trafficinfo;

		try {
			// This succeeds only when trafficinfo is a single object; an array causes a
			// JSONException, which is handled by the catch that reads the array.
			JSONObject obj = iJsonObject.getJSONObject("traffic_list").getJSONObject("trafficinfo");
			trafficinfo = getTrafficinfo(obj);
			resultSet.trafficinfo.add(trafficinfo);
		} catch (JSONException e) {
			try {
				// Each array element is parsed separately; a failed lookup here is only printed,
				// leaving the list empty.
				JSONArray obj = iJsonObject.getJSONObject("traffic_list").getJSONArray("trafficinfo");

				JSONObject obj2;
				int num = obj.length();
				for (int i = 0; i < num; i++) {

					obj2 = obj.getJSONObject(i);
					trafficinfo = getTrafficinfo(obj2);
				  resultSet.trafficinfo.add(trafficinfo);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		// 1 is returned after either branch, whatever number of entries, including zero, was
		// added.
		return 1;
	}

	@Override
	public int OnParse(Document iDocument, ResultHolder holder) {

		TRet_Mapapi_Trafficinfo resultSet = new TRet_Mapapi_Trafficinfo();
		holder.value = resultSet;

		/// 解析响应参数
		int ret = super.OnParse(iDocument, holder);

		/// 出错时
		if (TErrCode.IsFail(ret))
			return ret;

		// Finds traffic_list, then its first trafficinfo node; later entries are reached by
		// walking siblings.
		Node node = XmlHelper.getFirstNode(XmlHelper.getFirstNode(iDocument.getDocumentElement(), "traffic_list"), "trafficinfo");

		for (; node != null; node = node.getNextSibling()) {
			/// 创建返回类型 
			TRet_Mapapi_Trafficinfo.Trafficinfo trafficinfo = new TRet_Mapapi_Trafficinfo.Trafficinfo();

			/// evaluation
			Node evaluation = XmlHelper.getFirstNode(node, "evaluation");
			// Evaluation fields are copied by fillObject, and then the state attribute of overall
			// is stored in f_overallstate.
			XmlHelper.fillObject(evaluation, trafficinfo.f_evaluation);
			/// overall
			Node overall = XmlHelper.getFirstNode(evaluation, "overall");
			trafficinfo.f_evaluation.f_overallstate = XmlHelper.getAttribute(overall, "state");
			/// description
			trafficinfo.f_description = XmlHelper.getTextContent(node, "description");
			/// items
			Node items = XmlHelper.getFirstNode(node, "items");
			/// item
			Node item = XmlHelper.getFirstNode(items, "item");
			for (; item != null; item = item.getNextSibling()) {
				/// 创建返回类型 
				TRet_Mapapi_Trafficinfo.Trafficinfoitems trafficinfoitems = new TRet_Mapapi_Trafficinfo.Trafficinfoitems();

				/// 通过属性赋值
				trafficinfoitems.f_road = XmlHelper.getAttribute(item, "road");
				trafficinfoitems.f_status = XmlHelper.getAttribute(item, "status");
				trafficinfoitems.f_direction = XmlHelper.getAttribute(item, "direction");
				trafficinfoitems.f_heading = XmlHelper.getAttribute(item, "heading");
				trafficinfoitems.f_speed = XmlHelper.getAttribute(item, "speed");

				/// lcodes
				String lcodes = XmlHelper.getTextContent(item, "lcodes");
				// Location codes are kept as strings; "a,b,c" gives three, and an empty text gives
				// one empty code.
				String[] spiltlcodes = lcodes.split(",");
				for (String string : spiltlcodes) {
					trafficinfoitems.f_lcodes.add(string);

				}

				/// coors
				String coors = XmlHelper.getTextContent(item, "coors");
				// An empty coors text is skipped, because splitting it gives one field and no
				// latitude to pair with.
				if (!"".equals(coors)) {
					String[] spilttcoors = coors.split(",");
					// Pairs are read as longitude, latitude: "x1,y1,x2,y2" becomes two Location
					// entries.
					for (int i = 0; i < spilttcoors.length; i += 2) {
						TRet_Mapapi_Trafficinfo.Location location = new TRet_Mapapi_Trafficinfo.Location();
						location.f_longitude = spilttcoors[i];
						location.f_latitude = spilttcoors[i + 1];

						trafficinfoitems.f_location.add(location);
					}
				}

				trafficinfo.f_trafficinfo.add(trafficinfoitems);

			}

			// The finished entry is added after all of its items have been read.
			resultSet.trafficinfo.add(trafficinfo);
			
		}
		return 1;

	}
	
	public TRet_Mapapi_Trafficinfo.Trafficinfo getTrafficinfo(JSONObject obj){
		// Created before the try, so a partly parsed entry is still returned when a key is
		// missing.
		TRet_Mapapi_Trafficinfo.Trafficinfo trafficinfo = new TRet_Mapapi_Trafficinfo.Trafficinfo();
		 try {
			 trafficinfo.f_description = obj.getString("description");
			JsonHelper.fillObject(obj.getJSONObject("evaluation"), trafficinfo.f_evaluation);
			trafficinfo.f_evaluation.f_overall = obj.getJSONObject("evaluation").getJSONObject("overall").getString("#text");
			trafficinfo.f_evaluation.f_overallstate = obj.getJSONObject("evaluation").getJSONObject("overall").getString("@state");
			// getArray is used so that one item and several items are both walked as a JSONArray.
			JSONArray objItems = JsonHelper.getArray(obj.getJSONObject("items"), "item");
			JSONObject objItem;
			int numItem =objItems.length();
			for(int j = 0;j<numItem;j++){
				objItem = objItems.getJSONObject(j);
				 TRet_Mapapi_Trafficinfo.Trafficinfoitems trafficinfoitems =  new TRet_Mapapi_Trafficinfo.Trafficinfoitems();
				 // Each attribute key carries the @ prefix, and getString throws when one is
				 // absent, which stops the item loop.
				 trafficinfoitems.f_direction = objItem.getString("@direction");
				 trafficinfoitems.f_road = objItem.getString("@road");
				 trafficinfoitems.f_status = objItem.getString("@status");
				 trafficinfoitems.f_heading = objItem.getString("@heading");
				 trafficinfoitems.f_speed = objItem.getString("@speed");
				 String lcodes = objItem.getString("lcodes");
				 String[] spiltlcodes = lcodes.split(",");
				 for (String string : spiltlcodes) {
						trafficinfoitems.f_lcodes.add(string);

					}
				 String[] spilttcoors = objItem.getString("coors").split(",");
				 // The i + 1 bound reads only complete pairs, so an odd trailing field and an
				 // empty string both produce no extra Location.
				 for (int i = 0; i + 1 < spilttcoors.length; i += 2) {
						TRet_Mapapi_Trafficinfo.Location location = new TRet_Mapapi_Trafficinfo.Location();
						location.f_longitude = spilttcoors[i];
						location.f_latitude = spilttcoors[i + 1];

						trafficinfoitems.f_location.add(location);
				 }
				trafficinfo.f_trafficinfo.add(trafficinfoitems);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 // The caller always receives an entry object, filled in up to the first missing key.
		 return trafficinfo;
	}
}
