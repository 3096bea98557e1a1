/*
 * Turns a parking-comments response, given as JSON or as an XML DOM, into a
 * TRet_Parking_Query_Comments stored in ret.value, after the base class has checked the response.
 * The JSON path reads total and then comments.item, as an array or as a single object, and passes
 * each object to getComments. The XML path reads total and lets XmlHelper.fillObjects build the
 * Comments entries from the comments element.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_Comments;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_Comments.Comments;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Parking_Query_Comments_V20 extends def_Abstract_Base_V20 {

	public def_Parking_Query_Comments_V20() {
		mRequestPath = "/ws/parking/query/comments/";
	}

	@Override
	public int OnParse(JSONObject json, ResultHolder ret) {
		TRet_Parking_Query_Comments data = new TRet_Parking_Query_Comments();
		ret.value = data;

		int res = super.OnParse(json, ret);
		if (TErrCode.IsFail(res))
			return res;

		try {
			// total is optional; when it is absent or not convertible to an int, f_total keeps its
			// default.
			data.f_total = json.getInt("total");
		} catch (JSONException e1) {

		}
		try {
			try {
				JSONArray jsonArr = json.getJSONObject("comments").getJSONArray(
						"item");
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject json_data = jsonArr.getJSONObject(i);
					getComments(data, json_data);
				}
			} catch (JSONException e1) {
				// a single comment comes as an object instead of an array
				JSONObject json_data = json.getJSONObject("comments")
						.getJSONObject("item");
				getComments(data, json_data);
			}
		} catch (JSONException e) {
			// Printed when comments.item is neither an array nor an object; comments added before
			// an array element failed stay in the list.
			e.printStackTrace();
		}

		return 1;
	}

	@Override
	public int OnParse(Document doc, ResultHolder ret) {
		TRet_Parking_Query_Comments data = new TRet_Parking_Query_Comments();
		ret.value = data;

		int res = super.OnParse(doc, ret);
		if (TErrCode.IsFail(res))
			return res;

		Element root = doc.getDocumentElement();

		Node comments_list = null;

		data.f_total = XmlHelper.getTextContent(root, "total", 0);

		comments_list = XmlHelper.getFirstNode(root, "comments");
		if (comments_list == null) {
			// Without a comments element, 10011 is returned instead of 1, and ret.value still
			// holds data with total already filled.
			return 10011;
		}

		XmlHelper.fillObjects(comments_list, data.comments, Comments.class);

		return 1;
	}

	/**
	 * All five keys must be present; a missing one throws to the caller and the comment is not
	 * added.
	 */
	private void getComments(TRet_Parking_Query_Comments temp, JSONObject json) throws JSONException {
		TRet_Parking_Query_Comments.Comments request_comments = new TRet_Parking_Query_Comments.Comments();
		request_comments.f_comment = json.getString("comment");
		request_comments.f_data_source = json.getString("data_source");
		request_comments.f_id = json.getString("id");
		request_comments.f_last_update = json.getString("last_update");
		request_comments.f_username = json.getString("username");
		temp.comments.add(request_comments);
	}
}
