/*
 * Running this fires the center button's click handler on the ActvyPOIDetail screen, as if it were
 * tapped, by finding the button by id.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import com.autonavi.cvc.app.aacgas.R;

/**
 * 执行点击中心按钮的动作.
 */
final class CenterClickRunnable implements Runnable {

	CenterClickRunnable(ActvyPOIDetail poiDetail) {
		this.poiDetail = poiDetail;
	}

	final ActvyPOIDetail poiDetail;

	@Override
	public final void run() {
		poiDetail.findViewById(R.id.btn_center).performClick();
	}
}
