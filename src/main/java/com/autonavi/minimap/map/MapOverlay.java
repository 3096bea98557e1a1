/*
 * Base class whose draw does nothing, so a subclass that leaves draw alone draws nothing in either
 * pass.
 */
package com.autonavi.minimap.map;

import android.graphics.Canvas;

/**
 * An app overlay in MapView.getOverlays(). OverlayManager draws it twice a frame: first with shadow
 * true, then with shadow false.
 */
public abstract class MapOverlay {
	public void draw(Canvas canvas, MapView mapview, boolean shadow) {
	}
}
