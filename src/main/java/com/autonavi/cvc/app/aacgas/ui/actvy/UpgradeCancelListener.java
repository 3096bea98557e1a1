package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.DialogInterface;

/**
 * Declining the cancel, or closing the question without an answer, resumes the paused download.
 */
final class UpgradeCancelListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    final UpgradeClickListener owner;

    UpgradeCancelListener(UpgradeClickListener upgradeClickListener) {
        this.owner = upgradeClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.owner.downloader.start();
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        this.owner.owner.downloader.start();
    }
}
