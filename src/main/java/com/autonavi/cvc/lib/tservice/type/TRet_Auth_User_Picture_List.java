/*
 * Lists the user's pictures, reusing the Pictures item type of TRet_Auth_User_Picture_Upload
 * instead of defining its own.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户图片列表
 */
public class TRet_Auth_User_Picture_List extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	/**
	 * Total count as reported, kept apart from the list size.
	 */
	public int f_total;
	/** 图片列表（TRet_Auth_User_Picture_Upload.Pictures） */
	public List pictures = new ArrayList();
}
