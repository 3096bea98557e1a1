package com.autonavi.cvc.app.aacgas.ui.view;

import android.graphics.Bitmap;

import com.autonavi.cvc.app.aacgas.AppGlobals;

/**
 * Queries the car's condition again and downloads its new check code on a worker thread, then
 * posts the image back to the view's thread.
 */
final class CheckCodeRunnable implements Runnable {
	final VwInputCheckCode view;
	Bitmap bitmap;

	CheckCodeRunnable(VwInputCheckCode obj) {
		this.view = obj;
	}

	public final void run() {
		AppGlobals.listStore.loadCondition(this.view.carInfo);
		this.bitmap = this.view.loadCheckCode();
		this.view.post(new CheckCodePostRunnable(this));
	}
}
