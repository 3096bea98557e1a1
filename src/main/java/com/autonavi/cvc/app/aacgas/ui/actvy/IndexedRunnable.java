package com.autonavi.cvc.app.aacgas.ui.actvy;

/**
 * Passes its stored index and value to the activity's updateProgressDisplay when run.
 */
final class IndexedRunnable implements Runnable {

    IndexedRunnable(UpgradeUiListener upgradeuilistener, int i, int j) {
        owner = upgradeuilistener;
        index = i;
        value = j;
    }

    public final void run() {
        owner.activity.updateProgressDisplay(index, value);
    }

    final UpgradeUiListener owner;
    final int index;
    final int value;
}
