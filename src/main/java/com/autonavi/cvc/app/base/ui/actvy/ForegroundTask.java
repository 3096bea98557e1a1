/*
 * Announces onAppForeground once when a screen is started and foreground has not been announced
 * since the last background event.
 */
package com.autonavi.cvc.app.base.ui.actvy;

import com.autonavi.cvc.app.aacgas.AppGlobals;

final class ForegroundTask implements Runnable {
	@Override
	public final void run() {
		if ((ActvyBase.startedCount > 0) && (!ActvyBase.inBackground)) {
			ActvyBase.inBackground = true;
			AppGlobals.application.onAppForeground();
		}
	}
}
