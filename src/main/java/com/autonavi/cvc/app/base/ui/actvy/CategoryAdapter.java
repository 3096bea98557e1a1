/*
 * ArrayAdapter using the platform's single-text-line row layout. It starts with no items, so the
 * list stays empty until some are added.
 */
package com.autonavi.cvc.app.base.ui.actvy;

import android.widget.ArrayAdapter;

/**
 * The category rows of ActvyCategoryListBase, one line of text each.
 */
final class CategoryAdapter extends ArrayAdapter {
	CategoryAdapter(ActvyCategoryListBase activity) {
		super(activity, android.R.layout.simple_list_item_1);
	}
}
