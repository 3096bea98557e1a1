/*
 * Dialog button handler whose only action is to call retry on the home activity it was constructed
 * with.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.DialogInterface;

final class HomeRetryListener
    implements android.content.DialogInterface.OnClickListener
{

    HomeRetryListener(ActvyHome actvyhome)
    {
        super();
        homeActivity = actvyhome;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        homeActivity.retry();
    }

    final ActvyHome homeActivity;
}
