/*
 * Lists administrative areas: a total and a raw list of China_Code entries, each with code, name,
 * pinyin and short name.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 行政区划
 */
public class TRet_Mapapi_China_Code extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	public int f_total;
	public List chinaCode = new ArrayList();

	/**
	 * Item type for chinaCode. Every field is text, including f_adcode.
	 */
	public static class China_Code implements Serializable {

		private static final long serialVersionUID = 1L;

		public String f_adcode;
		public String f_name;
		public String f_pinyin;
		public String f_short;
	}
}
