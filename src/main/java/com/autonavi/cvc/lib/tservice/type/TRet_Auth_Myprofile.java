/*
 * Wraps a single profile TItem under the base status. Every profile value is a string except the
 * credits count.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 用户资料
 */
public class TRet_Auth_Myprofile extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	/**
	 * Created up front, so profile is never null right after construction.
	 */
	public TItem profile = new TItem();

	/**
	 * 用户资料项，f_name 不可为空
	 */
	public static class TItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public String f_adcode;
		public String f_address;
		public String f_birthday;
		public String f_car_phone;
		public String f_city;
		/**
		 * The only numeric field. As an Integer it stays null when unfilled rather than 0.
		 */
		public Integer f_credits;
		public String f_description;
		public String f_email;
		public String f_gender;
		public String f_id;
		public String f_mobile;
		public String f_name;
		public String f_pin;
		public String f_realname;
		public String f_uid;
		public String f_username;
		public String f_horoscope;
	}
}
