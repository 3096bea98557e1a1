/*
 * Wraps one MapView fixed at construction; the static getMap is the only way back to it, and a
 * null controller makes it throw NullPointerException.
 */
package com.autonavi.minimap.map;

/**
 * Hands a map view to code that steers it from elsewhere, such as unnamed.MapMessageHandler.
 */
public final class MapController {
	private final MapView map;

	public MapController(MapView map) {
		this.map = map;
	}

	public static MapView getMap(MapController controller) {
		return controller.map;
	}
}
