package com.autonavi.aps.api;

/**
 * Stand-in for the vendor positioning SDK's fix (APS), which can't be had: centre in degrees,
 * radius in metres, and the city code, adcode and description of the place.
 */
public class Location {
	private double cenx;
	private double ceny;
	private double radius;
	private String citycode;
	private String adcode;
	private String desc;

	public double getCenx() {
		return cenx;
	}

	public double getCeny() {
		return ceny;
	}

	public double getRadius() {
		return radius;
	}

	public String getCitycode() {
		return citycode;
	}

	public String getAdcode() {
		return adcode;
	}

	public String getDesc() {
		return desc;
	}
}
