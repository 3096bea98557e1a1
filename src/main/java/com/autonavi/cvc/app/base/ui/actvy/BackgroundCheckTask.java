/*
 * Announces onAppBackground once when no screen is started and foreground was the last event
 * announced.
 */
package com.autonavi.cvc.app.base.ui.actvy;

import com.autonavi.cvc.app.aacgas.AppGlobals;

final class BackgroundCheckTask implements Runnable {
	@Override
	public final void run() {
		if ((ActvyBase.inBackground) && (ActvyBase.startedCount == 0)) {
			ActvyBase.inBackground = false;
			AppGlobals.application.onAppBackground();
		}
	}
}
