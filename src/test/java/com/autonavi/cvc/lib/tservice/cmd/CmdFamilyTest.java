/*
 * Runs one or two commands from each family (gas, parking, POI search, weather, favourites and
 * cars, app init and update check) through exec against HttpFixture. For each it checks the path
 * and query parameters the command sends and the fields it parses from a canned reply built with
 * ok(). The fixture keeps only the last request's path and parameters, so the asserts on http.path
 * and http.params must follow the run they describe and come before the next one. Every reply goes
 * through run, which fails the test with the returned cmdErr unless the data is usable.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import static com.autonavi.cvc.lib.tservice.cmd.HttpFixture.ok;
import static org.junit.Assert.*;

import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.type.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each family's commands through exec: the request they send and the result they parse. */
@RunWith(RobolectricTestRunner.class)
public class CmdFamilyTest {

	@Rule
	public HttpFixture http = new HttpFixture();

	/** Runs the command against the given reply and returns its usable result. */
	TRet_Abstract_Base run(cmd_Abstract_Base cmd, String reply) {
		// The reply has to be set before exec because the fixture serves it to every request.
		// Putting cmdErr in the message shows which code came back when a command fails.
		http.reply = reply;
		_CmdRet ret = cmd.exec(http.server);
		assertTrue("error " + ret.cmdErr, ret.IsDataUseable());
		return ret.data;
	}

	@Test
	public void gasDetailAndRating() {
		cmd_Gas_Query_Detail detail = new cmd_Gas_Query_Detail();
		detail.putParams("g1");
		// Price items are parsed into TShare_GasPrice and latlons items into TShare_GasLatLon, in
		// document order.
		TRet_Gas_Query_Detail gas = (TRet_Gas_Query_Detail) run(detail, ok("<id>g1</id><name>A</name>"
				+ "<latitude>39.9</latitude><image><url>/a.jpg</url><thumbbytes>3</thumbbytes></image>"
				+ "<price><item><price_type>4</price_type><price>7.2</price></item></price>"
				+ "<latlons><item><latitude>39.91</latitude><longitude>116.4</longitude><type>5</type></item></latlons>"));
		assertEquals("/ws/gas/query/detail/", http.path);
		assertEquals("g1", http.params.get("id"));
		// Detail keeps latitude as the string "39.9", unlike the list command, which parses it to
		// a double.
		assertEquals("39.9", gas.f_latitude);
		assertEquals(3, gas.f_image.f_thumbbytes);
		assertEquals(7.2, ((TShare_GasPrice) gas.f_price.get(0)).f_price, 1e-9);
		assertEquals(5, ((TShare_GasLatLon) gas.latlons.get(0)).f_type);

		cmd_Gas_Upload_Gas2Star rate = new cmd_Gas_Upload_Gas2Star();
		// star is sent as "5". comment is expected to be absent from the query rather than empty.
		rate.putParams("g1", 5, null);
		// f_credits is an Integer, so the value is compared boxed.
		assertEquals(Integer.valueOf(2), ((TRet_Gas_Upload_Gas2Star) run(rate, ok("<credits>2</credits>"))).f_credits);
		assertEquals("/ws/gas/upload/gas_star/", http.path);
		assertEquals("5", http.params.get("star"));
		assertFalse(http.params.containsKey("comment"));
	}

