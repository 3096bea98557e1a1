/*
 * On a click, passes the first city of the list given at construction to the weather view's result
 * listener; an empty list makes get(0) throw.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.view.View;

import java.util.List;

final class WeatherCityClickListener implements View.OnClickListener {
		final VwHomeWeatherinfo weather;
		final List cities;

		WeatherCityClickListener(VwHomeWeatherinfo view, List list) {
			this.weather = view;
			this.cities = list;
		}

		public final void onClick(View dialog) {
			if (this.weather.listener != null) {
				this.weather.listener.onResult(this.cities.get(0));
			}
		}
	}
