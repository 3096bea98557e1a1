package com.autonavi.route;

import java.io.Serializable;

/**
 * Stand-in for the vendor routing SDK's route segment (one guidance step), which can't be had: its
 * points as x,y pairs in degrees x 230400, road name, length in metres and action codes.
 */
public class RouteSegment implements Serializable {
	private static final long serialVersionUID = 1L;

	public int[] coords = new int[0];
	public String name = "";
	public int distance;
	public int mainAction;
	public int assistAction;

	public int[] getCoordinates() {
		return coords;
	}

	public int[] getCoords() {
		return coords;
	}

	public String getName() {
		return name;
	}

	public int getDistance() {
		return distance;
	}

	public int getMainAction() {
		return mainAction;
	}

	public int getAssistAction() {
		return assistAction;
	}
}
