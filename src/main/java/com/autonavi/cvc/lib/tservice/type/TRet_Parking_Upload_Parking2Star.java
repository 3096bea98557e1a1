/*
 * Result of rating a parking lot: the base status plus a credits value, which is null until
 * filled.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 停车场评价结果
 */
public class TRet_Parking_Upload_Parking2Star extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	public Integer f_credits;
}
