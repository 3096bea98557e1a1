package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.DialogInterface;

/**
 * Declining the cancel resumes the paused download.
 */
final class UpgradeCancelListener implements DialogInterface.OnClickListener {
    final UpgradeClickListener owner;

    UpgradeCancelListener(UpgradeClickListener upgradeClickListener) {
        this.owner = upgradeClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.owner.downloader.start();
    }
}
