/*
 * Background load task tied to one ActvyBase: it shows the owner's loading view before running and
 * hides it when done or cancelled, clearing owner.loadTask so startLoad can create a new task.
 */
package com.autonavi.cvc.app.base.ui.actvy;

import android.view.View;

import com.autonavi.cvc.lib.task.HandlerTask;

// 页面加载任务，控制加载视图的显示
final class ActvyLoadTask extends HandlerTask {
	final ActvyBase owner;

	ActvyLoadTask(ActvyBase owner) {
		super();
		this.owner = owner;
	}

	// 如果被意外取消了
	@Override
	protected final void onCancelled() {
		owner.loadingView.setVisibility(View.GONE);
		owner.loadTask = null;
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		owner.loadingView.setVisibility(View.GONE);
		owner.loadTask = null;
		super.onPostExecute(result);
	}

	// 任务运行之前
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// When already cancelled, the owner's slot is freed without showing the view; the view is
		// shown only when there is no response yet or isReady returns true.
		if (isCancelled()) {
			// 如果被意外取消了
			owner.loadTask = null;
		} else if (response == null || response.isReady()) {
			// 显示加载界面
			owner.loadingView.setVisibility(View.VISIBLE);
		}
	}

}
