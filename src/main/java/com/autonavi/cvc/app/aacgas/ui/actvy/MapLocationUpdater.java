/*
 * Applies one simulated position update to the map view on the UI thread, as posted by
 * MapCallbackBridge. It moves the custom layer to the given point and scale. It recenters the map
 * only while centerRequested is set, then requests a redraw.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import com.autonavi.cvc.app.aacgas.simulate.SimulateState;
import com.autonavi.minimap.map.GeoPoint;

final class MapLocationUpdater implements java.lang.Runnable {
	final MapCallbackBridge bridge;
	final SimulateState callbackState;
	final GeoPoint location;
	final float scale;

	MapLocationUpdater(MapCallbackBridge bridge,
			SimulateState state, GeoPoint geopoint, float f) {
		super();
		this.bridge = bridge;
		callbackState = state;
		location = geopoint;
		scale = f;
	}

	@Override
	public final void run() {
		// ignore updates from a simulation that is no longer the current one
		if (callbackState == com.autonavi.cvc.app.aacgas.AppGlobals.dataStore
				.getState()) {
			// The custom layer is positioned before any recentering, so both changes show in the
			// single invalidate below.
			bridge.mapActivity.mapView.getCustomLayer().setLayerScale(
					location, scale);
			// MapTouchListener clears centerRequested on a drag, and SimulationListener.onStart
			// sets it again, so the map stops following once the user pans.
			if (bridge.mapActivity.centerRequested) {
				bridge.mapActivity.mapView.setCenter(
						location.x, location.y);
			}
			bridge.mapActivity.mapView.invalidate();

		}

	}
}
