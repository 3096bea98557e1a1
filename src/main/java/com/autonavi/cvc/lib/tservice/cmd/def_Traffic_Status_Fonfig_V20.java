/*
 * Parses the city traffic configuration response, from either XML or JSON, into a
 * TRet_Traffic_Status_Fonfig placed in the ResultHolder. Each OnParse first lets the base class
 * parse and stops with its code if that failed. It then fills the fcdconfig value, the public city
 * list and one hostlist entry per city, each with its hotroads and business items. The XML path
 * hands list filling to XmlHelper.fillObjects. The JSON path walks the objects by hand and accepts
 * a hostlist city given either as an array or as a single object.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Traffic_Status_Fonfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 城市交通配置接口-v2.0
 */
class def_Traffic_Status_Fonfig_V20 extends def_Abstract_Base_V20 {

	/**
	 * Sets the inherited mRequestPath to this command's service path.
	 */
	public def_Traffic_Status_Fonfig_V20() {
		mRequestPath = "/ws/traffic/status/config/";
	}

	@Override
	public int OnParse(Document xmlDoc, ResultHolder holder) {
		// The result is stored in the holder before the base parse runs, so the holder carries
		// this object however the method returns, including when the base parse fails.
		TRet_Traffic_Status_Fonfig result = new TRet_Traffic_Status_Fonfig();
		holder.value = result;
		int r = super.OnParse(xmlDoc, holder);
		if (TErrCode.IsFail(r)) {
			return r;
		}
		Element root = xmlDoc.getDocumentElement();
		result.f_fcdconfig = XmlHelper.getTextContent(root, "fcdconfig", 0);

		// The city elements under public are mapped onto f_Public objects and appended to
		// result.f_public.
		XmlHelper.fillObjects(XmlHelper.getFirstNode(root, "public/city")
				, result.f_public
				, TRet_Traffic_Status_Fonfig.f_Public.class);

		// Unlike the public list, a missing hostlist makes the parse return 10011. The result
		// keeps the fcdconfig value and the public cities already filled.
		Node nHostlist = XmlHelper.getFirstNode(root, "hostlist");
		if (null == nHostlist) {
			return 10011;
		}
		
		// Each child of hostlist becomes one hostlist entry with its adcode and the hotroads and
		// business items found under it. The entry is appended even when either of those nodes is
		// absent.
		for (Node it = nHostlist.getFirstChild(); it != null; it = XmlHelper.getNextSibling(it)) {
			Node nHotroads = XmlHelper.getFirstNode(it, "hotroads");
			Node nBusiness = XmlHelper.getFirstNode(it, "business");

			TRet_Traffic_Status_Fonfig.hostlist hl = new TRet_Traffic_Status_Fonfig.hostlist();
			hl.f_adcode = XmlHelper.getTextContent(it, "adcode");

			XmlHelper.fillObjects(nHotroads, hl.f_hotroads
					, TRet_Traffic_Status_Fonfig.HotroadsItem.class);
			XmlHelper.fillObjects(nBusiness, hl.f_business
					, TRet_Traffic_Status_Fonfig.BusinessItem.class);

			result.f_hostlist.add(hl);
		}
		return 1;
	}
	
