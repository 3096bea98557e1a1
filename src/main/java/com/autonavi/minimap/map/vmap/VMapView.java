/*
 * Draws a tiled map that can be panned, zoomed and rotated on an Android view, and turns touch,
 * pinch and key input into changes of center, zoom and rotation. initialize creates the gesture
 * detectors, a 256x256 RGB_565 bitmap with its pixel buffer and the native engine, then starts the
 * render thread and three tile workers; stopRendering stops them and frees the engine, after which
 * initialize can run again. Map positions are kept at a fixed resolution of 20 levels:
 * computeScreenPoint and computeMapPoint shift them by 20 minus zoomLevel and rotate them with the
 * fixed-point tables. onDraw builds the grid of visible tiles and draws those the native engine
 * reports. Missing tiles are queued, with an enlarged parent tile drawn in their place when
 * available. Pinch zooms post message-7 scale frames and then a message-8 level change to the
 * render thread.
 */
package com.autonavi.minimap.map.vmap;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapGestureListener;
import com.autonavi.minimap.map.MapStateHolder;
import com.autonavi.minimap.map.MapView;
import com.autonavi.minimap.map.MultiTouchDetector;
import com.autonavi.minimap.map.MultiTouchListener;
import com.autonavi.minimap.map.ViewRect;
import com.autonavi.minimap.map.layer.OverlayTileLayer;
import com.autonavi.minimap.map.overlay.MapOverlay;
import com.mapabc.minimap.map.vmap.NativeMap;
import com.mapabc.minimap.map.vmap.NativeMapEngine;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;

import unnamed.VMapFlushThread;

/**
 * VMapView
 */
public class VMapView
  extends MapView
  implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener, MultiTouchListener
{
  ViewRect visibleRect;
  GeoPoint pointBuffer1;
  GeoPoint pointBuffer2;
  GeoPoint pointBuffer3;
  GeoPoint pointBuffer4;
  /**
   * Both detectors are created only in initialize, so onTouchEvent relies on initialize having run
   * first.
   */
  GestureDetector gestureDetector;
  MultiTouchDetector scaleGestureDetector;
  MapStateHolder mapStateHolder;
  NativeMapEngine nativeEngine = null;
  ByteBuffer pixelBuffer = null;
  Bitmap tileBitmap = null;
  /**
   * These hold the touch point and the map center from onDown. onScroll and onFling measure each
   * drag from them, so a drag moves the center relative to where it was at the press and does not
   * add up step by step.
   */
  int downX;
  int downY;
  int downMapX;
  int downMapY;
  float lastScaleFactor = 0.0f;
  /**
   * onScale sets this and onTouchEvent clears it at the start of every event. When it is true, the
   * single-finger detector does not see that event.
   */
  boolean isScaling = false;
  boolean isLayerReady = false;
  boolean isInitialized = false;
  /**
   * onKeyDown clamps to these fields. zoomIn, zoomOut, stepZoomIn, stepZoomOut and onScaleEnd
   * repeat 4 and 20 as literals, so a new range must be changed in those places as well.
   */
  public final int minZoom = 4;
  public final int maxZoom = 20;
  int lastTileLevel = -1;
  int tileOffset = 0;
  ViewRect viewRect = new ViewRect();
  
  TileDownloader tileDownloader = null;
  TileFetcher tileFetcher = null;
  /**
   * requestTiles reads its hasKey and pending count, and loadTiles calls addKey for each key it
   * sends.
   */
  public VMapFlushThread tileCache = null;
  ArrayList overlays = new ArrayList();
  /**
   * getTilesInView, isKeyInView and hasTileInView write tileDepth and tileShift here as a side
   * effect. onScroll sets renderMode, and onDraw passes renderMode to the native map.
   */
  RenderState renderState = new RenderState();
  ArrayList pendingTiles = new ArrayList();
  /**
   * onDraw runs overlay updates once when this is true and then clears it.
   */
  public boolean needsRedraw = false;
  long startTime = System.currentTimeMillis();
  
