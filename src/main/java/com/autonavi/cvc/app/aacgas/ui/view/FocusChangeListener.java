/*
 * Validates a NumberPicker's typed text whenever the watched view loses focus; gaining focus does
 * nothing.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.view.View;

final class FocusChangeListener implements View.OnFocusChangeListener {
	final NumberPicker picker;
	FocusChangeListener(NumberPicker picker) {
		this.picker = picker;
	}
	
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			NumberPicker.validateInput(this.picker, v);
		}
	}
}
