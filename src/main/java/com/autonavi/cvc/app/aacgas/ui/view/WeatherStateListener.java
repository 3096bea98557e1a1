/*
 * Links locate results to the home weather view. It takes the same steps as WeatherClickListener's
 * click, but is driven by the location scheduler, reading the adcode for both the weather code and
 * the plate check.
 */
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
	 * On a successful fix, weather is shown and the restrictions are queried where they apply;
	 * otherwise the restriction row is hidden.
	 */
	public final void onLocateResult(boolean flag) {
		if (flag) {
			this.weather.setCityCode(this.weather.queryWeatherCode(AppGlobals.taskScheduler.getAdcode()));
			// A missing restriction manager hides the row, just as an adcode that fails the plate
			// check does.
			if (this.weather.restrictManager != null && RestrictManager.isBeijingPlate(AppGlobals.taskScheduler.getAdcode())) {
				this.weather.restrictManager.queryRestrict();
			} else {
				this.weather.txvRestrict.setVisibility(View.INVISIBLE);
			}
		} else {
			this.weather.showLoadFail();
		}
	}

	/**
	 * Only locate results matter here, so position updates and locate starts are ignored.
	 */
	public final void onPositionChanged(AppEvent event, GeoPoint pt) {
		
	}

	public final void onLocateStart() {
		
	}
}
