package com.autonavi.cvc.app.aacgas.ui.actvy;

/**
 * Installs the downloaded package and then closes the upgrade listener's activity.
 */
final class DelayedFinishTask implements Runnable {
    final UpgradeUiListener owner;

    DelayedFinishTask(UpgradeUiListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        this.owner.activity.installApk();
        this.owner.activity.finish();
    }
}
