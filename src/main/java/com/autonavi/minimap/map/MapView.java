/*
 * Provides the shared base for a map view that keeps a centre in integer map units and a zoom
 * level, and converts between map and screen points through two abstract methods. It draws the
 * scale bar, logo, message banner and overlays for subclasses. It forwards touch and key input to
 * an OverlayManager and an optional MapGestureListener. Lifecycle callbacks call the subclass's
 * initialize once the view has a real size, and call stopRendering only after laidOut is set.
 */
package com.autonavi.minimap.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.autonavi.minimap.util.DisplayUtil;

import java.util.List;

/**
 * 地图控件。
 */
public abstract class MapView extends View implements MapViewInterface {
	/**
	 * Field initializers run before this body, so offsetX and offsetY still hold 0 and 70 here and
	 * are converted from dip to pixels. The context must be an Activity, or the cast throws. The
	 * optional "server" attribute overrides the default serverUrl.
	 */
	public MapView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		activity = (Activity)context;
		overlayManager = new OverlayManager();
		projection = new Projection(this);
		overlayManager.setProjection(projection);
		offsetX = -DisplayUtil.dipToPx(context, offsetX);
		offsetY = DisplayUtil.dipToPx(context, offsetY);
		String s = attributeset.getAttributeValue(null, "server");
		if(s != null)
			serverUrl = s;
	}

	public final int getZoomLevel()
	{
		return zoomLevel;
	}

	/**
	 * No range check is made here. Both branches notify the listener the same way whether the
	 * level rose or fell. stateVersion is bumped on every call.
	 */
	public final void setZoomLevel(int level)
	{
		int previous = zoomLevel;
		zoomLevel = level;
		stateVersion++;
		if(previous < zoomLevel)
		{
			if(listener != null)
				listener.onMapChanged();
		} else
		if(listener != null)
			listener.onMapChanged();
	}

	/**
	 * The scale-bar table is indexed by zoomLevel - 1. The label is drawn four times in white,
	 * shifted one pixel left, right, up and down, and then once in black on top, which gives it an
	 * outline. The bar runs from 8 pixels left of the right edge to 12 + 2 * barLength pixels left
	 * of it. It is drawn as a wide white stroke under a narrow black one.
	 */
	protected final void drawScaleBar(Canvas canvas)
	{
		int margin = offsetY;
		int barLength = ScaleBar.getLength(zoomLevel - 1);
		String label = ScaleBar.getLabel(zoomLevel - 1);
		Paint paint = new Paint();
		paint.setColor(-1);
		paint.setAntiAlias(true);
		canvas.drawText(label, (offsetX + viewWidth) - 10 - barLength - (label.length() >> 1) * 10 - 1, viewHeight - margin - 5, paint);
		canvas.drawText(label, (offsetX + viewWidth) - 10 - barLength - (label.length() >> 1) * 10 + 1, viewHeight - margin - 5, paint);
		canvas.drawText(label, (offsetX + viewWidth) - 10 - barLength - (label.length() >> 1) * 10, (viewHeight - margin) - 5 - 1, paint);
		canvas.drawText(label, (offsetX + viewWidth) - 10 - barLength - (label.length() >> 1) * 10, (viewHeight - margin) - 5 + 1, paint);
		paint.setColor(-16777216);
		canvas.drawText(label, (offsetX + viewWidth) - 10 - barLength - (label.length() >> 1) * 10, viewHeight - margin - 5, paint);
		paint.setStrokeWidth(4F);
		paint.setColor(-1);
		canvas.drawLine(((offsetX + viewWidth) - 12) - (barLength << 1), (viewHeight - margin) - 5 - 2, ((offsetX + viewWidth) - 12) - (barLength << 1), (viewHeight - margin) + 3, paint);
		canvas.drawLine((offsetX + viewWidth) - 8, (viewHeight - margin) - 5 - 2, (offsetX + viewWidth) - 8, (viewHeight - margin) + 3, paint);
		canvas.drawLine(((offsetX + viewWidth) - 12) - (barLength << 1) - 1, (viewHeight - margin) + 1, (offsetX + viewWidth) - 8 + 1, (viewHeight - margin) + 1, paint);
		paint.setStrokeWidth(2.0F);
		paint.setColor(-16777216);
		paint.setStrokeCap(Paint.Cap.SQUARE);
		canvas.drawLine(((offsetX + viewWidth) - 12) - (barLength << 1), viewHeight - margin - 5, ((offsetX + viewWidth) - 12) - (barLength << 1), (viewHeight - margin) + 1, paint);
		canvas.drawLine((offsetX + viewWidth) - 8, viewHeight - margin - 5, (offsetX + viewWidth) - 8, (viewHeight - margin) + 1, paint);
		canvas.drawLine(((offsetX + viewWidth) - 12) - (barLength << 1), (viewHeight - margin) + 1, (offsetX + viewWidth) - 8, (viewHeight - margin) + 1, paint);
	}

	public final void setListener(MapGestureListener mapgesturelistener)
	{
		listener = mapgesturelistener;
	}

	@Override
	protected void onDetachedFromWindow()
	{
	    // The render state exists only after a layout has run initialize, so stopRendering is
	    // skipped before then.
	    if(laidOut)
	        stopRendering();
	    super.onDetachedFromWindow();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
	    super.onSizeChanged(w, h, oldw, oldh);
	    // Any running render thread is stopped before initialize sets up rendering again for the
	    // new size.
	    if(laidOut)
	    {
	        stopRendering();
	    }
	    viewWidth = getWidth();
	    viewHeight = getHeight();
	    initialize();
	    laidOut = true;
	    if(listener != null)
	    {
	        MapGestureListener current = listener;
	    }
	}

	public final void setupPaint()
	{
		Paint paint = new Paint();
		paint.setColor(-65536);
		paint.setTextSize(20F);
		paint.setAntiAlias(true);
		if(listener != null)
		{
		    MapGestureListener current = listener;
		}
	}

	@Override
	public final GeoPoint toMapPoint(int x, int y)
	{
		GeoPoint geopoint = new GeoPoint();
		computeMapPoint(new Point(x, y), geopoint, centerX, centerY);
		return geopoint;
	}

	/**
	 * 把屏幕坐标处的点移到地图中心。
	 */
	public void centerOn(int x, int y)
	{
		GeoPoint geopoint = new GeoPoint();
		computeMapPoint(new Point(x, y), geopoint, centerX, centerY);
		setCenter(geopoint.x, geopoint.y);
	}

	/**
	 * drawingMessage is true only while the banner is being drawn. A null message draws nothing.
	 */
	protected final void drawMessage(Canvas canvas)
	{
		drawingMessage = true;
		if(message == null)
		{
		    drawingMessage = false;
		} else
		{
		    Paint paint = new Paint();
		    paint.setTypeface(Typeface.create("宋体", 0));
		    paint.setTextSize(28F);
		    int textWidth = (int)paint.measureText(message);
		    paint.setColor(7312817);
		    paint.setAlpha(160);
		    // The background box is exactly as wide as the measured text and is right-aligned to
		    // the view, spanning y 3 to 38, with the text baseline at 33.
		    Rect rect = new Rect(viewWidth - textWidth, 3, viewWidth, 38);
		    canvas.drawRect(rect, paint);
		    paint.setColor(-16777216);
		    canvas.drawText(message, viewWidth - textWidth, 33.0F, paint);
		    drawingMessage = false;
		}
	}

	/**
	 * The logo is placed 5 pixels from the top and right edges.
	 */
	protected final void drawLogo(Canvas canvas)
	{
		if(logo != null)
		{
		    Paint paint = new Paint();
		    float left = viewWidth - logo.getWidth() - 5.0F;
		    canvas.drawBitmap(logo, left, 5.0F, paint);
		}
	}

	public final int getCenterTileX()
	{
		// Subtraction binds tighter than the shift, so the shift amount is 20 - zoomLevel. For
		// example, centerX 1,048,576 at zoom 12 is shifted by 8, giving 4096.
		return centerX >> 20 - zoomLevel;
	}

	public final int getCenterTileY()
	{
		return centerY >> 20 - zoomLevel;
	}

	public final TouchHandler getTouchHandler()
	{
		return touchHandler;
	}

	/**
	 * A centre outside these bounds is silently ignored. The centre and stateVersion then stay
	 * unchanged.
	 */
	public final void setCenter(int x, int y)
	{
		if(x >= 0 && x <= 0xfffffff && y >= 20 && y <= 0xfffffe7)
		{
		    centerX = x;
		    centerY = y;
		    stateVersion++;
		}
	}

	public final MapViewInterface getMapInterface()
	{
		return this;
	}

	public final GeoPoint getCenter()
	{
		return new GeoPoint(centerX, centerY);
	}

	protected abstract void computeScreenPoint(int x, int y, Point point);

	protected abstract void computeMapPoint(Point point, GeoPoint geopoint, int originX, int originY);

	/**
	 * 传入point时结果写入point并返回null，否则返回新建的点。
	 */
	@Override
	public final Point toScreenPoint(GeoPoint geopoint, Point point)
	{
		if(point != null)
		{
		    computeScreenPoint(geopoint.x, geopoint.y, point);
		    return null;
		} else
		{
		    Point result = new Point();
		    computeScreenPoint(geopoint.x, geopoint.y, result);
		    return result;
		}
	}

	/**
	 * Only one wrap is applied. The result is in 0..359 only for inputs from -360 to 719; for
	 * example, -90 becomes 270 and 450 becomes 90.
	 */
	public final synchronized void setRotation(int degrees)
	{
		if(degrees < 0)
		{
		    rotation = degrees + 360;
		    return;
		}
		if(degrees >= 360)
		    rotation = degrees - 360;
		else
		    rotation = degrees;
	}

	public boolean onSingleTapUp(MotionEvent motionevent)
	{
		return overlayManager.handleSingleTapUp();
	}

	public abstract void stopRendering();

	public abstract boolean isLayerActive();

	protected abstract void initialize();

	protected final void drawOverlays(Canvas canvas)
	{
		overlayManager.draw(canvas, this);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility)
	{
		// INVISIBLE matches neither branch.
		if(visibility == View.GONE)
		{
		    if(laidOut)
		    {
		        stopRendering();
		    }
		} else
		if(visibility == View.VISIBLE)
		{
		    dirty = false;
		    int width = getWidth();
		    int height = getHeight();
		    // A zero-sized view is not initialized here, and setup then waits for onSizeChanged.
		    if(width > 0 && height > 0)
		    {
		        viewWidth = getWidth();
		        viewHeight = getHeight();
		        initialize();
		        laidOut = true;
		    }
		}
		super.onWindowVisibilityChanged(visibility);
	}

	public final void updateListener()
	{
		if(listener != null)
		{
		    MapGestureListener current = listener;
		}
	}

	/**
	 * Overlays see the event first. The event is always reported as consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent motionevent)
	{
		overlayManager.handleTouch();
		// listener is optional; touches that arrive before it is set go only to the overlays.
		if(listener != null)
			listener.onTouch(motionevent);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyevent)
	{
		// Overlays are notified before the default key handling runs.
		overlayManager.handleKeyDown();
		return super.onKeyDown(keyCode, keyevent);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent keyevent)
	{
		overlayManager.handleKeyUp();
		return super.onKeyUp(keyCode, keyevent);
	}

	public final List getOverlays()
	{
		return overlayManager.getOverlays();
	}

	public final Projection getProjection()
	{
		return projection;
	}

	/**
	 * The tile server's URL could not be opened.
	 */
	protected void onConnectionError()
	{
		// Only a warning is logged; nothing is retried.
		Log.w("MapView", "cannot connect to " + serverUrl);
	}

	private OverlayManager overlayManager;
	private Projection projection;
	public RenderThread renderThread;
	public Activity activity;
	private int mapMode = 1;
	protected boolean dirty;
	protected boolean ready = false;
	/**
	 * The centre is in map units. Shifting right by 20 - zoomLevel turns these units into pixels
	 * at the current zoom.
	 */
	public int centerX;
	public int centerY;
	public int viewWidth;
	public int viewHeight;
	public int rotation = 0;
	/**
	 * This is set once initialize has run with a real size, and it gates every stopRendering call.
	 */
	protected boolean laidOut = false;
	public int zoomLevel;
	/** Goes up whenever the centre or the zoom level is set. */
	public int stateVersion = 0;
	int tileSize = 320;
	int gridCols = 3;
	int gridRows = 3;
	int gridStep = 2;
	int offsetX = 0;
	/**
	 * This value is in dip until the constructor converts it. It is the bottom margin of the scale
	 * bar.
	 */
	int offsetY = 70;
	public Paint paint = new Paint();
	int pendingId = -1;
	int defaultZoom = 12;
	public MapGestureListener listener = null;
	private String message = null;
	private boolean drawingMessage = false;
	Bitmap logo = null;
	/**
	 * Built during field initialization, so it receives this before the constructor body runs.
	 */
	TouchHandler touchHandler = new TouchHandler(this);
	protected String serverUrl = "http://m.tileserver.example:80";
}
