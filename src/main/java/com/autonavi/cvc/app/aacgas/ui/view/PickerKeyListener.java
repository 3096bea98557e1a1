/*
 * Limits the picker's text field to NumberPicker.DIGITS and to numbers no larger than its
 * maxValue. The base NumberKeyListener filters characters first; then the full proposed text is
 * parsed with NumberPicker.parseText and compared with maxValue.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;

final class PickerKeyListener extends NumberKeyListener {
	final NumberPicker picker;

    @Override
	protected final char[] getAcceptedChars() {
		return NumberPicker.DIGITS;
	}

    @Override
	public final int getInputType() {
		return InputType.TYPE_CLASS_NUMBER;
	}

    @Override
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		CharSequence filtered = super.filter(source, start, end, dest, dstart,
				dend);
		// Under the InputFilter contract, a null from the base class means the source is kept
		// unchanged, so that slice is used.
		if (filtered == null) {
			filtered = source.subSequence(start, end);
		}
		String result = "" + dest.subSequence(0, dstart).toString() + filtered
				+ dest.subSequence(dend, dest.length()).toString();
		// An empty result, such as after deleting the last digit, is allowed so the field can be
		// cleared.
		if ("".equals(result)) {
			return result;
		}
		// For example, with maxValue 59 and "5" typed, adding "9" gives 59, which is kept. With
		// "6" typed, adding "6" gives 66, which is over 59, so the digit is rejected.
		if (NumberPicker.parseText(this.picker, result) > this.picker.maxValue) {
			return "";
		}
		return filtered;
	}

	private PickerKeyListener(NumberPicker picker) {
		this.picker = picker;
	}

	PickerKeyListener(NumberPicker picker, byte b) {
		this(picker);
	}
}
