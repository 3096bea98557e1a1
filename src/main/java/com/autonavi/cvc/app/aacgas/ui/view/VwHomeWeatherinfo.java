/*
 * Home-screen panel that shows today's weather, a car-wash star rating and traffic restriction
 * text, switching between a loading/failure panel and the weather layout. The constructor inflates
 * the layout, makes this view the listener of the shared WeatherManager, starts the city-list task
 * on SingleTaskRunner and points RestrictManager at a fixed city code. refreshWeather or
 * setCityCode passes a region code to the manager, and the manager's callbacks then drive the
 * view. onLoading shows the loading text, and onLoaded resolves cityCode to a weather city id with
 * queryWeatherCode and renders the list cached for it. Weather lists come from the manager's
 * weatherCache, which all instances share through the static weatherService.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.R;
import com.autonavi.cvc.app.aacgas.location.LocationListener;
import com.autonavi.cvc.app.aacgas.ui.actvy.ActvyWeatherInfo;
import com.autonavi.cvc.app.aacgas.util.CmdCache;
import com.autonavi.cvc.app.aacgas.util.RestrictListener;
import com.autonavi.cvc.app.aacgas.util.RestrictManager;
import com.autonavi.cvc.app.aacgas.util.SingleTaskRunner;
import com.autonavi.cvc.app.aacgas.util.ViewState;
import com.autonavi.cvc.app.aacgas.util.WeatherListener;
import com.autonavi.cvc.app.aacgas.util.WeatherManager;
import com.autonavi.cvc.lib.tservice.type.TRet_Weather_City;
import com.autonavi.cvc.lib.tservice.type.TRet_Weather_Info;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页天气信息视图，显示天气、洗车指数及限行信息
 */
public class VwHomeWeatherinfo extends LinearLayout implements WeatherListener {
	/**
	 * Shared by all instances and used by the static clearListener as well.
	 */
	static WeatherManager weatherService = WeatherManager.getInstance();
	public static boolean needRefresh = false;
	/** Set once the home view has loaded the weather city list. */
	public static boolean cityLoaded = false;
	String date;
	public RestrictListener callback;
	ViewState dataSource = null;
	ResultCallback listener = null;
	/**
	 * The manager's own cache, keyed by weather city id; each value is read as the list of daily
	 * items that updateWeatherView renders.
	 */
	Map weatherCache = null;
	public RestrictManager restrictManager;
	/**
	 * Maps car-wash index text to a star rating from 1 to 4; any text not listed misses here and
	 * takes the fallback in updateWeatherView.
	 */
	Map carwashScores = new HashMap();
	TextView txvTitle = null;
	RatingBar rtbCarwashIndex = null;
	TextView txvCarwashWeigh = null;
	TextView txvWeatherTemp = null;
	TextView txvDate = null;
	TextView txvWeatherValue = null;
	ImageView imgWeatherLogo = null;
	TextView txvRestrict = null;
	Context context;
	String zeroCode = "0";
	String zeroValue = "0";
	String cityCode = "";
	LinearLayout llvLoading;
	long startTime = 0;
	/**
	 * City list from the last successful fetch; once it is set, queryWeatherCode reuses it instead
	 * of going through CmdCache.
	 */
	TRet_Weather_City weatherCity = null;
	LinearLayout weatherInfoLayout;
	CheckedTextView ctvCheck = null;
	LocationListener locationListener = new WeatherStateListener(this);
	SingleTaskRunner locationManager;

	/**
	 * -1 until a show method runs, then 0 for loading, 1 for weather shown and 2 for load failed.
	 */
	int viewState = -1;

	public VwHomeWeatherinfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		weatherCache = weatherService.weatherCache;
		LayoutInflater.from(context).inflate(R.layout.vw_home_weather_info,
				this);
		llvLoading = (LinearLayout) VwHomeWeatherinfo.this
				.findViewById(R.id.llv_loading);
		TextView txvFail = (TextView) llvLoading
				.findViewById(R.id.txv_download_fail);
		txvFail.setText(Html
				.fromHtml("<u>加载失败,请重新刷新</u>"));
		// Tapping the failure text hands control to a WeatherClickListener built with this view.
		txvFail.setOnClickListener(new WeatherClickListener(this));
		weatherInfoLayout = (LinearLayout) VwHomeWeatherinfo.this
				.findViewById(R.id.weatherinfo_layout);
		txvRestrict = (TextView) VwHomeWeatherinfo.this
				.findViewById(R.id.txv_restrict);
		if (weatherService != null) {
			weatherService.setListener(VwHomeWeatherinfo.this);
		}
		locationManager = SingleTaskRunner.getInstance();
		// Starts the weather city-list task built around this view.
		locationManager.runTask(new WeatherCityCallback(this));
		
