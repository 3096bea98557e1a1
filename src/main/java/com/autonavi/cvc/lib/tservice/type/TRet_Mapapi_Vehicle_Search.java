/*
 * Vehicle service search results as a raw list of Poi_list entries. The reply has no total field.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 汽车服务搜索结果
 */
public class TRet_Mapapi_Vehicle_Search extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	/** 兴趣点列表（Poi_list） */
	public List poi_list = new ArrayList();

	public static class Poi_list implements Serializable {

		private static final long serialVersionUID = 1L;

		public String f_id;
		public String f_name;
		public String f_address;
		public String f_tel;
		/**
		 * Coordinates are doubles, so unfilled values read as 0.0.
		 */
		public double f_latitude;
		public double f_longitude;
	}
}
