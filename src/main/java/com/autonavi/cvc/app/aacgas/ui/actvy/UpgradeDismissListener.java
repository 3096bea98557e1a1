/*
 * A dialog click listener that resumes the upgrade activity's downloader, whichever button of the
 * dialog it is attached to.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.DialogInterface;

final class UpgradeDismissListener implements DialogInterface.OnClickListener {
    final ActvyGeneralUpgrade owner;

    UpgradeDismissListener(ActvyGeneralUpgrade actvyGeneralUpgrade) {
        this.owner = actvyGeneralUpgrade;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.downloader.start();
    }
}
