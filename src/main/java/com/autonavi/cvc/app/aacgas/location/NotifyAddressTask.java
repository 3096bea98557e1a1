package com.autonavi.cvc.app.aacgas.location;

final class NotifyAddressTask implements Runnable {
	final LocateTask locateTask;
	/**
	 * Holds the event as it was when posted, so later fixes don't change what this task reads.
	 */
	final AppEvent cachedLocation;
	
	NotifyAddressTask(LocateTask pthis, final AppEvent evLoc) {
		locateTask = pthis;
		cachedLocation = evLoc;
	}
	
	@Override
	public final void run() {
		// The city and adcode are read for each listener but not passed on.
		for(Object locationListener : locateTask.tracker.snapshotListeners()) {
			String city = cachedLocation.city;
			String adcode = cachedLocation.adcode;
		}
	}
}
