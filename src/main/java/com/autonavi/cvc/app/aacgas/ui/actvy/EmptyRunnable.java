/*
 * A Runnable that holds an UpgradeUiListener and does nothing when it is run.
 */
package com.autonavi.cvc.app.aacgas.ui.actvy;

final class EmptyRunnable implements Runnable {
    final UpgradeUiListener owner;

    EmptyRunnable(UpgradeUiListener activity) {
        this.owner = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
    }
}
