/*
 * Covers the POI screens reached from home: category lists around the car's fix, the detail with
 * its call and download buttons, and keyword search with its suggestions, pages, empty results and
 * server failure. category opens the category grid and follows the list it starts, and search
 * types a keyword, presses search and hands back the latest toast. The test with the destroyed map
 * checks that the map's centre does not become the categories' query point. StandInServer is
 * stopped after every test.
 */
package com.autonavi.cvc.app.aacgas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyHome;
import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyKeywordSearch;
import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyMap;
import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyOilStationList;
import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyPOICategory;
import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyPOIDetail;
import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyPOIList;
import com.autonavi.cvc.lib.tservice.type.TShare_Poi;
import com.autonavi.minimap.map.GeoPoint;
import com.autonavi.minimap.map.MapView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** POI categories and their lists around the car, keyword search with suggestions, the POI detail. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PoiSearchTest {

	@After
	public void stop() {
		StandInServer.stop();
	}

	/** A category of the grid (2 hotels, 5 restaurants), around the car. */
	static ActvyPOIList category(int position) {
		ActvyPOICategory category = AppHost.fromHome(R.id.btn_home_category, ActvyPOICategory.class);
		GridView grid = (GridView) category.findViewById(R.id.gdv_category);
		// The clicked view is null, and the id passed is the position itself.
		grid.performItemClick(null, position, position);
		ActvyPOIList list = AppHost.follow(category, ActvyPOIList.class);
		// Gives the started list 500 ms to query and fill before its texts are read.
		AppHost.runFor(500);
		return list;
	}

	/**
	 * Types keyword, presses search and waits 500 ms; the toast returned is the latest of the
	 * whole test, so a search that shows none hands back an earlier one, or null.
	 */
	static String search(ActvyKeywordSearch screen, String keyword) {
		((AutoCompleteTextView) screen.findViewById(R.id.txv_search)).setText(keyword);
		screen.findViewById(R.id.btn_do_search_poi).performClick();
		AppHost.runFor(500);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aCategoryListsItsPlacesAroundTheCar() throws Exception {
		AppHost.prepare(AppHost.BEIJING);
		String shown = AppHost.textsShown(category(2));
		assertTrue(shown, shown.contains("宾馆\n王府井饭店\n东城区王府井大街57号\n1km\n"));
	}

	@Test
	public void aClosedMapLeavesTheCategoriesAroundTheCar() throws Exception {
		AppHost.prepare("31.2304,121.4737"); // Shanghai, by People's Square
		ActvyHome home = AppHost.launch(ActvyHome.class, null).get();
		// Waits up to 10000 ms for a fix, so the map opens with a known car position.
		AppHost.runUntil(() -> AppGlobals.taskScheduler.hasFix(), 10000);
		home.findViewById(R.id.btn_home_map).performClick();
		ActivityController<ActvyMap> map = AppHost.launch(ActvyMap.class, shadowOf(home).getNextStartedActivity());
		GeoPoint xujiahui = MapUtils.toGeoPoint(121.4365, 31.1955);
		// Moves the map's centre away from the car before the map is destroyed.
		map.get().getMapView().setCenter(xujiahui.x, xujiahui.y);
		// Takes the map through pause, stop and destroy, so whatever it does on closing has run
		// before the categories are opened.
		map.pause().stop().destroy();
		String shown = AppHost.textsShown(category(5));
		// 890m is the distance from the car, so the list must still be centred on the fix and not
		// on the map's last centre.
		assertTrue(shown, shown.contains("南京路小笼馆\n黄浦区南京东路260号\n890m\n"));
	}

	@Test
	public void aListedPlaceShowsItsDetailAndOffersTheFullApp() throws Exception {
		AppHost.prepare(AppHost.BEIJING);
		ActvyPOIList list = category(2);
		list.listView.performItemClick(null, 0, 0);
		ActvyPOIDetail detail = AppHost.follow(list, ActvyPOIDetail.class);
		String shown = AppHost.textsShown(detail);
		assertTrue(shown, shown.contains("王府井饭店\n东城区王府井大街57号\n约1km\n电话\n010-65120201\n"));
		// Only the x of the small map's centre is compared, against the place's longitude of
		// 116.41.
		assertEquals("its small map shows the place", MapUtils.toGeoPoint(116.41, 39.912).x,
				((MapView) detail.findViewById(R.id.atmapsView)).getCenter().x);
		detail.findViewById(R.id.btn_call).performClick();
		// The call button starts an intent whose data is a tel: URI with the listed number.
		assertEquals("tel:010-65120201", shadowOf(detail).getNextStartedActivity().getDataString());
		detail.findViewById(R.id.btn_goto).performClick();
		assertTrue(AppHost.textsShown(detail).contains("更多功能请下载使用示例车友汇,是否下载？"));
	}

	@Test
	public void aKeywordSuggestsNamesAndListsPagesOfPlaces() throws Exception {
		AppHost.prepare(AppHost.BEIJING);
		ActvyKeywordSearch screen = AppHost.fromHome(R.id.btn_home_search_gas, ActvyKeywordSearch.class);
		AutoCompleteTextView input = (AutoCompleteTextView) screen.findViewById(R.id.txv_search);
		// Typing alone asks for suggestions, and the 500 ms run lets them arrive in the adapter.
		input.setText("东单");
		AppHost.runFor(500);
		ListAdapter tips = input.getAdapter();
		assertEquals(4, tips.getCount());
		assertEquals("东单加油站", tips.getItem(1));

		search(screen, "服务");
		ListView results = (ListView) screen.findViewById(R.id.lsv_result);
		// 21 rows are 20 places plus the row that asks for more.
		assertEquals("20 places and more", 21, results.getAdapter().getCount());
		// Index 20 is that last row, so clicking it loads the next page, and the count grows from
		// 21 to 33.
		shadowOf(results).performItemClick(20);
		AppHost.runFor(500);
		assertEquals(33, results.getAdapter().getCount());
		shadowOf(results).performItemClick(0);
		Intent gas = shadowOf(screen).getNextStartedActivity();
		assertEquals(ActvyOilStationList.class.getName(), gas.getComponent().getClassName());
		assertEquals("王府井饭店", ((TShare_Poi) gas.getSerializableExtra("poi_data")).f_name);
		// The next activity is only recorded by Robolectric, so the test launches it from the
		// intent itself.
		ActvyOilStationList list = AppHost.launch(ActvyOilStationList.class, gas).get();
		AppHost.runFor(1000);
		assertTrue(AppHost.textsShown(list).contains("王府井加油站"));
	}

	@Test
	public void anEmptySearchSaysSo() throws Exception {
		AppHost.prepare(AppHost.BEIJING);
		ActvyKeywordSearch screen = AppHost.fromHome(R.id.btn_home_search_parking, ActvyKeywordSearch.class);
		// A keyword of a single space gets the prompt to enter one, so it is not searched as
		// typed.
		assertEquals("请输入查询关键字", search(screen, " "));
		assertEquals("未找到相关结果", search(screen, "火星"));
		// A search with no results leaves the result list empty.
		assertEquals(0, ((ListView) screen.findViewById(R.id.lsv_result)).getAdapter().getCount());
	}

	@Test
	public void aServerFailureCodeShowsItsMessage() throws Exception {
		AppHost.prepare("36.0667,120.3826"); // no city of the server's within 100 km
		ActvyKeywordSearch screen = AppHost.fromHome(R.id.btn_home_search_gas, ActvyKeywordSearch.class);
		// The toast carries the message the server sends with its failure code.
		assertEquals("未找到", search(screen, "加油站"));
	}
}
