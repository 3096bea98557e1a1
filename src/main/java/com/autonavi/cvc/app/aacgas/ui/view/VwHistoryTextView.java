/*
 * Single-line autocomplete text field that attaches its own click and drop-down item click
 * listeners in each constructor path. It holds an optional selection callback and clears its tag
 * whenever a key is pressed.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

public class VwHistoryTextView extends AutoCompleteTextView {
	boolean historyEnabled;
	DropDownSelectionCallback historyListener;

	public VwHistoryTextView (Context context) {
		// Goes through the two-argument constructor, which does the listener setup.
		this(context, null);
	}

	public VwHistoryTextView (Context context, AttributeSet attrs) {
		super(context, attrs);
		this.historyEnabled = false;
		this.initListeners();
	}

	public VwHistoryTextView (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.historyEnabled = false;
		this.initListeners();
	}

	private void initListeners () {
		this.setSingleLine();
		DropDownClickListener clickListener = new DropDownClickListener(this);
		this.setOnClickListener(clickListener);
		DropDownItemClickListener itemClickListener = new DropDownItemClickListener(this);
		this.setOnItemClickListener(itemClickListener);
	}

	public final void setHistoryListener (DropDownSelectionCallback callback) {
		this.historyListener = callback;
	}

	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		// Any key press drops the stored tag before the key is handled, so a tag attached earlier
		// does not survive keyboard editing.
		this.setTag(null);
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent (MotionEvent event) {
		// Passes touches straight to the default handling.
		return super.onTouchEvent(event);
	}
}
