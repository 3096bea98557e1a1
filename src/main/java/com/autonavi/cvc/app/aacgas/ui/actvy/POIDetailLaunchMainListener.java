/*
 * Dialog button handler that opens the launcher main activity of another fixed package as a new
 * task, then exits this app through ActvyBase.exitApp.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.DialogInterface;
import android.content.Intent;

import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;

final class POIDetailLaunchMainListener implements DialogInterface.OnClickListener {
    final ActvyPOIDetail activity;

    POIDetailLaunchMainListener(ActvyPOIDetail activity) {
        this.activity = activity;
    }

    @Override
	public final void onClick(DialogInterface dialog, int which) {
        // Any exception, such as the target activity not being installed, is swallowed. Because
        // exitApp follows startActivity, a failed start leaves this app running.
        try {
        	Intent intent = new Intent();
            intent.setClassName("com.autonavi.cvc.app.aac",
                    "com.autonavi.cvc.app.aac" + ".ui.actvy.ActvyMain");
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(intent);
            ActvyBase.exitApp();
        } catch(Exception e) {

        }
    }
}
