/*
 * Opens the history text view's suggestion drop-down on a click, and skips the call when the
 * drop-down is already showing.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.view.View;

final class DropDownClickListener implements View.OnClickListener {
	final VwHistoryTextView view;
	
	DropDownClickListener(VwHistoryTextView obj) {
		this.view = obj;
	}

	public final void onClick(View v) {
		if (!this.view.isPopupShowing())
			this.view.showDropDown();
	}
}
