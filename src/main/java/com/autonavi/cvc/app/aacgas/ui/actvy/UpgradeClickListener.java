package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.app.AlertDialog;
import android.view.View;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.R;

/**
 * Pauses the download while the user is asked whether to cancel it. Each of the two answers either
 * finishes the activity or resumes the download; closing the question with back resumes it too.
 */
final class UpgradeClickListener implements View.OnClickListener {
    final ActvyGeneralUpgrade owner;

    UpgradeClickListener(ActvyGeneralUpgrade actvyGeneralUpgrade) {
        this.owner = actvyGeneralUpgrade;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.owner.downloader.pause();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
        builder.setTitle(AppGlobals.application.getResources().getString(R.string.TISHI));
        builder.setMessage(AppGlobals.application.getResources().getString(R.string.QDYQXXZM));
        builder.setPositiveButton(AppGlobals.application.getResources().getString(R.string.QUEDING), new UpgradeConfirmListener(this));
        UpgradeCancelListener cancelListener = new UpgradeCancelListener(this);
        builder.setNegativeButton(AppGlobals.application.getResources().getString(R.string.QUXIAO), cancelListener);
        builder.setOnCancelListener(cancelListener);
        AlertDialog alert = builder.create();
        alert.show();
    }
}
