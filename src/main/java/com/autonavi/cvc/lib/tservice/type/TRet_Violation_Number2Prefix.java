/*
 * Plate prefixes for violation queries, as a raw list of TItem id and name pairs.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 号牌前缀
 */
public class TRet_Violation_Number2Prefix extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	public List prefixs = new ArrayList();

	public static class TItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * The id is text here, while TRet_Violation_Car2Type keeps its id as an int.
		 */
		public String f_id;
		public String f_name;
	}
}
