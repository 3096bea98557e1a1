/*
 * Dialog button handler whose onClick is empty, so a click on its button has no effect of its own.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.DialogInterface;

final class POIDetailNoopDialogListener implements DialogInterface.OnClickListener {
    final ActvyPOIDetail activity;

    POIDetailNoopDialogListener(ActvyPOIDetail activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
       
    }
}
