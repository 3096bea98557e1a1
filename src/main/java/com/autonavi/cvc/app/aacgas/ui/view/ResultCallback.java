/*
 * Receives one result object; WeatherCityClickListener passes the first city of its list.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

public interface ResultCallback {
	public void onResult(Object obj);
}
