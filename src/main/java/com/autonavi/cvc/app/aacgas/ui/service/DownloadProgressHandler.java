/*
 * Handler that the update service's download listener posts to; it keeps notification 6 in step
 * with the download. Failure (-1) swaps in the failure title and text. Progress (0) updates the
 * custom percent view. Completion (1) fills the bar, builds a view intent for the downloaded APK,
 * points the notification at it and calls stopService with serviceIntent. Any other code also
 * calls stopService and leaves the notification alone.
 */
package com.autonavi.cvc.app.aacgas.ui.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.autonavi.cvc.app.aacgas.R;

import java.io.File;

final class DownloadProgressHandler extends Handler
{

    DownloadProgressHandler(ServiceForUpdate serviceforupdate)
    {
        super();
        service = serviceforupdate;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        // -1: download failed, 0: progress update, 1: download finished
        switch(message.what)
        {
        case -1:
            // The failure entry reuses the current contentIntent, which is still the one created
            // in onStartCommand.
            service.notification.setLatestEventInfo(service, "\u661F\u6CB3\u6CB9\u7AD9", "\u4E0B\u8F7D\u5931\u8D25\uFF01", service.contentIntent);
            service.notificationManager.notify(6, service.notification);
            break;
        case 0:
            service.notification.contentView.setTextViewText(R.id.content_view_text1, (new StringBuilder()).append(message.obj).append("%").toString());
            // The text comes from message.obj and the bar from service.progress; the listener
            // computes both before sending.
            service.notification.contentView.setProgressBar(R.id.content_view_progress, 100, service.progress, false);
            service.notificationManager.notify(6, service.notification);
            break;
        case 1:
        {
            service.notification.contentView.setTextViewText(R.id.content_view_text1, "100%");
            service.notification.contentView.setProgressBar(R.id.content_view_progress, 100, 100, false);
            service.notificationManager.notify(6, service.notification);
            Toast.makeText(service, "\u5347\u7EA7\u4E0B\u8F7D\u6210\u529F\uFF0C\u8BF7\u70B9\u51FB\u5B89\u88C5\uFF01", 0).show();
            Intent intent = new Intent();
            intent.addFlags(0x10000000);
            intent.setAction("android.intent.action.VIEW");
            // apkPath is read from the downloader only now, once the download has completed, and
            // is kept on the service.
            service.apkPath = service.downloader.getFilePath();
            // A VIEW intent with the package-archive MIME type on a file URI asks the system to
            // open the APK for installation.
            intent.setDataAndType(Uri.fromFile(new File(service.apkPath)), "application/vnd.android.package-archive");
            // contentIntent is replaced, so later taps on the notification open the installer
            // instead of UpdateResultActivity.
            service.contentIntent = PendingIntent.getActivity(service, 0, intent, 0);
            service.notification.defaults = 1;
            // setLatestEventInfo sets a standard layout with this title, text and intent,
            // replacing the custom progress view that was just posted at 100%.
            service.notification.setLatestEventInfo(service, "\u661F\u6CB3\u6CB9\u7AD9", "\u4E0B\u8F7D\u5B8C\u6210,\u70B9\u51FB\u5B89\u88C5!", service.contentIntent);
            service.notificationManager.notify(6, service.notification);
            service.stopService(service.serviceIntent);
            break;
        }
        default:
        {
            // Unrecognised codes end the work the same way completion does, without changing the
            // notification.
            service.stopService(service.serviceIntent);
            break;
        }
        }
    }

    final ServiceForUpdate service;
}
