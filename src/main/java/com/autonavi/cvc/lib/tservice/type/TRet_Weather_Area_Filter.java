/*
 * Area weather: a total and a list of City entries, each with name, code, coordinates and a list
 * of Weatherlist days. Each day holds date text, a raw values list and its own MapWeatherHelp
 * instance.
 */
package com.autonavi.cvc.lib.tservice.type;

import com.autonavi.cvc.lib.tservice.MapWeatherHelp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 区域天气
 */
public class TRet_Weather_Area_Filter extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	public int f_total;
	/** 城市（City） */
	public List citys = new ArrayList();

	public static class City implements Serializable {

		private static final long serialVersionUID = 1L;

		public String f_name;
		public String f_adcode;
		/**
		 * Doubles, so unfilled coordinates read as 0.0.
		 */
		public double f_longitude;
		public double f_latitude;
		/** 每日天气（Weatherlist） */
		public List f_weatherlist = new ArrayList();
	}

	public static class Weatherlist implements Serializable {

		private static final long serialVersionUID = 1L;

		public String f_date;
		public String f_dayofweek;
		/**
		 * No item type is given for this list.
		 */
		public List f_values = new ArrayList();
		/**
		 * Each day gets its own MapWeatherHelp instance at construction, so no two days share one.
		 */
		public MapWeatherHelp hMap = new MapWeatherHelp();
	}
}
