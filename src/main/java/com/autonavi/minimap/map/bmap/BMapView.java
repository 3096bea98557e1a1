/*
 * Implements MapView as a tile map whose layers, a base layer and a hidden overlay tile layer, are
 * drawn in list order. Android's GestureDetector and a MultiTouchDetector turn touches into pans,
 * flings, double-tap zooms and pinch zooms, with the zoom kept between 4 and 17. Pans set the
 * centre directly. Flings, double taps and pinches post steps to a BMapRenderThread, and onDraw
 * scales the canvas by that thread's scale while it is animating. initialize starts the thread and
 * the detectors, and stopRendering stops the workers and joins the thread.
 */
package com.autonavi.minimap.map.bmap;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapView;
import com.autonavi.minimap.map.MultiTouchDetector;
import com.autonavi.minimap.map.MultiTouchListener;
import com.autonavi.minimap.map.layer.OverlayTileLayer;
import com.autonavi.minimap.map.overlay.MapOverlay;

import java.util.ArrayList;

public class BMapView extends MapView implements
    android.view.GestureDetector.OnDoubleTapListener,
    android.view.GestureDetector.OnGestureListener, MultiTouchListener
{
    /**
     * The base layer is added first, so it is drawn beneath the overlay tile layer, which starts
     * hidden.
     */
    public BMapView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        initialized = false;
        minZoom = 4;
        maxZoom = 17;
        idleCount = 0;
        tileLoader = null;
        labelWorker = null;
        overlays = new ArrayList();
        overlaysDirty = false;
        pendingZoom = -1;
        defaultZoom2 = 12;
        startTime = System.currentTimeMillis();
        activity = (Activity)context;
        BaseMapLayer baseLayer = new BaseMapLayer(this);
        overlays.add(baseLayer);
        OverlayTileLayer overlayLayer = new OverlayTileLayer(this);
        overlayLayer.setVisible(false);
        overlays.add(overlayLayer);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionevent)
    {
        // Taps are ignored while an animation runs. listener must be non-null, because it is
        // dereferenced here. If it declines the tap, the overlays get it.
        if(!renderThread.isAnimating()) {
        	downX = -1;
        	downY = -1;
        	boolean handled = listener.onSingleTap(motionevent);
        	if(!handled)
        		return super.onSingleTapUp(motionevent);
        }
        return true;
    }

    /**
     * Workers are signalled through their running flags. The caller then blocks until the render
     * thread exits, retrying the join after each interrupt. renderThread must already exist from
     * initialize.
     */
    @Override
    public final void stopRendering()
    {
        if(tileLoader != null)
            tileLoader.running = false;
        if(labelWorker != null)
        	labelWorker.running = false;
        renderThread.stopRendering();
        for(boolean waiting = true; waiting;)
            try
            {
                renderThread.join();
                waiting = false;
            }
            catch(InterruptedException interruptedexception) { }
    }

    /**
     * 返回第一个类型为1的图层是否可见。
     */
    @Override
    public final boolean isLayerActive()
    {
        // Returns false when no layer has type 1.
        boolean active = false;
        for(int i = 0; i < overlays.size(); i++)
            if(((MapOverlay)overlays.get(i)).layerType == 1)
            {
                active = ((MapOverlay)overlays.get(i)).isActive();
                break;
            }
    
        return active;
    }

    /**
     * Changes zoomLevel directly, so stateVersion is not incremented. The listener is told only
     * when the level actually changes.
     */
    public final void zoomIn()
    {
        if(zoomLevel < 17)
        {
            zoomLevel++;
            if(listener != null)
                listener.onMapChanged();
        }
    }

    public final void zoomOut()
    {
        if(zoomLevel > 4)
        {
            zoomLevel--;
            if(listener != null)
                listener.onMapChanged();
        }
    }

    /**
     * For example, at zoom 12 (shift 8) with viewWidth 480, centerX 1,048,576 and x 1,050,624: 240
     * - 4096 + 4104 gives point.x = 248.
     */
    @Override
    protected final void computeScreenPoint(int x, int y, Point point)
    {
        point.x = (viewWidth >> 1) - (centerX >> 20 - zoomLevel) + (x >> 20 - zoomLevel);
        point.y = (viewHeight >> 1) - (centerY >> 20 - zoomLevel) + (y >> 20 - zoomLevel);
    }

    @Override
    protected final void computeMapPoint(Point point, GeoPoint geopoint, int originX, int originY)
    {
        // This is the inverse of computeScreenPoint. The pixel offset from the view centre is
        // shifted before the origin is added, because subtraction binds tighter than <<. Low bits
        // lost on the way to the screen are not recovered: 248 maps back to (8 << 8) + originX.
        int shift = 20 - zoomLevel;
        geopoint.x = (point.x - (viewWidth >> 1) << shift) + originX;
        geopoint.y = (point.y - (viewHeight >> 1) << shift) + originY;
    }

    @Override
    protected final void initialize()
    {
        if(initialized)
            return;
        for(int i = 0; i < overlays.size(); i++)
            ((MapOverlay)overlays.get(i)).init();
    
        setFocusable(true);
        setFocusableInTouchMode(true);
        gestureDetector = new GestureDetector(this);
        scaleDetector = new MultiTouchDetector(getContext(), this);
        viewWidth = getWidth();
        viewHeight = getHeight();
        renderThread = new BMapRenderThread(this);
        renderThread.start();
    }

    /**
     * This computes the same offset as computeMapPoint directly against the current centre. At
     * zoom 12, a tap 8 pixels right of the centre moves the centre by 2048 units.
     */
    @Override
    public final void centerOn(int x, int y)
    {
        int dx = x - (viewWidth >> 1) << (20 - zoomLevel);
        int dy = y - (viewHeight >> 1) << (20 - zoomLevel);
        setCenter(dx + centerX, dy + centerY);
    }

    @Override
    public boolean onDown(MotionEvent motionevent)
    {
        // The press position and the centre at press time are the reference for onScroll and
        // onFling.
        if(!renderThread.isAnimating())
        {
            downX = (int)motionevent.getX();
            downY = (int)motionevent.getY();
            downCenterX = centerX;
            downCenterY = centerY;
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionevent)
    {
        if(!renderThread.isAnimating() && listener != null)
            ;
    }

    @Override
    public void onLongPress(MotionEvent motionevent)
    {
        // listener must be non-null, because it is dereferenced here.
        if(!renderThread.isAnimating())
            listener.onLongPress(motionevent);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionevent)
    {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionevent)
    {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionevent)
    {
        // While animating, the tap is swallowed. Otherwise the map recentres on the tap and, below
        // level 17, the render thread animates one zoom step.
        if(renderThread.isAnimating())
        {
            boolean handled = true;
            return handled;
        }
        centerOn((int)motionevent.getX(), (int)motionevent.getY());
        if(zoomLevel < 17)
        {
            renderThread.zoomIn();
            if(listener != null)
                listener.onMapChanged();
        }
        invalidate();
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
            float velocityX, float velocityY)
    {
        // decayX and decayY stay 0, so the step is constant and 15 targets along a straight line
        // are posted with code 1. For example, velocityX 900 gives stepX 900 / 15 / 6 = 10, so px
        // runs from x to x + 140. Each target is measured from downX, so moving right moves the
        // centre left in map units.
        if(!renderThread.isAnimating())
        {
            int steps = 15;
            float decayX = 0.0F;
            float decayY = 0.0F;
            float stepX = velocityX / 15F / 6F;
            float stepY = velocityY / 15F / 6F;
            float x = e2.getX();
            float y = e2.getY();
            for(int i = 0; i < steps; i++)
            {
                float t = i;
                stepX -= decayX;
                stepY -= decayY;
                int px = (int)(t * stepX + x);
                int py = (int)(t * stepY + y);
                int dx = downX - px;
                int dy = downY - py;
                Point point = new Point();
                point.x = downCenterX + (dx << 20 - zoomLevel);
                point.y = downCenterY + (dy << 20 - zoomLevel);
                renderThread.post(1, point);
            }

        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
            float distanceX, float distanceY)
    {
        // The centre is reset to the press-time centre and then moved by the whole drag, so
        // rounding does not build up across scroll events. For example, a 30-pixel drag right
        // recentres on the point 30 pixels left of the view centre.
        if(!renderThread.isAnimating())
        {
            int x = (int)e2.getX();
            int y = (int)e2.getY();
            int dx = x - downX;
            int dy = y - downY;
            int targetX = (viewWidth >> 1) - dx;
            int targetY = (viewHeight >> 1) - dy;
            setCenter(downCenterX, downCenterY);
            centerOn(targetX, targetY);
            invalidate();
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
    }

    /**
     * 缩放手势结束：分步过渡到目标比例，再切换到对应的缩放级别（4到17之间）。
     */
    @Override
    public final void onScaleEnd(MultiTouchDetector detector)
    {
        float scale = detector.getScaleFactor();
        if(scale > 1.0F)
        {
            // For example, a scale of 3.0 gives (int) 5.0 / 2 = 2 steps and endScale 4. Code 7 is
            // then posted with 3.0, 3.25, 3.5 and 3.75, code 7 with 4.0, and finally code 8 with
            // zoomLevel + 2.
            int steps = (int)(scale + 2.0F) / 2;
            int targetZoom = zoomLevel + steps;
            if(targetZoom > 17)
            {
                if(zoomLevel == 17)
                    steps = 0;
                else
                    steps = 17 - zoomLevel;
                targetZoom = 17;
            }
            float endScale = (float)(1 << steps);
            float increment = (endScale - scale) / 4F;
            for(int i = 0; i < 4; i++)
            {
            	renderThread.post(7, new Float(i * increment + scale));
            }

            renderThread.post(7, new Float(endScale));
            renderThread.post(8, new Integer(targetZoom));
        } else
        {
            // A scale of exactly 1.0 lands here with steps 1. Scale 0.3 gives steps 2 and endScale
            // 1/4.
            int steps = (int)(1.0F / scale + 1.0F) / 2;
            // This clamps the target level to 4. At level 4 the steps become 0, and the end scale
            // is 1.
            if(zoomLevel - steps < 4)
            {
                if(zoomLevel == 4)
                    steps = 0;
                else
                    steps = zoomLevel - 4;
            }
            float endScale = 1.0F / (float)(1 << steps);
            float decrement = (scale - endScale) / 4F;
            for(int i = 0; i < 4; i++)
            {
            	renderThread.post(7, new Float(scale - i * decrement));
            }

            renderThread.post(7, new Float(endScale));
            renderThread.post(8, new Integer(zoomLevel - steps));
        }
    }

    @Override
    public final boolean onScaleBegin(MultiTouchDetector detector)
    {
        return true;
    }

    @Override
    public final boolean onScale(MultiTouchDetector detector)
    {
        // Each live pinch factor is posted to the render thread with code 6.
        Float value = new Float(detector.getScaleFactor());
        renderThread.post(6, value);
        return false;
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent keyevent)
    {
        // Codes 19 to 22 are Android's D-pad up, down, left and right. Each pans the map by 10
        // screen pixels through centerOn; up recentres on the point 10 pixels below the view
        // centre.
        switch(keycode)
        {
        case 19: 
            centerOn(viewWidth >> 1, (viewHeight >> 1) + 10);
            invalidate();
            break;

        case 20: 
            centerOn(viewWidth >> 1, (viewHeight >> 1) - 10);
            invalidate();
            break;

        case 21: 
            centerOn((viewWidth >> 1) + 10, viewHeight >> 1);
            invalidate();
            break;

        case 22: 
            centerOn((viewWidth >> 1) - 10, viewHeight >> 1);
            invalidate();
            break;

        default:
        	break;
        }
        return super.onKeyDown(keycode, keyevent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyevent)
    {
        return super.onKeyUp(keyCode, keyevent);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.save();
        boolean animating = renderThread.isAnimating();
        // While animating, the background is filled and the whole canvas is scaled about the view
        // centre by the render thread's current scale.
        if(animating)
        {
            paint.setFilterBitmap(true);
            paint.setColor(Color.rgb(240, 238, 233));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(0.0F, 0.0F, viewWidth, viewHeight, paint);
            canvas.scale(renderThread.getScale(), renderThread.getScale(), viewWidth / 2, viewHeight / 2);
        } else
        if(overlaysDirty)
        {
            for(int i = 0; i < overlays.size(); i++)
                if(((MapOverlay)overlays.get(i)).isActive())
                    ((MapOverlay)overlays.get(i)).update();
        
            // Having entered this branch with the flag true, this always clears it. Layers are
            // therefore updated once per request.
            if(overlaysDirty)
                overlaysDirty = false;
            else
                overlaysDirty = true;
        }
        for(int j = 0; j < overlays.size(); j++)
            if(((MapOverlay)overlays.get(j)).isActive())
                ((MapOverlay)overlays.get(j)).draw(canvas);
    
        // The logo, scale bar, overlays and message are drawn only when no animation is running.
        if(!animating && !animating)
        {
            drawLogo(canvas);
            drawScaleBar(canvas);
            drawOverlays(canvas);
            drawMessage(canvas);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        // Both detectors must have been created by initialize. The event then goes to MapView's
        // handling, which passes it to the overlays and the listener.
        gestureDetector.onTouchEvent(motionevent);
        scaleDetector.onTouchEvent(motionevent);
        return super.onTouchEvent(motionevent);
    }

    boolean initialized;
    GestureDetector gestureDetector;
    MultiTouchDetector scaleDetector;
    /**
     * These hold the screen position and map centre from the last press; onSingleTapUp sets the
     * position to -1.
     */
    int downX;
    int downY;
    int downCenterX;
    int downCenterY;
    public final int minZoom;
    public final int maxZoom;
    int idleCount;
    TileLoader tileLoader;
    unnamed.BmapFlushThread labelWorker;
    ArrayList overlays;
    /**
     * When true, the next non-animating onDraw updates every active layer.
     */
    public boolean overlaysDirty;
    int pendingZoom;
    int defaultZoom2;
    static int animStepCount = 0;
    static int animFrameCount = 0;
    long startTime;
}
