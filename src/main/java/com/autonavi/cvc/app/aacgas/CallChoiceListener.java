/*
 * When the user picks an entry in the number dialog, points the shared call intent at
 * callNumbers[index]; MapUtils.dialCall builds the array, intent and dialog.
 */
package com.autonavi.cvc.app.aacgas;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class CallChoiceListener implements DialogInterface.OnClickListener {
	final Intent intent;

	CallChoiceListener(Intent intent) {
		this.intent = intent;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		this.intent.setData(Uri.parse("tel:" + MapUtils.callNumbers[paramInt]));
	}
}
