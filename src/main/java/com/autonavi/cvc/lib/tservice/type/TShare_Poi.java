/*
 * Serializable point-of-interest record with no behaviour. Its main position is two doubles, while
 * the entrance and exit coordinates are strings, so they need parsing before any arithmetic and
 * start as null.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 兴趣点
 */
public class TShare_Poi implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	public double f_distance;
	public double f_latitude;
	public double f_longitude;
	public String f_citycode;
	public String f_tel;
	public String f_name;
	public String f_typecode;
	public String f_latitude_entrance;
	public String f_longitude_entrance;
	public String f_longitude_exit;
	public String f_latitude_exit;
	public String f_cityname;
	public String f_address;
	public String f_id;
	public String f_keywords;
	public String f_type;
}
