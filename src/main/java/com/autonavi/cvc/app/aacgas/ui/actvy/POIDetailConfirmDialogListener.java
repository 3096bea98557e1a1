/*
 * Dialog button handler with an empty onClick; pressing its button triggers nothing beyond what
 * the dialog itself does.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.DialogInterface;

final class POIDetailConfirmDialogListener implements DialogInterface.OnClickListener {
    final ActvyPOIDetail activity;

    POIDetailConfirmDialogListener(ActvyPOIDetail activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which ) {
    }
}
