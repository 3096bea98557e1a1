/*
 * Confirms cancelling the download from the question dialog by finishing the upgrade activity. For
 * an upgrade of type TYPE_GENERAL whose updateRule is not "1", the home activity is started before
 * finishing.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.DialogInterface;
import android.content.Intent;

final class UpgradeConfirmListener implements DialogInterface.OnClickListener {
    final UpgradeClickListener owner;

    UpgradeConfirmListener(UpgradeClickListener upgradeClickListener) {
        this.owner = upgradeClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        if (this.owner.owner.updateType == ActvyGeneralUpgrade.TYPE_GENERAL && !this.owner.owner.updateRule.equals("1")) {
            Intent intent = new Intent(this.owner.owner, (Class<?>) ActvyHome.class);
            this.owner.owner.startActivity(intent);
        }
        this.owner.owner.finish();
    }
}
