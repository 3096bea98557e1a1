package com.autonavi.cvc.app.aacgas.ui.view;

import android.view.View;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.lib.task.JsonHelper2;

final class WeatherClickListener implements View.OnClickListener {
	final VwHomeWeatherinfo view;

	WeatherClickListener(VwHomeWeatherinfo dotproduct) {
		this.view = dotproduct;
	}

	public final void onClick(View v) {
		// An empty stored city code triggers city location; otherwise weather is shown for the
		// current position.
		if ("".equals(JsonHelper2.getCityCode(AppGlobals.application))) {
			VwHomeWeatherinfo.locateCity();
		} else {
			this.view.showWeather(this.view.resolveCityCode(AppGlobals.taskScheduler.getCurrentPosition()));
		}
	}
}
