/*
 * Item-click listener for the category list. Its handler body is empty, so a row tap changes
 * nothing; it only keeps the activity as a field.
 */
package com.autonavi.cvc.app.base.ui.actvy;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row taps of ActvyCategoryListBase; that screen names no action for them.
 */
final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final ActvyCategoryListBase activity;

	CategoryItemClickListener(ActvyCategoryListBase activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
	}
}
