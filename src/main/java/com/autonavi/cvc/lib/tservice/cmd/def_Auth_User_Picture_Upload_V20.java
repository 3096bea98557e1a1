/*
 * Parses the reply to a user picture upload, given as JSON or XML, into a
 * TRet_Auth_User_Picture_Upload with a total and a pictures list. Each OnParse stores the result
 * in the holder before the base check and reads pictures only when that check did not fail,
 * returning 1. The JSON path takes item as one object, falls back to an array, and reads no byte
 * counts. The XML path reads every element child of pictures, byte counts included.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Auth_User_Picture_Upload;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Auth_User_Picture_Upload_V20 extends def_Abstract_Base_V20 {
	public def_Auth_User_Picture_Upload_V20() {
		mRequestPath = "/ws/auth/user-picture/upload/";
	}
	
	@Override
	public int OnParse(final JSONObject jobj, ResultHolder rh) {
	    TRet_Auth_User_Picture_Upload rst = new TRet_Auth_User_Picture_Upload();
	    rh.value = rst;
	    int err = super.OnParse(jobj, rh);
	    if (!TErrCode.IsFail(err)) {
			{
				// a single picture comes as an object, several as an array
				try {
					// Any JSONException in this block, including one from a missing total,
					// switches to the array branch, so a picture half read here is never added.
					rst.f_total = jobj.getInt("total"); 
					JSONObject object = jobj.getJSONObject("pictures").getJSONObject("item");
					TRet_Auth_User_Picture_Upload.Pictures up = new TRet_Auth_User_Picture_Upload.Pictures();
					up.f_id =  object.getString("id"); 
					up.f_name =  object.getString("name"); 
					up.f_lastupdate =  object.getString("lastupdate");
					up.f_type =  object.getString("type");
					up.f_url =  object.getString("url");
					// Neither the picture's bytes nor the thumb's bytes are read in either JSON
					// branch, so they stay as the new objects left them.
					TRet_Auth_User_Picture_Upload.Thumb thum = new TRet_Auth_User_Picture_Upload.Thumb();
					thum.f_url = object.getJSONObject("thumb").getJSONObject("item").getString("url");
					thum.f_size = object.getJSONObject("thumb").getJSONObject("item").getString("size");					
					up.f_thumb = thum;
					rst.pictures.add(up);				
				} catch (JSONException e) { 	
					JSONArray array = null;
					try {
						// A missing pictures object or any failing entry ends this branch quietly;
						// entries added before the failure stay in the list.
						array = jobj.getJSONObject("pictures").getJSONArray("item");
						for (int i = 0; i < array.length(); i++) {	
							JSONObject fo = array.getJSONObject(i);	
							TRet_Auth_User_Picture_Upload.Pictures up = new TRet_Auth_User_Picture_Upload.Pictures();
							up.f_id =  fo.getString("id"); 
							up.f_name =  fo.getString("name"); 
							up.f_lastupdate =  fo.getString("lastupdate");
							up.f_type =  fo.getString("type");
							up.f_url =  fo.getString("url");
							TRet_Auth_User_Picture_Upload.Thumb thum = new TRet_Auth_User_Picture_Upload.Thumb();
							thum.f_url = fo.getJSONObject("thumb").getJSONObject("item").getString("url");
							thum.f_size = fo.getJSONObject("thumb").getJSONObject("item").getString("size");									
							up.f_thumb = thum;
							rst.pictures.add(up);	
						}
					} catch (Exception e1) {}
				}	
				
				err = 1;
			}
		}
	    return err;
	}
	
	@Override
	public int OnParse(final Document doc, ResultHolder rh) {
		TRet_Auth_User_Picture_Upload rst = new TRet_Auth_User_Picture_Upload();
		rh.value = rst;
	    int err = super.OnParse(doc, rh);
	    if (!TErrCode.IsFail(err)) {
		    Element root = doc.getDocumentElement();
		    		{
		    			rst.f_total = XmlHelper.getTextContent(root, "total", 0);
			    		Node picture_list = XmlHelper.getFirstNode(root, "pictures");
			    		// Only element children of "pictures" are read as pictures.
			    		for (Node n = picture_list == null ? null : picture_list.getFirstChild(); n != null; n = n.getNextSibling()) {
			    			if (n.getNodeType() != Node.ELEMENT_NODE) continue;
			    			TRet_Auth_User_Picture_Upload.Pictures up = new TRet_Auth_User_Picture_Upload.Pictures();
			    			up.f_id =  XmlHelper.getTextContent(n, "id"); 
			    			up.f_name =  XmlHelper.getTextContent(n, "name"); 
			    			up.f_lastupdate =  XmlHelper.getTextContent(n, "lastupdate");
			    			up.f_type =  XmlHelper.getTextContent(n, "type");
							up.f_url =  XmlHelper.getTextContent(n, "url");
							up.f_bytes =  XmlHelper.getTextContent(n, "bytes", 0);
							TRet_Auth_User_Picture_Upload.Thumb thum = new TRet_Auth_User_Picture_Upload.Thumb();
							thum.f_url = XmlHelper.getTextContent(n, "thumb/item/url");
							thum.f_size = XmlHelper.getTextContent(n, "thumb/item/size");
							// Each read stands alone, so the thumb byte count can follow the size
							// without changing the result.
							thum.f_bytes = XmlHelper.getTextContent(n, "thumb/item/bytes", 0);
							up.f_thumb = thum;
							rst.pictures.add(up);
			    		}
			    		err = 1;
		    		}				
		}
	    return err;
	}
	
}
