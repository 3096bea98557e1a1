/*
 * Parses the china code response into a TRet_Mapapi_China_Code: a total, plus one China_Code
 * (adcode, name, pinyin, short) per entry under "divisions". Both OnParse forms set out.value, let
 * the base class check the response, and return its code on failure. The JSON form returns 10011
 * when "divisions" or its "item" array is missing, or when any element lacks a field. The XML form
 * returns 10011 only when there is no divisions node.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_China_Code;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Mapapi_China_Code_V20 extends def_Abstract_Base_V20 {
	
	public def_Mapapi_China_Code_V20()
	{
		mRequestPath = "/ws/mapapi/china/code/";
	}
	
	@Override
	public int OnParse(JSONObject data,ResultHolder out) {
		int ret;
		TRet_Mapapi_China_Code ret_data = new TRet_Mapapi_China_Code();
		out.value = ret_data;
		ret = super.OnParse(data, out);
		if ( TErrCode.IsFail(ret) ) {
			return ret;
		}

		try {
			// total is read on its own, and a missing or non-integer value is ignored.
			ret_data.f_total = data.getInt("total");			
		} catch (JSONException e1) {
			
		}
		
		try {
			JSONObject toplevel = data.getJSONObject("divisions");
			// A single object under "item" is not accepted: getJSONArray throws, and the outer
			// catch returns 10011.
			JSONArray temp_array = toplevel.getJSONArray("item");
			
			// Any element that is missing a field stops the parse with 10011; the entries added
			// earlier remain in out.value.
			for ( int i = 0 ; i < temp_array.length() ; i++ ) {
				try {
					JSONObject temp = temp_array.getJSONObject(i);
					TRet_Mapapi_China_Code.China_Code tmp = new TRet_Mapapi_China_Code.China_Code();
					tmp.f_adcode = temp.getString("adcode");
					tmp.f_name = temp.getString("name");
					tmp.f_pinyin = temp.getString("pinyin");
					tmp.f_short = temp.getString("short");
					ret_data.chinaCode.add(tmp);
				}
				catch(JSONException e){
					e.printStackTrace();
					return 10011;
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			return 10011;
		}
		return 1;
	}
	
	// convert XML
	@Override
	public int OnParse(Document data, ResultHolder out) {
		int ret;
		TRet_Mapapi_China_Code ret_data = new TRet_Mapapi_China_Code();
		out.value = ret_data;
		ret = super.OnParse(data, out);
		if ( TErrCode.IsFail(ret) ) {
			
			return ret;
		}
		
		Element node = data.getDocumentElement();
		
		// f_total falls back to 0 when the document has no total.
		ret_data.f_total = XmlHelper.getTextContent(node, "total", 0);
		
		Node divisions = XmlHelper.getFirstNode(node, "divisions");
		if ( divisions == null ) return 10011;
		// Builds one China_Code for each node visited under divisions, stepping with
		// XmlHelper.getNextSibling; all four fields are read relative to that node.
		for(Node curr = divisions.getFirstChild(); curr != null; curr = XmlHelper.getNextSibling(curr)) {
			TRet_Mapapi_China_Code.China_Code tmp = new TRet_Mapapi_China_Code.China_Code();
			tmp.f_adcode = XmlHelper.getTextContent(curr, "adcode");
			tmp.f_name = XmlHelper.getTextContent(curr, "name");
			tmp.f_pinyin = XmlHelper.getTextContent(curr, "pinyin");
			tmp.f_short = XmlHelper.getTextContent(curr, "short");
			ret_data.chinaCode.add(tmp);
		}
			
		ret = 1;
		
		return ret;
	}
}
