/*
 * Positive-button handler that starts ServiceForUpdate with the URL stored in the settings, passed
 * under the extra url.index. The dialog and button index are ignored.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.ui.service.ServiceForUpdate;

/**
 * "Download the full app": the update service downloads it from the setting fullapp_url.
 */
final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final Activity activity;

    DownloadConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent(activity, ServiceForUpdate.class);
        // Read at click time, so a setting changed after the dialog was built is still used.
        intent.putExtra("url.index", AppGlobals.settings.getString("fullapp_url", ""));
        activity.startService(intent);
    }
}