	@Test
	public void parkingRectangleAndDetail() {
		cmd_Parking_Query_List list = new cmd_Parking_Query_List();
		// Coordinates go in as strings. The asserts tie "116.5" to lon2 and "110000" to citycode,
		// and type is expected to be left out.
		list.putParams("39.9", "116.3", "40.0", "116.5", null, "100", "1", "110000");
		TRet_Parking_Query_List parkings = (TRet_Parking_Query_List) run(list,
				ok("<total>1</total><parkings><parking><id>p1</id><info><name>P</name></info></parking></parkings>"));
		assertEquals("/ws/parking/query/list/", http.path);
		assertEquals("116.5", http.params.get("lon2"));
		assertEquals("110000", http.params.get("citycode"));
		assertFalse(http.params.containsKey("type"));
		assertEquals("p1", ((TRet_Parking_Query_List.Parking) parkings.parking.get(0)).f_id);

		cmd_Parking_Query_Detail detail = new cmd_Parking_Query_Detail();
		detail.putParams("p1");
		// Two latlons items carrying only a type each, to check that sparse items are kept rather
		// than skipped.
		TRet_Parking_Query_Detail parking = (TRet_Parking_Query_Detail) run(detail, ok("<id>p1</id>"
				+ "<info><name>P</name><price>5</price></info><star><yes>3</yes><no>1</no></star>"
				+ "<prices><item><vehicle_type>2</vehicle_type><price_type>1</price_type><price>5.0</price></item></prices>"
				+ "<latlons><item><type>1</type></item><item><type>2</type></item></latlons>"));
		assertEquals("/ws/parking/query/detail/", http.path);
		assertEquals("P", parking.f_info.f_name);
		// The yes and no counts of the star element are parsed as Integers.
		assertEquals(Integer.valueOf(3), parking.star.f_yes);
		assertEquals(2, ((TShare_ParkingPrice) parking.prices.get(0)).f_vehicle_type);
		assertEquals(2, parking.latlons.size());
	}

	@Test
	public void poiSearchesAndSuggestion() {
		cmd_Mapapi_Poi_Around2Of2Latlng around = new cmd_Mapapi_Poi_Around2Of2Latlng();
		// The boolean true is sent as the text "true". range is expected absent, and keyword
		// carries "gas".
		around.putParams(116.4, 39.9, null, true, "gas", null, null, 20, 2);
		TRet_Mapapi_Poi_ pois = (TRet_Mapapi_Poi_) run(around,
				ok("<total>1</total><poi_list><poi><name>A</name><distance>120</distance></poi></poi_list>"));
		assertEquals("/ws/mapapi/poi/around_of_latlng/", http.path);
		assertEquals("true", http.params.get("sort"));
		assertEquals("gas", http.params.get("keyword"));
		assertFalse(http.params.containsKey("range"));
		// distance arrives as text "120" and is parsed to a number.
		assertEquals(120, ((TShare_Poi) pois.pois.get(0)).f_distance, 1e-9);

		cmd_Mapapi_Poi_Search2With2Keyword search = new cmd_Mapapi_Poi_Search2With2Keyword();
		// Only keyword and city are given, so page is expected to stay out of the query.
		search.putParams("gas", "110000");
		// A reply with total 0 and an empty list still counts as usable.
		run(search, ok("<total>0</total><poi_list></poi_list>"));
		assertEquals("/ws/mapapi/poi/search_with_keyword/", http.path);
		assertEquals("110000", http.params.get("city"));
		assertFalse(http.params.containsKey("page"));

		cmd_Mapapi_Suggestion suggestion = new cmd_Mapapi_Suggestion();
		suggestion.putParams("010", "ga");
		TRet_Mapapi_Suggestion tips = (TRet_Mapapi_Suggestion) run(suggestion,
				ok("<total>2</total><tip_list><tip>gas</tip><tip>garage</tip></tip_list>"));
		assertEquals("ga", http.params.get("keyword"));
		// tip_list holds the tip texts themselves, in document order.
		assertEquals("garage", tips.tip_list.get(1));
	}

	@Test
	public void weatherDaysAndCities() {
		// The first %d is the last digit of the date and the second is the day_temp value.
		// format(day, 2, 6) gives the second day a temperature of "6".
		String day = "<item><date>2012010%d</date><forecast><day_condition><value>c</value></day_condition>"
				+ "<day_temp><value>%d</value></day_temp></forecast></item>";
		cmd_Weather_Info info = new cmd_Weather_Info();
		info.putParams("110000");
		TRet_Weather_Info weather = (TRet_Weather_Info) run(info, ok("<weather><city>B</city><adcode>110000</adcode>"
				+ String.format(day, 1, 5) + String.format(day, 2, 6) + "</weather>"));
		assertEquals("/ws/weather/info/", http.path);
		assertEquals("110000", http.params.get("adcode"));
		assertEquals(2, weather.days.size());
		TRet_Weather_Info.TItem first = (TRet_Weather_Info.TItem) weather.days.get(0);
		assertEquals("20120101", first.f_date);
		// No day item carries an adcode, so each day is expected to take the weather's own adcode.
		assertEquals("110000", first.f_adcode);
		// Forecast entries are looked up by element name through getWeatherValue, and the value
		// stays a string.
		assertEquals("6", ((TRet_Weather_Info.TItem) weather.days.get(1)).f_values2.getWeatherValue("day_temp").f_value);

		// cmd_Weather_City needs no putParams before exec.
		TRet_Weather_City cities = (TRet_Weather_City) run(new cmd_Weather_City(), ok("<cities>"
				+ "<item><id>110000</id><name>B</name><hot>1</hot><longitude>116.4</longitude></item>"
				+ "<item><id>310000</id><name>S</name><hot>0</hot></item></cities>"));
		assertEquals("/ws/weather/city/", http.path);
		assertEquals(2, cities.cities.size());
		TRet_Weather_City.TItem city = (TRet_Weather_City.TItem) cities.cities.get(0);
		// hot "1" becomes the int 1. The second city has no longitude, and parsing still succeeds.
		assertEquals(1, city.f_hot);
		assertEquals(116.4, city.f_longitude, 1e-9);
	}

