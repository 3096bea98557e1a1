/*
 * Starts the shared call intent when the dialog's button is pressed. ACTION_CALL needs the call
 * permission, and a SecurityException becomes a short QINGNIKAIQICIGONGNENG toast.
 */
package com.autonavi.cvc.app.aacgas;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

final class CallClickListener implements DialogInterface.OnClickListener {
	final Activity activity;
	final Intent intent;

	CallClickListener(Activity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		try {
			// The intent carries whichever number CallChoiceListener last set, or the first number
			// if none was picked.
			this.activity.startActivity(this.intent);
		} catch (SecurityException ex) {
			ex.printStackTrace();
			Toast.makeText(
					this.activity,
					AppGlobals.application.getResources().getString(
							R.string.QINGNIKAIQICIGONGNENG),
					Toast.LENGTH_SHORT).show();
		}
	}
}
