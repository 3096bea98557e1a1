/*
 * Serializable map view state: paging, center coordinates, name, keyword, weather list and pixel
 * offsets; the constructor creates point and bounds linked back to it.
 */
package com.autonavi.cvc.app.aacgas.util;

import com.autonavi.cvc.lib.tservice.type.TRet_Weather_Area_Filter;

import java.io.Serializable;

public final class ViewState implements Serializable {
	public int pageSize;

	public int pageNum;

	public double latitude;

	public double longitude;

	public String name;

	public String keyword = "";
	
	public TRet_Weather_Area_Filter.Weatherlist  weatherList;

	ViewPoint point;

	public ViewBounds bounds;

	public int offsetX;

	public int offsetY;

	public ViewState() {
		point = new ViewPoint(this);
		bounds = new ViewBounds(this);
		offsetX = 0;
		offsetY = 0;
	}
}
