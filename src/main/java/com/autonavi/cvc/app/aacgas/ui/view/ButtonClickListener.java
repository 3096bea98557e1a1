/*
 * Steps a NumberPicker by one when its increment or decrement button is clicked, after first
 * validating what is typed in its text field and moving focus there.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.view.View;

import com.autonavi.cvc.app.aacgas.R;

final class ButtonClickListener implements View.OnClickListener {
	final NumberPicker picker;

	ButtonClickListener(NumberPicker picker) {
		this.picker = picker;
	}

	public final void onClick(View v) {
		NumberPicker.validateInput(this.picker, this.picker.textInput);
		if (!this.picker.textInput.hasFocus()) {
			this.picker.textInput.requestFocus();
		}
		// Any other view id leaves the value as validation set it.
		if (R.id.increment == v.getId()) {
			this.picker.setValue(this.picker.value + 1);
		} else if (R.id.decrement == v.getId()) {
			this.picker.setValue(this.picker.value - 1);
		}
	}
}
