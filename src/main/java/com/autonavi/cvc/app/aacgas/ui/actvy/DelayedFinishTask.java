package com.autonavi.cvc.app.aacgas.ui.actvy;

/**
 * Cleans up and then closes the upgrade listener's activity; cleanup runs before finish.
 */
final class DelayedFinishTask implements Runnable {
    final UpgradeUiListener owner;

    DelayedFinishTask(UpgradeUiListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        this.owner.activity.cleanUp();
        this.owner.activity.finish();
    }
}
