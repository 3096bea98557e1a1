/*
 * On each what=1 message from an AreaFilterTask, tells the listener unless idle, then submits
 * another task if codes remain; without a listener nothing happens.
 */
package com.autonavi.cvc.app.aacgas.util;

import android.os.Handler;
import android.os.Message;

/**
 * 涉及UI和异步结果的关系处理
 *
 */
final class CityHandler extends Handler {
	
	final CityListManager manager;
	
	CityHandler(CityListManager manager){
		this.manager = manager;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		if(msg.what == 1 && manager.listener != null) {
			if(!manager.idle) {
				manager.listener.onCitiesUpdated();
			}
			manager.fetchPending();
		}
	}
}
