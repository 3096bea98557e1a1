/*
 * HandlerAsyncTask that also records its handler, so callers can ask which request is in flight.
 */
package com.autonavi.cvc.lib.task;

/**
 * 页面加载任务的基类：HandlerAsyncTask 加上正在处理的请求
 */
public class HandlerTask extends HandlerAsyncTask {

	/** 当前的请求处理器 */
	protected ResultHandler response = null;

	@Override
	public void setHandler(ResultHandler handler) {
		super.setHandler(handler);
		// Kept equal to the parent's handler on every set, including a set to null.
		response = handler;
	}

	/** 正在运行时返回请求处理器，否则为 null */
	public Object getRequest() {
		// Before execute the status is PENDING and after the end it is FINISHED; both give null.
		return getStatus() == Status.RUNNING ? response : null;
	}
}
