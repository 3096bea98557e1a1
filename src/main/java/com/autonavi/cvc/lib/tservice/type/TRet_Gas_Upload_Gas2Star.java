package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 加油站评价结果
 */
public class TRet_Gas_Upload_Gas2Star extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	/** 奖励积分，0 或 -1 为无奖励 */
	public Integer f_credits;
}
