/*
 * List screen base that shows the shared list layout and routes item clicks on its ListView
 * through a CategoryItemClickListener; subclasses supply loadCategories and initViews.
 */
package com.autonavi.cvc.app.base.ui.actvy;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;

import com.autonavi.cvc.app.aacgas.R;

public abstract class ActvyCategoryListBase extends ActvyBase {
	protected CategoryAdapter categoryAdapter;
	protected ListView listView;
	ExpandableListAdapter expandableAdapter;

	private AdapterView.OnItemClickListener itemClickListener = new CategoryItemClickListener(
			this);

	protected abstract void loadCategories();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView calls the subclass's initViews here, before categoryAdapter and listView
		// are assigned, so both are still null inside that call.
		this.setContentView(R.layout.actvy_list_base);
		categoryAdapter = new CategoryAdapter(this);
		listView = (ListView) this.findViewById(android.R.id.list);
		listView.setOnItemClickListener(itemClickListener);
	}
}
