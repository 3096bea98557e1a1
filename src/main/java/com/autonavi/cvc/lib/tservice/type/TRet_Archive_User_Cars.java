/*
 * Holds the user's cars: a total and a raw list whose items are TCarInfo.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户车辆列表
 */
public class TRet_Archive_User_Cars extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	/**
	 * Reported total, kept as its own field. Nothing here ties it to usercar.size().
	 */
	public int f_total;
	/** 车辆列表（TCarInfo） */
	public List usercar = new ArrayList();

	/**
	 * 车辆信息
	 */
	public static class TCarInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		/** 车辆编号，-1 为新车 */
		public Integer f_id;
	}
}
