package com.autonavi.cvc.app.aacgas.util;

import com.autonavi.cvc.lib.task.ResultHandler;

/**
 * Process-wide runner that allows at most one task at a time.
 */
public final class SingleTaskRunner {

	private final static SingleTaskRunner instance = new SingleTaskRunner();

	RunnerTask task = null;

	private SingleTaskRunner() {
	}

	public static SingleTaskRunner getInstance() {
		return instance;
	}

	// / 单次运行任务：没有任务运行时启动新任务，同一任务正在运行时重新绑定，否则忽略
	public synchronized int runTask(ResultHandler job){
		if (task == null) { 
			// 没有任务在运行，直接启动
			task = new RunnerTask(this);
			task.setHandler(job); 
			task.execute(new String[0]);
			return 1;	// 开始了一个新的任务
		}
		// Matching uses equals, so a ResultHandler that overrides equals can take over a running task's
		// results.
		if (task.getHandler() != null && task.getHandler().equals(job)) {
			// 有相同任务在运行，将job应用到现有任务上
			task.setHandler(job); 
			return 1;	// 任务已在运行
		}
		// 任务冲突
		return 3;	// 任务被忽略
	}
}
