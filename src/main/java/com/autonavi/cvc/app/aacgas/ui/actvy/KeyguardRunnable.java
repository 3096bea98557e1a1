/*
 * When run, checks the activity's keyguard manager for restricted input mode, and skips the call
 * when that manager is null.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

/**
 * 查询键盘锁是否处于受限输入状态, 查询结果未被使用.
 */
final class KeyguardRunnable implements Runnable {

	KeyguardRunnable(ActvyPOIDetail poiDetail) {
		this.poiDetail = poiDetail;
	}

	final ActvyPOIDetail poiDetail;

	@Override
	public final void run() {
		if (poiDetail.keyguardManager != null)
			poiDetail.keyguardManager.inKeyguardRestrictedInputMode();
	}
}
