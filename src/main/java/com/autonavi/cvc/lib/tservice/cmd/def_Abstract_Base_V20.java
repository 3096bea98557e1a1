/*
 * Reads the V20 status pair, code and Result, from an XML root or a JSON object. It writes them
 * into the TRet in the ResultHolder, creating a TRet_Abstract_Base when the holder is empty, and
 * returns the code.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Abstract_Base;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * V20 协议的回复状态：每个回复都带 &lt;code&gt;（1 为成功）与 &lt;Result&gt;。子类先把自己的
 * TRet 放进结果包再调用这里；只有状态的命令直接用本类，结果为 TRet_Abstract_Base。
 */
public class def_Abstract_Base_V20 extends def_Abstract_Base {

	/**
	 * Leaves mRequestPath null, so a subclass using this constructor must set the path itself.
	 */
	public def_Abstract_Base_V20() {
	}

	public def_Abstract_Base_V20(String requestPath) {
		mRequestPath = requestPath;
	}

	/** 子类放入的结果，没有时放入一个 TRet_Abstract_Base */
	static TRet_Abstract_Base result(ResultHolder holder) {
		if (holder.value == null) {
			holder.value = new TRet_Abstract_Base();
		}
		// Any other non-null value in the holder makes this cast throw ClassCastException.
		return (TRet_Abstract_Base) holder.value;
	}

	@Override
	public int OnParse(Document doc, ResultHolder holder) {
		TRet_Abstract_Base ret = result(holder);
		Element root = doc.getDocumentElement();
		// 没有 code 的回复按解析失败处理
		ret.f_code = XmlHelper.getTextContent(root, "code", 10011);
		ret.f_Result = XmlHelper.getTextContent(root, "Result");
		return ret.f_code;
	}

	@Override
	public int OnParse(JSONObject data, ResultHolder holder) {
		TRet_Abstract_Base ret = result(holder);
		// Null data still leaves a TRet in the holder but never touches its fields.
		if (data == null) {
			return 10011;
		}
		// A missing or non-numeric code becomes 10011, and a missing Result becomes "".
		ret.f_code = data.optInt("code", 10011);
		ret.f_Result = data.optString("Result", "");
		return ret.f_code;
	}
}
