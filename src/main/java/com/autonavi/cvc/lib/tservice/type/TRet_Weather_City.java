/*
 * Carries a weather city-list reply: the base class holds the return code and result flag, and
 * cities holds TItem entries, each with a city id, name, hot flag (0 or 1) and coordinates.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 天气城市列表
 */
public class TRet_Weather_City extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	/** 城市列表（TItem） */
	public List cities = new ArrayList();

	/**
	 * 查询入参、天气类型定义
	 */
	public static class TItem implements Serializable {

		/** 版本号 */
		private static final long serialVersionUID = 2531305286354925050L;

		/**
		 * 城市编号
		 */
		public String f_id;

		/**
		 * 城市名称（如：北京市）
		 */
		public String f_name;

		/**
		 * 热点城市标识，是否为热点城市，值为 0或1，1:是热点城市；0：不是热点城市
		 */
		public int f_hot;

		/**
		 * 城市经度
		 */
		public double f_longitude;

		/**
		 * 城市纬度
		 */
		public double f_latitude;

		/**
		 * 显示用文本
		 */
		@Override
		public String toString() {
			// Coordinates are left out, and a null id or name prints as "null".
			return f_id + " " + f_name + " " + f_hot;
		}
	}
}
