package com.autonavi.cvc.app.aacgas.ui.view;

final class CheckCodePostRunnable implements Runnable {
	final CheckCodeRunnable runnable;

	CheckCodePostRunnable(CheckCodeRunnable finder) {
		this.runnable = finder;
	}

	/**
	 * Clears the checking flag only after the check has run.
	 */
	public final void run() {
		this.runnable.view.checkCode(this.runnable.view.codeInput);
		this.runnable.view.setChecking(false);
	}
}
