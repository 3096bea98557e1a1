/*
 * Relays download events to the ActvyGeneralUpgrade screen on its UI thread. Each callback wraps
 * its arguments, with this listener, in a Runnable posted through runOnUiThread, so the work runs
 * on the UI thread whatever thread reports the event. onProgress and onStart pass both integers
 * through.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

import com.autonavi.cvc.app.aacgas.DownloadListener;

final class UpgradeUiListener implements DownloadListener
{
  final ActvyGeneralUpgrade activity;

  UpgradeUiListener(ActvyGeneralUpgrade paramActvyGeneralUpgrade)
  {
    this.activity = paramActvyGeneralUpgrade;
  }

  @Override
  public final void onComplete()
  {
    this.activity.runOnUiThread(new DelayedFinishTask(this));
  }

  @Override
  public final void onError()
  {
    this.activity.runOnUiThread(new RefreshRunnable(this));
  }

  @Override
  public final void onPause()
  {
    this.activity.runOnUiThread(new EmptyRunnable(this));
  }

  @Override
  public final void onProgress(int paramInt1, int paramInt2)
  {
    this.activity.runOnUiThread(new ScrollRunnable(this, paramInt1, paramInt2));
  }

  @Override
  public final void onStart(int paramInt1, int paramInt2)
  {
    this.activity.runOnUiThread(new IndexedRunnable(this, paramInt1, paramInt2));
  }
}
