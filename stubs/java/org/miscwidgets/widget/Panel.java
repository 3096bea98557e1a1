package org.miscwidgets.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the sliding Panel of the android-misc-widgets library, which no registry serves;
 * the app reaches it only by the obfuscated names a() and a(e). Its first child is the handle and
 * stays shown; the other children are the content, hidden until the panel opens.
 */
public class Panel extends LinearLayout {
	private e listener;
	private boolean open;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		show(false);
	}

	/** Sets the callback told of every open and close. */
	public void a(e listener) {
		this.listener = listener;
	}

	/** Opens the panel when it is closed, closes it when it is open. */
	public void a() {
		show(!open);
		if (listener != null) {
			listener.a();
		}
	}

	private void show(boolean open) {
		this.open = open;
		for (int i = 1; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(open ? VISIBLE : GONE);
		}
	}
}
