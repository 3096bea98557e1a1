/*
 * A click listener that finishes the owning ActvySoftwareInfor activity when any view it is
 * attached to is clicked.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.View;

final class SoftwareInfoCloseListener implements View.OnClickListener {
    final ActvySoftwareInfor owner;

    SoftwareInfoCloseListener(ActvySoftwareInfor actvySoftwareInfor) {
        this.owner = actvySoftwareInfor;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.owner.finish();
    }
}
