/*
 * Parses a user picture list, given as JSON or XML, into a TRet_Auth_User_Picture_List. Its
 * pictures list holds Pictures and Thumb objects from TRet_Auth_User_Picture_Upload, the same
 * types the upload command fills. Each OnParse stores the result in the holder and runs the base
 * check. It reads pictures only when that check did not fail, then returns 1. JSON first tries
 * item as one object and falls back to an array, while XML reads each element child of pictures.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Auth_User_Picture_List;
import com.autonavi.cvc.lib.tservice.type.TRet_Auth_User_Picture_Upload;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Auth_User_Picture_List_V20 extends def_Abstract_Base_V20 {
	public def_Auth_User_Picture_List_V20() {
		mRequestPath = "/ws/auth/user-picture/list/";
	}
	
	@Override
	public int OnParse(final JSONObject jobj, ResultHolder rh) {
	    TRet_Auth_User_Picture_List rst = new TRet_Auth_User_Picture_List();
	    rh.value = rst;
	    int err = super.OnParse(jobj, rh);
	    if (!TErrCode.IsFail(err)) {
			{
				// a single picture comes as an object, several as an array
				try {
					// total is read inside the same try as the single item, so any JSONException
					// here sends control to the array branch: a missing total, an array-valued
					// item or a missing field. With total missing and a single-object item, that
					// branch fails too and the list stays empty.
					rst.f_total = jobj.getInt("total"); 
					JSONObject object = jobj.getJSONObject("pictures").getJSONObject("item");	 
					TRet_Auth_User_Picture_Upload.Pictures up = new TRet_Auth_User_Picture_Upload.Pictures();
					up.f_id =  object.getString("id"); 
					up.f_name =  object.getString("name"); 
					up.f_lastupdate =  object.getString("lastupdate");
					up.f_type =  object.getString("type");
					up.f_url =  object.getString("url");
					up.f_bytes =  object.getInt("bytes");
					TRet_Auth_User_Picture_Upload.Thumb thum = new TRet_Auth_User_Picture_Upload.Thumb();
					thum.f_url = object.getJSONObject("thumb").getJSONObject("item").getString("url");
					thum.f_bytes = object.getJSONObject("thumb").getJSONObject("item").getInt("bytes");
					thum.f_size = object.getJSONObject("thumb").getJSONObject("item").getString("size");					
					up.f_thumb = thum;
					rst.pictures.add(up);				
				} catch (JSONException e) { 
					JSONArray array = null;
					try {
						// The whole loop sits in one catch-all try, so a failing entry ends the
						// loop and keeps only the pictures added before it.
						array = jobj.getJSONObject("pictures").getJSONArray("item");
						for (int i = 0; i < array.length(); i++) {	
							JSONObject fo = array.getJSONObject(i);	
							TRet_Auth_User_Picture_Upload.Pictures up = new TRet_Auth_User_Picture_Upload.Pictures();
							up.f_id =  fo.getString("id"); 
							up.f_name =  fo.getString("name"); 
							up.f_lastupdate =  fo.getString("lastupdate");
							up.f_type =  fo.getString("type");
							up.f_url =  fo.getString("url");
							up.f_bytes =  fo.getInt("bytes");
							TRet_Auth_User_Picture_Upload.Thumb thum = new TRet_Auth_User_Picture_Upload.Thumb();
							thum.f_url = fo.getJSONObject("thumb").getJSONObject("item").getString("url");
							thum.f_bytes = fo.getJSONObject("thumb").getJSONObject("item").getInt("bytes");
							thum.f_size = fo.getJSONObject("thumb").getJSONObject("item").getString("size");									
							up.f_thumb = thum;
							rst.pictures.add(up);	
						}
					} catch (Exception e1) {}
				}			
				// 1 is returned whenever the base check passed, even if neither branch added a
				// picture.
				err = 1;
			}
		}
	    return err;
	}
	
	@Override
	public int OnParse(final Document doc, ResultHolder rh) {
		TRet_Auth_User_Picture_List rst = new TRet_Auth_User_Picture_List();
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
							// Byte counts use the overload taking 0, and the thumb fields are read
							// through the nested thumb/item element of each picture.
							up.f_bytes =  XmlHelper.getTextContent(n, "bytes", 0);
							TRet_Auth_User_Picture_Upload.Thumb thum = new TRet_Auth_User_Picture_Upload.Thumb();
							thum.f_url = XmlHelper.getTextContent(n, "thumb/item/url");
							thum.f_bytes = XmlHelper.getTextContent(n, "thumb/item/bytes", 0);
							thum.f_size = XmlHelper.getTextContent(n, "thumb/item/size");							
							up.f_thumb = thum;
							rst.pictures.add(up);
			    		}
			    		err = 1;
		    		}				
		}
	    return err;
	}
}
