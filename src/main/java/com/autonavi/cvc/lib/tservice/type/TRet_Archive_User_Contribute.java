/*
 * Defines the shape of the Contributes item. The outer class adds no field beyond the base status.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 用户贡献
 */
public class TRet_Archive_User_Contribute extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	/**
	 * 贡献的兴趣点
	 */
	public static class Contributes implements Serializable {

		private static final long serialVersionUID = 1L;

		public String f_id;
		public String f_name;
		public String f_address;
		/**
		 * Latitude and longitude are doubles and read as 0.0 when unfilled.
		 */
		public double f_latitude;
		public double f_longitude;
	}
}
