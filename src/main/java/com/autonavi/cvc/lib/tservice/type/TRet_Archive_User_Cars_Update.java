/*
 * Reply to saving a car: the base status, the car id and a credits value.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 车辆保存结果
 */
public class TRet_Archive_User_Cars_Update extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	public Integer f_id;
	/**
	 * Both fields are Integer, so null means no value was filled.
	 */
	public Integer f_credits;
}
