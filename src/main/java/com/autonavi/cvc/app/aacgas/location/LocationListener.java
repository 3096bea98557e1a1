/*
 * Callbacks run on the tracker's handler when locating starts, ends or moves.
 */
package com.autonavi.cvc.app.aacgas.location;

public interface LocationListener {
	void onPositionChanged(AppEvent event, com.autonavi.minimap.map.GeoPoint point);
	
	void onLocateStart();
	
	void onLocateResult(boolean ok);
}
