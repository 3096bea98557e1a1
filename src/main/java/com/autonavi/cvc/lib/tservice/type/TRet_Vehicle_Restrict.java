/*
 * Plate-number restrictions: today's numbers as one text and a list of per-date Restrictions. The
 * numbers stay as text, so the reader must parse them.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 尾号限行
 */
public class TRet_Vehicle_Restrict extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	/** 今日限行尾号，如 "[1,6]" */
	public String f_number;
	/** 限行日程（Restrictions） */
	public List restrictions = new ArrayList();

	/**
	 * One restricted date. Both fields are plain text, so no date or number parsing happens here.
	 */
	public static class Restrictions implements Serializable {

		private static final long serialVersionUID = 1L;

		/** 日期（yyyy-MM-dd） */
		public String f_date;
		/** 限行尾号，如 "[1,6]" */
		public String f_restrict;
	}
}