		// carwashScores is a new map for each instance, so the table is filled on every
		// construction.
		if (carwashScores.isEmpty()) {
			carwashScores.put(AppGlobals.application.getResources()
					.getString(R.string.FCSY), 4);
			carwashScores.put(
					AppGlobals.application.getResources().getString(R.string.SY), 4);
			carwashScores.put(AppGlobals.application.getResources()
					.getString(R.string.JSY), 3);
			carwashScores.put(AppGlobals.application.getResources().getString(
					R.string.JBSY), 2);
			carwashScores.put(AppGlobals.application.getResources().getString(
					R.string.BTSY), 2);
			carwashScores.put(
					AppGlobals.application.getResources().getString(R.string.BSY), 1);

		}
		callback = new WeatherRestrictCallback(this);
		restrictManager = RestrictManager.getInstance();
		// Restriction updates reach this view through WeatherRestrictCallback; registerCallback
		// and unregisterCallback attach and detach it again later.
		restrictManager.setListener(callback);
		restrictManager.setCityCode("110000");   //设置为北京，查询北京限行信息
		if(RestrictManager.restrictMap.size()>0&&date!=null){
			txvRestrict.setVisibility(View.VISIBLE);
			RestrictManager.showRestrictText((String) RestrictManager.restrictMap.get(date),  
					(TextView) findViewById(R.id.txv_restrict));	
		}
	}

	/**
	 * Renders only the first item of the list, so the list must be non-empty and its f_date must
	 * hold at least eight digits in year, month, day order. It also rebinds the tap handler with
	 * this list and stores date for the restriction lookup and for requestDateDetail.
	 */
	private void updateWeatherView(List<TRet_Weather_Info.TItem> weatherList) {
		View weatherLayout = findViewById(R.id.weatherLayout);
		weatherLayout.setOnClickListener(new WeatherCityClickListener(this,
				weatherList));
		String carwashValue = weatherList.get(0).f_values2.getWeatherValue(
				"carwash_index").f_value;
		// A missing index is treated as the BTSY text, which the table rates at 2 stars.
		if (carwashValue == null || carwashValue.equals("")) {
			carwashValue = AppGlobals.application.getResources().getString(R.string.BTSY);
		}
		rtbCarwashIndex = (RatingBar) weatherLayout
				.findViewById(R.id.rtb_carwash_index);
		txvCarwashWeigh = (TextView) weatherLayout
				.findViewById(R.id.txv_carwash_weigh);
		// Known text gets its rating from the table, e.g. the JSY text gives 3 stars. Unknown text
		// gets 3 stars but is labelled with the BTSY text, whose table rating is 2.
		if (carwashScores.get(carwashValue) != null) {
			rtbCarwashIndex.setRating((Integer) carwashScores.get(carwashValue));
			txvCarwashWeigh.setText("(" + carwashValue + ")");
		} else {
			rtbCarwashIndex.setRating(3);
			txvCarwashWeigh.setText("("
					+ AppGlobals.application.getResources().getString(R.string.BTSY) + ")");
		}
		txvWeatherTemp = (TextView) weatherLayout
				.findViewById(R.id.txv_weather_temp);
		// Night temperature comes first, so night 5 and day 15 read "5~15 ℃".
		String weatherValue = weatherList.get(0).f_values2.getWeatherValue(
				"night_temp").f_value
				+ "~"
				+ weatherList.get(0).f_values2.getWeatherValue("day_temp").f_value
				+ " ℃";
		txvWeatherTemp.setText(weatherValue);
		String sWeek = weatherList.get(0).f_week;
		date = weatherList.get(0).f_date;
		// Characters 0-4, 4-6 and 6-8 are the year, month and day, shown joined with dashes after
		// the week text.
		String year = date.substring(0, 4).toString();
		String month = date.substring(4, 6).toString();
		String day = date.substring(6, 8).toString();
		txvDate = (TextView) weatherLayout.findViewById(R.id.txv_date);
		txvDate.setText(sWeek + "  " + year + "-" + month + "-" + day);
		// Restrict text is shown only for a Beijing plate city with restrict data loaded for the
		// date.
		if (AppGlobals.taskScheduler != null
				&& AppGlobals.taskScheduler.getAdcode() != null&&RestrictManager.restrictMap.get(date)!=null
				&& RestrictManager.isBeijingPlate(AppGlobals.taskScheduler.getAdcode())&&date!=null) {
			txvRestrict.setVisibility(View.VISIBLE);
			RestrictManager.showRestrictText((String) RestrictManager.restrictMap.get(date),  
					(TextView) findViewById(R.id.txv_restrict));	
		}
		txvWeatherValue = (TextView) weatherLayout
				.findViewById(R.id.txv_weather_value);
		txvWeatherValue.setText(weatherList.get(0).f_values2.getWeatherValue(
				"overall_condition").f_value
				+ "  ");
		imgWeatherLogo = (ImageView) weatherLayout
				.findViewById(R.id.img_weather_logo);
		imgWeatherLogo.setImageResource(ActvyWeatherInfo.getWeatherIcon(weatherList
				.get(0).f_values2.getWeatherValue("overall_condition").f_value));

	}

	/**
	 * Resolves a six-digit region code to the id of the weather city sharing the longest prefix,
	 * compared in two-digit levels. Returns null for a malformed code, a failed city-list fetch,
	 * or when no city matches.
	 */
	final String queryWeatherCode(String cityTag) {
		if (cityTag == null || cityTag.length() != 6) {
			return null;
		}
		startTime = System.currentTimeMillis();
		TRet_Weather_City aWeatherCity = (weatherCity == null) ? ((TRet_Weather_City) CmdCache
				.fetchWithCache(new WeatherCityCmdFactory(this)))
				: weatherCity;
		if (!MapUtils.isSuccess(aWeatherCity)) {
			return null;
		}
		System.out.println("Get weatherCity :"
				+ (System.currentTimeMillis() - startTime));
		startTime = System.currentTimeMillis();
		weatherCity = aWeatherCity;
		List<TRet_Weather_City.TItem> cities = aWeatherCity.cities;
		int iSize = cities.size();
		String value = null;
		// iMask is the longest prefix length found so far. At equal length, a city whose remaining
		// digits are all zero replaces the current pick. Example for 120105: 120200 matches two
		// digits and is picked, then 120000 also matches two digits with "0000" left over and
		// replaces it.
		for (int iCount = 0, iMask = 0; iCount < iSize; iCount++) {
			String currTag = cities.get(iCount).f_id;
			if (currTag == null || currTag.length() != 6) {
				continue;
			}
			// 按每两位一级比较编码前缀，得到相同的位数
			int iIndex = 0;
			// Stops at the first pair that differs, so iIndex ends as 0, 2, 4 or 6.
			while (iIndex < 6
					&& currTag.substring(iIndex, iIndex + 2).equals(
							cityTag.substring(iIndex, iIndex + 2))) {
				iIndex += 2;
			}

			if (iMask < iIndex) {
				value = cities.get(iCount).f_id;
				if (iIndex == 6) {
					// A full six-digit match cannot be beaten, so the scan stops here.
					break;
				}
				iMask = iIndex;
			} else if (iMask == iIndex
					&& Integer.parseInt(currTag.substring(iIndex, 6)) == 0) {
				value = cities.get(iCount).f_id;
			}
		}
		System.out.println("Query weather code :"
				+ (System.currentTimeMillis() - startTime));
		return value;

	}

	/**
	 * Detaches whatever listener the shared manager holds, whichever instance registered it.
	 */
	public static void clearListener() {
		if (weatherService != null) {
			weatherService.setListener((WeatherListener) null);
		}
	}

	static void showNoNetworkTip() {
		MapUtils.showToast("目前无网络,请确认网络连接", new Object[0]);
	}

	private void showWeatherView() {
		viewState = 1;
		weatherInfoLayout.setVisibility(View.VISIBLE);
		llvLoading.setVisibility(View.GONE);
	}

	@Override
	public final void onLoaded() {
		// cityCode is replaced by the resolved id, or by null when nothing resolves. A resolved id
		// that is in the list resolves to itself on a later call.
		cityCode = queryWeatherCode(cityCode);
		if (weatherCache.get(cityCode) != null) {
			showWeatherView();
			updateWeatherView((List) weatherCache.get(cityCode));
		} else {
			// A cache miss goes through onResult(true), which shows the failure text.
			onResult(true);
		}
	}

	public final void setListener(ResultCallback listener) {
		this.listener = listener;
	}

	public final void setCityCode(String keyword) {
		// null stands for a failed location lookup: a toast and the failure text are shown, and
		// cityCode is left as it was.
		if (keyword == null) {
			Toast.makeText(
					context,
					"您的网络或GPS定位不正常，请确认后再重试！",
					Toast.LENGTH_SHORT).show();
			showLoadFail();
		} else {
			cityCode = keyword;
			startTime = System.currentTimeMillis();
			// An empty code is stored but sends no request.
			if (weatherService != null && !keyword.equals("")) {
				weatherService.requestWeather(keyword);
			}
		}
	}

	@Override
	public final void onResult(boolean success) {
		// true shows the failure text; false tries to render whatever the cache already holds for
		// cityCode.
		if (success) {
			showLoadFail();
		} else {
			reloadWeather();
		}
	}

	@Override
	public final void onLoading() {
		showLoading();
	}
	public final void registerCallback(){
		if(restrictManager!=null){
			restrictManager.setListener(callback);
		}
	}
	public final void unregisterCallback(){
		if(restrictManager!=null){
			restrictManager.setListener(null);
		}
	}
	public final void refreshWeather() {
		// Needs a non-empty adcode from the task scheduler; otherwise nothing happens.
		if(AppGlobals.taskScheduler != null && AppGlobals.taskScheduler.getAdcode()!=null &&
				!AppGlobals.taskScheduler.getAdcode().equals("")){
			// A code that does not resolve reaches setCityCode as null, which shows the failure
			// state.
			this.setCityCode(this.queryWeatherCode(AppGlobals.taskScheduler.getAdcode()));
			// Restriction data is queried only for Beijing-plate adcodes.
			if (RestrictManager.isBeijingPlate(AppGlobals.taskScheduler.getAdcode())) {
				restrictManager.queryRestrict();
			}
		}
	}
	public final void registerLocationListener(){
		// Assumes AppGlobals.taskScheduler is set; locationListener wraps this view.
		AppGlobals.taskScheduler.addListener((Object) locationListener);
	}
	/**
	 * Same lookup as onLoaded, but a cache miss leaves the view unchanged.
	 */
	public final void reloadWeather() {
		cityCode = queryWeatherCode(cityCode);
		if (weatherCache.get(cityCode) != null) {
			showWeatherView();
			updateWeatherView((List) weatherCache.get(cityCode));
		}
	}

	public final void requestDateDetail() {
		// Does nothing until updateWeatherView has stored a date.
		if(callback!=null&&date!=null){
			callback.onRestrictChanged(date);
		}
		
	}
	public final void registerWeatherListener() {
		if (weatherService != null) {
			weatherService.setListener(this);
		}
	}

	public final void showLoading() {
		viewState = 0;
		weatherInfoLayout.setVisibility(View.GONE);
		llvLoading.setVisibility(View.VISIBLE);
		llvLoading.findViewById(R.id.txv_download_ing).setVisibility(
				View.VISIBLE);
		llvLoading.findViewById(R.id.txv_download_fail).setVisibility(View.GONE);

	}

	public final void showLoadFail() {
		viewState = 2;
		weatherInfoLayout.setVisibility(View.GONE);
		llvLoading.setVisibility(View.VISIBLE);
		llvLoading.findViewById(R.id.txv_download_ing).setVisibility(View.GONE);
		llvLoading.findViewById(R.id.txv_download_fail).setVisibility(
				View.VISIBLE);
	}
}
