/*
 * Violation records as generic name and value pairs. Each TItem holds a list of field entries, so
 * the record columns are not fixed in the type.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 违章记录
 */
public class TRet_Violation_Query2Violation extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	/** 记录（TItem） */
	public List record = new ArrayList();

	public static class TItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/** 字段（field） */
		public List fields = new ArrayList();
	}

	public static class field implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Both name and value are text, whatever the column holds.
		 */
		public String f_name;
		public String f_value;
	}
}
