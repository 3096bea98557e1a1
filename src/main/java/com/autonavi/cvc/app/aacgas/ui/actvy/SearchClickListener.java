/*
 * Calls startSearch on the ActvyKeywordSearch activity it was built with, on each click, whichever
 * view was clicked.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.View;

final class SearchClickListener implements android.view.View.OnClickListener {
    final ActvyKeywordSearch searchActivity;

    SearchClickListener(ActvyKeywordSearch activity) {
        super();
        searchActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        searchActivity.startSearch();
    }
}