	@Test
	public void favouritesAndCars() {
		cmd_Archive_Favorites_Add add = new cmd_Archive_Favorites_Add();
		// address is sent as given. details is expected absent from the query.
		add.putParams("u1", "1", "0", "116.4", "39.9", "A", "Road 1", "", "d", null);
		assertEquals("r1", ((TRet_Archive_Favorites_Add) run(add, ok("<record_id>r1</record_id>"))).f_record_id);
		assertEquals("/ws/archive/favorites/add/", http.path);
		assertEquals("Road 1", http.params.get("address"));
		assertFalse(http.params.containsKey("details"));

		cmd_Archive_Favorites_Delete delete = new cmd_Archive_Favorites_Delete();
		delete.putParams("r1", null);
		// An empty success body is still usable for a command that returns nothing.
		run(delete, ok(""));
		assertEquals("/ws/archive/favorites/delete/", http.path);
		assertEquals("r1", http.params.get("id"));

		// f_id -1 is sent as the text "-1". The reply's id 7 comes back as the Integer f_id.
		TRet_Archive_User_Cars.TCarInfo car = new TRet_Archive_User_Cars.TCarInfo();
		car.f_id = -1;
		cmd_Archive_User_Cars_Update update = new cmd_Archive_User_Cars_Update();
		update.putParams(car);
		TRet_Archive_User_Cars_Update saved = (TRet_Archive_User_Cars_Update) run(update,
				ok("<id>7</id><credits>0</credits>"));
		assertEquals("-1", http.params.get("id"));
		assertEquals(Integer.valueOf(7), saved.f_id);
	}

	@Test
	public void appInitAndUpdateCheck() {
		cmd_App_Init init = new cmd_App_Init();
		init.putParams("1.0", "tag", null, "android");
		TRet_App_Init app = (TRet_App_Init) run(init, ok("<check_version>false</check_version>"
				+ "<software><version>1.1</version><urls><item><host>h</host></item></urls></software>"));
		assertEquals("/ws/app/init/", http.path);
		assertEquals("1.0", http.params.get("version"));
		assertFalse(http.params.containsKey("md5"));
		// The software element of the init reply is parsed into swCheck.
		assertEquals("1.1", app.swCheck.f_version);

		cmd_Software_Check_Update check = new cmd_Software_Check_Update();
		check.putParams(null, "1.0", "2");
		TRet_Software_Check_Update update = (TRet_Software_Check_Update) run(check,
				ok("<version>1.1</version><rule>2</rule><urls><item><host>h</host><port>80</port></item></urls>"));
		assertEquals("/ws/software/check/update/", http.path);
		assertEquals("2", http.params.get("platform"));
		// urls is a typed list, so no cast is needed, and port stays the string "80".
		assertEquals("80", update.urls.get(0).f_port);

		// 6: no newer version; still usable, so the caller can see f_code 6
		http.reply = "<autoclub><code>6</code><Result>false</Result></autoclub>";
		_CmdRet latest = new cmd_Software_Check_Update().exec(http.server);
		// The gas list command turned server code 5 into cmdErr 5, but this command reports code 6
		// as success.
		assertEquals(1, latest.cmdErr);
		assertEquals(6, latest.data.f_code);
	}
}
