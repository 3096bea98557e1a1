/*
 * Dialog click handler bound to the home activity with an empty onClick, so pressing its button
 * triggers no app logic.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.DialogInterface;

final class HomeLocationDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    HomeLocationDismissListener(ActvyHome actvyhome)
    {
        super();
        homeActivity = actvyhome;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final ActvyHome homeActivity;
}
