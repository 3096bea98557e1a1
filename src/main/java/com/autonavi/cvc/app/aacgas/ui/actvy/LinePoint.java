package com.autonavi.cvc.app.aacgas.ui.actvy;

/**
 * 停车点标注的类型及坐标.
 * 
 * 此类用于停车点标注, 在 {@link GasPoiOverlay} 中使用.
 */
final class LinePoint {

	LinePoint(ActvyPOIDetail poiDetail) {
		this.poiDetail = poiDetail;
	}

	final ActvyPOIDetail poiDetail;

	/**
	 * drawRoute in GasPoiOverlay draws only types 1, 2 and 5; any other value is skipped.
	 */
	int type;

	/**
	 * Holds projected map coordinates after showGasDetail, and screen pixels after draw converts
	 * them.
	 */
	int x, y;

}
