/*
 * Base for map overlays: it holds an enabled flag, a shared anti-aliased paint and a map position.
 * draw calls the subclass's drawContent only while the overlay is enabled.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapView;

public abstract class OverlayBase
{

    public OverlayBase()
    {
        paint = new Paint();
        enabled = false;
        position = new GeoPoint(221010326, 101713397);
        paint.setAntiAlias(true);
        paint.setTextSize(20F);
    }

    public final void draw(Canvas canvas, MapView mapview, boolean flag)
    {
        if(enabled)
            drawContent(canvas, mapview, flag, paint);
    }

    protected abstract void drawContent(Canvas canvas, MapView mapview, boolean flag, Paint paint);

    public void onTouchEvent(MotionEvent motionevent)
    {
    }

    public final void setPosition(GeoPoint geopoint)
    {
        // Copies the coordinates into the overlay's own point, so later changes to the argument do
        // not move the overlay.
        position.x = geopoint.x;
        position.y = geopoint.y;
    }

    public void setEnabled2(boolean flag)
    {
        enabled = flag;
    }

    public final boolean isEnabled()
    {
        return enabled;
    }

    public GeoPoint getPosition()
    {
        // Returns the internal point itself, so a caller that changes it moves the overlay.
        return position;
    }

    protected Paint paint;
    protected boolean enabled;
    protected GeoPoint position;
}
