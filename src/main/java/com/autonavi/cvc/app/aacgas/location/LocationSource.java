/*
 * Contract for a locating component: register listeners, start an attempt, ask whether one runs,
 * read the last result.
 */
package com.autonavi.cvc.app.aacgas.location;

public interface LocationSource {
	public void addListener(LocationListener locationListener);
	
	public void removeListener(LocationListener locationListener);

	public boolean startLocating();
	
	public boolean isLocating();

	public AppEvent getLastLocation();	
}
