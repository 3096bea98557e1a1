/*
 * Holds a page of favourites: a count, a raw list of Favor_Browse items, and, for each item, a
 * Detail block of image and price text. Favor_Browse can copy itself through clon.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表
 */
public class TRet_Archive_Favorites_Browse extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	/** 收藏总数 */
	public int f_totle;
	/** 收藏列表（Favor_Browse） */
	public List favor_Browse = new ArrayList();

	/**
	 * 收藏信息
	 */
	public static class Favor_Browse implements Serializable, Cloneable {

		private static final long serialVersionUID = 1L;

		public String f_id;
		public String f_uuid;
		/** 类型（"1"、"3"、"4"、"5"） */
		public String f_type;
		public String f_use;
		/**
		 * Coordinates are doubles, so an unfilled value reads as 0.0, not null.
		 */
		public double f_longitude;
		public double f_latitude;
		public String f_name;
		public String f_address;
		public String f_telephone;
		public String f_description;
		/**
		 * Allocated per item, so a new item has empty Detail text and f_imagebytes of 0 rather
		 * than null.
		 */
		public Detail f_details = new Detail();

		/** 复制（浅拷贝，f_details 共用） */
		public Favor_Browse clon() {
			// Object.clone copies every field one by one. It succeeds because the class implements
			// Cloneable.
			try {
				return (Favor_Browse) super.clone();
			} catch (CloneNotSupportedException e) {
				// This branch cannot run while the class implements Cloneable. If that interface
				// were dropped, callers would get null instead of an exception.
				return null;
			}
		}
	}

	/**
	 * 收藏信息详细
	 */
	public static class Detail implements Serializable {

		/** 版本号 */
		private static final long serialVersionUID = 1L;

		/**
		 * 收藏的图片
		 */
		public String f_image = "";

		/**
		 * 收藏信息的图片大小
		 */
		public Integer f_imagebytes = 0;

		/**
		 * 收藏信息的城市编码
		 */
		public String f_adcode = "";
		/**
		 * 收藏信息的城市零售价
		 */
		public String f_price = "";
		/**
		 * 收藏信息的城市零售价
		 */
		public String f_price93 = "";

		/**
		 * 收藏信息的城市零售价
		 */
		public String f_price97 = "";

	}
}
