package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.content.DialogInterface;
import android.content.Intent;

import com.autonavi.cvc.app.aacgas.AppGlobals;
import com.autonavi.cvc.app.aacgas.ui.service.ServiceForUpdate;

/**
 * "Yes" to downloading the full app: the update service downloads it from the address in the
 * full_app_url setting.
 */
final class POIDetailDownloadListener implements DialogInterface.OnClickListener {
    final ActvyPOIDetail activity;

    POIDetailDownloadListener(ActvyPOIDetail activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, ServiceForUpdate.class);
        intent.putExtra("url.index", AppGlobals.settings.getString("full_app_url", ""));
        activity.startService(intent);
    }
}
