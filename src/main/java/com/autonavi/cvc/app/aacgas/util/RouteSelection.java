package com.autonavi.cvc.app.aacgas.util;

import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Routing;
import com.autonavi.cvc.lib.tservice.type.TShare_Poi;

// / <summary>
// / 路径规划的方案及其起点、终点
// / </summary>
public final class RouteSelection {

	// / <summary>
	// / 路径规划的方案
	// / </summary>
	TRet_Mapapi_Routing routing;

	// / <summary>
	// / 路径的起点
	// / </summary>
	TShare_Poi startPoi;

	// / <summary>
	// / 路径的终点
	// / </summary>
	TShare_Poi endPoi;

	/**
	 * A route plan along with its start and end POIs.
	 */
	public final TRet_Mapapi_Routing getRouting() {
		return routing;
	}

	public final TShare_Poi getStartPoi() {
		return startPoi;
	}

	public final TShare_Poi getEndPoi() {
		return endPoi;
	}

}
