/*
 * Draws roadside parking markers: unselected ones as a plain bitmap, the selected one as its route
 * with a blinking three-layer line, entry icons and a larger bitmap. Route points come from the
 * marker style. When the style has none, the detail query is started through the layer's tile
 * manager and only the icon is drawn until a later redraw finds the points. Blink state lives in
 * the layer's shared phase counter, while each renderer keeps its own last-flash time.
 */
package com.autonavi.cvc.app.aacgas.ui.view.layers;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.autonavi.cvc.app.aacgas.util.TileManager;

import java.util.List;

/** 虚线 */
final class DashedRouteRenderer implements MarkRenderer{

    public DashedRouteRenderer(ParkingLayer layer)
    {
        owner = layer;
        lastFlashTime = 0L;
        // Each segment is drawn three times: a wide dashed outer stroke, a narrower solid inner
        // line, then a sparse dash on top.
        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setColor(-5057285);
        outerPaint.setStyle(android.graphics.Paint.Style.STROKE);
        outerPaint.setPathEffect(new DashPathEffect(new float[] {
            2.0F, 2.0F
        }, 1.0F));
        outerPaint.setStrokeWidth(24F);
        innerPaint = new Paint();
        innerPaint.setColor(-1912975);
        innerPaint.setStrokeWidth(20F);
        innerPaint.setAntiAlias(true);
        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(android.graphics.Paint.Style.STROKE);
        dashPaint.setStrokeWidth(24F);
        DashPathEffect dashpatheffect = new DashPathEffect(new float[] {
            3F, 40F
        }, 1.0F);
        dashPaint.setPathEffect(dashpatheffect);
        dashPaint.setColor(-1);
    }
    
    @Override
    public final void draw(Canvas canvas, Paint paint, MarkerStyle markerstyle, String key, ParkingItem item)
    {
        // Icons are anchored bottom-centre on the marker point, so the pin tip sits on the
        // location.
        if(!key.equals(owner.selectedId))
        {
            canvas.drawBitmap(owner.roadsideBitmap, markerstyle.point.x - owner.roadsideBitmap.getWidth() / 2, markerstyle.point.y - owner.roadsideBitmap.getHeight(), paint);
            return;
        }
        if(markerstyle.routePoints != null)
        {
            List points = markerstyle.routePoints;
            // Colour and width are reset on every call because the odd-phase branch below changes
            // them.
            dashPaint.setColor(-1);
            dashPaint.setStrokeWidth(24F);
            // 每秒切换一次闪烁状态
            if(System.currentTimeMillis() - lastFlashTime > 1000L)
            {
                owner.phase++;
                owner.mapView.postInvalidateDelayed(1000L);
                lastFlashTime = System.currentTimeMillis();
            }
            // Odd phases give the top dash another colour and a 20 px width; with the phase
            // stepping once a second, this makes it blink.
            if(owner.phase % 2 == 1)
            {
                dashPaint.setColor(-2636697);
                dashPaint.setStrokeWidth(20F);
            }
            int count = points.size();
            RoutePoint previous = null;
            int i = 0;
            while(i < count) 
            {
                RoutePoint routepoint = (RoutePoint)points.get(i);
                // Kind 4 opens or closes a polyline, kind 0 continues it, and any other kind is
                // skipped without breaking the chain. For kinds 4,0,0,4,1 the segments are p0-p1,
                // p1-p2 and p2-p3, after which previous is null again.
                switch(routepoint.kind)
                {
                case 0: // '\0'
                    // If drawing fails, for instance when no earlier point exists yet, the key is
                    // printed and the loop carries on.
                    try
                    {
                        canvas.drawLine(previous.x, previous.y, routepoint.x, routepoint.y, outerPaint);
                        canvas.drawLine(previous.x, previous.y, routepoint.x, routepoint.y, innerPaint);
                        canvas.drawLine(previous.x, previous.y, routepoint.x, routepoint.y, dashPaint);
                    }
                    catch(Exception exception)
                    {
                        System.out.println("\u5d29\u6E83\uFF1A" + key);
                    }
                    break;

                case 4: // '\004'
                    if(previous != null)
                    {
                        canvas.drawLine(previous.x, previous.y, routepoint.x, routepoint.y, outerPaint);
                        canvas.drawLine(previous.x, previous.y, routepoint.x, routepoint.y, innerPaint);
                        canvas.drawLine(previous.x, previous.y, routepoint.x, routepoint.y, dashPaint);
                        // Clearing the point ends this run, so the next kind 4 starts a new one.
                        routepoint = null;
                    }
                    break;

                default:
                    // Carrying previous forward lets the line bridge over points of other kinds.
                    routepoint = previous;
                    break;
                }
                i++;
                previous = routepoint;
            }
            // Drawn after the lines so the selected icon sits on top of them; entry icons for kind
            // 1 points follow it.
            canvas.drawBitmap(owner.roadsideSelBitmap, markerstyle.point.x - owner.roadsideSelBitmap.getWidth() / 2, markerstyle.point.y - owner.roadsideSelBitmap.getHeight(), paint);
            for(int j = 0; j < count; j++)
            {
                RoutePoint routepoint1 = (RoutePoint)points.get(j);
                switch(routepoint1.kind)
                {
                case 1: // '\001'
                    canvas.drawBitmap(owner.inBitmap, routepoint1.x - owner.inHalfWidth, routepoint1.y - owner.inBitmap.getHeight(), null);
                    break;
                }
            }

        } else
        {
            // A query is started when the selected id has no refresh entry or its entry is false;
            // a true entry means one is already running, so no duplicate is sent.
            if(!TileManager.refreshState.containsKey(owner.selectedId))
            {
                owner.tileManager.refreshAsync(item, owner.selectedId);
            } else
            if(!((Boolean)TileManager.refreshState.get(owner.selectedId)).booleanValue())
            {
                owner.tileManager.refreshAsync(item, owner.selectedId);
            }
            canvas.drawBitmap(owner.roadsideSelBitmap, markerstyle.point.x - owner.roadsideSelBitmap.getWidth() / 2, markerstyle.point.y - owner.roadsideSelBitmap.getHeight(), paint);
        }
    }

    final ParkingLayer owner;
    Paint outerPaint;
    Paint innerPaint;
    Paint dashPaint;
    long lastFlashTime;
}
