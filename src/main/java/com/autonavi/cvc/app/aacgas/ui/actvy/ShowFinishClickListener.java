/*
 * View click handler that closes the map show screen by finishing ActvyMapShow.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.view.View;

final class ShowFinishClickListener implements android.view.View.OnClickListener {

    ShowFinishClickListener(ActvyMapShow actvymapshow) {
        activity = actvymapshow;
    }

    public final void onClick(View view) {
        activity.finish();
    }

    final ActvyMapShow activity;
}
