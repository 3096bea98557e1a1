package com.autonavi.cvc.app.aacgas.ui.view;

import com.autonavi.cvc.app.aacgas.AppGlobals;

/**
 * Saves the code on a worker thread, then posts the check back to the view's thread.
 */
final class CheckCodeRunnable implements Runnable {
	final VwInputCheckCode view;

	CheckCodeRunnable(VwInputCheckCode obj) {
		this.view = obj;
	}

	public final void run() {
		AppGlobals.listStore.saveCode(this.view.codeInput);
		this.view.post(new CheckCodePostRunnable(this));
	}
}
