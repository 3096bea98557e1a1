/*
 * Loads the weather city list through a cached command task and keeps VwHomeWeatherinfo's static
 * cityLoaded flag in step with it. accept marks the list as not loaded and shows the loading
 * state, then hands the holder to the base class. onData passes the cities to CityListManager and
 * sets the flag; onError shows the failure, clears the flag and toasts a message for the error
 * code.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import com.autonavi.cvc.app.aacgas.MapUtils;
import com.autonavi.cvc.app.aacgas.util.CachedCmdTask;
import com.autonavi.cvc.app.aacgas.util.CityListManager;
import com.autonavi.cvc.lib.task.ResultHolder;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Abstract_Base;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Weather_City;
import com.autonavi.cvc.lib.tservice.type.TRet_Abstract_Base;
import com.autonavi.cvc.lib.tservice.type.TRet_Weather_City;

final class WeatherCityCallback extends CachedCmdTask {
	final VwHomeWeatherinfo weather;

	WeatherCityCallback(VwHomeWeatherinfo view) {
		this.weather = view;
	}

	public final void onError(int code) {
		this.weather.showLoadFail();
		VwHomeWeatherinfo.cityLoaded = false;
		// An empty Object array passes no format arguments to the message.
		MapUtils.showToast(MapUtils.getErrorMessage(code), new Object[0]);
	}

	public final void onData(TRet_Abstract_Base data) {
		TRet_Weather_City ret = (TRet_Weather_City)data;
		CityListManager.loadCities(ret.cities);
		VwHomeWeatherinfo.cityLoaded = true;
	}

	/**
	 * Marks the list as not loaded and shows the loading state before the base class handles the
	 * result.
	 */
	public final boolean accept(ResultHolder holder) {
		VwHomeWeatherinfo.cityLoaded = false;
		this.weather.showLoading();
		return super.accept(holder);
	}

	public final cmd_Abstract_Base createCommand() {
		return new cmd_Weather_City();
	}

	@Override
	public final int getExpireSeconds() {
		// 259200 seconds is 3 days (3 × 24 × 3600), the time a cached city list stays valid.
		return 259200;
	}
}
