/*
 * A TextWatcher for a NumberPicker whose three callbacks all do nothing; it holds the picker but
 * never reads it.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

final class NoopTextWatcher implements TextWatcher {
	final NumberPicker picker;

	NoopTextWatcher(NumberPicker picker) {
		this.picker = picker;
	}

	public final void afterTextChanged(Editable s) {

	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
