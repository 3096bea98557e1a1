/*
 * Serializable weather answer: days holds one TItem per forecast day, and each TItem keeps its
 * WeatherValue entries in f_values, which toString walks to build a multi-line text. Both lists
 * are raw and start empty, so their element types are kept only by whoever fills them.
 */
package com.autonavi.cvc.lib.tservice.type;

import com.autonavi.cvc.lib.tservice.MapWeatherHelp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市天气预报
 */
public class TRet_Weather_Info extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	/** 每日预报（TItem） */
	public List days = new ArrayList();

	/**
	 * 天气项（标题、值、描述）
	 */
	public static class WeatherValue implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Each of these three prints as "null" in toString when left unset, since string
		 * concatenation turns a null into that word.
		 */
		public String f_title;
		public String f_value;
		public String f_desc;
	}

	/**
	 * 查询入参、天气类型定义
	 */
	public static class TItem implements Serializable {

		/** 版本号 */
		private static final long serialVersionUID = -515944196305156931L;

		/**
		 * 日期
		 */
		public String f_date;

		/**
		 * 星期（如：“星期一”）
		 */
		public String f_week;

		/**
		 * 天气描述（冰雹、冰雨、晴、阴、雨等）
		 */
		public String f_weather;

		/**
		 * 天气情况
		 */
		public String f_dayWeather;

		/**
		 * 天气情况
		 */
		public String f_nightWeather;

		/**
		 * 气温
		 */
		public String f_dayTemp;

		/**
		 * 气温
		 */
		public String f_nightTemp;

		/**
		 * Created non-null with every TItem, like f_values, so readers need no null check before
		 * first use.
		 */
		public MapWeatherHelp f_values2 = new MapWeatherHelp();

		public List f_values = new ArrayList();

		/**
		 * 城市所在行政区划代码
		 */
		public String f_adcode;

		/**
		 * 城市
		 */
		public String f_city;

		/**
		 * 日期显示文本（星期与日期）
		 */
		public String GetDate() {
			// Week and date are joined by two spaces, with the week first.
			return f_week + "  " + f_date;
		}

		/**
		 * 显示用文本
		 */
		@Override
		public String toString() {
			// With an empty f_values the result is only the date line. Each value adds a title/value
			// line and a further-indented description line.
			String result = "日期：" + f_date + "  " + f_week + "\n";
			for (int i = 0; i < f_values.size(); i++) {
				// Every entry of f_values must be a TRet_Weather_Info.WeatherValue, or this cast
				// throws ClassCastException.
				TRet_Weather_Info.WeatherValue freePointer = (TRet_Weather_Info.WeatherValue) f_values.get(i);
				// Example: title "T", value "V" and desc "D" add "   T V\n      D\n", three spaces
				// before the title and six before the description.
				result += "   " + freePointer.f_title + " " + freePointer.f_value + "\n      " + freePointer.f_desc + "\n";
			}
			return result;
		}

	}
}
