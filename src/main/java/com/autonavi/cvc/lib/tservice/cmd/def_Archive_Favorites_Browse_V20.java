/*
 * Turns a favorites-browse reply, given as JSON or XML, into a TRet_Archive_Favorites_Browse whose
 * favor_Browse list gets one Favor_Browse per item. Both OnParse overloads run the same steps in
 * order. Each creates the result, stores it in the holder and lets the base class check the reply.
 * Only if that check did not fail does it read the items and set the return code to 1. The JSON
 * path drops any item that fails to parse, while the XML path reads every item field by field and
 * also records the total.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Archive_Favorites_Browse_V20 extends def_Abstract_Base_V20 {
	public def_Archive_Favorites_Browse_V20() {
		mRequestPath = "/ws/archive/favorites/browse/";
	}
	
	@Override
	public int OnParse(final JSONObject jobj, ResultHolder rh) {
	    TRet_Archive_Favorites_Browse rst = new TRet_Archive_Favorites_Browse();
	    // The result goes into the holder before the base parse, so the caller finds a result
	    // object even when the base check fails and its code is returned unchanged.
	    rh.value = rst;
	    int err = super.OnParse(jobj, rh);
	    if (!TErrCode.IsFail(err)) {
			{
				JSONArray fint = null;
				// A missing favorites object or item array is swallowed and leaves fint null, so
				// the loop runs zero times and the method still returns 1 with an empty list.
				try { fint = jobj.getJSONObject("favorites").getJSONArray("item"); } catch (JSONException e) { } 
				
				for (int i=0; fint != null && i<fint.length(); ++i) {
					// Each item has its own try, so a JSONException on one item, for example a
					// missing telephone, drops only that item: fb is built but never added, and
					// the loop goes on to the next index.
					try {
						JSONObject fo = fint.getJSONObject(i);
						TRet_Archive_Favorites_Browse.Favor_Browse fb = new TRet_Archive_Favorites_Browse.Favor_Browse();
						fb.f_id = fo.getString("id");
						fb.f_uuid = fo.getString("uuid");
						fb.f_type = fo.getString("type");
						fb.f_use = fo.getString("use");
						fb.f_longitude = fo.getDouble("longitude");
						fb.f_latitude = fo.getDouble("latitude");
						fb.f_name = fo.getString("name");
						fb.f_address = fo.getString("address");
						fb.f_telephone = fo.getString("telephone");
						fb.f_description = fo.getString("description");					
						fb.f_details.f_image = fo.getJSONObject("details").getString("image");
						fb.f_details.f_imagebytes = fo.getJSONObject("details").getInt("imagebytes");
						fb.f_details.f_price = fo.getJSONObject("details").getString("price");
						// fuel prices are optional
						try {	
							// If price93 is missing, the exception skips price97 too and both stay
							// unset; if only price97 is missing, price93 keeps its value.
							fb.f_details.f_price93 = fo.getJSONObject("details").getString("price93");
							fb.f_details.f_price97 = fo.getJSONObject("details").getString("price97");
						} catch (Exception e) { }
						rst.favor_Browse.add(fb);
					} catch (JSONException e) { }					
				}
				err = 1;
			}
		}
	    return err;
	}
	
	@Override
	public int OnParse(final Document doc, ResultHolder rh) {
		TRet_Archive_Favorites_Browse rst = new TRet_Archive_Favorites_Browse();
		rh.value = rst;
	    int err = super.OnParse(doc, rh);
	    if (!TErrCode.IsFail(err)) {
		    Element root = doc.getDocumentElement();
		    // A document without a root element gives 10011 instead of 1, and the result in the
		    // holder stays empty.
		    if (root != null) {
		    		{
			    		TRet_Archive_Favorites_Browse.Favor_Browse fb = new TRet_Archive_Favorites_Browse.Favor_Browse();
			            Node node = XmlHelper.getFirstNode(root, "favorites");
			            // The total is read from the root, not from inside favorites, while the
			            // items are walked from the first item under favorites.
			            rst.f_totle = XmlHelper.getTextContent(root, "total", 0);		
			            for (Node n = XmlHelper.getFirstNode(node, "item"); n != null; n = XmlHelper.getNextSibling(n)) {
		            	   fb = new TRet_Archive_Favorites_Browse.Favor_Browse();
			               fb.f_id = XmlHelper.getTextContent(n, "id");
			               fb.f_uuid = XmlHelper.getTextContent(n, "uuid");
			               fb.f_type = XmlHelper.getTextContent(n, "type");
			               fb.f_use = XmlHelper.getTextContent(n, "use");  						                
			               fb.f_longitude = XmlHelper.getTextContent(n, "longitude", 0.);
			               fb.f_latitude = XmlHelper.getTextContent(n, "latitude", 0.);
			               fb.f_name = XmlHelper.getTextContent(n, "name");                					                
			               fb.f_address = XmlHelper.getTextContent(n, "address");
			               fb.f_telephone = XmlHelper.getTextContent(n, "telephone");                					                
			               fb.f_description = XmlHelper.getTextContent(n, "description");
			               fb.f_details.f_image = XmlHelper.getTextContent(n, "details/image");
			               fb.f_details.f_imagebytes = XmlHelper.getTextContent(n, "details/imagebytes", 0);
			               fb.f_details.f_price = XmlHelper.getTextContent(n, "details/price");   
			               // adcode is set only on this XML path; the JSON path never reads it.
			               fb.f_details.f_adcode = XmlHelper.getTextContent(n, "details/adcode");
			               fb.f_details.f_price93 = XmlHelper.getTextContent(n, "details/price93");   
			               fb.f_details.f_price97 = XmlHelper.getTextContent(n, "details/price97");   
			               rst.favor_Browse.add(fb);							               
			            }	
			            err =  1;
		    		}					
				} else {
					err =  10011;
			}
		}
	    return err;
	}


}
