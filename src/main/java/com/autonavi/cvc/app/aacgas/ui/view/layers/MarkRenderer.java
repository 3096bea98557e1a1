/*
 * Draws one parking marker of a given style onto the map canvas.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.graphics.Canvas;
import android.graphics.Paint;

interface MarkRenderer {
	public void draw(Canvas canvas, Paint paint, MarkerStyle style, String key, ParkingItem item);
}