	@Override
	public int OnParse(JSONObject jObj, ResultHolder holder) {
		TRet_Traffic_Status_Fonfig result = new TRet_Traffic_Status_Fonfig();
		holder.value = result;
		int r = super.OnParse(jObj, holder);
		if (TErrCode.IsFail(r)) {
			return r;
		}
		// fcdconfig and the public cities share one try block that swallows any Exception. A
		// missing or non-integer fcdconfig therefore skips the public list entirely, and a bad
		// item ends the list with the earlier cities kept.
		try {
			result.f_fcdconfig = jObj.getInt("fcdconfig");
			JSONObject public_city = jObj.getJSONObject("public")
					.getJSONObject("city");
			JSONArray itemArray = public_city.getJSONArray("item");
			for (int i = 0; i < itemArray.length(); i++) {
				JSONObject city = itemArray.getJSONObject(i);
				TRet_Traffic_Status_Fonfig.f_Public public1 = new TRet_Traffic_Status_Fonfig.f_Public();
				public1.f_adcode = city.getString("adcode");
				public1.f_name = city.getString("name");
				result.f_public.add(public1);
			}
		} catch (Exception e1) {
		}
		try {
			// getJSONArray throws JSONException when hostlist.city is a single object rather than
			// an array, which sends control to the single-city branch in the catch.
			JSONArray jarray = jObj.getJSONObject("hostlist").getJSONArray(
					"city");

			// If any city in the array lacks adcode, the exception jumps to the fallback branch,
			// where reading city as an object fails again. The cities appended before it stay in
			// the result.
			for (int i1 = 0; i1 < jarray.length(); i1++) {
				TRet_Traffic_Status_Fonfig.hostlist hl = new TRet_Traffic_Status_Fonfig.hostlist();
				hl.f_adcode = jarray.getJSONObject(i1).getString("adcode");
				// Hotroads and business are parsed in separate try blocks, so a city that lacks
				// one of them, or holds a malformed item, is still added with whatever items came
				// before the failure.
				try {
					JSONObject itemArray = jarray.getJSONObject(i1)
							.getJSONObject("hotroads");
					JSONArray hotroAdity = itemArray.getJSONArray("item");
					for (int j = 0; j < hotroAdity.length(); j++) {
						JSONObject jityobj1 = hotroAdity.getJSONObject(j);
						TRet_Traffic_Status_Fonfig.HotroadsItem items = new TRet_Traffic_Status_Fonfig.HotroadsItem();
						items.f_id = jityobj1.getString("id");
						items.f_name = jityobj1.getString("name");
						items.f_lcs = jityobj1.getString("lcs");
						hl.f_hotroads.add(items);
					}
				} catch (JSONException e) {
				}
				try {
					JSONObject buityobj = jarray.getJSONObject(i1)
							.getJSONObject("business");
					JSONArray buihorArray = buityobj.getJSONArray("item");
					for (int i2 = 0; i2 < buihorArray.length(); i2++) {
						JSONObject buijpbjHot = buihorArray.getJSONObject(i2);
						TRet_Traffic_Status_Fonfig.BusinessItem items = new TRet_Traffic_Status_Fonfig.BusinessItem();
						items.f_id = buijpbjHot.getString("id");
						items.f_name = buijpbjHot.getString("name");
						items.f_lcs = buijpbjHot.getString("lcs");
						items.f_level = buijpbjHot.getString("level");
						items.f_roadcount = buijpbjHot.getString("roadcount");
						items.f_roadnames = buijpbjHot.getString("roadnames");
						hl.f_business.add(items);
					}
				} catch (JSONException e) {
				}
				result.f_hostlist.add(hl);
			}
		} catch (JSONException e) {
			//需要以下代码：当城市数只有一个的时候hostlist中没有JSONarray,只有JSONObject
			JSONObject jobj = null;
			try {
				// Fallback for a hostlist holding one city: the same hotroads and business parsing
				// is repeated on that lone object, producing a single hostlist entry.
				jobj = jObj.getJSONObject("hostlist").getJSONObject("city");
				TRet_Traffic_Status_Fonfig.hostlist hl = new TRet_Traffic_Status_Fonfig.hostlist();
				hl.f_adcode = jobj.getString("adcode");
				try {
					JSONObject hotroJSONObject = jobj.getJSONObject("hotroads");
					JSONArray JSONArrayhot = hotroJSONObject
							.getJSONArray("item");
					for (int i = 0; i < JSONArrayhot.length(); i++) {
						JSONObject JSONObjecthot = JSONArrayhot
								.getJSONObject(i);
						TRet_Traffic_Status_Fonfig.HotroadsItem items = new TRet_Traffic_Status_Fonfig.HotroadsItem();
						items.f_id = JSONObjecthot.getString("id");
						items.f_name = JSONObjecthot.getString("name");
						items.f_lcs = JSONObjecthot.getString("lcs");
						hl.f_hotroads.add(items);
					}
				} catch (JSONException e1) {
				}
				try {
					JSONObject hotroJSONObject = jobj
							.getJSONObject("business");

					JSONArray JSONArrayhot = hotroJSONObject
							.getJSONArray("item");

					for (int i = 0; i < JSONArrayhot.length(); i++) {
						JSONObject JSONObjecthot = JSONArrayhot
								.getJSONObject(i);
						TRet_Traffic_Status_Fonfig.BusinessItem items = new TRet_Traffic_Status_Fonfig.BusinessItem();
						items.f_id = JSONObjecthot.getString("id");
						items.f_name = JSONObjecthot.getString("name");
						items.f_lcs = JSONObjecthot.getString("lcs");
						items.f_level = JSONObjecthot.getString("level");
						items.f_roadcount = JSONObjecthot
								.getString("roadcount");
						items.f_roadnames = JSONObjecthot
								.getString("roadnames");
						hl.f_business.add(items);
					}
				} catch (JSONException e3) {
				}
				result.f_hostlist.add(hl);

			} catch (JSONException e2) {
				//打印e2完整的堆栈信息
				e2.printStackTrace();
			}
		}
		// Once the base parse succeeds, the JSON path returns 1 whichever sections could be read.
		return 1;
	}
}
