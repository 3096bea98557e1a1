/*
 * Serializable record of one location fix. Every address part starts as an empty string and the
 * point starts as a new GeoPoint, so on a fresh instance only type can be null.
 */
package com.autonavi.cvc.app.aacgas.location;

import java.io.Serializable;

/**
 * One fix with its address, as LocateTask builds it and the tracker saves it under last_location.
 */
public final class AppEvent implements Serializable {
	/** 来源，恢复的定位为"loc_save" */
	public String type;

	public long time;

	public GeoPoint point = new GeoPoint();

	/** 地址，LocateTask 在其后追加 */
	public String address = "";

	public String city = "";

	public String adcode = "";

	public String citycode = "";
}
