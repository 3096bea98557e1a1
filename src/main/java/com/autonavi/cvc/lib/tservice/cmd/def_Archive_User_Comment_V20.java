/*
 * Parses a user-comment reply, given as JSON or XML, into a TRet_Archive_User_Comment holding a
 * total and a comments list. Each OnParse stores the new result in the holder and runs the base
 * check. It reads comments only when that check did not fail. JSON accepts item as either one
 * object or an array of objects, and XML reads every element child of the comments node.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.JsonHelper;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Comment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Archive_User_Comment_V20 extends def_Abstract_Base_V20 {
	public def_Archive_User_Comment_V20() {
		mRequestPath = "/ws/archive/user-comment/";
	}
	
	@Override
	public int OnParse(final JSONObject jobj, ResultHolder rh) {
	    TRet_Archive_User_Comment rst = new TRet_Archive_User_Comment();
	    rh.value = rst;
	    int err = super.OnParse(jobj, rh);
	    if (!TErrCode.IsFail(err)) {
			{
				try {
					// A missing or non-integer total is ignored and f_total stays unset; the
					// comments are still read.
					rst.f_total = jobj.getInt("total"); 
				} catch (JSONException e) { }
				
				// a single comment comes as an object, several as an array
				JSONObject fo = null;
				try {
					// When item is an array, getJSONObject throws, the trace is printed, fo stays
					// null, and the array branch below takes over.
					fo = jobj.getJSONObject("comments").getJSONObject("item");
				} catch (JSONException e) {
					e.printStackTrace();
				} 
				
				if (fo != null) {
					TRet_Archive_User_Comment.Comments comment = new TRet_Archive_User_Comment.Comments();
					// The single object's fields are handed to JsonHelper.fillObject, and the
					// nested object name is read separately below; if that name is missing, the
					// comment is still added.
					JsonHelper.fillObject(fo, comment);
					try {
						comment.f_object_name = fo.getJSONObject("object").getString("name");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					rst.comments.add(comment);
				} else {
					// One try covers the whole loop, so a bad entry at index 2 keeps entries 0 and
					// 1 and drops it and all later ones. A missing comments object yields an empty
					// list with return code 1.
					try {
						JSONArray array = jobj.getJSONObject("comments").getJSONArray("item");
						for (int i = 0; i < array.length(); i++) {
							TRet_Archive_User_Comment.Comments comment = new TRet_Archive_User_Comment.Comments();
							comment.f_comment = array.getJSONObject(i).getString("comment");
							comment.f_id = array.getJSONObject(i).getString("id");
							comment.f_objects_id = array.getJSONObject(i).getString("objects_id");
							comment.f_last_update = array.getJSONObject(i).getString("last_update");
							comment.f_object_name = array.getJSONObject(i).getJSONObject("object").getString("name");
							rst.comments.add(comment);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				err = 1;
			}
		}
	    return err;
	}
	
	@Override
	public int OnParse(final Document doc, ResultHolder rh) {
		TRet_Archive_User_Comment rst = new TRet_Archive_User_Comment();
		rh.value = rst;
	    int err = super.OnParse(doc, rh);
	    if (!TErrCode.IsFail(err)) {
		    Element root = doc.getDocumentElement();
		    		{				    		
			            // f_total is read before the comments node is looked up, so it is filled
			            // even when the missing node makes the method return 10011.
			            rst.f_total = XmlHelper.getTextContent(root, "total", 0);	
			            Node node = XmlHelper.getFirstNode(root, "comments");			           
			            if (node != null) {
				            // Every child element of "comments" is read as a comment; other
				            // nodes such as whitespace text between elements are skipped.
				            for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
				            	if (n.getNodeType() != Node.ELEMENT_NODE) {
				            		continue;
				            	}
				            	TRet_Archive_User_Comment.Comments comment = new TRet_Archive_User_Comment.Comments();
				            	comment.f_id = XmlHelper.getTextContent(n, "id");
				            	comment.f_comment = XmlHelper.getTextContent(n, "comment");
				            	comment.f_objects_id = XmlHelper.getTextContent(n, "objects_id");
				            	comment.f_last_update = XmlHelper.getTextContent(n, "last_update");
				            	comment.f_object_name = XmlHelper.getTextContent(n, "object/name");
				            	rst.comments.add(comment);	
				            }	
				            err =  1;
			            } else {
			            	err = 10011;
			            }
		    		}				
		}
	    return err;
	}
}
