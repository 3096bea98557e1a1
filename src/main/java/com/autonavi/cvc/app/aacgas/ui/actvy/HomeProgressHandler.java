/*
 * Handler that turns download status codes into actions on the home activity. A failure (-1) shows
 * the retry dialog, and a progress message (0) refreshes the percent text and bar in notification
 * 6. Completion (1) fills the bar and then starts installation.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import android.os.Handler;
import android.os.Message;

import com.autonavi.cvc.app.aacgas.R;

final class HomeProgressHandler extends Handler
{

    HomeProgressHandler(ActvyHome actvyhome)
    {
        super();
        homeActivity = actvyhome;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        // -1: download failed, 0: download progress update, 1: download finished
        switch(message.what)
        {
        case -1:
            homeActivity.showRetryDialog();
            break;
        case 0:
            // The text and the bar come from different sources: message.obj gives the text (42
            // becomes "42%"), while the bar reads homeActivity.progress, so the sender must update
            // both.
            homeActivity.notification.contentView.setTextViewText(R.id.content_view_text1, (new StringBuilder()).append(message.obj).append("%").toString());
            homeActivity.notification.contentView.setProgressBar(R.id.content_view_progress, 100, homeActivity.progress, false);
            homeActivity.notificationManager.notify(6, homeActivity.notification);
            break;
        case 1:
            homeActivity.notification.contentView.setTextViewText(R.id.content_view_text1, "100%");
            homeActivity.notification.contentView.setProgressBar(R.id.content_view_progress, 100, 100, false);
            homeActivity.notificationManager.notify(6, homeActivity.notification);
            // The full bar is posted before installApk runs, so the notification already shows
            // 100% when installation begins.
            homeActivity.installApk();
            break;
        default:
            break;
        }
    }

    final ActvyHome homeActivity;
}
