/*
 * City traffic configuration: an int setting, a list of f_Public cities by code and name, and a
 * list of hostlist entries. Each hostlist entry gives a city's hot roads and business areas.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市交通配置
 */
public class TRet_Traffic_Status_Fonfig extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	/**
	 * Plain int, so it reads as 0 when unfilled.
	 */
	public int f_fcdconfig;
	/** 城市（f_Public） */
	public List f_public = new ArrayList();
	/** 热点城市（hostlist） */
	public List f_hostlist = new ArrayList();

	public static class f_Public implements Serializable {

		private static final long serialVersionUID = 1L;

		public String f_adcode;
		public String f_name;
	}

	/**
	 * One entry per city code. Its hot roads and business areas are two lists that start empty.
	 */
	public static class hostlist implements Serializable {

		private static final long serialVersionUID = 1L;

		public String f_adcode;
		/** 热点道路（HotroadsItem） */
		public List f_hotroads = new ArrayList();
		/** 商圈（BusinessItem） */
		public List f_business = new ArrayList();
	}

	/**
	 * A hot road: id, name and f_lcs text.
	 */
	public static class HotroadsItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public String f_id;
		public String f_name;
		public String f_lcs;
	}

	/**
	 * A business area. It has the same fields as HotroadsItem plus level, road count and road
	 * names, all as text.
	 */
	public static class BusinessItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public String f_id;
		public String f_name;
		public String f_lcs;
		public String f_level;
		public String f_roadcount;
		public String f_roadnames;
	}
}
