/*
 * Maps weather element names to WeatherValue objects, and never returns null for a missing name.
 */
package com.autonavi.cvc.lib.tservice;

import com.autonavi.cvc.lib.tservice.type.TRet_Weather_Info;

import java.util.HashMap;

/**
 * 天气项表：元素名 → WeatherValue
 */
public class MapWeatherHelp extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	/** 没有该项时返回空的 WeatherValue */
	public TRet_Weather_Info.WeatherValue getWeatherValue(String name) {
		Object value = get(name);
		// If a value of another type is stored under the name, this cast throws
		// ClassCastException.
		return value == null ? new TRet_Weather_Info.WeatherValue() : (TRet_Weather_Info.WeatherValue) value;
	}
}
