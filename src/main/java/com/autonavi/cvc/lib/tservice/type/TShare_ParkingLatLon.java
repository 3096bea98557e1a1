/*
 * Serializable parking access point in degrees; f_type says whether it is an entry, an exit or
 * both.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 停车场出入口
 */
public class TShare_ParkingLatLon implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	public double f_latitude;
	public double f_longitude;
	/** 1 入口，2 出口，5 出入口 */
	public int f_type;
}
