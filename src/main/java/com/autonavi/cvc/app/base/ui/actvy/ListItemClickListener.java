/*
 * Click bridge that discards the clicked view and row id. Only the position reaches
 * ActvyListBase.onItemSelected.
 */
package com.autonavi.cvc.app.base.ui.actvy;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands a tapped list row's position to the list screen.
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {
	final ActvyListBase activity;

	ListItemClickListener(ActvyListBase activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.onItemSelected(position);
	}
}
