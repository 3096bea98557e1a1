/*
 * Turns a finished fetch into a callback: onLoaded when failed is false, otherwise onResult(true);
 * without a listener the message is dropped.
 */
package com.autonavi.cvc.app.aacgas.util;

import android.os.Handler;
import android.os.Message;

final class WeatherHandler extends Handler {
	
	final WeatherManager manager;
	WeatherHandler(WeatherManager manager){
		this.manager = manager;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		if(msg.what == 1 && manager.listener != null) {
			if(!manager.failed) {
				manager.listener.onLoaded();
			}
			else {
				manager.listener.onResult(true);
			}
		}
	}
}
