/*
 * Starts auto-repeat on a NumberPicker. A long press on increment or decrement sets the direction
 * and posts the picker's repeater on its handler.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.view.View;

import com.autonavi.cvc.app.aacgas.R;

final class LongClickListener implements View.OnLongClickListener {
	final NumberPicker picker;

	LongClickListener(NumberPicker picker) {
		this.picker = picker;
	}

	public final boolean onLongClick(View v) {
		this.picker.textInput.clearFocus();
		if (R.id.increment == v.getId()) {
			NumberPicker.startIncrementing(this.picker);
			this.picker.handler.post(this.picker.repeater);
		} else if (R.id.decrement == v.getId()) {
			NumberPicker.startDecrementing(this.picker);
			this.picker.handler.post(this.picker.repeater);
		}
		// Returns true for every view, which consumes the long press so no click follows it.
		return true;
	}
}
