package com.autonavi.cvc.app.aacgas.location;

final class StopGpsTask implements Runnable {
	final LocationTracker tracker;
	
	StopGpsTask(LocationTracker pthis) {
		tracker = pthis;
	}
	
	@Override
	public final void run() {
		// Runs on the handler after the delay set by setTracking(false). It holds the tracker lock
		// while destroying APS; getAps makes a new client when one is needed again.
		synchronized(tracker) {
			tracker.aps.onDestroy();
			tracker.aps = null;
		}
	}
}
