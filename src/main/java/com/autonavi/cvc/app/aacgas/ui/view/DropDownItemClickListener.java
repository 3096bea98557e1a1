/*
 * When a history suggestion is picked, clears the text view's tag and then notifies its selection
 * listener.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.view.View;
import android.widget.AdapterView;

final class DropDownItemClickListener implements AdapterView.OnItemClickListener {
	final VwHistoryTextView view;
	
	DropDownItemClickListener(VwHistoryTextView obj) {
		this.view = obj;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tag is cleared even when no listener is set.
		this.view.setTag(null);
		if (this.view.historyListener != null) {
			parent.getAdapter().getItem(position);
			this.view.historyListener.onSelected();
		}
	}
}
