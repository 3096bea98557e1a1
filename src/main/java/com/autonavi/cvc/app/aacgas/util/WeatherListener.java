/*
 * Callbacks for a weather request, fired by WeatherManager and WeatherHandler.
 */
package com.autonavi.cvc.app.aacgas.util;

public interface WeatherListener {
	
	void onLoaded();
	
	void onResult(boolean failedOrNot);

	void onLoading();
}
