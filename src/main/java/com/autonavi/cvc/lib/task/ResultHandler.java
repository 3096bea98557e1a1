/*
 * Contract for a result handler: accept a result holder, expose and dispatch a payload, report
 * readiness.
 */
package com.autonavi.cvc.lib.task;

public interface ResultHandler {
	/** 接收结果包 */
	public boolean accept(ResultHolder resultHolder);
	/** 获取装载数据 */
	public Object getPayload();
	/** 处理装载数据 */
	public void dispatch(Object payload);
	/**
	 * 返回处理器是否可用
	 */
	public boolean isReady();
}
