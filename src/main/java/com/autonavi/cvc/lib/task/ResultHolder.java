/*
 * Holds one result object of any type in a single public slot.
 */
package com.autonavi.cvc.lib.task;

/**
 * 结果包：命令解析、缓存读取与任务之间传递结果的唯一槽位
 */
public class ResultHolder {
	public Object value = null;
}
