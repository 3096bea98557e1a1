/*
 * Dialog button handler for the upgrade activity that always finishes it. When the update is of
 * the general type and its rule is anything but "1", it opens the home activity first.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.DialogInterface;
import android.content.Intent;

final class GeneralUpgradeExitListener
    implements android.content.DialogInterface.OnClickListener
{

    GeneralUpgradeExitListener(ActvyGeneralUpgrade actvygeneralupgrade)
    {
        super();
        upgradeActivity = actvygeneralupgrade;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // With updateRule "1" or a non-general type, no home screen is started, so the upgrade
        // activity just closes.
        if(upgradeActivity.updateType == com.autonavi.cvc.app.aacgas.ui.actvy.ActvyGeneralUpgrade.TYPE_GENERAL && !upgradeActivity.updateRule.equals("1"))
        {
            Intent intent = new Intent(upgradeActivity, ActvyHome.class);
            upgradeActivity.startActivity(intent);
        }
        upgradeActivity.finish();
    }

    final ActvyGeneralUpgrade upgradeActivity;
}
