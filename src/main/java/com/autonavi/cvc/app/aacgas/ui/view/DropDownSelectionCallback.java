/*
 * Callback with no arguments, invoked when a selection is made.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

public interface DropDownSelectionCallback {
	public void onSelected();
}
