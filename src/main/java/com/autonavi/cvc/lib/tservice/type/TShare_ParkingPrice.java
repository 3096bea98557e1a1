/*
 * Serializable parking price for one f_price_type and one vehicle type.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 停车价格
 */
public class TShare_ParkingPrice implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	public int f_price_type;
	/** 车型（0..2） */
	public int f_vehicle_type;
	public double f_price;
}
