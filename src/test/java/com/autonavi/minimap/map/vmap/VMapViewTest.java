/*
 * Drives a laid-out VMapView the way touch and drawing code would, under Robolectric. It checks
 * the round trip between degrees and map units through GeoProjector and the screen, the tiles in
 * view across zoom steps and the upper zoom bound, and that a drag, a tap and a draw pass reach
 * the centre, the listener and the overlays. Zoom steps finish asynchronously, so awaitZoom polls
 * the zoom and render thread while idling the main looper. The listener installed in setUp records
 * taps and the zoom after each map change for the asserts.
 */
package com.autonavi.minimap.map.vmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapGestureListener;
import com.autonavi.minimap.map.MapOverlay;
import com.autonavi.minimap.map.MapPoint;
import com.autonavi.minimap.map.MapView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The map as a screen uses it: a 480 x 800 VMapView at zoom 12, centred at 0 E, 40 N.
 */
@RunWith(RobolectricTestRunner.class)
public class VMapViewTest {
  private VMapView view;
  /**
   * Filled by onMapChanged with the zoom level at each change.
   */
  private final List<Integer> zoomsHeard = new ArrayList<Integer>();
  private int taps = 0;

  @Before
  public void setUp()
  {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    view = new VMapView(activity, Robolectric.buildAttributeSet().build());
    view.setListener(new MapGestureListener() {
      public void onLongPress(final MotionEvent e) { }
      public boolean onSingleTap(final MotionEvent e) { taps++; return true; }
      public void onTouch(final MotionEvent event) { }
      public void onMapChanged() { zoomsHeard.add(view.zoomLevel); }
    });
    // The zoom is set directly and before setCenter and layout, so those steps already use zoom
    // 12.
    view.zoomLevel = 12;
    final Point point = GeoProjector.project(0, 40);
    view.setCenter(point.x, point.y);
    // A 480 x 800 layout puts the map centre at screen pixel 240, 400.
    view.layout(0, 0, 480, 800);
  }

  @After
  public void tearDown()
  {
    // Stops the view's rendering so it does not run on into the next test.
    view.stopRendering();
  }

  @Test
  public void lonLatLandsOnItsMapPointAndBack()
  {
    // util.GeoProjection's table gives the Mercator y of 40 N.
    final Point point = GeoProjector.project(0, 40);
    assertEquals(new Point(134217728, 101624068), point);
    // The map centre, given as a map point, lands on the middle of the laid-out view.
    assertEquals(new Point(240, 400), view.toScreenPoint(new GeoPoint(point.x, point.y), null));
    final GeoPoint east = view.getProjection().fromPixels(240 + 100, 400);
    final MapPoint lonLat = GeoProjector.toMapPoint(east.x, east.y);
    // At zoom 12 the world is 256 << 12 = 1,048,576 px wide. So 100 px east is 100 × 360 /
    // 1,048,576 ≈ 0.0343° of longitude, and latitude stays 40.
    assertEquals(100 * 360.0 / (256 << 12), lonLat.x, 1e-6);
    assertEquals(40.0, lonLat.y, 1e-3);
  }

  @Test
  public void zoomChangesTheTilesInViewWithin4To20() throws InterruptedException
  {
    view.setZoomLevel(13);
    final List<String> before = keys();
    view.zoomIn();
    awaitZoom(14);
    // The test expects a tile key to have as many characters as the zoom level.
    assertEquals(14, keys().get(0).length());
    assertEquals(Integer.valueOf(14), zoomsHeard.get(zoomsHeard.size() - 1));
    view.zoomOut();
    awaitZoom(13);
    // Zooming back out over the same centre gives the same tiles, in the same order.
    assertEquals(before, keys());
    view.setZoomLevel(20);
    view.zoomIn();
    // There is no new zoom to wait for here, so a fixed pause gives any started animation time to
    // run before checking that zoom 20 held.
    Thread.sleep(300);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(20, view.zoomLevel);
  }

  @Test
  public void dragMovesTheCentre()
  {
    final int x = view.centerX;
    final int y = view.centerY;
    touch(MotionEvent.ACTION_DOWN, 240, 400);
    touch(MotionEvent.ACTION_MOVE, 340, 450);
    // 1 px is 256 units at zoom 12; the map follows the finger, so the centre moves the other way.
    assertEquals(x - 100 * 256, view.centerX, 256);
    assertEquals(y - 50 * 256, view.centerY, 256);
  }

  @Test
  public void tapReachesTheListener()
  {
    touch(MotionEvent.ACTION_DOWN, 100, 100);
    // A down and an up at the same point, with no move between them, count as one single tap.
    touch(MotionEvent.ACTION_UP, 100, 100);
    assertEquals(1, taps);
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void drawsEveryTileAndTheLayersAddedToTheMap()
  {
    final List<Boolean> passes = new ArrayList<Boolean>();
    view.getOverlays().add(new MapOverlay() {
      public void draw(final Canvas canvas, final MapView mapview, final boolean shadow) { passes.add(shadow); }
    });
    final Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    // Each overlay is drawn twice per frame, the shadow pass first.
    assertEquals(Arrays.asList(true, false), passes);
    // The centre, 0 E, is a tile edge at x 240; each tile shows its left edge as a line.
    assertNotEquals(bitmap.getPixel(300, 100), bitmap.getPixel(240, 100));
    // Rows 100 and 700 are 600 px apart, more than one 256-px tile, so the edge is checked in two
    // rows of tiles.
    assertNotEquals(bitmap.getPixel(300, 700), bitmap.getPixel(240, 700));
  }

  private List<String> keys()
  {
    final List<String> keys = new ArrayList<String>();
    // getTilesInView returns plain objects, hence the cast to TileInfo.
    for (final Object tile : view.getTilesInView())
    {
      keys.add(((TileInfo) tile).key);
    }
    return keys;
  }

  private void awaitZoom(final int zoom) throws InterruptedException
  {
    // Polls up to 100 times at 20 ms, about two seconds, until the zoom is reached and the render
    // thread has stopped animating. Each pass idles the paused main looper so that work posted to
    // it, such as onMapChanged, gets to run.
    for (int i = 0; i < 100 && (view.zoomLevel != zoom || view.renderThread.isAnimating()); i++)
    {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(zoom, view.zoomLevel);
  }

  private void touch(final int action, final int x, final int y)
  {
    final long now = SystemClock.uptimeMillis();
    // Down time and event time are both now, and the event goes straight to onTouchEvent without
    // dispatch.
    view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
  }
}
