/*
 * Relays FileDownloader callbacks to ActvyHome.handler as message codes: 0 with an Integer
 * percent, 1 for done, -1 for error. The notification work then happens wherever that handler
 * runs, and pause sends nothing.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import com.autonavi.cvc.app.aacgas.DownloadListener;

/**
 * Download callbacks of the home screen's update, on the downloader's thread: the progress, the
 * end and a failure go to HomeProgressHandler.
 */
final class HomeDownloadListener implements DownloadListener
{
  final ActvyHome homeActivity;

  HomeDownloadListener(ActvyHome actvyhome)
  {
    this.homeActivity = actvyhome;
  }

  @Override
  public final void onStart(int downloadedSize, int totalSize)
  {
    // A start reports its initial progress, so a resumed download shows its percentage at once.
    onProgress(downloadedSize, totalSize);
  }

  /** The notification is updated only when the percentage changes. */
  @Override
  public final void onProgress(int downloadedSize, int totalSize)
  {
    // 100L makes the multiplication long, so sizes above about 21 MB cannot overflow int. For
    // example, 512 of 2048 bytes gives 25. A totalSize of 0 throws ArithmeticException.
    int percent = (int) (downloadedSize * 100L / totalSize);
    // progress is the activity's shared field and is read and written on the downloader's thread.
    // Equal percentages send no message, so 1% steps mean at most about 101 messages.
    if (percent != homeActivity.progress)
    {
      homeActivity.progress = percent;
      homeActivity.handler.obtainMessage(0, Integer.valueOf(percent)).sendToTarget();
    }
  }

  @Override
  public final void onPause()
  {
  }

  @Override
  public final void onComplete()
  {
    homeActivity.handler.sendEmptyMessage(1);
  }

  @Override
  public final void onError()
  {
    homeActivity.handler.sendEmptyMessage(-1);
  }
}
