/*
 * Posted as each attempt begins, it calls onLocateStart on every listener from snapshotListeners.
 */
package com.autonavi.cvc.app.aacgas.location;

import java.util.List;

final class NotifyStartTask implements Runnable {
	final LocateTask locateTask;
	
	NotifyStartTask(LocateTask pthis) {
		locateTask = pthis;
	}
	
	@Override
	public final void run() {
		for(LocationListener locationListener : (List<LocationListener>) locateTask.tracker.snapshotListeners()) {
			locationListener.onLocateStart();
		}
	}
}