  /**
   * Indexed by a whole-degree angle, with values scaled by 4096. rotatePoint reads index rotation
   * or 360 minus rotation, so a negative rotation or one above 360 makes one of the two lookups go
   * out of bounds.
   */
  static final int[] SIN_TABLE = {
    0, 71, 142, 214, 285, 356, 428, 499, 570, 640, 711, 781, 851, 921, 990,
    1060, 1129, 1197, 1265, 1333, 1400, 1467, 1534, 1600, 1665, 1731, 1795,
    1859, 1922, 1985, 2047, 2109, 2170, 2230, 2290, 2349, 2407, 2465, 2521,
    2577, 2632, 2687, 2740, 2793, 2845, 2896, 2946, 2995, 3043, 3091, 3137,
    3183, 3227, 3271, 3313, 3355, 3395, 3435, 3473, 3510, 3547, 3582, 3616,
    3649, 3681, 3712, 3741, 3770, 3797, 3823, 3848, 3872, 3895, 3917, 3937,
    3956, 3974, 3991, 4006, 4020, 4033, 4045, 4056, 4065, 4073, 4080, 4086,
    4090, 4093, 4095, 4096, 4095, 4093, 4090, 4086, 4080, 4073, 4065, 4056,
    4045, 4033, 4020, 4006, 3991, 3974, 3956, 3937, 3917, 3895, 3872, 3848,
    3823, 3797, 3770, 3741, 3712, 3681, 3649, 3616, 3582, 3547, 3510, 3473,
    3435, 3395, 3355, 3313, 3271, 3227, 3183, 3137, 3091, 3043, 2995, 2946,
    2896, 2845, 2793, 2740, 2687, 2632, 2577, 2521, 2465, 2407, 2349, 2290,
    2230, 2170, 2109, 2047, 1985, 1922, 1859, 1795, 1731, 1665, 1600, 1534,
    1467, 1400, 1333, 1265, 1197, 1129, 1060, 990, 921, 851, 781, 711, 640,
    570, 499, 428, 356, 285, 214, 142, 71, 0, -71, -142, -214, -285, -356,
    -428, -499, -570, -640, -711, -781, -851, -921, -990, -1060, -1129,
    -1197, -1265, -1333, -1400, -1467, -1534, -1600, -1665, -1731, -1795,
    -1859, -1922, -1985, -2048, -2109, -2170, -2230, -2290, -2349, -2407,
    -2465, -2521, -2577, -2632, -2687, -2740, -2793, -2845, -2896, -2946,
    -2995, -3043, -3091, -3137, -3183, -3227, -3271, -3313, -3355, -3395,
    -3435, -3473, -3510, -3547, -3582, -3616, -3649, -3681, -3712, -3741,
    -3770, -3797, -3823, -3848, -3872, -3895, -3917, -3937, -3956, -3974,
    -3991, -4006, -4020, -4033, -4045, -4056, -4065, -4073, -4080, -4086,
    -4090, -4093, -4095, -4096, -4095, -4093, -4090, -4086, -4080, -4073,
    -4065, -4056, -4045, -4033, -4020, -4006, -3991, -3974, -3956, -3937,
    -3917, -3895, -3872, -3848, -3823, -3797, -3770, -3741, -3712, -3681,
    -3649, -3616, -3582, -3547, -3510, -3473, -3435, -3395, -3355, -3313,
    -3271, -3227, -3183, -3137, -3091, -3043, -2995, -2946, -2896, -2845,
    -2793, -2740, -2687, -2632, -2577, -2521, -2465, -2407, -2349, -2290,
    -2230, -2170, -2109, -2048, -1985, -1922, -1859, -1795, -1731, -1665,
    -1600, -1534, -1467, -1400, -1333, -1265, -1197, -1129, -1060, -990,
    -921, -851, -781, -711, -640, -570, -499, -428, -356, -285, -214, -142,
    -71, 0
  };
  /**
   * Read with exactly the same index as SIN_TABLE in rotatePoint, so the two tables must keep the
   * same length and angle order.
   */
  static final int[] COS_TABLE = {
    4096, 4095, 4093, 4090, 4086, 4080, 4073, 4065, 4056, 4045, 4033, 4020,
    4006, 3991, 3974, 3956, 3937, 3917, 3895, 3872, 3848, 3823, 3797, 3770,
    3741, 3712, 3681, 3649, 3616, 3582, 3547, 3510, 3473, 3435, 3395, 3355,
    3313, 3271, 3227, 3183, 3137, 3091, 3043, 2995, 2946, 2896, 2845, 2793,
    2740, 2687, 2632, 2577, 2521, 2465, 2407, 2349, 2290, 2230, 2170, 2109,
    2048, 1985, 1922, 1859, 1795, 1731, 1665, 1600, 1534, 1467, 1400, 1333,
    1265, 1197, 1129, 1060, 990, 921, 851, 781, 711, 640, 570, 499, 428,
    356, 285, 214, 142, 71, 0, -71, -142, -214, -285, -356, -428, -499, -570,
    -640, -711, -781, -851, -921, -990, -1060, -1129, -1197, -1265, -1333,
    -1400, -1467, -1534, -1600, -1665, -1731, -1795, -1859, -1922, -1985,
    -2047, -2109, -2170, -2230, -2290, -2349, -2407, -2465, -2521, -2577,
    -2632, -2687, -2740, -2793, -2845, -2896, -2946, -2995, -3043, -3091,
    -3137, -3183, -3227, -3271, -3313, -3355, -3395, -3435, -3473, -3510,
    -3547, -3582, -3616, -3649, -3681, -3712, -3741, -3770, -3797, -3823,
    -3848, -3872, -3895, -3917, -3937, -3956, -3974, -3991, -4006, -4020,
    -4033, -4045, -4056, -4065, -4073, -4080, -4086, -4090, -4093, -4095,
    -4096, -4095, -4093, -4090, -4086, -4080, -4073, -4065, -4056, -4045,
    -4033, -4020, -4006, -3991, -3974, -3956, -3937, -3917, -3895, -3872,
    -3848, -3823, -3797, -3770, -3741, -3712, -3681, -3649, -3616, -3582,
    -3547, -3510, -3473, -3435, -3395, -3355, -3313, -3271, -3227, -3183,
    -3137, -3091, -3043, -2995, -2946, -2896, -2845, -2793, -2740, -2687,
    -2632, -2577, -2521, -2465, -2407, -2349, -2290, -2230, -2170, -2109,
    -2048, -1985, -1922, -1859, -1795, -1731, -1665, -1600, -1534, -1467,
    -1400, -1333, -1265, -1197, -1129, -1060, -990, -921, -851, -781, -711,
    -640, -570, -499, -428, -356, -285, -214, -142, -71, 0, 71, 142, 214, 285,
    356, 428, 499, 570, 640, 711, 781, 851, 921, 990, 1060, 1129, 1197, 1265,
    1333, 1400, 1467, 1534, 1600, 1665, 1731, 1795, 1859, 1922, 1985, 2048,
    2109, 2170, 2230, 2290, 2349, 2407, 2465, 2521, 2577, 2632, 2687, 2740,
    2793, 2845, 2896, 2946, 2995, 3043, 3091, 3137, 3183, 3227, 3271, 3313,
    3355, 3395, 3435, 3473, 3510, 3547, 3582, 3616, 3649, 3681, 3712, 3741,
    3770, 3797, 3823, 3848, 3872, 3895, 3917, 3937, 3956, 3974, 3991, 4006,
    4020, 4033, 4045, 4056, 4065, 4073, 4080, 4086, 4090, 4093, 4095, 4096
  };

  /**
   * VMapView
   *
   * @param context Context
   * @param attrs   AttributeSet
   */
  public VMapView(final Context context, final AttributeSet attrs)
  {
    super(context, attrs);
    this.pointBuffer1 = new GeoPoint();
    this.pointBuffer2 = new GeoPoint();
    this.pointBuffer3 = new GeoPoint();
    this.pointBuffer4 = new GeoPoint();
    this.tileDownloader = null;
    this.tileFetcher = null;
    this.tileCache = null;
    this.overlays = new ArrayList();
    this.renderState = new RenderState();
    this.pendingTiles = new ArrayList();
    // The context must be an Activity, or this cast throws ClassCastException. openTileConnection
    // and initialize use the stored activity.
    this.activity = (Activity) context;
    this.needsRedraw = false;
    this.startTime = System.currentTimeMillis();
    this.visibleRect = new ViewRect();
    // The tile layer is the first entry in overlays and starts hidden. setOverlayVisible and
    // isLayerActive select overlays by layerType 1.
    final OverlayTileLayer lv = new OverlayTileLayer(this);
    lv.setServerUrl(this.serverUrl);
    lv.setVisible(false);
    this.overlays.add(lv);
  }

  /**
   * Returns true only when the key length equals zoomLevel and the key's point lies inside the
   * inclusive tile range spanned by the rotated view's corners. Unlike getTilesInView, it works at
   * zoomLevel itself and not at getTileDepth's level. A key of any other length returns false
   * without any bounds being computed.
   */
  final boolean isTileVisible(final String key)
  {
    final GeoPoint bounds1 = new GeoPoint();
    final GeoPoint bounds2 = new GeoPoint();
    boolean inView = false;
    if (this.zoomLevel == key.length())
    {
      this.computeBounds(bounds1, bounds2);
      final GeoPoint ptao1 = TileGeometry.fromTileXY(bounds1.x, bounds1.y);
      final GeoPoint ptao2 = TileGeometry.fromTileXY(bounds2.x, bounds2.y);
      final Point ptk = GeoProjector.keyToPoint(key);
      if (ptk.x >= ptao1.x && ptk.x <= ptao2.x && ptk.y >= ptao1.y && ptk.y <= ptao2.y)
      {
        inView = true;
      }
    }
    return inView;
  }

