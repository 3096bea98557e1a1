/*
 * Turns an int into display text; TwoDigitFormatter is one implementation, with zero padding.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

public interface IntFormatter {
    public String format(int value);
}
