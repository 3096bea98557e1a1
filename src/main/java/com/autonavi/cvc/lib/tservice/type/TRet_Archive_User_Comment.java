/*
 * Holds a user's comments: a total and a raw list of Comments. Each comment has its text, target
 * id and name, and update time, all as strings.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户评论列表
 */
public class TRet_Archive_User_Comment extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	public int f_total;
	/**
	 * Untyped list whose items are expected to be Comments. A wrong element type shows only when
	 * an item is read and cast.
	 */
	public List comments = new ArrayList();

	public static class Comments implements Serializable {

		private static final long serialVersionUID = 1L;

		public String f_id;
		public String f_comment;
		public String f_objects_id;
		public String f_last_update;
		public String f_object_name;
	}
}
