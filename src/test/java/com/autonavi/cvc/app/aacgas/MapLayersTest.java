/*
 * Drives the map screen under Robolectric with native graphics, so MapView really draws into a
 * bitmap. Each test calls AppHost.prepare with a car position, opens the map through openMap, then
 * pumps frames so the shown layer's points can load before anything is pressed or listed. press
 * turns a longitude and latitude into a screen pixel and sends a down and an up, and the hold time
 * decides between tap and long press. chooseLayer and layerList work through the layer dialog and
 * the list screen, and StandInServer is stopped after every test.
 */
package com.autonavi.cvc.app.aacgas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyMap;
import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyPOIDetail;
import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyPOIList;
import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyWeatherInfo;
import com.autonavi.cvc.app.aacgas.util.ViewState;
import com.autonavi.minimap.map.MapView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/** The map: its layers loading their points by tile, a marker's bubble on a tap, the address on a long press. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapLayersTest {

	/**
	 * Runs after every test, so no test leaves StandInServer running into the next one.
	 */
	@After
	public void stop() {
		StandInServer.stop();
	}

	/** The map from home's button, once the car is located, with its first layer shown. */
	static ActvyMap openMap() {
		ActvyMap map = AppHost.fromHome(R.id.btn_home_map, ActvyMap.class);
		// The 600 ms run time happens before the map is returned, so callers can draw or press at
		// once.
		AppHost.runFor(600);
		return map;
	}

	/** Draws the map as the screen's frames would, letting the tiles' answers arrive in between. */
	static void frames(ActvyMap map) {
		MapView view = (MapView) map.findViewById(R.id.atmapsView);
		// The bitmap takes the view's current size, so the view must already be laid out;
		// Android's createBitmap throws on a width or height of 0.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// Each draw is followed by 500 ms of run time, 3 × 500 = 1500 ms in all, so a later frame
		// can use the answers that an earlier frame asked for.
		for (int i = 0; i < 3; i++) {
			view.draw(new Canvas(bitmap));
			AppHost.runFor(500);
		}
	}

	/** Presses the map dy pixels below the point for held ms: a tap, or a long press from 400 ms. */
	static void press(ActvyMap map, double lon, double lat, int dy, long held) {
		MapView view = (MapView) map.findViewById(R.id.atmapsView);
		Point p = new Point();
		// toGeoPoint takes longitude first, then latitude, and toScreenPoint writes the pixel into
		// p for the map's current centre and zoom.
		view.toScreenPoint(MapUtils.toGeoPoint(lon, lat), p);
		long t = SystemClock.uptimeMillis();
		// dy is added to y only, so dy = -20 presses 20 px above the point, where the weather is
		// drawn above its city.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y + dy, 0));
		AppHost.runFor(held);
		// The up event reuses the down time t, so the pair reads as one gesture that lasted held
		// ms; 50 ms gives a tap and 600 ms a long press.
		view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, p.x, p.y + dy, 0));
		AppHost.runFor(1000);
	}

	/** Picks the layer in the layer dialog and lets it load. */
	static void chooseLayer(ActvyMap map, int item) {
		map.findViewById(R.id.btn_layer_tab).performClick();
		// item is the row index in the latest dialog: the tests pick 1 for gas stations and 3 for
		// the weather.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		frames(map);
	}

	/** The shown layer's points, as its list button lists them. */
	static String layerList(ActvyMap map) {
		map.findViewById(android.R.id.button1).performClick();
		// follow returns the ActvyPOIList that the list button started, and textsShown gives its
		// texts joined by newlines.
		return AppHost.textsShown(AppHost.follow(map, ActvyPOIList.class));
	}

	@Test
	public void theLayerDialogSwitchesLayersThatLoadTheirPointsByTile() throws Exception {
		AppHost.prepare("39.9125,116.4105"); // by Wangfujing
		ActvyMap map = openMap();
		frames(map);
		String parking = layerList(map);
		assertTrue("parking first", parking.contains("停车场\n王府井地下停车场\n东城区王府井大街200号\n70m\n"));
		// indexOf equals lastIndexOf only when the name occurs once, so a point loaded by two
		// tiles must not be listed twice.
		assertEquals("each point once", parking.indexOf("王府井地下停车场"), parking.lastIndexOf("王府井地下停车场"));
		chooseLayer(map, 1);
		String gas = layerList(map);
		assertTrue(gas, gas.contains("加油站\n王府井加油站\n东城区王府井大街210号\n166m\n"));
		assertTrue(gas, gas.contains("\n东单加油站\n"));
		assertEquals(gas, gas.indexOf("东单加油站"), gas.lastIndexOf("东单加油站"));
		chooseLayer(map, 3);
		press(map, 116.397428, 39.909230, -20, 50); // on Beijing's weather, drawn above the city
		Intent weather = shadowOf(map).getNextStartedActivity();
		assertEquals(ActvyWeatherInfo.class.getName(), weather.getComponent().getClassName());
		assertEquals("北京市", ((ViewState) weather.getSerializableExtra("weather_info")).name);
		MapView view = (MapView) map.findViewById(R.id.atmapsView);
		// Zooms in one step at a time, with 600 ms after each click, until zoomLevel is above 14.
		while (view.zoomLevel <= 14) { // past the zoom that draws the weather
			map.findViewById(R.id.btn_zoomin).performClick();
			AppHost.runFor(600);
		}
		while (shadowOf(map).getNextStartedActivity() != null); // init's update offer, left aside
		press(map, 116.397428, 39.909230, -20, 50);
		assertNull("no weather opens where none is drawn", shadowOf(map).getNextStartedActivity());
	}

	@Test
	public void aTapOnAMarkerShowsItsOwnBubbleWhichOpensTheLotsDetail() throws Exception {
		AppHost.prepare("39.9125,116.4105"); // by Wangfujing
		ActvyMap map = openMap();
		frames(map);
		press(map, 116.4110, 39.9130, 0, 50);
		String shown = AppHost.textsShown(map);
		assertTrue(shown, shown.contains("10\n元/小时"));
		// The bubble must show the lot's own price and no longer the text it shows while its query
		// is pending.
		assertFalse(shown, shown.contains("正在查询"));
		map.findViewById(R.id.content_Price_detail_layout).performClick();
		ActvyPOIDetail detail = AppHost.follow(map, ActvyPOIDetail.class);
		// Bubbles for parking lots pass poi_type 3 to the detail; the gas bubble in
		// NearbyListsTest passes 2.
		assertEquals(3, detail.getIntent().getIntExtra("poi_type", 0));
		assertTrue(AppHost.textsShown(detail).contains("王府井地下停车场"));
	}

	@Test
	public void aLongPressShowsTheNearestPlaceWhichOpensItsDetail() throws Exception {
		AppHost.prepare(AppHost.BEIJING);
		ActvyMap map = openMap();
		// A 600 ms hold is past the 400 ms threshold in press, so this is a long press on that
		// spot.
		press(map, 116.4021, 39.9061, 0, 600);
		assertTrue(AppHost.textsShown(map).contains("\n天安门东停车场\n东城区东长安街南侧\n"));
		map.findViewById(R.id.content_detail_layout).performClick();
		String detail = AppHost.textsShown(AppHost.follow(map, ActvyPOIDetail.class));
		assertTrue(detail, detail.contains("天安门东停车场\n东城区东长安街南侧\n"));
	}
}
