package com.iflytek.ui.config;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the vendor speech SDK's dialog config, which can't be had: a JSON document whose
 * "ver" is its version; the built-in default has version "".
 */
public class ConfigData {
	private String version = "";

	public ConfigData(byte[] data) {
		try {
			version = new JSONObject(new String(data, "UTF-8")).optString("ver", "");
		} catch (Exception e) {
			version = "";
		}
	}

	public ConfigData(Context context) {
	}

	public String getVersion() {
		return version;
	}
}
