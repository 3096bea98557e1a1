/*
 * Holds one reverse-geocoding result: a description string, two area codes and lists of nearby
 * roads, points of interest and crossings, each an instance of one of the nested record classes.
 * buildAddress joins the description with the first road and first point of interest into one
 * display line. The lists start empty and are filled by whatever decodes the response.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 坐标转居住点数据类型
 */
public class TRet_Mapapi_Geo_Reverse extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = -2978950736291482955L;

	/** 逆转换地址的基本信息 */
	public String f_desc;
	/** 查询点的行政区域代码 */
	public String f_adcode;
	/** 查询点的城市代码 */
	public String f_citycode;
	/** 查询点的附近的道路信息 */
	public List road_list = new ArrayList();
	/** 查询点的附近的兴趣点信息 */
	public List poi_list = new ArrayList();
	/** 查询点的附近的路口信息 */
	public List cross_list = new ArrayList();

	/**
	 * 构造地址信息文本
	 *
	 * @return result
	 */
	public String buildAddress() {
		String road = "";
		String poi = "";
		if (road_list.size() > 0) {
			// The list is untyped, so this cast throws ClassCastException if the first element is
			// not a Road_list.
			road = ((TRet_Mapapi_Geo_Reverse.Road_list) road_list.get(0)).f_name;
		}
		if (poi_list.size() > 0) {
			// Only the first point of interest is used, with the word 附近 appended directly after
			// its name.
			poi += ((TRet_Mapapi_Geo_Reverse.Poi_list) poi_list.get(0)).f_name + "附近";
		}
		// f_desc must be non-null. Its commas are dropped and the parts are joined with no
		// separators. For example, f_desc "A,B", road "R" and poi "P附近" give "ABRP附近"; with both
		// lists empty the result is just "AB".
		String addr = String.format("%s%s%s", f_desc.replace(",", ""),
				road,
				poi
			);

		return addr;
	}

	/**
	 * 附近的兴趣点
	 */
	public static class Poi_list implements Serializable {

		private static final long serialVersionUID = 1L;

		public double f_distance;
		public double f_weight;
		public double f_longitude;
		public double f_latitude;
		public String f_tel;
		public String f_name;
		public String f_typecode;
		public String f_address;
		public String f_type;
		public String f_poiid;
	}

	/**
	 * 附近的道路
	 */
	public static class Road_list implements Serializable {

		private static final long serialVersionUID = 1L;

		public double f_distance;
		public double f_width;
		public double f_longitude;
		public double f_latitude;
		public String f_direction;
		public String f_name;
		public String f_level;
		public String f_roadid;
	}

	/**
	 * 附近的路口
	 */
	public static class Cross_list implements Serializable {

		private static final long serialVersionUID = 1L;

		public double f_distance;
		public double f_longitude;
		public double f_latitude;
		public String f_direction;
		public String f_name;
		public String f_level;
		public String f_width;
		public String f_crossid;
	}
}
