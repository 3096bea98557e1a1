/*
 * Traffic information nested three levels deep. Each Trafficinfo has a description, an Evaluation
 * and a list of road segments, and each segment lists its coordinates as Location text pairs.
 * Every list and the Evaluation start non-null.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 路况信息
 */
public class TRet_Mapapi_Trafficinfo extends TRet_Abstract_Base implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	/** 路况（Trafficinfo） */
	public List trafficinfo = new ArrayList();

	public static class Trafficinfo implements Serializable {

		private static final long serialVersionUID = 1L;

		public String f_description;
		/**
		 * Allocated per entry, so reading f_evaluation.f_overall never needs a null check on
		 * f_evaluation itself.
		 */
		public Evaluation f_evaluation = new Evaluation();
		/** 路段（Trafficinfoitems） */
		public List f_trafficinfo = new ArrayList();
	}

	/**
	 * 路况评价
	 */
	public static class Evaluation implements Serializable {

		private static final long serialVersionUID = 1L;

		public String f_overall;
		public String f_overallstate;
	}

	/**
	 * 路段
	 */
	public static class Trafficinfoitems implements Serializable {

		private static final long serialVersionUID = 1L;

		public String f_road;
		public String f_status;
		public String f_direction;
		public String f_heading;
		public String f_speed;
		/**
		 * No item type is given for this list, unlike f_location.
		 */
		public List f_lcodes = new ArrayList();
		/** 坐标（Location） */
		public List f_location = new ArrayList();
	}

	/**
	 * 坐标（文本）
	 */
	public static class Location implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Text, not numbers, so the values must be parsed before any distance or map math.
		 */
		public String f_longitude;
		public String f_latitude;
	}
}
