/*
 * Expandable-list screen base that shows the explist layout and makes itself the list's
 * child-click, group-expand and group-collapse listener, with empty default handlers for
 * subclasses to override. initViews runs on every setContentView: the first call, from onCreate,
 * only wires listeners, while later calls, such as the rebuild in onConfigurationChanged, attach
 * the held expListAdapter to the newly inflated list view.
 */
package com.autonavi.cvc.app.base.ui.actvy;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.autonavi.cvc.app.aacgas.R;

public class ActvyExpListBase extends ActvyBase implements
		View.OnCreateContextMenuListener, ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {
	protected ExpandableListAdapter expListAdapter;
	ExpandableListView expListView;
	boolean initialized = false;

	private void refreshList() {
		if (expListView != null) {
		}
	}

	@Override
	public final void initViews() {
		expListView = (ExpandableListView) this.findViewById(android.R.id.list);
		expListView.setOnChildClickListener(this);
		expListView.setOnGroupExpandListener(this);
		expListView.setOnGroupCollapseListener(this);
		// initialized is false on the first call, so the adapter is attached only when the view is
		// rebuilt; the lock is the same monitor that ActvyBase.startLoad synchronizes on.
		if (initialized) {
			ExpandableListAdapter adapter = expListAdapter;
			synchronized (this) {
				refreshList();
				expListAdapter = adapter;
				expListView.setAdapter(expListAdapter);
			}
		}
		initialized = true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Returning false leaves the click unhandled by this base class.
		return false;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.actvy_explist_base);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

	}

	@Override
	public void onGroupCollapse(int groupPosition) {

	}

	@Override
	public void onGroupExpand(int groupPosition) {

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		refreshList();
		super.onRestoreInstanceState(savedInstanceState);
	}

}
