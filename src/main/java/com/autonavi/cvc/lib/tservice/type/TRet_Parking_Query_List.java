/*
 * A page of parking lots: a total and a raw list of Parking entries, each an id with an Info
 * block. The detail reply uses Info as well.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 停车场列表
 */
public class TRet_Parking_Query_List extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	/**
	 * Page-level total, separate from the f_total inside each Info.
	 */
	public int f_total;
	/** 停车场列表（Parking） */
	public List parking = new ArrayList();

	/**
	 * 停车场
	 */
	public static class Parking implements Serializable {

		private static final long serialVersionUID = 1L;

		public String f_id;
		/**
		 * Allocated per entry, so f_info and its f_picture are both non-null for a new entry.
		 */
		public Info f_info = new Info();
	}

	/**
	 * 停车场信息
	 */
	public static class Info implements Serializable {

		private static final long serialVersionUID = 1L;

		public String f_poiid;
		public String f_adcode;
		public String f_name;
		public String f_address;
		/** 类型（数字文本） */
		public String f_type;
		public String f_landmark;
		public String f_tag;
		/**
		 * Doubles, so unfilled coordinates read as 0.0.
		 */
		public double f_latitude;
		public double f_longitude;
		/**
		 * This count belongs to a single lot's Info and is unrelated to the page total of the
		 * outer class.
		 */
		public int f_total;
		/** 价格（数字文本或 ""） */
		public String f_price;
		public String f_is_public;
		public String f_data_source;
		public String f_verified;
		public String f_telephone;
		public String f_reliablility;
		public TShare_Picture f_picture = new TShare_Picture();
	}
}
