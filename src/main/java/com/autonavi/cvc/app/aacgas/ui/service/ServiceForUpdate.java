/*
 * Started service that downloads a file from the URL in its start intent and reports progress
 * through notification 6. onStartCommand builds the downloader, a notification with a custom
 * layout and a click intent, then registers UpdateDownloadListener and starts the download. The
 * listener posts to handler, and DownloadProgressHandler reads and writes the fields here
 * (progress, notification, contentIntent, apkPath, downloader). Destroying the service removes the
 * notification.
 */
package com.autonavi.cvc.app.aacgas.ui.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.autonavi.cvc.app.aacgas.FileDownloader;
import com.autonavi.cvc.app.aacgas.R;

public class ServiceForUpdate extends Service
{

    public ServiceForUpdate()
    {
        downloader = null;
        apkPath = "";
        url = "";
        // The handler is created in the constructor, so it binds to the looper of the thread that
        // constructs the service, and messages from the listener are handled there.
        handler = new DownloadProgressHandler(this);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onDestroy()
    {
        // The manager stays null if no start intent was ever handled, which is why this check is
        // needed.
        if(notificationManager != null)
            notificationManager.cancel(6);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int i, int j)
    {
        // With a null intent nothing is set up; the method returns 0 without touching any field.
        if(intent != null)
        {
            // The URL is read from the extra key "url.index"; the same key must be used by whoever
            // starts the service.
            url = intent.getStringExtra("url.index");
            downloader = new FileDownloader(url, null);
            serviceIntent = new Intent(this, UpdateResultActivity.class);
            contentIntent = PendingIntent.getActivity(this, 0, serviceIntent, 0);
            notificationManager = (NotificationManager)getSystemService("notification");
            notification = new Notification();
            notification.icon = R.drawable.logo;
            notification.tickerText = "\u661F\u6CB3\u6CB9\u7AD9\u5347\u7EA7\u901A\u77E5";
            notification.contentView = new RemoteViews(getPackageName(), R.layout.vw_download);
            notification.contentIntent = contentIntent;
            // The notification is posted before the download starts, so later progress updates
            // replace an entry that already exists.
            notificationManager.notify(6, notification);
            // The listener is added before start so that callbacks from the very beginning of the
            // download reach it.
            downloader.addListener(new UpdateDownloadListener(this));
            downloader.start();
            return super.onStartCommand(intent, i, j);
        } else
        {
            return 0;
        }
    }

    /**
     * Static, so the one-second throttle in UpdateDownloadListener is shared by all instances and
     * carries over between downloads.
     */
    static long lastProgressTime = 0L;
    PendingIntent contentIntent;
    FileDownloader downloader;
    Handler handler;
    String apkPath;
    String url;
    Notification notification;
    NotificationManager notificationManager;
    /**
     * Percent from 0 to 100; UpdateDownloadListener writes it before sending a message, and the
     * handler reads it for the progress bar.
     */
    int progress;
    Intent serviceIntent;

}
