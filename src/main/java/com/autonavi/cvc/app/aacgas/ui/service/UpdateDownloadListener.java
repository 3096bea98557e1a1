/*
 * Download callbacks for the update service that turn byte counts into percent messages for its
 * handler. Start and throttled progress send code 0, an error sends -1 and completion sends 1;
 * pause does nothing.
 */
package com.autonavi.cvc.app.aacgas.ui.service;

import android.os.Message;

import com.autonavi.cvc.app.aacgas.DownloadListener;

final class UpdateDownloadListener
    implements DownloadListener
{

    UpdateDownloadListener(ServiceForUpdate serviceforupdate)
    {
        super();
        service = serviceforupdate;
    }

    @Override
    public final void onStart(int i, int j)
    {
        Message message = new Message();
        message.what = 0;
        // The message gets the integer percent and progress gets the float-based one. For example,
        // i 250 and j 1000 give 25 in both.
        message.obj = Integer.valueOf((i * 100) / j);
        service.progress = (int)(((float)i / (float)j) * 100F);
        service.handler.sendMessage(message);
    }

    @Override
    public final void onProgress(int i, int j)
    {
        long l = System.currentTimeMillis();
        // post progress updates at most once per second
        if(l - ServiceForUpdate.lastProgressTime >= 1000L)
        {
            // Calls that arrive within 1000 ms of the last sent update are dropped. The timestamp
            // is recorded only when a message is actually sent.
            Message message = new Message();
            message.what = 0;
            message.obj = Integer.valueOf((i * 100) / j);
            service.progress = (int)(((float)i / (float)j) * 100F);
            service.handler.sendMessage(message);
            ServiceForUpdate.lastProgressTime = l;
        }
    }

    @Override
    public final void onError()
    {
        service.handler.sendEmptyMessage(-1);
    }

    @Override
    public final void onPause()
    {
    }

    @Override
    public final void onComplete()
    {
        service.handler.sendEmptyMessage(1);
    }

    final ServiceForUpdate service;
}