  /**
   * Rotates (pX1,pY1) about (mapX,mapY) into p3. drawX true uses the angle rotation, and false
   * uses 360 minus rotation, which is the opposite turn. With rotation 0 the offset is multiplied
   * by 4096 and shifted back, so the point is unchanged. With rotation 90 and drawX true, offset
   * (10,0) becomes (0,-10).
   */
  private void rotatePoint(final int pX1, final int pY1, final int mapX, final int mapY, final GeoPoint p3, final boolean drawX)
  {
    int number6;
    if (drawX)
    {
      number6 = VMapView.SIN_TABLE[this.rotation];
    }
    else
    {
      number6 = VMapView.SIN_TABLE[360 - this.rotation];
    }
    int cos6;
    if (drawX)
    {
      cos6 = VMapView.COS_TABLE[this.rotation];
    }
    else
    {
      cos6 = VMapView.COS_TABLE[360 - this.rotation];
    }
    final int number7 = pX1 - mapX;
    final int number8 = pY1 - mapY;
    // Each product is an offset times at most 4096, so the sum overflows int once the sum of the
    // two offsets' absolute values reaches about 524288 pixels. Callers pass pixel-level values
    // for this reason, not full-resolution ones.
    p3.x = (number7 * cos6 + number8 * number6);
    p3.y = (0 - number7 * number6 + number8 * cos6);
    // the tables are scaled by 4096
    p3.x >>= 12;
    // The arithmetic shift rounds toward negative infinity, so a small negative product becomes -1
    // and not 0.
    p3.y >>= 12;
    p3.x += mapX;
    p3.y += mapY;
  }

  /**
   * getCompressFactor
   *
   * @param zoom int：zoomLevel
   * @return compress factor
   */
  public static int getCompressFactor(final int zoom)
  {
    // Only zoom 2, 6, 10, 12 and 14 give a nonzero factor. Any other value, 11 or 20 for example,
    // returns 0.
    int number6 = 0;
    switch (zoom)
    {
      case 6:
      case 2:
        number6 = 4;
        break;
      case 12:
      case 10:
        number6 = 2;
        break;
      case 14:
        number6 = 7;
        break;
      default:
        number6 = 0;
        break;
    }
    return number6;
  }

  /**
   * Groups zoom levels into depths: 1-5 give 2, 6-9 give 6, 10-11 give 10, 12-13 give 12, 14-20
   * give 14, and anything else gives 0. For zoom 17 the depth is 14, so callers set tileShift to 3
   * and divide corner coordinates by 8 before turning them into tile indices.
   */
  private static int getTileDepth(final int i1)
  {
    int number3 = 0;
    switch (i1)
    {
      case 11:
      case 10:
        number3 = 10;
        break;
      case 5:
      case 4:
      case 3:
      case 2:
      case 1:
        number3 = 2;
        break;
      case 9:
      case 8:
      case 7:
      case 6:
        number3 = 6;
        break;
      case 13:
      case 12:
        number3 = 12;
        break;
      case 20:
      case 19:
      case 18:
      case 17:
      case 16:
      case 15:
      case 14:
        number3 = 14;
        break;
    }
    return number3;
  }

  /**
   * toScreenPoint
   *
   * @param pX       int：pixel x
   * @param pY       int：pixel y
   * @param maxScale int：maxScale
   * @param _point1  Point：return value
   */
  private void toScreenPoint(final int pX, final int pY, final int maxScale, final Point _point1)
  {
    // Works on full-resolution map units and does not rotate. The point and the center are shifted
    // by 20 minus maxScale, then offset by half the view. With maxScale 18, a 480-wide view,
    // centerX 4000 and pX 4400, the shift is 2, giving 240 - 1000 + 1100 = 340. maxScale above 20
    // gives a negative shift count, which Java masks to a different shift.
    final int shift = 20 - maxScale;
    _point1.x = (pX >> shift);
    _point1.y = (pY >> shift);
    _point1.x = (this.viewWidth >> 1) - (this.centerX >> shift) + _point1.x;
    _point1.y = (this.viewHeight >> 1) - (this.centerY >> shift) + _point1.y;
  }

  /**
   * pointToMapCoord
   *
   * @param _point   Point：pX, pY
   * @param mapCoord GeoPoint：mapX, mapY
   */
  private void pointToMapCoord(final Point _point, final GeoPoint mapCoord)
  {
    // computeMapPoint returns full-resolution units. Shifting them back gives pixel coordinates at
    // the current zoom, the units computeBounds and the tile helpers work in.
    this.computeMapPoint(_point, mapCoord, this.centerX, this.centerY);
    mapCoord.x >>= 20 - this.zoomLevel;
    mapCoord.y >>= 20 - this.zoomLevel;
  }

  /**
   * computeBounds
   *
   * @param bounds1 minimum corner
   * @param bounds2 maximum corner
   */
  private void computeBounds(final GeoPoint bounds1, final GeoPoint bounds2)
  {
    // Starting from the extreme int values lets the first corner set all four bounds.
    int n3 = Integer.MAX_VALUE;
    int n4 = Integer.MAX_VALUE;
    int n5 = Integer.MIN_VALUE;
    int n6 = Integer.MIN_VALUE;
    // leftTop
    final Point sPoint1 = new Point(0, 0);
    final GeoPoint point1 = new GeoPoint();
    this.pointToMapCoord(sPoint1, point1);
    n3 = Math.min(n3, point1.x);
    n4 = Math.min(n4, point1.y);
    n5 = Math.max(n5, point1.x);
    n6 = Math.max(n6, point1.y);
    // rightTop
    final Point sPoint2 = new Point(this.viewWidth, 0);
    this.pointToMapCoord(sPoint2, point1);
    n3 = Math.min(n3, point1.x);
    n4 = Math.min(n4, point1.y);
    n5 = Math.max(n5, point1.x);
    n6 = Math.max(n6, point1.y);
    // rightBottom
    final Point sPoint3 = new Point(this.viewWidth, this.viewHeight);
    this.pointToMapCoord(sPoint3, point1);
    n3 = Math.min(n3, point1.x);
    n4 = Math.min(n4, point1.y);
    n5 = Math.max(n5, point1.x);
    n6 = Math.max(n6, point1.y);
    // leftBottom
    final Point sPoint4 = new Point(0, this.viewHeight);
    this.pointToMapCoord(sPoint4, point1);
    n3 = Math.min(n3, point1.x);
    n4 = Math.min(n4, point1.y);
    n5 = Math.max(n5, point1.x);
    n6 = Math.max(n6, point1.y);
    // return
    bounds1.x = n3;
    bounds1.y = n4;
    bounds2.x = n5;
    bounds2.y = n6;
  }

  /**
   * Does nothing for an empty list. Otherwise it clears the downloader's queue first, so only this
   * batch waits. It then records every key with tileCache.addKey, the counterpart of the hasKey
   * check in requestTiles, and enqueues one DownloadTask carrying all keys and the current zoom.
   */
  private void loadTiles(final ArrayList tiles)
  {
    if (tiles.size() != 0)
    {
      final DownloadTask task = new DownloadTask(this);
      task.zoomLevel = this.zoomLevel;
      this.tileDownloader.clearQueue();
      for (int i = 0; i < tiles.size(); i++)
      {
        final TileInfo info = (TileInfo) tiles.get(i);
        this.tileCache.addKey(info.key);
        final String key = info.key;
        task.keys.add(key);
      }
      this.tileDownloader.enqueue(task);
    }
  }

