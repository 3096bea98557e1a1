/*
 * Filters typing into a NumberPicker's text field when the picker shows named values. An edit is
 * kept only if the resulting text is a case-insensitive prefix of some displayed value. Without
 * displayed values, the picker's own inputFilter decides.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.text.InputFilter;
import android.text.Spanned;

final class NumberInputFilter implements InputFilter {
	final NumberPicker picker;

	private NumberInputFilter(NumberPicker picker) {
		this.picker = picker;
	}

	NumberInputFilter(NumberPicker picker, byte b) {
		this(picker);
	}

	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		if (this.picker.displayedValues == null) {
			return this.picker.inputFilter.filter(source, start, end, dest,
					dstart, dend);
		}
		String sourceText = String.valueOf(source.subSequence(start, end));
		// The text the field would hold after the edit, in lower case. For example, with values
		// {"Jan","Feb"}, typing "e" after "F" gives "fe", which starts "feb", so it is kept.
		// Typing "x" gives "fx", which matches nothing, so "" is returned and the keystroke is
		// dropped.
		String result = (dest.subSequence(0, dstart).toString() + sourceText
				+ dest.subSequence(dend, dest.length())).toLowerCase();
		String[] values;
		int i = (values = this.picker.displayedValues).length;
		for (int j = 0; j < i; j++) {
			if (values[j].toLowerCase().startsWith(result)) {
				return sourceText;
			}
		}
		return "";
	}
}
