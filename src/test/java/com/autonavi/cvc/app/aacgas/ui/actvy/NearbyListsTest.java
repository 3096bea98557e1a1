/*
 * Exercises the gas and parking lists opened from home around a Beijing fix. gasList waits until
 * detailCache holds an entry, which is taken as the list having loaded, and row reads the list's
 * visible children. The tests then sort, page, expand a row's prices, toggle a favourite once a
 * session cookie is set, open the photo, and show the list on ActvyMapShow, where a tap on a
 * marker opens its detail. The last two tests cover a query made before any fix, a query refused
 * by the server and a point with no stations near it.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.AppHost;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.ui.service.ServiceForUpdate;
import com.autonavi.cvc.app.aacgas.util.GasItem;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List;
import com.web.http.cookie.store.SessionCookie;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Gas stations and parking near the car, from home's buttons: sorting, the next page, a row's
 * detail and prices, the favourite, the rating buttons, the station photo, the list on a map; then
 * how the gas list shows a refused query, an empty result and a missing fix.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class NearbyListsTest {

	/**
	 * Runs after every test, so no test leaves StandInServer running into the next one.
	 */
	@After
	public void stop() {
		StandInServer.stop();
	}

	static ActvyOilStationList gasList() throws Exception {
		AppHost.prepare(AppHost.BEIJING);
		ActvyOilStationList list = AppHost.fromHome(R.id.btn_home_gas, ActvyOilStationList.class);
		// The first cached detail marks the first page as loaded; the wait is bounded at 10000 ms.
		AppHost.runUntil(() -> !list.detailCache.isEmpty(), 10000);
		return list;
	}

	static String gasName(ActvyOilStationList list, int position) {
		// Items of currentAdapter are TRet_Gas_Query_List.Gas, whichever sort is shown.
		return ((TRet_Gas_Query_List.Gas) list.currentAdapter.getItem(position)).f_name;
	}

	static View row(Activity list, int position) {
		// getChildAt counts visible children, so a position matches an adapter position only while
		// the list is scrolled to its top.
		return ((ListView) list.findViewById(R.id.lsv_datas)).getChildAt(position);
	}

	@Test
	public void gasStationsNearestFirstThenByPriceWithTheNextPage() throws Exception {
		ActvyOilStationList list = gasList();
		assertEquals("长安街加油站", gasName(list, 0));
		assertTrue(AppHost.textsShown(list).contains("长安街加油站\n92# 7.62元/升\n1km\n西城区西长安街12号"));
		// 11 rows are 10 stations plus the row that asks for more.
		assertEquals("10 stations and the more row", 11, list.currentAdapter.getCount());

		// getView with a null convertView builds a fresh row for position 10, the more row, and
		// its llv_more is clicked.
		list.currentAdapter.getView(10, null, (ListView) list.findViewById(R.id.lsv_datas))
				.findViewById(R.id.llv_more).performClick();
		AppHost.runUntil(() -> list.currentAdapter.getCount() == 12, 10000);
		assertEquals("建国门加油站", gasName(list, 11));

		list.findViewById(R.id.btn_price_sort).performClick();
		// The price sort swaps currentAdapter to priceSortAdapter, and the wait also needs that
		// adapter to be filled.
		AppHost.runUntil(() -> list.currentAdapter == list.priceSortAdapter && list.currentAdapter.getCount() > 0, 10000);
		assertEquals("天坛北门加油站", gasName(list, 0));
		assertEquals("7.58", ((TRet_Gas_Query_List.Gas) list.currentAdapter.getItem(1)).f_price93);
	}

	@Test
	public void aStationsDetailShowsItsAddressAndPrices() throws Exception {
		ActvyOilStationList list = gasList();
		ListView rows = list.findViewById(R.id.lsv_datas);
		// Clicking row 1 asks for that station's detail, which adds a second entry to detailCache
		// beside the first row's.
		rows.performItemClick(row(list, 1), 1, 1);
		AppHost.runUntil(() -> list.detailCache.size() == 2, 10000);
		assertTrue(AppHost.textsShown(list).contains("王府井加油站\n92# 7.60元/升\n1km\n东城区王府井大街210号"));

		// The price button expands the row into one line per fuel with its price.
		row(list, 1).findViewById(R.id.btn_price).performClick();
		assertTrue(AppHost.textsShown(list).contains("王府井加油站\n92#\n7.60元/升\n95#\n8.09元/升\n0#柴油\n7.36元/升"));
	}

	@Test
	public void theFavouriteButtonAddsThenRemovesTheStation() throws Exception {
		ActvyOilStationList list = gasList();
		View favourite = row(list, 0).findViewById(R.id.btn_favorit);
		favourite.performClick();
		// With no session cookie the click starts no loading at all.
		assertFalse("nobody signed in: nothing happens", list.isLoading());

		// Setting the sessionid cookie on AppGlobals.server is the only step that makes the user
		// count as signed in here.
		AppGlobals.server.setCookie(new SessionCookie("sessionid", "signed-in")); // this app has no sign-in of its own
		favourite.performClick();
		AppHost.runUntil(() -> !list.isLoading(), 10000);
		assertEquals("添加收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(list.favorites.containsKey("g101"));
		// The station is kept under key g101 both in the list and in favoriteStore under type 4.
		assertTrue(AppGlobals.favoriteStore.getFavoritesByType(4).containsKey("g101"));

		// A second click on the same button removes what the first one added.
		favourite.performClick();
		AppHost.runUntil(() -> !list.isLoading(), 10000);
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(AppGlobals.favoriteStore.getFavoritesByType(4).isEmpty());
	}

	@Test
	public void theRatingButtonsOfferTheFullApp() throws Exception {
		ActvyOilStationList list = gasList();
		row(list, 0).findViewById(R.id.btn_good).performClick();
		assertTrue(AppHost.textsShown(list).contains("更多功能请下载使用驾途助手,是否下载？"));
		// Confirming the dialog starts ServiceForUpdate, and 100 ms is given for the start to be
		// recorded.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.runFor(100);
		assertEquals(ServiceForUpdate.class.getName(), shadowOf(list).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void aRowsPictureOpensTheStationPhoto() throws Exception {
		ActvyOilStationList list = gasList();
		row(list, 0).findViewById(R.id.img_logo).performClick();
		Intent shown = shadowOf(list).getNextStartedActivity();
		// The picture click opens ActvyImageView with display_type 1.
		assertEquals(1, shown.getIntExtra("display_type", -1));
		ActvyImageView photo = AppHost.launch(ActvyImageView.class, shown).get();
		ImageView picture = (ImageView) photo.findViewById(R.id.img_picture);
		// Waits until the drawable is 160 px wide, the width of the server's photo.
		AppHost.runUntil(() -> picture.getDrawable() != null && picture.getDrawable().getIntrinsicWidth() == 160, 10000);
		assertEquals("the server's photo, not the logo", 120, picture.getDrawable().getIntrinsicHeight());

		((ListView) list.findViewById(R.id.lsv_datas)).performItemClick(row(list, 1), 1, 1);
		AppHost.runUntil(() -> list.detailCache.size() == 2, 10000);
		row(list, 1).findViewById(R.id.img_logo).performClick();
		assertEquals("a station without a photo", "没有图片资源", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theGasListOnAMapWithABubbleForTheExpandedAndATappedStation() throws Exception {
		ActvyOilStationList list = gasList();
		list.findViewById(R.id.btn_navi_right).performClick();
		ActvyMapShow map = AppHost.launch(ActvyMapShow.class, shadowOf(list).getNextStartedActivity()).get();
		// The map gets the 10 stations only, without the more row.
		assertEquals(10, map.gasList.size());
		assertEquals(R.id.tbr_gas_station_layer, map.mapShowView.getSelectedIndex());
		assertTrue(AppHost.textsShown(map).contains("7.62\n元/升"));

		Bitmap frame = Bitmap.createBitmap(map.mapShowView.getWidth(), map.mapShowView.getHeight(), Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 2; i++) { // the frames that place the markers
			map.mapShowView.draw(new Canvas(frame));
			AppHost.runFor(500);
		}
		// Station 3 is another station than the one whose bubble the map shows first.
		GasItem other = (GasItem) map.gasList.get(3);
		// The station's longitude and latitude become the pixel of its marker in the map's current
		// projection.
		Point icon = map.mapShowView.getProjection().toPixels(MapUtils.toGeoPoint(other.gas.f_longitude, other.gas.f_latitude), null);
		long now = SystemClock.uptimeMillis();
		// Down and up at the marker's own pixel, 50 ms apart with one down time, read as a tap.
		map.mapShowView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, icon.x, icon.y, 0));
		map.mapShowView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, icon.x, icon.y, 0));
		AppHost.runFor(1500);
		String bubble = AppHost.textsShown(map);
		// The tapped station's bubble must be the one left showing, with nothing still pending in
		// it.
		assertTrue("the station's own bubble stays: " + bubble, bubble.contains("7.62\n元/升") && !bubble.contains("正在查询"));
		map.findViewById(R.id.content_Price_detail_layout).performClick();
		ActvyPOIDetail detail = AppHost.follow(map, ActvyPOIDetail.class);
		// Bubbles for gas stations pass poi_type 2 to the detail.
		assertEquals(2, detail.getIntent().getIntExtra("poi_type", 0));
		String shown = AppHost.textsShown(detail);
		assertTrue(shown, shown.contains("和平门加油站\n西城区南新华街17号"));
	}

	@Test
	public void parkingNearestFirstWithDetailPricesAndTheMap() throws Exception {
		AppHost.prepare(AppHost.BEIJING);
		ActvyParkingList list = AppHost.fromHome(R.id.btn_home_parking, ActvyParkingList.class);
		AppHost.runUntil(() -> !list.detailCache.isEmpty(), 10000);
		// The row shows price per hour, distance, address, kind and number of spaces in that
		// order.
		assertTrue(AppHost.textsShown(list).contains("天安门东停车场\n10.0元/小时\n487m\n东城区东长安街南侧\n地面\n停车位:80"));
		row(list, 0).findViewById(R.id.btn_price).performClick();
		AppHost.runFor(100);
		assertTrue(AppHost.textsShown(list).contains("天安门东停车场\n小车白天   10.0元/时\n大车白天   20.0元/时"));

		list.findViewById(R.id.btn_price_sort).performClick();
		// The parking list swaps its adapter field, named adapter here, to priceSortAdapter.
		AppHost.runUntil(() -> list.adapter == list.priceSortAdapter && list.adapter.getCount() > 0, 10000);
		assertEquals("和平门路侧停车场", ((TRet_Parking_Query_List.Parking) list.adapter.getItem(0)).f_info.f_name);

		list.findViewById(R.id.btn_navi_right).performClick();
		ActvyMapShow map = AppHost.launch(ActvyMapShow.class, shadowOf(list).getNextStartedActivity()).get();
		// From the parking list the map opens with the parking layer selected.
		assertEquals(R.id.tbr_parking_layer, map.mapShowView.getSelectedIndex());
		assertTrue(AppHost.textsShown(map).contains("4\n元/小时"));
	}

	@Test
	public void withoutAFixYetTheGasListLoadsOnceTheCarIsLocated() throws Exception {
		AppHost.prepare(AppHost.BEIJING);
		ActvyHome home = AppHost.launch(ActvyHome.class, null).get();
		home.findViewById(R.id.btn_home_gas).performClick();
		// The list is launched at once after home, before any fix can have arrived.
		ActvyOilStationList list = AppHost.launch(ActvyOilStationList.class, shadowOf(home).getNextStartedActivity()).get();
		assertFalse(AppGlobals.taskScheduler.hasFix());
		// With no fix no query has been made, so currentAdapter is still null.
		assertNull("no query without a position", list.currentAdapter);
		// The list queries once the fix comes in, without any click.
		AppHost.runUntil(() -> !list.detailCache.isEmpty(), 10000);
		assertEquals("长安街加油站", gasName(list, 0));
	}

	@Test
	public void aRefusedQueryShowsTheServersMessageAndAFarPointFindsNothing() throws Exception {
		AppHost.prepare(AppHost.BEIJING);
		// An Intent with no extras leaves the query without a point, and the server refuses it
		// with code 3.
		ActvyOilStationList refused = AppHost.launch(ActvyOilStationList.class, new Intent()).get();
		AppHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
		assertEquals("code 3, a point missing", "参数接收错误", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.textsShown(refused).contains("网络加载失败"));

		// The reset clears the last toast, so the next wait needs a new one and cannot pass on the
		// old message.
		ShadowToast.reset();
		// isCurrLocationQuery false makes the list query around the given latitude and longitude,
		// not around the car.
		Intent farAway = new Intent().putExtra("isCurrLocationQuery", false) // as the POI categories send it
				.putExtra("poi_data_latitude", 36.0).putExtra("poi_data_longitude", 100.0);
		ActvyOilStationList empty = AppHost.launch(ActvyOilStationList.class, farAway).get();
		AppHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
		assertEquals("未找到加油站", ShadowToast.getTextOfLatestToast());
		// An empty result still builds an adapter, with 0 items.
		assertEquals(0, empty.currentAdapter.getCount());
	}
}
