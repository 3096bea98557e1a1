/*
 * Notifies each listener of a move beyond the threshold, reading the tracker's last location when
 * it runs rather than when it was posted.
 */
package com.autonavi.cvc.app.aacgas.location;

import java.util.List;

final class NotifyPositionTask implements Runnable {
	final LocateTask locateTask;
	
	NotifyPositionTask(LocateTask pthis) {
		locateTask = pthis;
	}
	
	@Override
	public final void run() {
		for(LocationListener locationListener : (List<LocationListener>) locateTask.tracker.snapshotListeners()) {
			locationListener.onPositionChanged(
				locateTask.tracker.lastLocation,
				locateTask.tracker.getLastMapPoint()
			);
		}
	}
}
