/*
 * Carries the base configuration: a credits value, md5 and medal text, then one dictionary list
 * per coded field of gas stations, parking lots, software and cars. The lists are raw, and the
 * shown item type for them is TDicItem. Every list starts empty, so an unfilled section reads as
 * an empty list rather than null.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 基础配置（字典表）
 */
public class TRet_Config_Base extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	/**
	 * Plain int, so an unfilled value reads as 0.
	 */
	public int f_credits;
	/**
	 * Text delivered with the configuration. Nothing in this class computes or checks it.
	 */
	public String f_md5;
	public String f_medal;
	/** 字典表（TDicItem） */
	public List gas_gas_type = new ArrayList();
	public List gas_data_source = new ArrayList();
	public List gas_data_status = new ArrayList();
	public List gas_image_constant = new ArrayList();
	public List gas_image_type = new ArrayList();
	public List gas_latlon_is_offset = new ArrayList();
	public List gas_latlon_type = new ArrayList();
	public List gas_order_type = new ArrayList();
	public List gas_price_type = new ArrayList();
	public List gas_price_unit = new ArrayList();
	public List gas_public_type = new ArrayList();
	public List gas_reliability_range = new ArrayList();
	public List gas_star_range = new ArrayList();
	public List gas_state_type = new ArrayList();
	public List gas_verified = new ArrayList();
	/**
	 * The parking lists mirror the gas lists name for name, apart from gas_gas_type. They add
	 * parking_parking_type and parking_vehicle_type, which have no gas counterpart.
	 */
	public List parking_data_source = new ArrayList();
	public List parking_data_status = new ArrayList();
	public List parking_image_constant = new ArrayList();
	public List parking_image_type = new ArrayList();
	public List parking_latlon_is_offset = new ArrayList();
	public List parking_latlon_type = new ArrayList();
	public List parking_order_type = new ArrayList();
	public List parking_parking_type = new ArrayList();
	public List parking_price_unit = new ArrayList();
	public List parking_price_type = new ArrayList();
	public List parking_public_type = new ArrayList();
	public List parking_reliability_range = new ArrayList();
	public List parking_star_range = new ArrayList();
	public List parking_state_type = new ArrayList();
	public List parking_vehicle_type = new ArrayList();
	public List parking_verified = new ArrayList();
	/**
	 * Software and car dictionaries follow, in the same raw list form as the gas and parking ones.
	 */
	public List software_publish_type = new ArrayList();
	public List software_update_rule = new ArrayList();
	public List software_net_type = new ArrayList();
	public List software_data_status = new ArrayList();
	public List car_type = new ArrayList();

	/**
	 * 字典项，f_id 为数字文本
	 */
	public static class TDicItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Because the id is text, a numeric code must become a string before it is compared with
		 * f_id; for example, 3 becomes "3".
		 */
		public String f_id;
		public String f_title;
	}
}
