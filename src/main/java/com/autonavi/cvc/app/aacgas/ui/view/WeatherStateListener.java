package com.autonavi.cvc.app.aacgas.ui.view;

import android.view.View;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.util.RestrictManager;
import com.autonavi.cvc.app.aacgas.location.AppEvent;
import com.autonavi.cvc.app.aacgas.location.LocationListener;
import com.autonavi.minimap.map.GeoPoint;

final class WeatherStateListener implements LocationListener {
	final VwHomeWeatherinfo weather;

	WeatherStateListener(VwHomeWeatherinfo view) {
		this.weather = view;
	}

	/**
	 * On a successful fix, weather is shown and the city list is loaded where restrictions apply;
	 * otherwise the restriction row is hidden.
	 */
	public final void onLocateResult(boolean flag) {
		if (flag) {
			this.weather.showWeather(this.weather.resolveCityCode(AppGlobals.taskScheduler.getCurrentPosition()));
			if (this.weather.cityLoader != null && RestrictManager.isBeijingPlate(AppGlobals.taskScheduler.getCurrentPosition())) {
				this.weather.cityLoader.loadCityList();
			} else {
				this.weather.restrictLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			this.weather.hideWeather();
		}
	}

	public final void onPositionChanged(AppEvent event, GeoPoint pt) {
		
	}

	public final void onLocateStart() {
		
	}
}