  /**
   * computeMapPoint
   *
   * @param p1    Point：Screen Coord
   * @param p3    GeoPoint：Map(pixel) Coord
   * @param mapX  int：centerX
   * @param mapY  int：centerY
   */
  @Override
  protected final void computeMapPoint(final Point p1, final GeoPoint p3, final int mapX, final int mapY)
  {
    // The offset from the view center is scaled up by 2 to the power of 20 minus zoom and added to
    // the center. The result is brought back to pixel units for the rotation, then scaled up
    // again, so the low bits of the center are lost. With zoom 18, a 480-wide view, p1.x 340, mapX
    // 4000 and rotation 0, the result is (100<<2)+4000 = 4400, and a mapX of 4001 gives 4400 as
    // well.
    int shift = 20 - this.zoomLevel;
    p3.x = ((p1.x - (this.viewWidth >> 1)) << shift) + mapX;
    p3.y = ((p1.y - (this.viewHeight >> 1)) << shift) + mapY;
    p3.x >>= shift;
    p3.y >>= shift;
    // Uses the inverse rotation (drawX false), which undoes the rotation that computeScreenPoint
    // applies.
    this.rotatePoint(p3.x, p3.y, mapX >> shift, mapY >> shift, p3, false);
    p3.x <<= shift;
    p3.y <<= shift;
  }

  /**
   * computeScreenPoint
   *
   * @param mapX int
   * @param mapY int
   * @param sP   Point
   */
  @Override
  protected final void computeScreenPoint(final int mapX, final int mapY, final Point sP)
  {
    // Reverses computeMapPoint. It scales down to pixels, rotates forward about the center, then
    // offsets by half the view. The same numbers as in computeMapPoint bring 4400 back to 340. It
    // allocates a new GeoPoint on each call.
    int shift = 20 - zoomLevel;
    sP.x = mapX >> shift;
    sP.y = mapY >> shift;
    GeoPoint geopoint = new GeoPoint();
    this.rotatePoint(sP.x, sP.y, this.centerX >> shift, this.centerY >> shift, geopoint, true);
    sP.x = (this.viewWidth >> 1) - (this.centerX >> shift) + geopoint.x;
    sP.y = (this.viewHeight >> 1) - (this.centerY >> shift) + geopoint.y;
  }

  /**
   * requestTiles
   *
   * @param tiles   ArrayList<TileInfo>
   * @param p1 boolean
   */
  public final synchronized void requestTiles(final ArrayList tiles, final boolean p1)
  {
    // A tile is queued only when the native engine does not already hold it and tileCache has not
    // seen its key. The nativeEngine null check covers calls made before initialize or after
    // stopRendering. tileCache, however, must already exist.
    final ArrayList tileList = new ArrayList();
    for (int i = 0; i < tiles.size(); i++)
    {
      final TileInfo info = (TileInfo) tiles.get(i);
      boolean fileExists = false;
      if (this.nativeEngine != null)
      {
        fileExists = this.nativeEngine.a(info.key);
      }
      if (fileExists)
      {
        // result unused
        this.renderThread.isAnimating();
      }
      else if (!this.tileCache.hasKey(info.key))
      {
        tileList.add(info);
      }
    }
    if (tileList.size() > 0)
    {
      // With p1 true, pending is reset and the batch is sent at once through loadTiles. With p1
      // false, only the count grows by the batch size before touch is called; onDraw uses false.
      if (p1)
      {
        this.tileCache.pending = 0;
        this.tileCache.touch();
        this.loadTiles(tileList);
      }
      else
      {
        this.tileCache.pending += tileList.size();
        this.tileCache.touch();
      }
    }
    else
    {
      // If no tile needs loading, the pending count is reset to zero.
      this.tileCache.pending = 0;
    }
  }

  /**
   * Applies to every overlay whose layerType is 1 and leaves all others unchanged.
   */
  public final void setOverlayVisible(final boolean visible)
  {
    for (int i = 0; i < this.overlays.size(); ++i)
    {
      if (((MapOverlay) this.overlays.get(i)).layerType == 1)
      {
        ((MapOverlay) this.overlays.get(i)).setVisible(visible);
      }
    }
  }

  @Override
  public final boolean onScale(final MultiTouchDetector scaleGesture)
  {
    Log.d("MultiTouch", "onScale");
    Log.d("MultiTouch", "previous span : " + scaleGesture.getPreviousSpan());
    Log.d("MultiTouch", "current span : " + scaleGesture.getCurrentSpan());
    Log.d("MultiTouch", "focus x : " + scaleGesture.getFocusX());
    Log.d("MultiTouch", "focus y : " + scaleGesture.getFocusY());
    Log.d("MultiTouch", "scale factor : " + scaleGesture.getScaleFactor());
    // Factors from 0.95 to 1.05 are ignored, so small finger jitter neither scales the map nor
    // changes isScaling.
    if (scaleGesture.getScaleFactor() <= 1.05 && scaleGesture.getScaleFactor() >= 0.95)
    {
      return false;
    }
    // isScaling becomes true only when the factor moved by at least 0.02 since the previous
    // onScale. For example, 1.10 then 1.11 differ by 0.01 and leave it false. Because onScaleBegin
    // resets lastScaleFactor to 0, the first accepted onScale always counts as scaling.
    final float n = scaleGesture.getScaleFactor() - this.lastScaleFactor;
    if (n < 0.02 && n > -0.02)
    {
      this.isScaling = false;
    }
    else
    {
      this.isScaling = true;
    }
    this.lastScaleFactor = scaleGesture.getScaleFactor();
    // Each accepted factor goes to the render thread as message 9, boxed as a Float.
    this.renderThread.post(9, new Float(scaleGesture.getScaleFactor()));
    return false;
  }

  /**
   * Compares at getTileDepth's level and stores tileDepth and tileShift in renderState. The
   * corners are shifted by tileShift and projected with GeoProjector.projectTile, not
   * TileGeometry.fromTileXY. A key whose length differs from the depth returns false, but only
   * after the bounds have been computed.
   */
  public final boolean isKeyInView(final String key)
  {
    final GeoPoint bounds1 = new GeoPoint();
    final GeoPoint bounds2 = new GeoPoint();
    this.renderState.tileDepth = getTileDepth(this.zoomLevel);
    this.renderState.tileShift = this.zoomLevel - this.renderState.tileDepth;
    this.computeBounds(bounds1, bounds2);
    GeoPoint ptao1 = GeoProjector.projectTile(bounds1.x >> this.renderState.tileShift, bounds1.y >> this.renderState.tileShift);
    GeoPoint ptao2 = GeoProjector.projectTile(bounds2.x >> this.renderState.tileShift, bounds2.y >> this.renderState.tileShift);
    final Point ptk = GeoProjector.keyToPoint(key);
    return key.length() == this.renderState.tileDepth && 
           ptk.x >= ptao1.x && ptk.x <= ptao2.x &&
           ptk.y >= ptao1.y && ptk.y <= ptao2.y;
  }

