/*
 * Serializable coordinate holder whose clone is the shallow Object.clone, which is enough because
 * every field is a primitive.
 */
package com.autonavi.cvc.app.aacgas.location;

import java.io.Serializable;

public final class GeoPoint implements Serializable, Cloneable {
	/** 经度(单位：度) */
	public double longitude;
	
	/** 纬度(单位：度) */
	public double latitude;

	/** 方向角(范围：0.0-360.0) */
	public float bearing;
	
	/** 精度(单位：米) */
	public float accuracy;

	@Override
	public final Object clone() throws CloneNotSupportedException {
		return super.clone();
	}	
}
