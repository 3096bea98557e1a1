/*
 * Zero-pads ints to at least two digits, turning 7 into "07" and leaving 123 as "123". One
 * builder, Formatter and argument array are reused on every call.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import java.util.Formatter;
import java.util.Locale;

final class TwoDigitFormatter implements IntFormatter {
	final StringBuilder builder = new StringBuilder();
	final Formatter formatter = new Formatter(this.builder, Locale.US);
	final Object[] args = new Object[1];

	public final String format(int value) {
		this.args[0] = value;
		// The builder is emptied first so that earlier output is not returned along with the new
		// value.
		this.builder.delete(0, this.builder.length());
		this.formatter.format("%02d", this.args);
		return this.formatter.toString();
	}
}