  /**
   * Returns true at the first key that has tile-depth length and lies inside the inclusive range.
   * An empty list or no match returns false. renderState is updated in either case.
   */
  public final boolean hasTileInView(final ArrayList keyList)
  {
    final GeoPoint bounds1 = new GeoPoint();
    final GeoPoint bounds2 = new GeoPoint();
    this.renderState.tileDepth = getTileDepth(this.zoomLevel);
    this.renderState.tileShift = this.zoomLevel - this.renderState.tileDepth;
    this.computeBounds(bounds1, bounds2);
    GeoPoint topLeft = TileGeometry.fromTileXY(bounds1.x >> this.renderState.tileShift, bounds1.y >> this.renderState.tileShift);
    GeoPoint bottomRight = TileGeometry.fromTileXY(bounds2.x >> this.renderState.tileShift, bounds2.y >> this.renderState.tileShift);
    for (int i = 0; i < keyList.size(); ++i)
    {
      if (((String) keyList.get(i)).length() == this.renderState.tileDepth)
      {
        final Point point = GeoProjector.keyToPoint((String) keyList.get(i));
        if (point.x >= topLeft.x && point.x <= bottomRight.x &&
            point.y >= topLeft.y && point.y <= bottomRight.y)
        {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public final boolean onScaleBegin(final MultiTouchDetector scaleGesture)
  {
    Log.d("MultiTouch", "onScaleBegin");
    boolean began;
    // Pinches that begin with fingers closer than a quarter of the view width are refused; on a
    // 480-wide view the span must be at least 120, using integer division.
    if (scaleGesture.getCurrentSpan() < this.viewWidth / 4)
    {
      began = false;
    }
    else
    {
      Log.d("MultiTouch", "previous span : " + scaleGesture.getPreviousSpan());
      Log.d("MultiTouch", "current span : " + scaleGesture.getCurrentSpan());
      Log.d("MultiTouch", "focus x : " + scaleGesture.getFocusX());
      Log.d("MultiTouch", "focus y : " + scaleGesture.getFocusY());
      Log.d("MultiTouch", "scale factor : " + scaleGesture.getScaleFactor());
      this.lastScaleFactor = 0.0f;
      began = true;
    }
    return began;
  }

  /**
   * Returns a connection that is opened but not yet connected, or null when the URL is malformed
   * or opening fails, after onConnectionError has been called. Callers must check for null.
   */
  public final HttpURLConnection openTileConnection(final String url)
  {
    Proxy localProxy = null;
    final NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    if (activeNetworkInfo != null)
    {
      if (activeNetworkInfo.getType() == 1)
      {
        android.net.Proxy.getHost(this.activity);
        android.net.Proxy.getPort(this.activity);
      }
      else
      {
        // For any network type other than 1, the system default proxy is used when it has a host.
        // With no active network, no proxy is used.
        final String localProxyHost = android.net.Proxy.getDefaultHost();
        final int localProxyPort = android.net.Proxy.getDefaultPort();
        if (localProxyHost != null)
        {
          localProxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(localProxyHost, localProxyPort));
        }
      }
    }
    HttpURLConnection httpurlconnection = null;
    try
    {
      // The caller's string is appended as the query exactly as given; nothing here encodes it.
      final URL requestUrl = new URL(this.serverUrl + "/bmserver/VMMV2?" + url);
      if (localProxy != null)
      {
        httpurlconnection = (HttpURLConnection) requestUrl.openConnection(localProxy);
      }
      else
      {
        httpurlconnection = (HttpURLConnection) requestUrl.openConnection();
      }
    } 
    catch (MalformedURLException e)
    {
      this.onConnectionError();
      return null;
    }
    catch (IOException e)
    {
      this.onConnectionError();
      return null;
    }
    return httpurlconnection;
  }

  @Override
  public final void onScaleEnd(final MultiTouchDetector scaleGesture)
  {
    Log.d("MultiTouch", "onScaleEnd");
    Log.d("MultiTouch", "previous span : " + scaleGesture.getPreviousSpan());
    Log.d("MultiTouch", "current span : " + scaleGesture.getCurrentSpan());
    Log.d("MultiTouch", "focus x : " + scaleGesture.getFocusX());
    Log.d("MultiTouch", "focus y : " + scaleGesture.getFocusY());
    Log.d("MultiTouch", "scale factor : " + scaleGesture.getScaleFactor());
    float scale = scaleGesture.getScaleFactor();
    if (scale <= 1.05 && scale >= 0.95) {
      return;
    }
    int steps;
    int targetZoom;
    float endScale;
    float stepSize;
    if (scale > 1.0f)
    {
      // The cast applies to 2 plus scale before the integer halving, so scale 1.5 gives 1 step,
      // 2.0 and 3.9 give 2 steps, and 4.0 gives 3 steps.
      steps = (int) (2.0f + scale) / 2;
      targetZoom = this.zoomLevel + steps;
      // Steps are trimmed so the level stops at 20. Already at 20, steps stays 1, so the view
      // still animates to double scale and then commits level 20 unchanged.
      if (targetZoom > 20)
      {
        if (this.zoomLevel == 20)
        {
          steps = 1;
        }
        else
        {
          steps = 20 - this.zoomLevel;
        }
        targetZoom = 20;
      }
      // The animation eases from the current scale to 2 to the power of steps in four message-7
      // frames plus a final exact frame. Message 8 then commits the new zoom.
      endScale = (float) (1 << steps);
      stepSize = (endScale - scale) / 4.0f;
      // Frame index 0 repeats the gesture's own scale, so the animation starts exactly where the
      // fingers left it.
      for (int index = 0; index < 4; ++index)
      {
        this.renderThread.post(7, new Float(scale + index * stepSize));
      }
      this.renderThread.post(7, new Float(endScale));
      this.renderThread.post(8, new Integer(targetZoom));
      return;
    }
    // Zoom-out steps are (int)(1/scale + 1) halved. Scale 0.5 gives 1 step and 0.25 gives 2 steps.
    steps = (int) (1.0f / scale + 1.0f) / 2;
    // Clamped so the committed level never drops below 4. Already at 4, no step is taken and level
    // 4 is committed unchanged.
    if (this.zoomLevel - steps < 4)
    {
      if (this.zoomLevel == 4)
      {
        steps = 0;
      }
      else
      {
        steps = this.zoomLevel - 4;
      }
    }
    // The end scale is 1/2 to the power of steps. For example, 2 steps ends at 0.25. With steps 0
    // it returns to 1.
    endScale = 1.0f / (1 << steps);
    stepSize = (scale - endScale) / 4.0f;
    for (int index = 0; index < 4; ++index)
    {
      // These frames count down from the gesture scale toward endScale.
      this.renderThread.post(7, new Float(scale - index * stepSize));
    }
    this.renderThread.post(7, new Float(endScale));
    this.renderThread.post(8, new Integer(this.zoomLevel - steps));
  }

  @Override
  public final void stopRendering()
  {
    // Overlays are released first, then all three workers have their running flag cleared. The
    // render thread is stopped and joined, then tileFetcher is joined. The bitmap and native
    // engine are freed only after both joins. tileDownloader and tileCache are flagged but not
    // joined.
    for (int i = 0; i < this.overlays.size(); i++)
    {
      ((MapOverlay) this.overlays.get(i)).release();
    }
    if (this.tileDownloader != null)
    {
      this.tileDownloader.running = false;
    }
    if (this.tileCache != null)
    {
      this.tileCache.running = false;
    }
    if (this.tileFetcher != null)
    {
      this.tileFetcher.running = false;
    }
    this.renderThread.stopRendering();
    // An InterruptedException during a join is swallowed and the join is retried until it
    // completes.
    boolean retry = true;
    while (retry)
    {
      try
      {
        this.renderThread.join();
        retry = false;
      }
      catch (InterruptedException e)
      {
      }
    }
    retry = true;
    while (retry)
    {
      try
      {
        // renderThread and tileFetcher are used without null checks, so this method must follow
        // initialize.
        this.tileFetcher.join();
        retry = false;
      }
      catch (InterruptedException e)
      {
      }
    }
    if (this.tileBitmap != null)
    {
      this.tileBitmap.recycle();
      this.tileBitmap = null;
      this.pixelBuffer = null;
    }
    // Clearing the flag lets initialize build everything again and makes onDraw draw nothing until
    // then.
    this.isInitialized = false;
    if (this.nativeEngine != null)
    {
      this.nativeEngine.a();
      this.nativeEngine = null;
    }
  }

  @Override
  public final boolean isLayerActive()
  {
    // Only the first overlay with layerType 1 is checked. If there is none, the result is false.
    boolean active = false;
    for (int i = 0; i < this.overlays.size(); ++i)
    {
      if (((MapOverlay) this.overlays.get(i)).layerType == 1)
      {
        active = ((MapOverlay) this.overlays.get(i)).isActive();
        break;
      }
    }
    return active;
  }

  @Override
  protected final void initialize()
  {
    // This guard makes the method run once. stopRendering clears it, so the view can be set up again.
    if (!this.isInitialized)
    {
      this.setFocusable(true);
      this.setFocusableInTouchMode(true);
      for (int i = 0; i < this.overlays.size(); i++)
      {
        ((MapOverlay) this.overlays.get(i)).init();
      }
      this.gestureDetector = new GestureDetector(this);
      this.scaleGestureDetector = new MultiTouchDetector(this.getContext(), this);
      this.mapStateHolder = new MapStateHolder();
      this.viewRect.left = 0;
      this.viewRect.top = 0;
      this.viewRect.right = this.viewWidth;
      this.viewRect.bottom = this.viewHeight;
      // 131072 bytes is 256 x 256 pixels at 2 bytes each, exactly what copyPixelsFromBuffer needs
      // for the RGB_565 bitmap created next.
      this.pixelBuffer = ByteBuffer.allocate(131072);
      this.tileBitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.RGB_565);
      this.nativeEngine = new NativeMapEngine(this.getContext());
      this.nativeEngine.a(this.activity);
      this.nativeEngine.b(this.activity);
      // The render thread starts before the tile workers. The downloader is given its view before
      // start, so its thread has the view from its first run.
      this.renderThread = new VMapRenderThread(this);
      this.renderThread.start();
      this.tileDownloader = new TileDownloader();
      this.tileCache = new VMapFlushThread(this);
      this.tileDownloader.view = this;
      this.tileDownloader.start();
      this.tileCache.start();
      this.tileFetcher = new TileFetcher(this);
      this.tileFetcher.start();
      this.isInitialized = true;
    }
  }

  @Override
  public boolean onDoubleTap(final MotionEvent e)
  {
    boolean bOk = false;
    // During an animation the tap is consumed by returning true and ignored. Otherwise the map
    // centers on the tap point, an animated zoom-in starts, and false is returned.
    if (this.renderThread.isAnimating())
    {
      bOk = true;
    }
    else
    {
      this.centerOn((int) e.getX(), (int) e.getY());
      this.zoomIn();
      this.invalidate();
      bOk = false;
    }
    return bOk;
  }

  @Override
  public boolean onDoubleTapEvent(final MotionEvent e)
  {
    return false;
  }

  @Override
  public boolean onDown(final MotionEvent e)
  {
    this.downX = (int) e.getX();
    this.downY = (int) e.getY();
    this.downMapX = this.centerX;
    this.downMapY = this.centerY;
    return true;
  }

  @Override
  protected void onDraw(final Canvas c)
  {
    // Before initialize, or after stopRendering, nothing is drawn at all.
    if (this.isInitialized)
    {
      c.save();
      // Captured once, so the choice to skip decorations at the end matches the scaling chosen
      // here, even if the animation ends during this draw.
      final boolean animating = this.renderThread.isAnimating();
      if (animating)
      {
        this.paint.setFilterBitmap(true);
        this.paint.setColor(Color.rgb(240, 238, 233));
        this.paint.setStyle(Paint.Style.FILL);
        c.drawRect(0.0f, 0.0f, (float) this.viewWidth, (float) this.viewHeight, this.paint);
        // Everything drawn after this, tiles and overlays included, is scaled about the view
        // center by the render thread's current scale until the outer restore.
        c.scale(this.renderThread.getScale(), this.renderThread.getScale(),
                this.viewWidth / 2, this.viewHeight / 2);
      }
      else if (this.needsRedraw)
      {
        for (int i = 0; i < this.overlays.size(); i++)
        {
          final MapOverlay mapOverlay3 = (MapOverlay) this.overlays.get(i);
          if (mapOverlay3.isActive())
          {
            mapOverlay3.update();
          }
        }
        // This branch runs only when the flag is true, so flipping it always clears it.
        this.needsRedraw = (!this.needsRedraw);
      }
      this.paint.setStyle(Paint.Style.FILL);
      // ORing with 0xFF000000 makes the background fill fully opaque.
      this.paint.setColor(0xFF000000 | this.nativeEngine.b(this.zoomLevel));
      c.drawRect(0.0f, 0.0f, (float) this.viewWidth, (float) this.viewHeight, this.paint);
      final int maxScale = this.zoomLevel;
      // Only counts missing tiles, because p1 is false; tiles for this frame are submitted to
      // tileFetcher below.
      this.requestTiles(this.getTilesInView(), false);
      final ArrayList list = new ArrayList();
      final ArrayList mKeyList = new ArrayList();
      final GeoPoint var = new GeoPoint();
      final GeoPoint geopoint2 = new GeoPoint();
      final GeoPoint geopoint3 = new GeoPoint();
      this.computeBounds(var, geopoint2);
      this.pointToMapCoord(new Point(this.viewWidth / 2, this.viewHeight / 2), geopoint3);

      final GeoPoint geopoint4 = TileGeometry.fromTileXY(var.x, var.y);
      final GeoPoint geopoint5 = TileGeometry.fromTileXY(geopoint2.x, geopoint2.y);
      final GeoPoint geopoint6 = TileGeometry.fromTileXY(geopoint3.x, geopoint3.y);
      final int n16 = geopoint5.x - geopoint4.x;
      final int n17 = geopoint5.y - geopoint4.y;

      // Both ranges are inclusive; x indices 10 to 12 give n16 = 2 and three columns.
      for (int i = 0; i <= n17; i++)
      {
        for (int j = 0; j <= n16; j++)
        {
          list.add(new GeoPoint(geopoint4.x + j, geopoint4.y + i));
        }
      }
      // Orders the grid with DistanceComparator against the center tile geopoint6, so keys are
      // checked, fetched and drawn in that order.
      Collections.sort(list, new DistanceComparator(this, geopoint6.x, geopoint6.y));
      for (int i = 0; i < list.size(); i++)
      {
        final GeoPoint gp = (GeoPoint) list.get(i);
        mKeyList.add(GeoProjector.pointToKey(gp.x, gp.y, this.zoomLevel));
      }
      c.save();
      final Matrix matrix = c.getMatrix();
      // This rotation applies only to the tiles. It is undone by the matching restore, before the
      // native map and the overlays draw.
      matrix.preRotate(-rotation, this.viewWidth / 2, this.viewHeight / 2);
      c.setMatrix(matrix);
      final ArrayList arrayList = new ArrayList();
      final Hashtable hashtable = new Hashtable();
      for (int i = 0; i < mKeyList.size(); i++)
      {
        final String key = (String)mKeyList.get(i);
        // Keys that pass this check are drawn in the second pass. Every other key is submitted to
        // tileFetcher unless it is already queued.
        if (this.nativeEngine.b(key))
        {
          arrayList.add(key);
        }
        else
        {
          if (!this.tileFetcher.contains(key))
          {
            final TileRequest req = new TileRequest();
            req.key = key;
            this.tileFetcher.submit(req);
          }
          // parent tile one level up
          final String reserved = key.substring(0, key.length() - 1);
          if (this.nativeEngine.b(reserved))
          {
            hashtable.put(reserved, reserved);
          }
        }
      }
      // Parents are drawn before the child tiles, so loaded children cover them.
      if (hashtable.size() > 0)
      {
        final Enumeration elements = hashtable.elements();
        while (elements.hasMoreElements())
        {
          final String reserved = (String) elements.nextElement();
          if (this.nativeEngine.b(reserved))
          {
            final GeoPoint geopoint9 = TileGeometry.fromKey(reserved);
            final Point point2 = new Point();
            // The tile index times 256 gives pixels at the key's level, and shifting left by 20
            // minus the key length gives full resolution. For key length 17 and x 100, 25600 << 3
            // = 204800.
            final int n21 = geopoint9.x * 256 << 20 - reserved.length();
            final int n22 = geopoint9.y * 256 << 20 - reserved.length();
            // The position is taken at zoomLevel - 1, the parent's level. Then the canvas is
            // doubled about the view center, so the 256-pixel parent lands in place and covers the
            // area of four children.
            this.toScreenPoint(n21, n22, this.zoomLevel - 1, point2);
            c.save();
            final Matrix matrix1 = c.getMatrix();
            matrix1.preScale(2.0f, 2.0f, this.viewWidth / 2, this.viewHeight / 2);
            c.setMatrix(matrix1);
            try
            {
              // One buffer and one bitmap serve every tile. rewind resets the position that the
              // previous copyPixelsFromBuffer advanced, and each bitmap is drawn before the next
              // tile overwrites it. Failures in this parent pass are dropped silently.
              this.nativeEngine.b(reserved, this.pixelBuffer.array());
              this.pixelBuffer.rewind();
              this.tileBitmap.copyPixelsFromBuffer(this.pixelBuffer);
              c.drawBitmap(this.tileBitmap, point2.x, point2.y, null);
            }
            catch (Exception e)
            {
            }
            c.restore();
          }
        }
      }
      for (int i = 0; i < arrayList.size(); i++)
      {
        final String reserved = (String)arrayList.get(i);
        if (this.nativeEngine.b(reserved))
        {
          final GeoPoint geopoint3x = TileGeometry.fromKey(reserved);
          final Point point3 = new Point();
          final int n23 = geopoint3x.x * 256 << 20 - reserved.length();
          final int n24 = geopoint3x.y * 256 << 20 - reserved.length();
          // Child tiles use the current zoomLevel and no extra scale.
          this.toScreenPoint(n23, n24, this.zoomLevel, point3);
          try
          {
            this.nativeEngine.b(reserved, this.pixelBuffer.array());
            this.pixelBuffer.rewind();
            this.tileBitmap.copyPixelsFromBuffer(this.pixelBuffer);
            c.drawBitmap(this.tileBitmap, point3.x, point3.y, null);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
      c.restore();
      // The native map is drawn only when no animation runs, and after the tile rotation has been
      // restored.
      if (!this.renderThread.isAnimating())
      {
        final NativeMap map = new NativeMap();
        map.a(null, this.viewWidth, this.viewHeight);
        map.a(this.centerX, this.centerY, this.zoomLevel, this.rotation);
        map.a(this.nativeEngine, 0);
        map.a(this.nativeEngine, c, this.renderState.renderMode);
      }
      for (int i = 0; i < this.overlays.size(); i++)
      {
        final MapOverlay mapOverlay5 = (MapOverlay) this.overlays.get(i);
        if (mapOverlay5.isActive())
        {
          mapOverlay5.draw(c);
        }
      }
      // Ends the animation scale, so the decorations below are drawn at normal size and only when
      // not animating.
      c.restore();
      if (!animating)
      {
        this.drawLogo(c);
        this.drawScaleBar(c);
        this.drawOverlays(c);
        this.drawMessage(c);
      }
    }
  }

  @Override
  public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY)
  {
    if (!this.renderThread.isAnimating())
    {
      // Posts 15 message-1 centers and then message 6. Each frame offset is the finger's end
      // position plus count times velocity/150, measured from the press point and mapped from the
      // center saved in onDown. For velocityX 3000 the step is 20, so frame 5 after a 100-pixel
      // drag gives an offset of 200. With decay 0 the step stays constant.
      final int frame = 15;
      float deltaX = velocityX / frame / 10.0f;
      float deltaY = velocityY / frame / 10.0f;
      final float decay = 0.0f;
      final float lastX = e2.getX();
      final float lastY = e2.getY();
      for (int count = 0; count < frame; count++)
      {
        deltaX -= decay;
        deltaY -= decay;
        final int mapX = (int) (count * deltaX + lastX) - this.downX;
        final int mapY = (int) (count * deltaY + lastY) - this.downY;
        final int screenX = (this.viewWidth >> 1) - mapX;
        final int screenY = (this.viewHeight >> 1) - mapY;
        final Point point = new Point();
        final GeoPoint geoPoint = new GeoPoint();
        this.computeMapPoint(new Point(screenX, screenY), geoPoint, this.downMapX, this.downMapY);
        point.x = geoPoint.x;
        point.y = geoPoint.y;
        this.renderThread.post(1, point);
      }
      this.renderThread.post(6, null);
    }
    return true;
  }

  @Override
  public boolean onKeyDown(final int keyCode, final KeyEvent event)
  {
    // The D-pad keys (19-22) pan the view by 10 pixels. 47 and 29 rotate it by 5 degrees; 66 and
    // 45 change the zoom within minZoom..maxZoom. The key is always passed on to the superclass.
    switch (keyCode)
    {
      case 21:
      {
        this.centerOn((this.viewWidth >> 1) - 10, (this.viewHeight >> 1));
        this.postInvalidate();
        break;
      }
      case 22:
      {
        this.centerOn((this.viewWidth >> 1) + 10, (this.viewHeight >> 1));
        this.postInvalidate();
        break;
      }
      case 19:
      {
        this.centerOn((this.viewWidth >> 1), (this.viewHeight >> 1) - 10);
        this.postInvalidate();
        break;
      }
      case 20:
      {
        this.centerOn((this.viewWidth >> 1), (this.viewHeight >> 1) + 10);
        this.postInvalidate();
        break;
      }
      case 47:
      {
        this.setRotation(this.rotation - 5);
        this.postInvalidate();
        break;
      }
      case 29:
      {
        this.setRotation(this.rotation + 5);
        this.postInvalidate();
        break;
      }
      case 66:
      {
        this.setZoomLevel(Math.min(this.zoomLevel + 1, this.maxZoom));
        this.postInvalidate();
        break;
      }
      case 45:
      {
        this.setZoomLevel(Math.max(this.zoomLevel - 1, this.minZoom));
        this.postInvalidate();
        break;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(final int keyCode, final KeyEvent event)
  {
    // Passed straight to the superclass; key handling happens only on key down.
    return super.onKeyUp(keyCode, event);
  }

  /**
   * The empty body means this view does no layout work of its own here.
   */
  @Override
  protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom)
  {
  }

  @Override
  public void onLongPress(final MotionEvent e)
  {
    // The long press reaches the listener only when no animation is running, and the listener must
    // be set.
    if (!this.renderThread.isAnimating())
    {
      this.listener.onLongPress(e);
    }
  }

  @Override
  public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY)
  {
    final int x = (int) e2.getX();
    final int y = (int) e2.getY();
    // The drag since onDown picks the screen point opposite the finger, mapped from the saved
    // center. Dragging right by 40 pixels makes the new center the map point 40 pixels left of the
    // old center.
    int deltaX = x - this.downX;
    int deltaY = y - this.downY;
    if (this.renderThread.isAnimating())
    {
      // While the zoom animation runs, the drag is divided by the live scale, so the map follows
      // the finger.
      deltaX = (int)(deltaX / this.renderThread.getScale());
      deltaY = (int)(deltaY / this.renderThread.getScale());
    }
    final int mapX = (this.viewWidth >> 1) - deltaX;
    final int mapY = (this.viewHeight >> 1) - deltaY;
    final GeoPoint geoPoint = new GeoPoint();
    this.computeMapPoint(new Point(mapX, mapY), geoPoint, this.downMapX, this.downMapY);
    this.setCenter(geoPoint.x, geoPoint.y);
    // Render mode 1 is stored for the native map draw in onDraw.
    this.renderState.renderMode = 1;
    this.invalidate();
    return true;
  }

  @Override
  public void onShowPress(final MotionEvent e)
  {
    if (!this.renderThread.isAnimating())
    {
      final MapGestureListener mapListener = this.listener;
    }
  }

  @Override
  public boolean onSingleTapConfirmed(final MotionEvent e)
  {
    return false;
  }

  @Override
  public boolean onSingleTapUp(final MotionEvent e)
  {
    // During an animation the tap is consumed by returning true. Otherwise the press point is
    // reset to -1, and the listener is asked only when the superclass accepts the tap.
    boolean bOk = true;
    if (!this.renderThread.isAnimating())
    {
      this.downX = -1;
      this.downY = -1;
      if (super.onSingleTapUp(e))
      {
        bOk = this.listener.onSingleTap(e);
      }
    }
    return bOk;
  }

  @Override
  public boolean onTouchEvent(final MotionEvent ev)
  {
    // onScale may set the flag while the multitouch detector handles this event. In that case the
    // single-finger detector skips the event, so a pinch does not also pan. The superclass still
    // gets every event and supplies the return value.
    this.isScaling = false;
    this.scaleGestureDetector.onTouchEvent(ev);
    if (!this.isScaling)
    {
      this.gestureDetector.onTouchEvent(ev);
    }
    return super.onTouchEvent(ev);
  }

  /**
   * getTilesInView
   *
   * @return ArrayList of TileInfo
   */
  public final ArrayList getTilesInView()
  {
    // Returns one TileInfo per tile in the inclusive grid at getTileDepth's level, row by row from
    // the top-left corner. It also stores tileDepth and tileShift in renderState.
    final GeoPoint bounds1 = new GeoPoint();
    final GeoPoint bounds2 = new GeoPoint();
    final ArrayList<TileInfo> arrayList = new ArrayList<TileInfo>();
    this.renderState.tileDepth = getTileDepth(this.zoomLevel);
    this.renderState.tileShift = this.zoomLevel - this.renderState.tileDepth;
    this.computeBounds(bounds1, bounds2);
    GeoPoint ptao1 = TileGeometry.fromTileXY(bounds1.x >> this.renderState.tileShift, bounds1.y >> this.renderState.tileShift);
    GeoPoint ptao2 = TileGeometry.fromTileXY(bounds2.x >> this.renderState.tileShift, bounds2.y >> this.renderState.tileShift);
    int hDelta = ptao2.x - ptao1.x;
    int vDelta = ptao2.y - ptao1.y;
    arrayList.clear();
    for (int y = 0; y <= vDelta; y++)
    {
      for (int x = 0; x <= hDelta; x++)
      {
        final TileInfo info = new TileInfo();
        info.set(ptao1.x + x, ptao1.y + y, this.renderState.tileDepth);
        arrayList.add(info);
      }
    }
    return arrayList;
  }

  /**
   * The render thread animates the zoom, and the listener is told once it sets the new level.
   * Nothing happens at the maximum zoom of 20.
   */
  public final void zoomIn()
  {
    if (this.zoomLevel < 20)
    {
      this.renderThread.zoomIn();
    }
  }

  /**
   * ZoomOut
   */
  public final void zoomOut()
  {
    // Mirrors zoomIn: nothing happens at level 4, and otherwise the render thread animates the
    // zoom-out.
    if (this.zoomLevel > 4)
    {
      this.renderThread.zoomOut();
    }
  }

  /**
   * ZoomIn (Only View Change)
   */
  public final void stepZoomIn()
  {
    // Changes the level at once, with no animation and no invalidate. The listener is told only
    // when it is set.
    if (this.zoomLevel < 20)
    {
      this.zoomLevel++;
      if (this.listener != null)
      {
        this.listener.onMapChanged();
      }
    }
  }

  /**
   * ZoomOut (Only View Change)
   */
  public final void stepZoomOut()
  {
    // Lowers the level by one directly, with no animation, and never below 4; the listener is told
    // only when set.
    if (this.zoomLevel > 4)
    {
      this.zoomLevel--;
      if (this.listener != null)
      {
        this.listener.onMapChanged();
      }
    }
  }
}
