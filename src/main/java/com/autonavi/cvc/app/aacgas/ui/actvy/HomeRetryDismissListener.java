/*
 * Dialog click handler referencing the home activity whose onClick does nothing; the button relies
 * on the dialog's default behaviour.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.DialogInterface;

final class HomeRetryDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    HomeRetryDismissListener(ActvyHome actvyhome)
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
