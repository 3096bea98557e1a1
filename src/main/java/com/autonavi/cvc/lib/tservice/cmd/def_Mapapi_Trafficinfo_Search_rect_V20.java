/*
 * Turns a traffic-info rectangle search response, given as JSON or as an XML DOM, into a
 * TRet_Mapapi_Trafficinfo that is put in ret.value before anything else runs. Each OnParse
 * overload first lets the base class check the response and returns its code when that check
 * fails. The JSON path finds traffic_list.trafficinfo as one object or as an array and hands each
 * object to getTrafficinfo. The XML path walks trafficinfo and item elements itself. Both paths
 * split lcodes on commas and pair coors values into longitude/latitude Location entries.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.JsonHelper;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Trafficinfo;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Trafficinfo.Location;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Mapapi_Trafficinfo_Search_rect_V20 extends
		def_Abstract_Base_V20 {

	public def_Mapapi_Trafficinfo_Search_rect_V20() {
		mRequestPath = "/ws/mapapi/trafficinfo/search_rect/";
	}
	@Override
	public int OnParse(JSONObject json, ResultHolder ret) {
		TRet_Mapapi_Trafficinfo data = new TRet_Mapapi_Trafficinfo();
		ret.value = data;
		
		// ret.value is set before the base parse so callers get an empty result object even when
		// the base parse fails and its code is returned.
		int res = super.OnParse(json, ret);
		if(TErrCode.IsFail(res))
			return res;	
		try {
			// traffic_list.trafficinfo is tried as a single object first; when it is an array,
			// getJSONObject throws and the catch reads it as an array instead.
			JSONObject trafficinfo = json.getJSONObject("traffic_list")
					.getJSONObject("trafficinfo");
			TRet_Mapapi_Trafficinfo.Trafficinfo temp = getTrafficinfo(trafficinfo);
			data.trafficinfo.add(temp);
		} catch (JSONException e1) {
			try {
				JSONArray jsonarray = json.getJSONObject("traffic_list")
						.getJSONArray("trafficinfo");
				for (int i2 = 0; i2 < jsonarray.length(); i2++) {
					JSONObject json_data = jsonarray.getJSONObject(i2);
					TRet_Mapapi_Trafficinfo.Trafficinfo temp = getTrafficinfo(json_data);
					data.trafficinfo.add(temp);
				}
			} catch (JSONException e2) {
				// Reached when traffic_list or trafficinfo is missing in both forms; the error is
				// only printed and data keeps whatever entries were already added.
				e2.printStackTrace();
			}
		}
		
		// 1 is returned whenever the base check passed, even if no traffic entries could be read.
		return 1;
	}

	@Override
	public int OnParse(Document doc, ResultHolder ret) {
		TRet_Mapapi_Trafficinfo data = new TRet_Mapapi_Trafficinfo();
		ret.value = data;
		
		int res = super.OnParse(doc, ret);
		if(TErrCode.IsFail(res))
			return res;	

		Element root = doc.getDocumentElement();
		
		Node traffic_list = XmlHelper.getFirstNode(root, "traffic_list");
		
		// Sibling walking skips non-element nodes but assumes every following element is a
		// trafficinfo element; any other element between them is parsed as one too.
		Node trafficinfo = XmlHelper.getFirstNode(traffic_list,"trafficinfo");
		while(trafficinfo != null)
		{
			
			TRet_Mapapi_Trafficinfo.Trafficinfo trafficinfo_info = new 	TRet_Mapapi_Trafficinfo.Trafficinfo();
			
			//evaluation
			Node evaluation = XmlHelper.getFirstNode(trafficinfo, "evaluation");
			XmlHelper.fillObject(evaluation, trafficinfo_info.f_evaluation);   //对象 域的添加
			
			// The overall state is an attribute of the overall child, so it is copied here apart
			// from the fillObject call above.
			Node overall = XmlHelper.getFirstNode(evaluation, "overall");
			trafficinfo_info.f_evaluation.f_overallstate = XmlHelper.getAttribute(overall, "state");
			
			trafficinfo_info.f_description = XmlHelper.getTextContent(trafficinfo,"description");
			
		 	//items
		    Node Trafficinfoitems = XmlHelper.getFirstNode(trafficinfo, "items");
		    Node temp_node = XmlHelper.getFirstNode(Trafficinfoitems, "item");
		       while(temp_node !=null)
		       {
	    	  
		    	TRet_Mapapi_Trafficinfo.Trafficinfoitems temp_items = new TRet_Mapapi_Trafficinfo.Trafficinfoitems();
	    	  
	    	  //f_road
	    	   temp_items.f_road = XmlHelper.getAttribute(temp_node, "road");
	    	  
	    	  //f_status
	    	   temp_items.f_status = XmlHelper.getAttribute(temp_node, "status");
	    	  
	    	  //f_direction
	    	   temp_items.f_direction = XmlHelper.getAttribute(temp_node, "direction");
	    	  
	    	  //f_heading
	    	   temp_items.f_heading = XmlHelper.getAttribute(temp_node,"heading");
	    	  
	    	  //f_speed
	    	   temp_items.f_speed = XmlHelper.getAttribute(temp_node, "speed");
	    	  
	    	  //f_lcodes    	 
	    	   
	    	   String lcode = XmlHelper.getTextContent(temp_node, "lcodes");
	    	   String [] lcode_array = null;
	    	   // lcodes is comma separated, so the text "11,12" adds "11" and then "12" to
	    	   // f_lcodes in that order.
	    	   lcode_array = lcode.split(",");
	    	   for(int i = 0;i<lcode_array.length;i++)
	    	   {
	    		   temp_items.f_lcodes.add(lcode_array[i]);
	    	   }
	    	  
	    	   
	    	  //f_location    		   	   
	    	   String coor = XmlHelper.getTextContent(temp_node, "coors");
	    	   String [] coor_array = null;
	    	   coor_array= coor.split(",");
	    	   
	    	   // coors alternates longitude and latitude, so i steps by two:
	    	   // "116.1,39.9,116.2,39.8" gives two Locations, (116.1, 39.9) and (116.2, 39.8).
	    	   for(int i = 0;i<coor_array.length;i=i+2)
	    	   {
	    		   TRet_Mapapi_Trafficinfo.Location temp_location = new TRet_Mapapi_Trafficinfo.Location();
	    		   temp_location.f_longitude = coor_array[i];
	    		   temp_location.f_latitude = coor_array[i+1];
	    		   temp_items.f_location.add(temp_location);
	    	   } 
		    	      
	    	  trafficinfo_info.f_trafficinfo.add(temp_items);
	    	  // Moves to the next element sibling, skipping text and whitespace nodes that lie
	    	  // between item elements.
	    	  temp_node = temp_node.getNextSibling();
	    	  while (temp_node != null && temp_node.getNodeType() != Node.ELEMENT_NODE)
	    		  temp_node = temp_node.getNextSibling();
	      }		      
		     data.trafficinfo.add(trafficinfo_info);
		     trafficinfo = trafficinfo.getNextSibling();
		     while (trafficinfo != null && trafficinfo.getNodeType() != Node.ELEMENT_NODE)
		    	 trafficinfo = trafficinfo.getNextSibling();
		} //while    
		return 1;
	}
	
	/**
	 * Builds one Trafficinfo from a JSON object in which XML attributes appear as keys prefixed
	 * with "@" and element text as "#text".
	 */
	public TRet_Mapapi_Trafficinfo.Trafficinfo getTrafficinfo(JSONObject json) {

		TRet_Mapapi_Trafficinfo.Trafficinfo temp = new TRet_Mapapi_Trafficinfo.Trafficinfo();
		try {
			// description is read first, so if it is missing the Trafficinfo comes back with no
			// fields set and no items.
			temp.f_description = json.getString("description");
			JsonHelper.fillObject(json.getJSONObject("evaluation"), temp.f_evaluation);
			// overall carries both text and a state attribute, so its text sits under "#text" and
			// the attribute under "@state".
			temp.f_evaluation.f_overall = json.getJSONObject("evaluation")
					.getJSONObject("overall").getString("#text");
			temp.f_evaluation.f_overallstate = json.getJSONObject("evaluation")
					.getJSONObject("overall").getString("@state");
			// items.item is read as an array, or as a single object taken as a one-element array;
			// on any missing key the JSONException is printed
			// and the partly filled object is returned rather than null.
			JSONArray json_items = JsonHelper.getArray(json.getJSONObject("items"), "item");
			for (int i3 = 0; i3 < json_items.length(); i3++) {
				JSONObject json_item = json_items.getJSONObject(i3);
				TRet_Mapapi_Trafficinfo.Trafficinfoitems items = new TRet_Mapapi_Trafficinfo.Trafficinfoitems();
				items.f_direction = json_item.getString("@direction");
				items.f_road = json_item.getString("@road");
				items.f_status = json_item.getString("@status");
				items.f_heading = json_item.getString("@heading");
				items.f_speed = json_item.getString("@speed");
				String [] lcode_array=null;
				lcode_array = json_item.getString("lcodes").split(",");  	 
		    	for(int i = 0;i<lcode_array.length;i++)
		    	{
		    		items.f_lcodes.add(lcode_array[i]);
		    	} 
	    	  
				String [] coors_array = null;
				coors_array = json_item.getString("coors").split(",");
				// The i4 + 1 bound drops a trailing unpaired value: five values give two
				// Locations.
				for (int i4 = 0; i4 + 1 < coors_array.length; i4+=2) {
					Location location = new Location();
					location.f_longitude=coors_array[i4];
					location.f_latitude=coors_array[i4+1];
					items.f_location.add(location);
				}
				// Each item is added only after all its fields are read, so an item with a missing
				// key is left out, as are the items after it.
				temp.f_trafficinfo.add(items);
			}
			return temp;
		} catch (JSONException e1) {
			e1.printStackTrace();
			return temp;
		}
	}

}
