/*
 * Base reply parser with OnParse overloads for XML, JSON, a stream and a file path. Each overload
 * returns 10011 until a subclass overrides the formats it reads.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.task.ResultHolder;

import java.io.InputStream;

import org.json.JSONObject;
import org.w3c.dom.Document;

/**
 * 命令的回复解析器：请求路径与各输出格式的解析。未实现的格式返回 10011（解析失败）
 */
public abstract class def_Abstract_Base {

	/** 请求路径，如 "/ws/gas/query/list/" */
	protected String mRequestPath = null;

	/**
	 * This is null until a subclass or same-package code sets mRequestPath.
	 */
	public String getRequestPath() {
		return mRequestPath;
	}

	public int OnParse(Document doc, ResultHolder holder) {
		return 10011;
	}

	public int OnParse(JSONObject data, ResultHolder holder) {
		return 10011;
	}

	public int OnParse(InputStream is, ResultHolder holder) {
		return 10011;
	}

	public int OnParse(String filePath, ResultHolder holder) {
		return 10011;
	}
}
