/*
 * Violation query condition: a CheckCode that holds an image url, with a getter for it.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 违章查询条件
 */
public class TRet_Violation_Query2Condition extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	/** 验证码 */
	public CheckCode f_checkcode = new CheckCode();

	/**
	 * Returns the same object as f_checkcode, not a copy, so a change made through either is seen
	 * by both.
	 */
	public CheckCode getCheckCodeField() {
		return f_checkcode;
	}

	public static class CheckCode implements Serializable {

		private static final long serialVersionUID = 1L;

		/** 验证码图片地址（"/" 开头为相对地址） */
		public String f_imageurl = "";
	}
}
