/*
 * Closes the ActvyKeywordSearch activity it was built with by calling finish on each click,
 * whichever view was clicked.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {
    final ActvyKeywordSearch searchActivity;

    FinishClickListener(ActvyKeywordSearch activity) {
        super();
        searchActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        searchActivity.finish();
    }
}
