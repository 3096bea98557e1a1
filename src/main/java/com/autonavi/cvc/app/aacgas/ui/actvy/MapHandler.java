/*
 * Handler made with the no-argument constructor, so it is bound to the looper of the thread that
 * creates it. Its switch has only an empty default branch.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.os.Handler;
import android.os.Message;

final class MapHandler extends Handler {
    final ActvyMap mapActivity;

    MapHandler(ActvyMap activity) {
        super();
        mapActivity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
       default:
        	
        }
    }
}
