/*
 * Holds comments on a parking lot: a total and a raw list of Comments, each with its text, source,
 * update time and author name as strings.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 停车场评论列表
 */
public class TRet_Parking_Query_Comments extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	/**
	 * Reported total, not derived from comments.size().
	 */
	public int f_total;
	public List comments = new ArrayList();

	/**
	 * Same fields as the gas comment item but a separate type.
	 */
	public static class Comments implements Serializable {

		private static final long serialVersionUID = 1L;

		public String f_id;
		public String f_comment;
		public String f_data_source;
		public String f_last_update;
		public String f_username;
	}
}
