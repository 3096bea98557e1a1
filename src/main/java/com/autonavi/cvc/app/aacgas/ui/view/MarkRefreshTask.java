/*
 * Runnable that calls the refresh callback of the given VwLayoutMark, doing nothing when no
 * callback is set.
 */
package com.autonavi.cvc.app.aacgas.ui.view;

final class MarkRefreshTask implements Runnable {
    MarkRefreshTask(VwLayoutMark viewLayout) {
        mark = viewLayout;
    }

	final VwLayoutMark mark;

	// 通知回调刷新
	@Override
	public final void run() {
		if (mark.layoutListener != null) {
			mark.layoutListener.refresh();
		}
	}
}
