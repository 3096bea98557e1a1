/*
 * A page of gas stations: a total and a raw list of Gas entries. Each entry has identity, address,
 * coordinates, two price texts, source and verification text, and a picture.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 加油站列表
 */
public class TRet_Gas_Query_List extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	public int f_total;
	/** 加油站列表（Gas） */
	public List gas = new ArrayList();

	/**
	 * 加油站
	 */
	public static class Gas implements Serializable {

		private static final long serialVersionUID = 1L;

		public String f_id;
		public String f_poiid;
		public String f_adcode;
		public String f_name;
		public String f_address;
		/** 类型（数字文本） */
		public String f_type;
		public String f_landmark;
		public String f_tag;
		/**
		 * Doubles here, whereas TRet_Gas_Query_Detail keeps the same coordinates as text.
		 */
		public double f_latitude;
		public double f_longitude;
		/** 油价，"" 表示审核中 */
		public String f_price93;
		/**
		 * Follows the same rule as f_price93, so an empty string is a real value, not a missing
		 * one.
		 */
		public String f_price97;
		public String f_data_source;
		public String f_verified;
		public String f_reliablility;
		public String f_telephone;
		/**
		 * Allocated per entry, so f_picture starts non-null.
		 */
		public TShare_Picture f_picture = new TShare_Picture();
	}
}
