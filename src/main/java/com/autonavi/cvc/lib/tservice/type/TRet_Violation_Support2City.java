/*
 * Cities that support violation queries, as a raw list of TCity entries that carry only an area
 * code.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 支持违章查询的城市
 */
public class TRet_Violation_Support2City extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	/** 城市（TCity） */
	public List citys = new ArrayList();

	/**
	 * Item type for citys. It holds just the f_adcode text.
	 */
	public static class TCity implements Serializable {

		private static final long serialVersionUID = 1L;

		public String f_adcode;
	}
}
