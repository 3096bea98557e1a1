/*
 * Parses the config/base response, in JSON or XML, into a TRet_Config_Base that holds md5 and a
 * set of dictionary lists for gas, parking, software and violation settings. Each OnParse stores a
 * fresh result in out.value and lets the base class check the common part of the response. Only
 * when that check succeeds does it fill the fields. Every dictionary list is filled by getJsonDate
 * or getXmlDate, which start at the document root, follow a slash-separated path, and append
 * TDicItem entries to the list they are given. getJsonDate handles its own JSONExceptions, so the
 * JSON form returns 1 even when some lists could not be read.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Config_Base;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Config_Base_V20 extends def_Abstract_Base_V20 {
	
	public def_Config_Base_V20()
	{
		// mRequestPath is inherited from def_Abstract_Base_V20; each command sets its own endpoint
		// in its constructor.
		mRequestPath = "/ws/config/base/";
	}

	@Override
	public int OnParse(JSONObject json, ResultHolder out) {
		TRet_Config_Base data = new TRet_Config_Base();
		int ret;
		out.value = data;
		// out.value is set before the base parse runs, so a caller sees an empty TRet_Config_Base
		// even when the base parse reports failure.
		ret = super.OnParse(json, out);
		// All of the filling below runs only when the base parse succeeds; on failure ret is
		// returned unchanged and data stays empty.
		if (!TErrCode.IsFail(ret)) {
			// The three scalar reads share one try, so a missing or non-integer "credits" throws
			// before md5 and medal are read, leaving all three unread; the exception is ignored.
			try {
				data.f_credits = json.getInt("credits");
				data.f_md5 = json.getString("md5");
				data.f_medal = json.getString("medal");
			} catch (JSONException e) {
			}

			// Each call appends to one list on data. A missing path only prints a stack trace
			// inside getJsonDate, so the lists after it are still filled.
			getJsonDate(data.gas_gas_type, json,"configs/gas/gas_type");
			getJsonDate(data.gas_data_source, json,"configs/gas/data_source");
			getJsonDate(data.gas_data_status, json,"configs/gas/data_status");
			getJsonDate(data.gas_image_constant, json,"configs/gas/image_constant");
			getJsonDate(data.gas_image_type, json,"configs/gas/image_type");
			getJsonDate(data.gas_latlon_is_offset, json,"configs/gas/latlon_is_offset");
			getJsonDate(data.gas_latlon_type, json,"configs/gas/latlon_type");
			getJsonDate(data.gas_order_type, json,"configs/gas/order_type");
			getJsonDate(data.gas_price_type, json,"configs/gas/price_type");
			getJsonDate(data.gas_price_unit, json,"configs/gas/price_unit");
			getJsonDate(data.gas_public_type, json,"configs/gas/public_type");
			getJsonDate(data.gas_reliability_range, json,"configs/gas/reliability_range");
			getJsonDate(data.gas_star_range, json,"configs/gas/star_range");
			getJsonDate(data.gas_state_type, json,"configs/gas/state_type");
			getJsonDate(data.gas_verified, json,"configs/gas/verified");

			getJsonDate(data.parking_data_source, json,"configs/parking/data_source");
			getJsonDate(data.parking_data_status, json,"configs/parking/data_status");
			getJsonDate(data.parking_image_constant, json,"configs/parking/image_constant");
			getJsonDate(data.parking_image_type, json,"configs/parking/image_type");
			getJsonDate(data.parking_latlon_is_offset, json,"configs/parking/latlon_is_offset");
			getJsonDate(data.parking_latlon_type, json,"configs/parking/latlon_type");
			getJsonDate(data.parking_order_type, json,"configs/parking/order_type");
			getJsonDate(data.parking_parking_type, json,"configs/parking/parking_type");
			getJsonDate(data.parking_price_unit, json,"configs/parking/price_unit");
			getJsonDate(data.parking_price_type, json,"configs/parking/price_type");
			getJsonDate(data.parking_public_type, json,"configs/parking/public_type");
			getJsonDate(data.parking_reliability_range, json,"configs/parking/reliability_range");
			getJsonDate(data.parking_star_range, json,"configs/parking/star_range");
			getJsonDate(data.parking_state_type, json,"configs/parking/state_type");
			getJsonDate(data.parking_vehicle_type, json,"configs/parking/vehicle_type");
			getJsonDate(data.parking_verified, json,"configs/parking/verified");

			getJsonDate(data.software_publish_type, json,"configs/software/software_publish_type");
			getJsonDate(data.software_update_rule, json,"configs/software/software_update_rule");
			getJsonDate(data.software_net_type, json,"configs/software/software_net_type");
			getJsonDate(data.software_data_status, json,"configs/software/software_data_status");

			getJsonDate(data.car_type, json,"configs/violation/car_type");

			// Returns 1 whatever the dictionary reads found, because getJsonDate catches the
			// JSONExceptions it meets.
			ret = 1;
		}
		return ret;
	}

	// convert XML
	@Override
	public int OnParse(Document data, ResultHolder out) {
		// Same order as the JSON form: the empty result is placed in out.value first, then the
		// base check runs and its code is returned early on failure.
		int ret;
		TRet_Config_Base ret_data = new TRet_Config_Base();
		out.value = ret_data;
		ret = super.OnParse(data, out);
		if ( TErrCode.IsFail(ret) ) {
			
			return ret;
		}
		
		Element node = data.getDocumentElement();
		
		// In the XML form only md5 is read here; credits and medal are not taken from the
		// document.
		ret_data.f_md5 = XmlHelper.getTextContent(node, "md5");
		
		// Unlike getJsonDate, getXmlDate puts a DEFAULT entry at the head of each list, ahead of
		// the items found under that path.
		getXmlDate(ret_data.gas_gas_type, node, "configs/gas/gas_type");
		getXmlDate(ret_data.gas_data_source, node, "configs/gas/data_source");
		getXmlDate(ret_data.gas_data_status, node, "configs/gas/data_status");
		getXmlDate(ret_data.gas_image_constant, node, "configs/gas/image_constant");
		getXmlDate(ret_data.gas_image_type, node, "configs/gas/image_type");
		getXmlDate(ret_data.gas_latlon_is_offset, node, "configs/gas/latlon_is_offset");
		getXmlDate(ret_data.gas_latlon_type, node, "configs/gas/latlon_type");
		getXmlDate(ret_data.gas_order_type, node, "configs/gas/order_type");
		getXmlDate(ret_data.gas_price_type, node, "configs/gas/price_type");
		getXmlDate(ret_data.gas_price_unit, node, "configs/gas/price_unit");
		getXmlDate(ret_data.gas_public_type, node, "configs/gas/public_type");
		getXmlDate(ret_data.gas_reliability_range, node, "configs/gas/reliability_range");
		getXmlDate(ret_data.gas_star_range, node, "configs/gas/star_range");
		getXmlDate(ret_data.gas_state_type, node, "configs/gas/state_type");
		getXmlDate(ret_data.gas_verified, node, "configs/gas/verified");

		getXmlDate(ret_data.parking_data_source, node, "configs/parking/data_source");
		getXmlDate(ret_data.parking_data_status, node, "configs/parking/data_status");
		getXmlDate(ret_data.parking_image_constant, node, "configs/parking/image_constant");
		getXmlDate(ret_data.parking_image_type, node, "configs/parking/image_type");
		getXmlDate(ret_data.parking_latlon_is_offset, node, "configs/parking/latlon_is_offset");
		getXmlDate(ret_data.parking_latlon_type, node, "configs/parking/latlon_type");
		getXmlDate(ret_data.parking_order_type, node, "configs/parking/order_type");
		getXmlDate(ret_data.parking_parking_type, node, "configs/parking/parking_type");
		getXmlDate(ret_data.parking_price_unit, node, "configs/parking/price_unit");
		getXmlDate(ret_data.parking_price_type, node, "configs/parking/price_type");
		getXmlDate(ret_data.parking_public_type, node, "configs/parking/public_type");
		getXmlDate(ret_data.parking_reliability_range, node, "configs/parking/reliability_range");
		getXmlDate(ret_data.parking_star_range, node, "configs/parking/star_range");
		getXmlDate(ret_data.parking_state_type, node, "configs/parking/state_type");
		getXmlDate(ret_data.parking_vehicle_type, node, "configs/parking/vehicle_type");
		getXmlDate(ret_data.parking_verified, node, "configs/parking/verified");

		getXmlDate(ret_data.software_publish_type, node, "configs/software/software_publish_type");
		getXmlDate(ret_data.software_update_rule, node, "configs/software/software_update_rule");
		getXmlDate(ret_data.software_net_type, node, "configs/software/software_net_type");
		getXmlDate(ret_data.software_data_status, node, "configs/software/software_data_status");

		getXmlDate(ret_data.car_type, node, "configs/violation/car_type");
		
		ret = 1;
		
		return ret;
	}
	
	// 通过Xml解析时候填充字典类型结构
	// xmlNode基节点 xmlPath进入基节点的父节点
	public void getXmlDate(List list, Node xmlNode, String xmlPath){
		// Looks up the node at xmlPath below xmlNode, which here is the document element.
		Node node = XmlHelper.getFirstNode(xmlNode, xmlPath);
		TRet_Config_Base.TDicItem tmp = new TRet_Config_Base.TDicItem();
	
		// The extra entry takes its id from the text of the "default" child and a fixed "DEFAULT"
		// title. It is added before fillObjects runs, so it is always at index 0 of the list.
		tmp.f_id = XmlHelper.getTextContent(node, "default");
		tmp.f_title = "DEFAULT";
		list.add(tmp);
		
		// fillObjects then appends TDicItem objects built from the same node after the default
		// entry.
		XmlHelper.fillObjects(node, list, TRet_Config_Base.TDicItem.class);
	}
	
	// 通过json解析时候填充字典类型结构
	// jsonPath 节点路径
	public void getJsonDate(List list, JSONObject json, String jsonPath){
		// Walks the path one key at a time: "configs/gas/gas_type" splits into three keys, and
		// each is read with getJSONObject from the previous object. A missing or non-object key
		// throws to the outer catch, which prints the trace and leaves the list unchanged.
		try {
			String[] dateList = jsonPath.split("/");
			JSONObject currentObject = json;
			for (int j = 0; j < dateList.length; j++) {
				currentObject = currentObject.getJSONObject(dateList[j]);
			}			
			// Builds one TDicItem per key of the object reached, visiting the keys by index
			// through names().
			for (int i = 0; i < currentObject.length(); i++) {
				TRet_Config_Base.TDicItem tmp = new TRet_Config_Base.TDicItem();
				// A value that is an object supplies id and title from its "id" and "title"
				// fields. Any other value, or an object missing either field, falls through to the
				// catch.
				try {
					// 认为是可以解析的
					JSONObject CurrentObject = currentObject
							.getJSONObject(currentObject.names().getString(i));
					tmp.f_id = CurrentObject.getString("id");
					tmp.f_title = CurrentObject.getString("title");
				} catch (Exception e) {
					// 认为是读取ID后所生
					tmp.f_id = currentObject
							.getString(currentObject.names().getString(i));
					// The fallback reads the value under the key as the id and gives it the same
					// "DEFAULT" title that getXmlDate uses for its default entry.
					tmp.f_title = "DEFAULT";

				}
				// Example: {"default":"2","a":{"id":"5","title":"X"}} gives (2, DEFAULT) and (5,
				// X), in the order names() returns the keys. If the fallback read also throws, the
				// outer catch ends the loop, and the items added before it stay in the list.
				list.add(tmp);
			}
		} catch (JSONException e) {
			// A JSONException from either the path walk or a fallback read ends work on this list
			// only; the caller goes on to the next list.
			e.printStackTrace();
		}
		return;
	}
}
