package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.View;

/**
 * Closes the list activity when clicked.
 */
final class CloseClickListener2 implements View.OnClickListener {
    final ActvyPOIList activity;

    CloseClickListener2(ActvyPOIList actvyPOIList) {
        activity = actvyPOIList;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
