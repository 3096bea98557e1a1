/*
 * Click listener that finishes its ActvyPOIDetail, closing that screen whatever view was clicked.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.View;

final class POIDetailCloseListener implements View.OnClickListener {
    final ActvyPOIDetail activity;

    POIDetailCloseListener(ActvyPOIDetail activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
