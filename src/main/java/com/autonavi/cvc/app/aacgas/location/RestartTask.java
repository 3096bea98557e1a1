/*
 * Scheduled by setTracking and LocateTask; each run starts another attempt through startLocating.
 */
package com.autonavi.cvc.app.aacgas.location;

final class RestartTask implements Runnable {
	final LocationTracker tracker;
	
	RestartTask(LocationTracker pthis) {
		tracker = pthis;
	}
	
	@Override
	public final void run() {
		tracker.startLocating();
	}
}
