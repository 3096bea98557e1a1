/*
 * AsyncTask that delegates each phase to the ResultHandler current at that moment. accepted is
 * decided in onPreExecute and read in doInBackground.
 */
package com.autonavi.cvc.lib.task;

import android.os.AsyncTask;

/**
 * 按 ResultHandler 约定运行的异步任务：accept 在界面线程先取结果包，取到时不再调用
 * getPayload；否则 getPayload 在后台线程运行。最后 dispatch 在界面线程处理结果。
 * 运行中可用 setHandler 换绑处理器，结果交给换绑后的处理器。
 */
public class HandlerAsyncTask extends AsyncTask<Object, Integer, Object> {

	private ResultHandler handler = null;

	/**
	 * Filled by the handler's accept when it has a result ready. Its value is returned without
	 * calling getPayload.
	 */
	private final ResultHolder holder = new ResultHolder();

	private boolean accepted = false;

	public void setHandler(ResultHandler handler) {
		this.handler = handler;
	}

	public ResultHandler getHandler() {
		return handler;
	}

	@Override
	protected void onPreExecute() {
		// The handler is copied to a local, so a setHandler call between the null check and the
		// call cannot swap it.
		ResultHandler h = handler;
		accepted = h != null && h.accept(holder);
	}

	@Override
	protected Object doInBackground(Object... params) {
		ResultHandler h = handler;
		// With no handler the task returns holder.value, which was never filled.
		if (accepted || h == null) {
			return holder.value;
		}
		return h.getPayload();
	}

	@Override
	protected void onPostExecute(Object result) {
		ResultHandler h = handler;
		// If the handler was cleared in the meantime, the result is dropped.
		if (h != null) {
			h.dispatch(result);
		}
	}

	/**
	 * A cancelled AsyncTask calls onCancelled instead of onPostExecute, so a cancelled load never
	 * reaches dispatch.
	 */
	@Override
	protected void onCancelled() {
	}
}
