/*
 * Good and bad vote counts for a gas station, as nullable Integer values.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 加油站评价数
 */
public class TRet_Gas_Query_Star extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	public Integer f_yes;
	public Integer f_no;
}
