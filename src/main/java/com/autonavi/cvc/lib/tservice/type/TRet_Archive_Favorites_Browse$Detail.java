package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 收藏信息详细
 */
public class TRet_Archive_Favorites_Browse$Detail implements Serializable {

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
