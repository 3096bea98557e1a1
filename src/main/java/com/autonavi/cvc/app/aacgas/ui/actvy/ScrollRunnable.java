package com.autonavi.cvc.app.aacgas.ui.actvy;

/**
 * Passes a captured index and offset to the activity's updateProgress when run.
 */
final class ScrollRunnable implements Runnable {
    final int index;
    final UpgradeUiListener owner;
    final int offset;

    ScrollRunnable(UpgradeUiListener upgradeUiListener, int i, int i2) {
        owner = upgradeUiListener;
        index = i;
        offset = i2;
    }

    @Override
    public final void run() {
        owner.activity.updateProgress(index, offset);
    }
}
