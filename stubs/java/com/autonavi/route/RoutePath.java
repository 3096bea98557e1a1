package com.autonavi.route;

import java.io.Serializable;

/**
 * Stand-in for the vendor routing SDK's route path (one planned route, as the routing result's
 * paths hold it), which can't be had: just its segments.
 */
public class RoutePath implements Serializable {
	private static final long serialVersionUID = 1L;

	public RouteSegment[] segments = new RouteSegment[0];

	public RouteSegment[] getSegments() {
		return segments;
	}
}
