/*
 * Click listener that finishes its ActvyPOICategory, closing that screen whatever view was
 * clicked.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.View;

final class POICategoryCloseListener implements View.OnClickListener {
    final ActvyPOICategory activity;
    POICategoryCloseListener(ActvyPOICategory activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
