package com.autonavi.cvc.lib.task;

import android.os.AsyncTask;

/**
 * 按 Handler2 约定运行的异步任务：accept 在界面线程先取结果包，取到时不再调用
 * getPayload；否则 getPayload 在后台线程运行。最后 dispatch 在界面线程处理结果。
 * 运行中可用 setHandler 换绑处理器，结果交给换绑后的处理器。
 */
public class AsyncTask2 extends AsyncTask<Object, Integer, Object> {

	private Handler2 handler = null;

	private final ResultHolder holder = new ResultHolder();

	private boolean accepted = false;

	public void setHandler(Handler2 handler) {
		this.handler = handler;
	}

	public Handler2 getHandler() {
		return handler;
	}

	@Override
	protected void onPreExecute() {
		Handler2 h = handler;
		accepted = h != null && h.accept(holder);
	}

	@Override
	protected Object doInBackground(Object... params) {
		Handler2 h = handler;
		if (accepted || h == null) {
			return holder.value;
		}
		return h.getPayload();
	}

	@Override
	protected void onPostExecute(Object result) {
		Handler2 h = handler;
		if (h != null) {
			h.dispatch(result);
		}
	}

	@Override
	protected void onCancelled() {
	}
}
