/*
 * Delivers a what=0 result from RestrictTask: the listener gets the first restriction date only
 * when the last query left restricted false and a date is present.
 */
package com.autonavi.cvc.app.aacgas.util;

import android.os.Handler;
import android.os.Message;

final class RestrictHandler extends Handler {

	RestrictHandler(RestrictManager manager){
		
		this.manager = manager;
	}
	
	final RestrictManager manager;
	
	@Override
	public final void handleMessage(Message msg) {
		
		if(msg.what == 0 && manager.listener != null) {
			String restrictDate = msg.getData().getString("restrict");
			if(!manager.restricted && restrictDate != null) {
				manager.listener.onRestrictChanged(restrictDate);
			}
			else {
				final RestrictListener listener = manager.listener;
			}
		}
	}
}
