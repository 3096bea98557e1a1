/*
 * Callback that receives a new left and top position as integers.
 */
package com.autonavi.cvc.app.aacgas.util;

public interface PositionListener {
	
	public abstract void onPositionChanged(int left, int top);
}
