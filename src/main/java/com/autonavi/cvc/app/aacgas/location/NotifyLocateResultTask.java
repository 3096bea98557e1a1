/*
 * Posted by LocateTask after every attempt, it tells each listener from snapshotListeners whether
 * a Location was obtained.
 */
package com.autonavi.cvc.app.aacgas.location;

import android.location.Location;

import java.util.List;

final class NotifyLocateResultTask implements Runnable {
	final LocateTask locateTask;
	final Location location;
	
	NotifyLocateResultTask(LocateTask pthis, Location loc) {
		locateTask = pthis;
		location = loc;
	}
	
	@Override
	public final void run() {
		for(LocationListener locationListener : (List<LocationListener>) locateTask.tracker.snapshotListeners()) {
			locationListener.onLocateResult(location != null);
		}
	}
}
