/*
 * Dialog click handler tied to ActvyParkingList whose onClick ignores both the dialog and the
 * button index and changes no state.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.DialogInterface;

final class DialogNoOpListener
    implements android.content.DialogInterface.OnClickListener {

    final ActvyParkingList activity;

    DialogNoOpListener(ActvyParkingList actvyparkinglist)
    {
        super();
        activity = actvyparkinglist;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
