package com.autonavi.cvc.app.aacgas.ui.view;

final class CheckCodePostRunnable implements Runnable {
	final CheckCodeRunnable runnable;

	CheckCodePostRunnable(CheckCodeRunnable finder) {
		this.runnable = finder;
	}

	/**
	 * Hides the spinner only after the new image is shown.
	 */
	public final void run() {
		this.runnable.view.showCheckCode(this.runnable.bitmap);
		this.runnable.view.setLoading(false);
	}
}
