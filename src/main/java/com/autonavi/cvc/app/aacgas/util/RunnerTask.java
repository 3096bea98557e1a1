/*
 * HandlerAsyncTask that clears its SingleTaskRunner's task slot when it finishes or is cancelled,
 * so runTask can start a new task afterward.
 */
package com.autonavi.cvc.app.aacgas.util;

import com.autonavi.cvc.lib.task.HandlerAsyncTask;

final class RunnerTask extends HandlerAsyncTask {

	final SingleTaskRunner owner;

	RunnerTask(SingleTaskRunner runner) {
		super();
		owner = runner;
	}

	@Override
	protected final void onCancelled() {
		owner.task = null;
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		owner.task = null;
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (isCancelled()) {
			owner.task = null;
		}
	}
}
