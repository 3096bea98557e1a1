/*
 * Holds the MapView it was made for; the package-private field is its only state.
 */
package com.autonavi.minimap.map;

/**
 * The touch state of a map view.
 */
public final class TouchHandler {
	final MapView view;

	public TouchHandler(MapView view) {
		this.view = view;
	}
}
