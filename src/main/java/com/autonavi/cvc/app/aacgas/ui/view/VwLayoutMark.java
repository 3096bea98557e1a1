/*
 * Empty View that, after every layout pass, posts a MarkRefreshTask built with itself to its
 * message queue; layoutListener holds the MarkCallback set by its owner.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VwLayoutMark extends View {
	MarkCallback layoutListener = null;

	public VwLayoutMark(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VwLayoutMark(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VwLayoutMark(Context context) {
		super(context);
	}

	public final void setLayoutListener(MarkCallback layoutListener) {
		this.layoutListener = layoutListener;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Posting defers the task until the current layout pass has finished, and it is posted
		// even when nothing changed.
		post(new MarkRefreshTask(this));
	}
}
