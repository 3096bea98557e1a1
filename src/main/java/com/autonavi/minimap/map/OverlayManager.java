/*
 * Keeps a raw list of MapOverlay objects that callers add to through getOverlays, and draws each
 * one twice per frame. getOverlays returns the live field itself, so additions show on the next
 * draw.
 */
package com.autonavi.minimap.map;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a map view's app overlays and draws them in list order, the shadow pass first.
 */
public final class OverlayManager {
	private final List overlays = new ArrayList();
	private Projection projection;

	public void setProjection(Projection projection) {
		this.projection = projection;
	}

	public List getOverlays() {
		return overlays;
	}

	public void draw(Canvas canvas, MapView view) {
		for(int i = 0; i < overlays.size(); i++) {
			// A non-MapOverlay entry in the raw list makes this cast throw ClassCastException
			// mid-frame, after earlier overlays have drawn.
			MapOverlay overlay = (MapOverlay)overlays.get(i);
			overlay.draw(canvas, view, true);
			overlay.draw(canvas, view, false);
		}
	}

	/**
	 * The overlays here take no tap themselves, so it goes on to the map's listener, which hands it
	 * to the layers.
	 */
	public boolean handleSingleTapUp() {
		return true;
	}

	public void handleTouch() {
	}

	public void handleKeyDown() {
	}

	public void handleKeyUp() {
	}
}
