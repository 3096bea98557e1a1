/*
 * Starts voice search on the ActvyMap activity it was built with, for any click on the view it is
 * attached to.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.View;

final class MapButtonClickListener implements android.view.View.OnClickListener {
    final ActvyMap mapActivity;

    MapButtonClickListener(ActvyMap activity) {
        super();
        mapActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        mapActivity.startVoiceSearch();
    }
}
