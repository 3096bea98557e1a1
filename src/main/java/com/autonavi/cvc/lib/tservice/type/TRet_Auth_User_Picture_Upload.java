/*
 * Holds uploaded pictures: a total and a list of Pictures. Each picture has its URL, a size in
 * bytes and an optional Thumb. The Pictures type is shared with the picture list reply.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户图片上传结果
 */
public class TRet_Auth_User_Picture_Upload extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	public int f_total;
	/** 图片列表（Pictures） */
	public List pictures = new ArrayList();

	/**
	 * 图片
	 */
	public static class Pictures implements Serializable {

		private static final long serialVersionUID = 1L;

		public String f_id;
		public String f_name;
		public String f_lastupdate;
		public String f_type;
		public String f_url;
		/**
		 * Plain int, so an unfilled size reads as 0.
		 */
		public int f_bytes;
		/**
		 * Not allocated up front, unlike the other nested objects here, so it is null until a
		 * thumbnail is set.
		 */
		public Thumb f_thumb;
	}

	/**
	 * 缩略图
	 */
	public static class Thumb implements Serializable {

		private static final long serialVersionUID = 1L;

		public String f_url;
		public String f_size;
		public int f_bytes;
	}
}
