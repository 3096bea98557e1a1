/*
 * Serializable picture record of two strings and an int, with no behaviour of its own.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 图片
 */
public class TShare_Picture implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	public String f_url;
	public String f_thumb;
	public int f_thumbbytes;
}
