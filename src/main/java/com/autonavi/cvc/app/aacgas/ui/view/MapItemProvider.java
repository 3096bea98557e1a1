/*
 * Pairs an item accessor with a tap handler that receives the tapped geographic point and its map
 * view, and returns a boolean.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import com.autonavi.minimap.map.MapView;

public interface MapItemProvider {
	public Object getItem();

	public abstract boolean handleTap(com.autonavi.minimap.map.GeoPoint point, MapView mapView);
}
