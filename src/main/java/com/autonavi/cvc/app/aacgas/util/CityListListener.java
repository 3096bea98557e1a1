/*
 * Callback CityHandler invokes after a filter round that left idle false.
 */
package com.autonavi.cvc.app.aacgas.util;

public interface CityListListener {
	
	void onCitiesUpdated();
}
