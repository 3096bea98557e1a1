/*
 * Parses the gas comments query response into a TRet_Gas_Query_Comments, which holds a total and a
 * list of Comments entries. Both OnParse forms set out.value first and let the base class check
 * the response, returning its code unchanged on failure. The JSON form returns 1 even when no
 * comments could be read. The XML form returns 10011 when there is no comments node.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_Comments;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Gas_Query_Comments_V20 extends def_Abstract_Base_V20 {
	

	public def_Gas_Query_Comments_V20()
	{
		mRequestPath = "/ws/gas/query/comments/";
	}
	
	@Override
	public int OnParse(JSONObject data,ResultHolder out) {
		int ret;
		TRet_Gas_Query_Comments ret_data = new TRet_Gas_Query_Comments();
		out.value = ret_data;
		ret = super.OnParse(data, out);
		if ( TErrCode.IsFail(ret) ) {
			return ret;
		}

		// total has its own try, so a missing or non-integer total leaves f_total as constructed
		// and does not stop the comment reads.
		try {
			ret_data.f_total = data.getInt("total");			
		} catch (JSONException e1) {
			
		}
		try {
			JSONObject jcomments = data.getJSONObject("comments");
			JSONArray comments;
			// Array case: each element needs all five fields. If element k lacks one, the catch
			// below runs, its getJSONObject("item") fails on the array, and control goes to the
			// outer catch; elements before k are kept.
			try {
				comments = jcomments.getJSONArray("item");
			
				for (int i = 0; i < comments.length(); i++) {
					JSONObject temp = comments.getJSONObject(i);
					TRet_Gas_Query_Comments.Comments tmp = new TRet_Gas_Query_Comments.Comments();
					tmp.f_comment = temp.getString("comment");
					tmp.f_data_source = temp.getString("data_source");
					tmp.f_id = temp.getString("id");
					tmp.f_last_update = temp.getString("last_update");
					tmp.f_username = temp.getString("username");
					ret_data.comments.add(tmp);
				}
			} catch (JSONException e) {
				// a single comment comes as an object instead of an array
				JSONObject temp = jcomments.getJSONObject("item");
				TRet_Gas_Query_Comments.Comments tmp = new TRet_Gas_Query_Comments.Comments();
				tmp.f_comment = temp.getString("comment");
				tmp.f_data_source = temp.getString("data_source");
				tmp.f_id = temp.getString("id");
				tmp.f_last_update = temp.getString("last_update");
				tmp.f_username = temp.getString("username");
				ret_data.comments.add(tmp);
			}
		} catch (JSONException e) {
			// Also reached when there is no "comments" object at all; the method still returns 1
			// after this.
			e.printStackTrace();
		}
		ret = 1;
		
		return ret;
	}


	// convert XML
	@Override
	public int OnParse(Document data, ResultHolder out) {
		int ret;
		TRet_Gas_Query_Comments ret_data = new TRet_Gas_Query_Comments();
		out.value = ret_data;
		ret = super.OnParse(data, out);
		if ( TErrCode.IsFail(ret) ) {
			
			return ret;
		}
		
		Element node = data.getDocumentElement();
		
		// f_total falls back to 0 when the document has no total.
		ret_data.f_total = XmlHelper.getTextContent(node, "total", 0);
		
		Node comments = XmlHelper.getFirstNode(node, "comments");
		if ( comments == null ) return 10011;
		// XmlHelper.fillObjects fills ret_data.comments from the comments node, using the Comments
		// class to build each entry.
		XmlHelper.fillObjects(comments, ret_data.comments, TRet_Gas_Query_Comments.Comments.class);
				
		ret = 1;
		
		return ret;
	}
}
