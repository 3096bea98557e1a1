/*
 * Plain list screen base: onCreate shows the list layout, and the setContentView call runs
 * initViews to find the ListView, attach the item-click listener and reapply the held listAdapter.
 */
package com.autonavi.cvc.app.base.ui.actvy;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.autonavi.cvc.app.aacgas.R;

public class ActvyListBase extends ActvyBase{
	protected ListAdapter  listAdapter;
	public ListView listView;

	private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);
	
	protected void onItemSelected(int position) {
		
	}

	public final void setListAdapter(ListAdapter adapter) {
		// listView must already be bound, so this needs onCreate to have run; calling it again
		// replaces the adapter.
		synchronized (this) {
			this.listAdapter = adapter;
			listView.setAdapter(this.listAdapter);
		}
	}

	@Override
	public final void initViews() {
		this.listView = (ListView) this.findViewById(android.R.id.list);
		listView.setOnItemClickListener(itemClickListener);
		// On the first call listAdapter is usually still null; after a rebuild this reattaches the
		// existing adapter to the new view.
		setListAdapter(listAdapter);
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.actvy_list_base);
	}

}
