/*
 * Finishes the given ActvyPOIList on any click, whatever view triggers it.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.View;

/**
 * Closes the list activity when clicked.
 */
final class PoiListCloseClickListener implements View.OnClickListener {
    final ActvyPOIList activity;

    PoiListCloseClickListener(ActvyPOIList actvyPOIList) {
        activity = actvyPOIList;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
