/*
 * Shows a four-day weather strip, a detail panel and a driving-restriction line for one area.
 * onCreate takes a ViewState from the "weather_info" intent extra, builds the car-wash
 * label-to-stars table and asks the shared WeatherManager for the area's forecast. initViews fills
 * the strip and panel from the single Weatherlist carried in that ViewState. onLoaded, called by
 * the manager and from onResume, rebinds them from the cached TItem list for cityKey when one
 * exists. Tapping a tile moves the coloured marker and rebinds the panel through bindItem, and
 * restriction text is read from the static RestrictManager.restrictMap keyed by the shown day's
 * date.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.util.RestrictListener;
import com.autonavi.cvc.app.aacgas.util.RestrictManager;
import com.autonavi.cvc.app.aacgas.util.ViewState;
import com.autonavi.cvc.app.aacgas.util.WeatherListener;
import com.autonavi.cvc.app.aacgas.util.WeatherManager;
import com.autonavi.cvc.app.aacgas.ui.view.VwWeatherItem;
import com.autonavi.cvc.app.aacgas.ui.view.layers.WeatherOverlay;
import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;
import com.autonavi.cvc.lib.tservice.type.TRet_Weather_Area_Filter;
import com.autonavi.cvc.lib.tservice.type.TRet_Weather_Info;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActvyWeatherInfo extends ActvyBase implements android.view.View.OnClickListener, WeatherListener {

	String[] labels = new String[0];

	ImageView weatherSign0;
	ImageView weatherSign1;
	ImageView weatherSign2;
	ImageView weatherSign3;
	ImageView weatherSignLine;

	// Star rating for each car-wash index label
	Map carwashRatings = new HashMap<>();
	/**
	 * Container of the detail panel; every detail TextView is looked up inside it, and the
	 * temperature helpers write into it, so it must be set in initViews before any binding.
	 */
	View weatherDetail;

	/**
	 * Set to this activity in onCreate and used for string resources in the car-wash fallback.
	 */
	Context context;

	RatingBar carwashRating;
	TextView carwashText;

	/**
	 * f_date of the day shown in the panel and the key into RestrictManager.restrictMap; first
	 * taken from the intent's Weatherlist, then from each TItem that bindItem binds.
	 */
	String selectedDate;

	/**
	 * Area code from the ViewState keyword; it is both the WeatherManager request key and the
	 * weatherCache key read in onLoaded.
	 */
	String cityKey;

	int index = 0;
	/**
	 * Cached forecast list for cityKey, null until onLoaded finds it; the strip and the tap
	 * handler read indexes 0 to 3 from it.
	 */
	List items;

	String cityName;

	TextView cityNameView;

	VwWeatherItem weatherItem0;
	VwWeatherItem weatherItem1;
	VwWeatherItem weatherItem2;
	VwWeatherItem weatherItem3;

	/**
	 * ViewState from the launching intent; its weatherList feeds the strip and panel while items
	 * is null.
	 */
	ViewState extras = null;

	WeatherManager weatherManager;

	TextView restrictView;
	/**
	 * Set only when initViews starts a restriction query; a non-null restrictQuery makes onResume
	 * re-attach this listener and onStop detach it.
	 */
	RestrictListener restrictCallback;
	RestrictManager restrictQuery;

	/**
	 * Builds "night~day ℃" from a Weatherlist's hMap, e.g. night_temp 3 and day_temp 12 give "3~12
	 * ℃". If either value is empty it returns two spaces and leaves the panel alone; otherwise it
	 * also writes the text into the panel's temperature view.
	 */
	private String formatTemperature(TRet_Weather_Area_Filter.Weatherlist weatherlist) {
		String temp = "";
		String minTemp = ((TRet_Weather_Info.WeatherValue) weatherlist.hMap.get("night_temp")).f_value;
		String maxTemp = ((TRet_Weather_Info.WeatherValue) weatherlist.hMap.get("day_temp")).f_value;
		if (!minTemp.equals("") && !maxTemp.equals("")) {
			temp = minTemp + "~" + maxTemp + " ℃";
		}

		if (! temp.equals("")) {
			((TextView) weatherDetail.findViewById(R.id.txv_weather_temp)).setText(temp);
		} else {
			temp = "  ";
		}

		return temp;
	}

	/**
	 * Same formatting as formatTemperature, read from a TItem's f_values2, with the same side
	 * effect of writing the panel's temperature view.
	 */
	private String formatItemTemperature(TRet_Weather_Info.TItem weatherItem) {
		String temp = "";
		String minTemp = weatherItem.f_values2.getWeatherValue("night_temp").f_value;
		String maxTemp = weatherItem.f_values2.getWeatherValue("day_temp").f_value;
		if (!minTemp.equals("") && !maxTemp.equals("")) {
			temp = minTemp + "~" + maxTemp + " ℃";
		}

		if (! temp.equals("")) {
			((TextView) weatherDetail.findViewById(R.id.txv_weather_temp)).setText(temp);
		} else {
			temp = "  ";
		}

		return temp;
	}

	/**
	 * Fills the detail panel from one forecast day and makes its date the current selectedDate;
	 * returns true only for a non-null item and does nothing else for null. Empty values become
	 * blank placeholders instead of leaving the previous day's text.
	 */
	private boolean bindItem(TRet_Weather_Info.TItem weatherItem) {
		boolean b = false;
		if (weatherItem != null) {
			b = true;
			// The restriction row is shown only for adcode 110000; every other area hides it.
			if (!weatherItem.f_adcode.equals("110000")) {
				findViewById(R.id.restrict_layout).setVisibility(View.GONE);
			} else {
				findViewById(R.id.restrict_layout).setVisibility(View.VISIBLE);
			}

			String carwashIndex = weatherItem.f_values2.getWeatherValue("carwash_index").f_value;
			// An empty index falls back to the R.string.BTSY label before the table lookup.
			if (carwashIndex.equals(null) || carwashIndex.equals("")) {
				carwashIndex = context.getResources().getString(R.string.BTSY);
			}

			// Stars come from carwashRatings, e.g. the R.string.JSY label gives 3; a label missing
			// from the table shows 3 stars with the R.string.BTSY label in brackets.
			if (carwashRatings.get(carwashIndex) != null) {
				carwashRating.setRating(((Integer) carwashRatings
						.get(carwashIndex)).intValue());
				carwashText.setText("(" + carwashIndex + ")");
			} else {
				carwashRating.setRating(3.0F);
				carwashText.setText("(" + context.getResources().getString(R.string.BTSY)
						+ ")");
			}
			((TextView) weatherDetail.findViewById(R.id.txv_weather_temp)).setText(formatItemTemperature(weatherItem));
			String week = ((TRet_Weather_Info.TItem) weatherItem).f_week;
			((TextView) weatherDetail.findViewById(R.id.txv_Week)).setText(week);

			selectedDate = ((TRet_Weather_Info.TItem) weatherItem).f_date;
			// Restriction text is refreshed only once the table is loaded; otherwise restrictView
			// keeps what it showed.
			if (RestrictManager.restrictMap.size() > 0 && selectedDate != null) {
				RestrictManager.showRestrictText((String) RestrictManager.restrictMap.get(selectedDate), restrictView);
			}
			// f_date is read as at least eight characters, with month at positions 4-5 and day at
			// 6-7, displayed as month 月 day 日.
			String year = selectedDate.substring(0, 4).toString();
			String month = selectedDate.substring(4, 6).toString();
			String date = selectedDate.substring(6, 8).toString();

			((TextView) weatherDetail.findViewById(R.id.txv_date_item))
					.setText(month + "月" + date + "日");

			String overallCondition = weatherItem.f_values2.getWeatherValue(
					"overall_condition").f_value;
			String overallWindDirection = weatherItem.f_values2.getWeatherValue(
					"overall_wind_direction").f_value;
			if (!overallCondition.equals("")) {
				((TextView) weatherDetail
						.findViewById(R.id.txv_overall_condition))
						.setText(overallCondition);
			} else {
				((TextView) weatherDetail
						.findViewById(R.id.txv_overall_condition)).setText(" ");
			}

			if (!overallWindDirection.equals("")) {
				((TextView) weatherDetail.findViewById(R.id.txv_overall_wind))
						.setText(overallWindDirection);
			} else {
				((TextView) weatherDetail.findViewById(R.id.txv_overall_wind))
						.setText(" ");
			}

			String dressingIndex = weatherItem.f_values2.getWeatherValue(
					"dressing_index").f_value;
			// The dressing index is shown after the R.string.SHIHECHUAN prefix.
			if (!dressingIndex.equals("")) {
				((TextView) weatherDetail
						.findViewById(R.id.txv_dress_index))
						.setText(AppGlobals.application.getResources().getString(R.string.SHIHECHUAN)
								+ dressingIndex);
			} else {
				((TextView) weatherDetail.findViewById(R.id.txv_dress_index))
				.setText("  ");
			}
		}

		return b;
	}

	/**
	 * Fills the four strip tiles. With a loaded list each tile shows its own day's icon, day of
	 * month, weekday and temperature, so the list must hold at least four entries. Without one,
	 * tile 0 shows the intent's Weatherlist and tiles 1-3 repeat its date, weekday and temperature
	 * with the 未知 icon.
	 */
	private void bindWeatherItems() {
		if (items != null) {
			weatherItem0.setLogo(getWeatherIcon(((TRet_Weather_Info.TItem)items.get(0)).f_values2.getWeatherValue(
					"overall_condition").f_value));
			// substring(6, 8) keeps only the day-of-month digits of f_date.
			weatherItem0.setDate(((TRet_Weather_Info.TItem)items.get(0)).f_date.substring(6, 8).toString());
			weatherItem0.setWeek(((TRet_Weather_Info.TItem)items.get(0)).f_week);
			weatherItem0.setTemperature(formatItemTemperature(((TRet_Weather_Info.TItem)items.get(0))));

			weatherItem1.setLogo(getWeatherIcon(((TRet_Weather_Info.TItem)items.get(1)).f_values2.getWeatherValue(
					"overall_condition").f_value));
			weatherItem1.setDate(((TRet_Weather_Info.TItem)items.get(1)).f_date.substring(6, 8).toString());
			weatherItem1.setWeek(((TRet_Weather_Info.TItem)items.get(1)).f_week);
			weatherItem1.setTemperature(formatItemTemperature(((TRet_Weather_Info.TItem)items.get(1))));

			weatherItem2.setLogo(getWeatherIcon(((TRet_Weather_Info.TItem)items.get(2)).f_values2.getWeatherValue(
					"overall_condition").f_value));
			weatherItem2.setDate(((TRet_Weather_Info.TItem)items.get(2)).f_date.substring(6, 8).toString());
			weatherItem2.setWeek(((TRet_Weather_Info.TItem)items.get(2)).f_week);
			weatherItem2.setTemperature(formatItemTemperature(((TRet_Weather_Info.TItem)items.get(2))));

			weatherItem3.setLogo(getWeatherIcon(((TRet_Weather_Info.TItem)items.get(3)).f_values2.getWeatherValue(
					"overall_condition").f_value));
			weatherItem3.setDate(((TRet_Weather_Info.TItem)items.get(3)).f_date.substring(6, 8).toString());
			weatherItem3.setWeek(((TRet_Weather_Info.TItem)items.get(3)).f_week);
			weatherItem3.setTemperature(formatItemTemperature(((TRet_Weather_Info.TItem)items.get(3))));
		} else {
			weatherItem0.setLogo(getWeatherIcon(
					((TRet_Weather_Info.WeatherValue) extras.weatherList.hMap.get("overall_condition")).f_value));
			weatherItem0.setDate(extras.weatherList.f_date.substring(6, 8).toString());
			weatherItem0.setWeek(extras.weatherList.f_dayofweek);
			weatherItem0.setTemperature(formatTemperature(extras.weatherList));

			weatherItem1.setLogo(getWeatherIcon("未知"));
			weatherItem1.setDate(extras.weatherList.f_date.substring(6, 8).toString());
			weatherItem1.setWeek(extras.weatherList.f_dayofweek);
			weatherItem1.setTemperature(formatTemperature(extras.weatherList));

			weatherItem2.setLogo(getWeatherIcon("未知"));
			weatherItem2.setDate(extras.weatherList.f_date.substring(6, 8).toString());
			weatherItem2.setWeek(extras.weatherList.f_dayofweek);
			weatherItem2.setTemperature(formatTemperature(extras.weatherList));

			weatherItem3.setLogo(getWeatherIcon("未知"));
			weatherItem3.setDate(extras.weatherList.f_date.substring(6, 8).toString());
			weatherItem3.setWeek(extras.weatherList.f_dayofweek);
			weatherItem3.setTemperature(formatTemperature(extras.weatherList));
		}
	}

	/**
	 * Marks tile 0 as selected: only its marker is visible and the line under the strip takes
	 * show_green, the same pattern onClick uses with another colour per tile.
	 */
	private void showFirstItemHighlight() {
		weatherSign0.setVisibility(View.VISIBLE);
		weatherSign1.setVisibility(View.INVISIBLE);
		weatherSign2.setVisibility(View.INVISIBLE);
		weatherSign3.setVisibility(View.INVISIBLE);
		weatherSignLine.setBackgroundResource(R.color.show_green);
	}

	/**
	 * Reads the shared cache rather than an argument, so it does nothing until the cache holds a
	 * list for cityKey; on success it resets the selection to the first day.
	 */
	@Override
	public final void onLoaded() {

		items = (List) weatherManager.weatherCache.get(cityKey);
		if (items != null) {
			loadingView.setVisibility(View.GONE);
			// The city name from the data replaces the one from the intent.
			cityNameView.setText(((TRet_Weather_Info.TItem)items.get(0)).f_city);
			showFirstItemHighlight();
			// The strip is bound before the panel because formatItemTemperature writes the panel
			// temperature for every tile; bindItem runs last so day 0's value is the one left
			// there.
			bindWeatherItems();
			bindItem(((TRet_Weather_Info.TItem)items.get(0)));
		}
	}

	/**
	 * Only hides the loading indicator; the flag is not read, and data is bound in onLoaded.
	 */
	@Override
	public final void onResult(boolean b) {
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public final void onLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * Looks up all views, starts or shows the restriction info, and binds the strip and panel from
	 * the intent's ViewState.
	 */
	@Override
	public final void initViews() {
		restrictView = (TextView) findViewById(R.id.txv_restrict);

		// A query is started only when no restriction table is loaded yet and the current
		// location's adcode passes isBeijingPlate; it asks for adcode 110000, and
		// WeatherIconListener receives the reply.
		if (RestrictManager.restrictMap.size() == 0 && RestrictManager.isBeijingPlate(AppGlobals.taskScheduler.getAdcode())) {
			this.restrictCallback = new WeatherIconListener(this);
			this.restrictQuery = RestrictManager.getInstance();
			this.restrictQuery.setListener(restrictCallback);
			this.restrictQuery.setCityCode("110000");
			this.restrictQuery.queryRestrict();
		} else if (RestrictManager.restrictMap.size() > 0 && selectedDate != null) {
			restrictView.setVisibility(View.VISIBLE);
			RestrictManager.showRestrictText((String) RestrictManager.restrictMap.get(selectedDate), restrictView);
		}

		weatherItem0 = (VwWeatherItem) findViewById(R.id.weather_item0);
		weatherItem1 = (VwWeatherItem) findViewById(R.id.weather_item1);
		weatherItem2 = (VwWeatherItem) findViewById(R.id.weather_item2);
		weatherItem3 = (VwWeatherItem) findViewById(R.id.weather_item3);

		weatherSign0 = (ImageView) findViewById(R.id.weather_sign0);
		weatherSign1 = (ImageView) findViewById(R.id.weather_sign1);
		weatherSign2 = (ImageView) findViewById(R.id.weather_sign2);
		weatherSign3 = (ImageView) findViewById(R.id.weather_sign3);

		weatherSignLine = (ImageView) findViewById(R.id.weatherItems_sign_line);

		weatherItem0.setOnClickListener(this);
		weatherItem1.setOnClickListener(this);
		weatherItem2.setOnClickListener(this);
		weatherItem3.setOnClickListener(this);

		this.cityNameView = (TextView) findViewById(R.id.txv_city_name);
		// The intent's name is shown until onLoaded replaces it; a null or empty name leaves the
		// layout's text.
		if (cityName != null && !cityName.equals("")) {
			this.cityNameView.setText(cityName);
		}

		weatherDetail = findViewById(R.id.weather_detail);
		carwashRating = ((RatingBar) weatherDetail
				.findViewById(R.id.rtb_carwash_index_item));
		carwashText = ((TextView) weatherDetail
				.findViewById(R.id.txv_carwash_weigh));

		// Tile 0 starts as selected, matching the panel filled below from the same Weatherlist.
		weatherSign0.setVisibility(View.VISIBLE);
		weatherSignLine.setBackgroundResource(R.color.show_green);

		bindWeatherItems();

		// Mirrors bindItem for the intent's Weatherlist type, which keeps its values in hMap and
		// its weekday in f_dayofweek instead of f_values2 and f_week.
		if (extras != null) {
			// Here the area code comes from the ViewState keyword rather than from the weather
			// record.
			if (!extras.keyword.equals("110000")) {
				findViewById(R.id.restrict_layout).setVisibility(View.GONE);
			} else {
				findViewById(R.id.restrict_layout).setVisibility(View.VISIBLE);
			}

			TRet_Weather_Area_Filter.Weatherlist weatherlist = extras.weatherList;

			String carwashIndex = weatherlist.hMap.getWeatherValue("carwash_index").f_value;
			if (carwashIndex.equals(null) || carwashIndex.equals("")) {
				carwashIndex = context.getResources().getString(R.string.BTSY);
			}

			if (carwashRatings.get(carwashIndex) != null) {
				carwashRating.setRating(((Integer) carwashRatings
						.get(carwashIndex)).intValue());
				carwashText.setText("(" + carwashIndex + ")");
			} else {
				carwashRating.setRating(3.0F);
				carwashText.setText("(" + context.getResources().getString(R.string.BTSY)
						+ ")");
			}

			((TextView) weatherDetail.findViewById(R.id.txv_weather_temp)).setText(formatTemperature(weatherlist));

			String week = weatherlist.f_dayofweek;
			((TextView) weatherDetail.findViewById(R.id.txv_Week)).setText(week);

			selectedDate = weatherlist.f_date;
			if (RestrictManager.restrictMap.size() > 0 && selectedDate != null) {
				RestrictManager.showRestrictText((String) RestrictManager.restrictMap.get(selectedDate), restrictView);
			}
			String year = selectedDate.substring(0, 4).toString();
			String month = selectedDate.substring(4, 6).toString();
			String date = selectedDate.substring(6, 8).toString();

			((TextView) weatherDetail.findViewById(R.id.txv_date_item))
					.setText(month + "月" + date + "日");

			String overallCondition = weatherlist.hMap.getWeatherValue(
					"overall_condition").f_value;
			String overallWindDirection = weatherlist.hMap.getWeatherValue(
					"overall_wind_direction").f_value;
			if (!overallCondition.equals("")) {
				((TextView) weatherDetail
						.findViewById(R.id.txv_overall_condition))
						.setText(overallCondition);
			} else {
				((TextView) weatherDetail
						.findViewById(R.id.txv_overall_condition)).setText(" ");
			}

			if (!overallWindDirection.equals("")) {
				((TextView) weatherDetail.findViewById(R.id.txv_overall_wind))
						.setText(overallWindDirection);
			} else {
				((TextView) weatherDetail.findViewById(R.id.txv_overall_wind))
						.setText(" ");
			}

			String dressingIndex = weatherlist.hMap.getWeatherValue(
					"dressing_index").f_value;
			if (!dressingIndex.equals("")) {
				((TextView) weatherDetail
						.findViewById(R.id.txv_dress_index))
						.setText(AppGlobals.application.getResources().getString(R.string.SHIHECHUAN)
								+ dressingIndex);
			} else {
				((TextView) weatherDetail.findViewById(R.id.txv_dress_index))
				.setText("  ");
			}
		}

	}

	/**
	 * Maps a condition text to a drawable id from WeatherOverlay.weatherIcons. It tries the whole
	 * text, then the last part of splitting it on 转, then the last part of splitting the full text
	 * on 到. For A转B where only B is a key, B's icon is returned; if nothing matches, the icon
	 * stored for the R.string.WEIZHI text is used.
	 */
	public static int getWeatherIcon(String weather) {
		int imageId = 0;

		if (WeatherOverlay.weatherIcons.containsKey(weather)) {
			return (Integer) WeatherOverlay.weatherIcons.get(weather);
		} else {
			String[] temp = weather.split("转");
			if (WeatherOverlay.weatherIcons.containsKey(temp[temp.length - 1])) {
				return (Integer) WeatherOverlay.weatherIcons.get(temp[temp.length - 1]);
			} else {
				String[] temp1 = weather.split("到");
				if (WeatherOverlay.weatherIcons.containsKey(temp1[temp1.length - 1])) {
					return ((Integer) WeatherOverlay.weatherIcons.get(temp1[temp1.length - 1])).intValue();
				} else {
					imageId = ((Integer) WeatherOverlay.weatherIcons.get(
							AppGlobals.application.getResources().getString(R.string.WEIZHI))).intValue();
				}

			}
		}
		return imageId;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each tile shows only its own marker, sets the line colour (green, rose red, orange and blue
	 * for tiles 0-3) and binds its day; taps before the list is loaded change nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weather_item0:
			if (items != null) {
				showFirstItemHighlight();
				bindItem(((TRet_Weather_Info.TItem)items.get(0)));
			}
			break;
		case R.id.weather_item1:
			if (items != null) {
				weatherSign0.setVisibility(View.INVISIBLE);
				weatherSign1.setVisibility(View.VISIBLE);
				weatherSign2.setVisibility(View.INVISIBLE);
				weatherSign3.setVisibility(View.INVISIBLE);
				weatherSignLine.setBackgroundResource(R.color.show_RoseRed);
				bindItem(((TRet_Weather_Info.TItem)items.get(1)));
			}
			break;
		case R.id.weather_item2:
			if (items != null) {
				weatherSign0.setVisibility(View.INVISIBLE);
				weatherSign1.setVisibility(View.INVISIBLE);
				weatherSign2.setVisibility(View.VISIBLE);
				weatherSign3.setVisibility(View.INVISIBLE);
				weatherSignLine.setBackgroundResource(R.color.show_orange);
				bindItem(((TRet_Weather_Info.TItem)items.get(2)));
			}
			break;
		case R.id.weather_item3:
			if (items != null) {
				weatherSign0.setVisibility(View.INVISIBLE);
				weatherSign1.setVisibility(View.INVISIBLE);
				weatherSign2.setVisibility(View.INVISIBLE);
				weatherSign3.setVisibility(View.VISIBLE);
				weatherSignLine.setBackgroundResource(R.color.show_blue);
				bindItem(((TRet_Weather_Info.TItem)items.get(3)));
			}
			break;
		}
	}

	/**
	 * Reads the ViewState that WeatherAreaCallback puts under "weather_info" and copies its
	 * keyword, name and date into fields before super.onCreate and setContentView run.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		context = this;
		Intent intent = getIntent();
		extras = (ViewState) intent.getSerializableExtra("weather_info");
		cityKey = extras.keyword;
		cityName = extras.name;
		if (extras.weatherList != null) {
			selectedDate = extras.weatherList.f_date;
		}
		super.onCreate(savedInstanceState);

		// Car-wash label table: 4, 4, 3, 2, 2 and 1 stars for the R.string FCSY, SY, JSY, JBSY,
		// BTSY and BSY texts; bindItem and initViews look labels up here.
		if (carwashRatings.isEmpty()) {
			 carwashRatings.put(AppGlobals.application.getResources().getString(R.string.FCSY),
			 Integer.valueOf(4));
			 carwashRatings.put(AppGlobals.application.getResources().getString(R.string.SY),
			 Integer.valueOf(4));
			 carwashRatings.put(AppGlobals.application.getResources().getString(R.string.JSY),
			 Integer.valueOf(3));
			 carwashRatings.put(AppGlobals.application.getResources().getString(R.string.JBSY),
			 Integer.valueOf(2));
			 carwashRatings.put(AppGlobals.application.getResources().getString(R.string.BTSY),
			 Integer.valueOf(2));
			 carwashRatings.put(AppGlobals.application.getResources().getString(R.string.BSY),
			 Integer.valueOf(1));

		}
		setContentView(R.layout.actvy_weather_info);
		getNaviBar().setNaviButtonText(1,
				AppGlobals.application.getResources().getString(R.string.FANHUI),
				new WeatherInfoCloseListener(this));
		// The shared manager reports back through onLoading, onLoaded and onResult on this
		// activity.
		this.weatherManager = WeatherManager.getInstance();
		if (weatherManager != null) {
			this.weatherManager.setListener(this);
			this.weatherManager.requestWeather(cityKey);
		}
	}

	@Override
	protected void onDestroy() {
		// The manager is shared, so its listener is cleared to stop callbacks into this finished
		// activity.
		if (weatherManager != null) {
			this.weatherManager.setListener((WeatherListener) null);
			weatherManager = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-attaches the restriction listener cleared in onStop, then rebinds from whatever the
		// weather cache holds now.
		if (restrictQuery != null)
			this.restrictQuery.setListener(restrictCallback);
		onLoaded();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (restrictQuery != null)
			this.restrictQuery.setListener((RestrictListener) null);
	}
}
