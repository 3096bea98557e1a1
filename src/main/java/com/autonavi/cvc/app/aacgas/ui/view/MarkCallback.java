package com.autonavi.cvc.app.aacgas.ui.view;

/**
 * 标注刷新回调，由 VwLayoutMark 的刷新任务调用
 */
public interface MarkCallback {
	/** 刷新函数 */
	public void refresh();
}
