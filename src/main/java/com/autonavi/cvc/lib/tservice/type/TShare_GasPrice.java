/*
 * Serializable price entry of a gas station, keyed by an int fuel type code.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 油价
 */
public class TShare_GasPrice implements Serializable {

	/** 版本号 */
	private static final long serialVersionUID = 1L;

	/** 油品（4 为柴油） */
	public int f_price_type;
	public double f_price;
}
