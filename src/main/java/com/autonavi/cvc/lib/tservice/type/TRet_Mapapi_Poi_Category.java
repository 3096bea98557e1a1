/*
 * Lists POI categories as id and name pairs, together with a reported total.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣点分类
 */
public class TRet_Mapapi_Poi_Category extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	public int f_total;
	public List poi_category = new ArrayList();

	/**
	 * Item type for poi_category. The id is text, not a number.
	 */
	public static class Poi_Category implements Serializable {

		private static final long serialVersionUID = 1L;

		public String f_id;
		public String f_name;
	}
}
