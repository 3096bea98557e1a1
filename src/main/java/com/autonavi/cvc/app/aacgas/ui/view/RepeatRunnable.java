/*
 * While incrementing or decrementing is set, steps the picker by one and reposts itself after
 * repeatDelay. Once both flags are clear, the next run neither steps nor reposts, which ends the
 * loop.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

final class RepeatRunnable implements Runnable {
	final NumberPicker picker;

	RepeatRunnable(NumberPicker picker) {
		this.picker = picker;
	}

	public final void run() {
		if (picker.incrementing) {
			picker.setValue(picker.value + 1);
			picker.handler.postDelayed(this, picker.repeatDelay);
		} else if (picker.decrementing) {
			picker.setValue(picker.value - 1);
			picker.handler.postDelayed(this, picker.repeatDelay);
		}
	}
}
