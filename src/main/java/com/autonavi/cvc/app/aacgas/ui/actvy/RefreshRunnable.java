/*
 * When run, this asks the listener's activity to show its cancel dialog; it does nothing else.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

final class RefreshRunnable implements Runnable {
    final UpgradeUiListener owner;

    RefreshRunnable(UpgradeUiListener activity) {
        this.owner = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.activity.showCancelDialog();
    }
}
