/*
 * Builds two stroke paints with the same width, color and shadow, one dashed and one solid, as the
 * gas-station overlay's style.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

final class OverlayPaints
    implements OverlayStyle
{

    public OverlayPaints(GasStationOverlay gasstationoverlay)
    {
        owner = gasstationoverlay;
        // Both paints draw anti-aliased outlines only, 4 pixels wide.
        dashedPaint = new Paint();
        dashedPaint.setAntiAlias(true);
        dashedPaint.setStyle(android.graphics.Paint.Style.STROKE);
        dashedPaint.setStrokeWidth(4F);
        dashedPaint.setColor(0x6650a9ee);
        dashedPaint.setShadowLayer(5F, 4F, 4F, 0x334433);
        // The dash pattern alternates 10-pixel dashes and 10-pixel gaps, shifted by a phase of 1.
        dashedPaint.setPathEffect(new DashPathEffect(new float[] {
            10F, 10F, 10F, 10F
        }, 1.0F));
        solidPaint = new Paint();
        solidPaint.setAntiAlias(true);
        solidPaint.setStyle(android.graphics.Paint.Style.STROKE);
        solidPaint.setStrokeWidth(4F);
        solidPaint.setColor(0x6650a9ee);
        solidPaint.setShadowLayer(5F, 4F, 4F, 0x334433);
    }

    Paint dashedPaint;
    Paint solidPaint;
    final GasStationOverlay owner;
}
